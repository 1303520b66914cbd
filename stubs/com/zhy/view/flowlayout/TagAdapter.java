/* Stand-in for the FlowLayout library of hongyangAndroid (not served): supplies the tag views of a
   TagFlowLayout and the positions to show selected. The list is kept by reference; notifyDataChanged
   rebuilds the tags from its current contents. */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    private final Set<Integer> mCheckedPosList = new HashSet<>();
    /** The layout showing this adapter, set by TagFlowLayout.setAdapter. */
    TagFlowLayout mLayout;

    /**
     * Only the list constructor exists here, while the library's TagAdapter also accepts an array.
     */
    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Called when the tag at position becomes selected. */
    public void onSelected(int position, View view) {
    }

    /** Called when the tag at position stops being selected. */
    public void unSelected(int position, View view) {
    }

    /** Shows exactly these positions selected. */
    public void setSelectedList(int... poses) {
        Set<Integer> set = new HashSet<>();
        for (int pos : poses) {
            set.add(pos);
        }
        setSelectedList(set);
    }

    /** Shows exactly these positions selected; null selects none. */
    public void setSelectedList(Set<Integer> set) {
        // Copied first: the set may be the layout's own selection handed out to a listener.
        Set<Integer> copy = set == null ? new HashSet<Integer>() : new HashSet<>(set);
        mCheckedPosList.clear();
        mCheckedPosList.addAll(copy);
        notifyDataChanged();
    }

    Set<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    /** Rebuilds the tags from the list, selecting the positions last given to setSelectedList. */
    public void notifyDataChanged() {
        if (mLayout != null) {
            mLayout.onChanged();
        }
    }
}
