/*
 * Shows a product's transaction history, with one row per TransactionHistoryBean giving the time,
 * buyer, seller and share. setList swaps in the caller's list by reference, and binding reads it
 * by position. The time is formatted through DateUtil.formatGMTUnixTime. The total ratio is scaled
 * to a percentage and passed through Utils.getTwoDecimal.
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
import webapp.xinlianpu.com.xinlianpu.dan.entity.TransactionHistoryBean;
import webapp.xinlianpu.com.xinlianpu.utils.DateUtil;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

public class TransactionHistoryAdapter extends RecyclerView.Adapter<TransactionHistoryAdapter.ViewHolder> {

    private Context context;
    private List<TransactionHistoryBean> list;

    public TransactionHistoryAdapter(Context context) {
        this.context = context;
        // Starting with an empty list gives a count of 0 before any data arrives.
        list=new ArrayList<>();
    }

    public void setList(List<TransactionHistoryBean> list) {
        // The list is held by reference, not copied. With null, getItemCount returns 0.
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dan_product_detail_transaction_history,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TransactionHistoryBean bean =list.get(position);
        // The raw update time goes to DateUtil unchanged, so its unit has to match what
        // formatGMTUnixTime expects.
        long l = bean.getUpdate_time();

        holder.mTvTime.setText(DateUtil.formatGMTUnixTime(l));
        holder.mTvBuyer.setText(bean.getBuyer());
        holder.mTvSeller.setText(bean.getSeller());
        // The ratio is treated as a fraction and multiplied by 100 before formatting. For example,
        // a total_ratio of 0.125 becomes 12.5, which goes to Utils.getTwoDecimal, and the result
        // gets a % suffix on the next line.
        String ratio = Utils.getTwoDecimal(bean.getTotal_ratio()*100.0);
        String str = ratio+"%";
        holder.mTvShare.setText(str);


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
        private TextView mTvTime;
        private TextView mTvBuyer;
        private TextView mTvSeller;
        private TextView mTvShare;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time_history);
            mTvBuyer = (TextView) itemView.findViewById(R.id.tv_buyer_history);
            mTvSeller = (TextView) itemView.findViewById(R.id.tv_seller_history);
            mTvShare = (TextView) itemView.findViewById(R.id.tv_share_history);
        }
    }






}
