/* Stand-in for the IndexableRecyclerView library (not served): a block of rows shown above the indexed
   groups of an IndexableLayout, listed in the index bar under its own index (e.g. "↑"), with a title
   row when indexTitle is not null. */
package me.yokeyword.indexablerv;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class IndexableHeaderAdapter<T> {

    final String mIndex;
    final String mIndexTitle;
    final List<T> mDatas;
    OnItemHeaderClickListener<T> mClickListener;

    public IndexableHeaderAdapter(String index, String indexTitle, List<T> datas) {
        mIndex = index;
        mIndexTitle = indexTitle;
        mDatas = datas != null ? datas : new ArrayList<T>();
    }

    /** The view type of this header's rows; it must differ from other headers' types. */
    public abstract int getItemViewType();

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setOnItemHeaderClickListener(OnItemHeaderClickListener<T> listener) {
        mClickListener = listener;
    }

    public interface OnItemHeaderClickListener<T> {
        /** @param currentPosition position of the entry in this header's list */
        void onItemClick(View v, int currentPosition, T entity);
    }
}
