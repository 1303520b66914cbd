/*
 * Lists manager search results in a RecyclerView, one text line per person, and passes the tapped
 * bean to an ItemClickListener that the caller supplies through setListener.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ManagerSearchBean;

public class ManagerPopAdapter extends RecyclerView.Adapter<ManagerPopAdapter.ViewHolder> {

    private Context context;
    private List<ManagerSearchBean> beans;
    /**
     * Must be set before any row is tapped, because the click handler calls it without a null
     * check.
     */
    private ItemClickListener listener;

    public ManagerPopAdapter(Context context, List<ManagerSearchBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    public ItemClickListener getListener() {
        return listener;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void ItemClick(ManagerSearchBean bean);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_manager, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ManagerSearchBean bean = beans.get(position);

        // Rows show the user name alone when there is no telephone, otherwise the name followed by
        // the number in brackets, e.g. "Ann" and "123" give "Ann(123)".
        if(TextUtils.isEmpty(bean.getTelephone())){
            holder.manager_tv.setText(bean.getUserName());
        }else {
            holder.manager_tv.setText(bean.getUserName()+"(" + bean.getTelephone() + ")");
        }

        // The bean captured at this bind is passed, so a recycled row reports the item it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.ItemClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView manager_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            manager_tv = itemView.findViewById(R.id.manager_tv);
        }
    }
}
