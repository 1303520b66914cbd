/*
 * Shows search results as rows of image, solution name and description, backed by a list the
 * adapter owns and refills through setList. Row clicks report the adapter position to
 * OnItemClickListener.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.SolutionModelList;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;

public class SearchResultsAdapter extends RecyclerView.Adapter<SearchResultsAdapter.ViewHolder> {

    private Context context;
    private List<SolutionModelList> list;

    public OnItemClickListener itemClickListener;

    public SearchResultsAdapter(Context context) {
        this.context = context;
        // The adapter's own list; setList copies into it and never replaces it.
        list = new ArrayList<>();
    }

    /**
     * Null or empty input is ignored, so earlier results stay. Otherwise the contents are copied
     * in. No change notification is sent, so callers must call notifyDataSetChanged afterwards.
     */
    public void setList(List<SolutionModelList> list) {
        if (list != null && list.size() > 0){
            this.list.clear();
            this.list.addAll(list);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_result_adapter,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        ImageLoadUitls.loadHeaderImage(viewHolder.mPic,list.get(i).getAttachmentUrl());
        viewHolder.mTvTitle.setText(list.get(i).getSolutionName());
        // The index passed on click is the one captured at bind time.
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null){
                    itemClickListener.onItemClick(i);
                }
            }
        });
        viewHolder.mTvDesc.setText(list.get(i).getDescription());
    }

    @Override
    public int getItemCount() {
        return list != null?list.size():0;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Gets the clicked row's index into the results last passed to setList.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mPic;
        private TextView mTvTitle ;
        private TextView mTvDesc;
        private View view;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;

            mPic = itemView.findViewById(R.id.iv_resultpic);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvDesc = itemView.findViewById(R.id.tv_desc);
        }

    }
}
