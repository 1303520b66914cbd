/*
 * Base class for tag data: getCount and getItem read the list given to the constructor, subclasses
 * build the views in getView, and onSelected / unSelected are hooks with empty defaults. One
 * package-private listener, set by TagFlowLayout, receives notifyDataChanged calls.
 */
package webapp.xinlianpu.com.xinlianpu.widget.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Supplies the tags of a {@link TagFlowLayout}: one view per item from getView. The list given to
 * the constructor is kept (not copied), so a subclass may change it and call notifyDataChanged to
 * have the layout rebuild its tags. onSelected / unSelected are called with the tag's view when
 * the layout selects or deselects it.
 */
public abstract class TagAdapter<T> {
    private List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    /**
     * Package-private so only the layout registers; a new call replaces the previous listener, and
     * null detaches it.
     */
    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public int getCount() {
        // A null list counts as no tags.
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public void notifyDataChanged() {
        // With no layout attached the call does nothing.
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }
}
