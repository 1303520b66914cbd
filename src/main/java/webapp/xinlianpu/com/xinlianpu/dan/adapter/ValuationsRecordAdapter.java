/*
 * Shows a product's valuation change records, with one row per FindValueChangeRecordBean. Each row
 * shows a fixed label, the valuation with a price suffix, and the record's creation time. setList
 * swaps in the caller's list by reference. Binding reads that list by position, and getItemCount
 * treats null as empty.
 */
package webapp.xinlianpu.com.xinlianpu.dan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.dan.entity.FindValueChangeRecordBean;

public class ValuationsRecordAdapter extends RecyclerView.Adapter<ValuationsRecordAdapter.ViewHolder> {

    private Context context;
    private List<FindValueChangeRecordBean> list;

    public ValuationsRecordAdapter(Context context) {
        this.context = context;
        // An empty starting list keeps getItemCount at 0 until setList provides data.
        list=new ArrayList<>();
    }

    public void setList(List<FindValueChangeRecordBean> list) {
        // The caller's list is kept by reference, so later changes to it show after a refresh. A
        // null list counts as 0 rows.
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dan_product_detail_valuations_record,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FindValueChangeRecordBean bean =list.get(position);

        // Every row shows the same label string. Only the valuation and the time vary between
        // rows.
        holder.mTvchangeRecord.setText(context.getString(R.string.dan_detail_product_detao_evaluation_committee));
        // The reference_value_price suffix is appended here in the same way as on the
        // recommendation cards.
        holder.mTvProductAssessments.setText(bean.getRealValuation()+context.getResources().getString(R.string.reference_value_price));
        // The time is shown exactly as the bean's preformatted string, without further date
        // formatting here.
        holder.mTvTime.setText(bean.getCreateTimeStr());



    }

    @Override
    public int getItemCount() {
        if(list!=null) {
            return list.size();
        }else{
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvProductAssessments;
        private TextView mTvchangeRecord;
        private TextView mTvTime;
        public ViewHolder(View itemView) {
            super(itemView);
            mTvProductAssessments = (TextView) itemView.findViewById(R.id.tv_product_assessments_valuation_record);
            mTvchangeRecord  = (TextView) itemView.findViewById(R.id.tv_change_record_valuation_record);
            mTvTime  = (TextView) itemView.findViewById(R.id.tv_time_valuation_record);
        }
    }






}
