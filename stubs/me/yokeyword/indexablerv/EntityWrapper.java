/* Stand-in for the IndexableRecyclerView library (not served): one row of an IndexableLayout, either a
   group title (its letter) or an item with its index letter, pinyin and position in the data given. */
package me.yokeyword.indexablerv;

public class EntityWrapper<T> {

    static final int TYPE_TITLE = Integer.MAX_VALUE;
    static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;

    String index;
    String indexTitle;
    String pinyin;
    T data;
    int originalPosition = -1;
    int itemType = TYPE_CONTENT;
    /** The header the row belongs to, or null for rows of the IndexableAdapter. */
    IndexableHeaderAdapter<?> header;

    /** The letter (or header index) the row is listed under. */
    public String getIndex() {
        return index;
    }

    public String getIndexTitle() {
        return indexTitle;
    }

    public String getPinyin() {
        return pinyin;
    }

    /** The item; null for a title row. */
    public T getData() {
        return data;
    }

    /** Position of the item in the list given to setDatas (or to the header). */
    public int getOriginalPosition() {
        return originalPosition;
    }

    public boolean isTitle() {
        return itemType == TYPE_TITLE;
    }
}
