/* Stand-in for the IndexableRecyclerView library (not served): supplies the rows of an IndexableLayout.
   setDatas hands the items to the layout, which groups them by letter and shows a title row per group
   (onCreate/onBindTitleViewHolder) and a row per item (onCreate/onBindContentViewHolder). The list is
   kept by reference: notifyDataSetChanged regroups its current contents. */
package me.yokeyword.indexablerv;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class IndexableAdapter<T extends IndexableEntity> {

    List<T> mDatas;
    IndexCallback<T> mIndexCallback;
    OnItemContentClickListener<T> mContentClickListener;
    /** The layout showing this adapter, set by IndexableLayout.setAdapter. */
    IndexableLayout mLayout;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    /** Shows these items (and drops a callback given earlier). */
    public void setDatas(List<T> datas) {
        setDatas(datas, null);
    }

    /** Shows these items; callback hears each time they have been grouped. */
    public void setDatas(List<T> datas, IndexCallback<T> callback) {
        mDatas = datas;
        mIndexCallback = callback;
        // In this stub the grouping runs at once on the calling thread, so the callback fires
        // before setDatas returns; the library groups on a worker thread and posts the result back
        // to the main thread later.
        notifyDataSetChanged();
    }

    /** Regroups and redraws the current contents of the list. */
    public void notifyDataSetChanged() {
        if (mLayout != null) {
            mLayout.onDataChanged();
        }
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        mContentClickListener = listener;
    }

    public interface IndexCallback<T> {
        /** The grouped items in the order shown. */
        void onFinished(List<EntityWrapper<T>> datas);
    }

    public interface OnItemContentClickListener<T> {
        /**
         * @param originalPosition position of the item in the list given to setDatas
         * @param currentPosition  position of its row in the layout
         */
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }
}
