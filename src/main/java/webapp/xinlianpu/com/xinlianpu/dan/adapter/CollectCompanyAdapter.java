/*
 * Binds a list of company names to cells inflated from item_dan_product_detail_collect_company.
 * Each bind makes the logo visible with a fixed drawable and sets the name from the list.
 * getItemCount treats a null list as zero rows, so setList(null) empties the view instead of
 * throwing.
 */
package webapp.xinlianpu.com.xinlianpu.dan.adapter;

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

/**
 * Horizontal row of the companies that collected a DAN product: one name per cell with the
 * company logo placeholder.
 */
public class CollectCompanyAdapter extends RecyclerView.Adapter<CollectCompanyAdapter.ViewHolder> {
    private Context context;
    private List<String> list;

    public CollectCompanyAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Keeps the caller's list without copying; the caller notifies.
     */
    public void setList(List<String> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the item gets layout params from
        // the parent while the RecyclerView adds the view itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_dan_product_detail_collect_company, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Visibility and drawable are set on every bind, so every recycled cell is reset the same
        // way.
        holder.mIvLogo.setVisibility(View.VISIBLE);
        holder.mIvLogo.setImageResource(R.drawable.icon_main_enterprise);
        holder.mTvName.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvLogo;
        private TextView mTvName;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvLogo = itemView.findViewById(R.id.iv_logo);
            mTvName = itemView.findViewById(R.id.tv_name_collect_company);
        }
    }
}
