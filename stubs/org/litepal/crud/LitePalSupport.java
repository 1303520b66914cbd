/* Stand-in for the LitePal ORM library (not served): the base class of stored models. save() writes the
   object's fields as one row of its class's table in the app's SQLite database (insert the first time,
   update once the object has a row). */
package org.litepal.crud;

/**
 * Only save exists here; LitePal's LitePalSupport also offers delete, update, saveThrows and
 * isSaved.
 */
public class LitePalSupport {

    /** Row id of this object in its table; 0 until saved or read from the table. */
    transient long baseObjId;

    /**
     * Inserts this object, or updates its row when it was saved or read before. Returns false when the
     * database refuses the row, for example a second value in a unique column.
     */
    public boolean save() {
        return ModelStore.save(this);
    }
}
