/* Stand-in for the LitePal ORM library (not served): the static entry point. Models extending
   LitePalSupport are stored in the app's SQLite database (see crud.ModelStore); conditions are SQL
   where-clauses with '?' placeholders followed by their values. */
package org.litepal;

import android.content.Context;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.ModelStore;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class LitePal {

    /** Remembers the context the database is opened with; call once, from the Application. */
    public static void initialize(Context context) {
        // Only the context is kept, unlike LitePal, which also reads assets/litepal.xml for the
        // database name, version and mapped classes.
        ModelStore.init(context);
    }

    /** Starts a query: conditions[0] is the where-clause, the rest are the values of its '?'s. */
    public static FluentQuery where(String... conditions) {
        FluentQuery query = new FluentQuery();
        query.mConditions = conditions;
        return query;
    }

    /** Every stored row of the model class, in the order they were stored. */
    public static <T> List<T> findAll(Class<T> modelClass) {
        // LitePal's findAll also takes optional ids to pick rows; this stub has no such parameter.
        return ModelStore.find(modelClass, null, null);
    }

    /** Saves every model of the collection in one transaction. */
    public static <T extends LitePalSupport> void saveAll(Collection<T> collection) {
        ModelStore.saveAll(collection);
    }

    /** Deletes the row with this id; returns the number of rows deleted. */
    public static int delete(Class<?> modelClass, long id) {
        return ModelStore.delete(modelClass, "rowid = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Deletes the rows matching the conditions (where-clause, then its values); no condition or an
     * empty where-clause deletes every row. Returns the number of rows deleted.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return ModelStore.delete(modelClass, whereOf(conditions), argsOf(conditions));
    }

    static String whereOf(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] argsOf(String[] conditions) {
        if (conditions == null || conditions.length <= 1) {
            return null;
        }
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
