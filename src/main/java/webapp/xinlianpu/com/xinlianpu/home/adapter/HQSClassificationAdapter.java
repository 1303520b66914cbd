/*
 * Shows service classifications in a RecyclerView, one text row per bean displaying its type name.
 * Tapping a row opens HighQualityServiceListActivity with that bean's type name and type value.
 * The list is held by reference, so a caller that changes it must notify the adapter itself.
 */
package webapp.xinlianpu.com.xinlianpu.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.home.model.HQSClassificationBean;
import webapp.xinlianpu.com.xinlianpu.home.ui.HighQualityServiceListActivity;

public class HQSClassificationAdapter extends RecyclerView.Adapter<HQSClassificationAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<HQSClassificationBean> beanList;

    /**
     * context must be an Activity, because the click handler casts it to one; the inflater is
     * built once here and reused for every row.
     */
    public HQSClassificationAdapter(Context context, List<HQSClassificationBean> list) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        this.beanList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_hqs_classification, parent, false);
        ViewHolder holder = new ViewHolder(inflate);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The bean is final so that the click listener keeps this row's bean instead of looking up
        // a position again later.
        final HQSClassificationBean bean = beanList.get(position);
        holder.hqs_name.setText(bean.getTypeName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HighQualityServiceListActivity.open((Activity) context,
                        bean.getTypeName(),bean.getTypeValue());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the list passed in; an empty list shows no rows.
        return beanList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView hqs_name;

        public ViewHolder(View itemView) {
            super(itemView);
            hqs_name = (TextView) itemView.findViewById(R.id.hqs_name);
        }
    }
}
