/*
 * Lists service category names as clickable text rows and reports a tap, by its adapter position,
 * to the listener set through setItemClickListener. Taps before a listener is set are ignored, and
 * a null list yields zero rows.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.CategoryBean;

public class ServiceInfoRecyclerViewAdapter extends RecyclerView.Adapter<ServiceInfoRecyclerViewAdapter.ViewHolder> {

    private Context context;
    List<CategoryBean.serviceCategoryModelList> list;
    /**
     * Public field as well as the setter; null means taps do nothing.
     */
    public OnItemClickListener itemClickListener;

    public ServiceInfoRecyclerViewAdapter(Context context, List<CategoryBean.serviceCategoryModelList> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only swaps the list reference. The caller must call a notify method afterwards for the rows
     * to change.
     */
    public void setList(List<CategoryBean.serviceCategoryModelList> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_category, null);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.mTv.setText(list.get(position).getCategoryName());
        // The listener receives the position captured at bind time, so it indexes the list as it
        // was when this row was last bound.
        holder.mTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        if (null != list) {
            return list.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTv;

        public ViewHolder(View itemView) {
            super(itemView);
            mTv = itemView.findViewById(R.id.item_home_name);

        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
