/*
 * Shows each string of a list as one label row; setLabels replaces the list as a whole, and
 * binding reads it directly by position.
 */
package webapp.xinlianpu.com.xinlianpu.dan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;

public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.ViewHolder> {
    private Context context;
    private List<String> labels;

    public LabelAdapter(Context context) {
        this.context = context;
        labels = new ArrayList<>();
    }

    public void setLabels(List<String> labels) {
        // Keeps the caller's list itself, not a copy, and does not notify the adapter.
        this.labels = labels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false takes layout params from the
        // RecyclerView while leaving it to add the view.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_dan_product_detail_label, parent, false);
        ViewHolder holder = new ViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String label = labels.get(position);
        holder.mTvLabel.setText(label);
    }

    @Override
    public int getItemCount() {
        // A null list set through setLabels yields zero rows instead of failing.
        if (labels != null) {
            return labels.size();
        } else {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvLabel;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvLabel = itemView.findViewById(R.id.tv_item_label);

        }
    }
}
