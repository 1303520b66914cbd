/*
 * Rows come from IndexableAdapter, which groups the items under index titles and asks this class
 * to create and bind a title row and a content row. Searching is separate from the displayed list:
 * AreaFilter always scans allBeans and publishes the matches to the listener, which decides what
 * to show. A search does not change this adapter's own data.
 */
package webapp.xinlianpu.com.xinlianpu.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.login.entity.PhoneCodeBean;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

/**
 * Indexed list of countries/areas with their international dialling code. A click on a row hands
 * the area to the listener; getFilter() searches the full list by name or code (the query comes
 * in lowercase) and hands the matches to listener.onSearchCallBack.
 */
public class SelectAreaAdapter extends IndexableAdapter<PhoneCodeBean.ListBean> implements Filterable {

    public interface SelectAreaListener {
        void onContentClick(PhoneCodeBean.ListBean data);

        void onSearchCallBack(List<PhoneCodeBean.ListBean> beans);
    }

    /**
     * Built from the constructor's context and reused for both row types.
     */
    private LayoutInflater inflater;
    /** The full list as loaded by the screen; searches always run over it. */
    private List<PhoneCodeBean.ListBean> allBeans;
    private SelectAreaListener listener;
    /**
     * Created on the first getFilter call and reused, so successive searches share one Filter and
     * its request queue.
     */
    private AreaFilter filter;

    public SelectAreaAdapter(Context context, List<PhoneCodeBean.ListBean> beans, SelectAreaListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.allBeans = beans;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_index_contact, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_select_area, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((IndexVH) holder).tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final PhoneCodeBean.ListBean entity) {
        ContentVH vh = (ContentVH) holder;
        // Each bind sets a fresh click listener that captures this row's entity, so a recycled
        // view reports the item it now shows, not an earlier one.
        vh.tvName.setText(Utils.checkNotNull(entity.getName()));
        vh.tvCode.setText(Utils.checkNotNull(entity.getInternationalCode()));
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, a click does nothing instead of failing.
                if (listener != null) {
                    listener.onContentClick(entity);
                }
            }
        });
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new AreaFilter();
        }
        return filter;
    }

    private class AreaFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<PhoneCodeBean.ListBean> result = new ArrayList<>();
            // A null constraint becomes "", and every string contains "", so an empty search
            // returns the whole list in its original order.
            String query = constraint == null ? "" : constraint.toString().toLowerCase();
            // performFiltering runs on a worker thread, and iterating a snapshot keeps the loop on
            // a fixed list.
            for (PhoneCodeBean.ListBean bean : new ArrayList<>(allBeans)) {
                // Only the name is lower-cased; the code is compared as it stands, so "chi"
                // matches "China" and "86" matches "+86".
                String name = Utils.checkNotNull(bean.getName()).toLowerCase();
                String code = Utils.checkNotNull(bean.getInternationalCode());
                if (name.contains(query) || code.contains(query)) {
                    result.add(bean);
                }
            }
            FilterResults results = new FilterResults();
            results.values = result;
            results.count = result.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (listener != null) {
                // publishResults runs on the main thread, so the listener may update views
                // directly; each search produces a new list.
                listener.onSearchCallBack((List<PhoneCodeBean.ListBean>) results.values);
            }
        }
    }

    private static class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        IndexVH(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_index);
        }
    }

    private static class ContentVH extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvCode;

        ContentVH(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCode = itemView.findViewById(R.id.tv_code);
        }
    }
}
