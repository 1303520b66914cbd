/* Stand-in for the IndexableRecyclerView library (not served): an item of an indexed list. The list
   groups items by the first letter of the pinyin of getFieldIndexBy() and hands that pinyin back
   through setFieldPinyinIndexBy. */
package me.yokeyword.indexablerv;

public interface IndexableEntity {

    /** The text the item is indexed and sorted by (a name). */
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    /** Receives the lower-case pinyin of getFieldIndexBy(). */
    void setFieldPinyinIndexBy(String pinyin);
}
