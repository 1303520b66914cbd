/*
 * Lists business trail records, each row showing counterparty, time, amount, payment status and
 * two percentages. onBindViewHolder reads one record per row and formats each field. It turns
 * negative numbers into zero and maps the numeric status code to a localized string through the
 * switch. The list comes from outside through setList and is read as it is.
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
import webapp.xinlianpu.com.xinlianpu.dan.entity.BusinessTrailBean;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

public class OperationTrackAdapter extends RecyclerView.Adapter<OperationTrackAdapter.ViewHolder> {
    /**
     * Status codes run from 0 to 45 in steps of 5; each constant has exactly one case in the
     * switch below.
     */
    private static final int STATUS_ONE = 0;//待付款
    private static final int STATUS_TWO = 5;//资金已到账
    private static final int STATUS_THREE = 10;//资金已付款
    private static final int STATUS_FOUR = 15;//不可用
    private static final int STATUS_FIVE = 20;//提现申请中
    private static final int STATUS_SIX = 25;//提现到账
    private static final int STATUS_SEVEN = 30;//冻结中
    private static final int STATUS_EIGHT = 35;//资金回款
    private static final int STATUS_NINE = 40;//关闭
    private static final int STATUS_TEN = 45;//已完成
    private Context context;
    private List<BusinessTrailBean> list;

    public OperationTrackAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Stores the caller's list without copying it or notifying the adapter; a null list gives zero
     * rows.
     */
    public void setList(List<BusinessTrailBean> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_dan_product_detail_operation_track, parent, false);
        ViewHolder holder = new ViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position indexes the list directly; this adapter has no header offset.
        BusinessTrailBean businessTrailBean = list.get(position);
        holder.mTvCounterparty.setText(businessTrailBean.getName_cn());
        holder.mTvTime.setText(businessTrailBean.getCreateTimeStr());
        // A negative amount shows as "0" with the same unit suffix; zero and above print the raw
        // value, e.g. 1500 followed by the suffix.
        if (businessTrailBean.getInvest_money() >= 0) {
            holder.mTvTransactionAmount.setText(businessTrailBean.getInvest_money() + context.getResources().getString(R.string.reference_value_price));
        } else {
            holder.mTvTransactionAmount.setText("0" + context.getResources().getString(R.string.reference_value_price));
        }
        // Codes other than the ten constants match no case and set no text on this row.
        switch (businessTrailBean.getStatus()) {
            case STATUS_ONE://待付款
                holder.mTvPaymentStatus.setText(context.getResources().getString(R.string.dan_detail_product_state_of_payment_one));
                break;
            case STATUS_TWO://资金已到账
                holder.mTvPaymentStatus.setText(context.getResources().getString(R.string.dan_detail_product_state_of_payment_two));
                break;
            case STATUS_THREE://资金已付款
                holder.mTvPaymentStatus.setText(context.getResources().getString(R.string.dan_detail_product_state_of_payment_three));
                break;
            case STATUS_FOUR://不可用
                holder.mTvPaymentStatus.setText(context.getResources().getString(R.string.dan_detail_product_state_of_payment_four));
                break;
            case STATUS_FIVE://提现申请中
                holder.mTvPaymentStatus.setText(context.getResources().getString(R.string.dan_detail_product_state_of_payment_five));
                break;
            case STATUS_SIX://提现到账
                holder.mTvPaymentStatus.setText(context.getResources().getString(R.string.dan_detail_product_state_of_payment_six));
                break;
            case STATUS_SEVEN://冻结中
                holder.mTvPaymentStatus.setText(context.getResources().getString(R.string.dan_detail_product_state_of_payment_seven));
                break;
            case STATUS_EIGHT://资金回款
                holder.mTvPaymentStatus.setText(context.getResources().getString(R.string.dan_detail_product_state_of_payment_eight));
                break;
            case STATUS_NINE://关闭
                holder.mTvPaymentStatus.setText(context.getResources().getString(R.string.dan_detail_product_state_of_payment_nine));
                break;
            case STATUS_TEN://已完成
                holder.mTvPaymentStatus.setText(context.getResources().getString(R.string.dan_detail_product_state_of_payment_ten));
                break;
        }
        if (businessTrailBean.getRight_income() >= 0) {
            // The ratio is scaled by 100 before Utils.getTwoDecimal formats it, so 0.125 is passed
            // as 12.5 and then gains a "%" sign; a negative value shows "0%".
            holder.mTvUsufruct.setText(Utils.getTwoDecimal(businessTrailBean.getRight_income() * 100) + "%");
        } else {
            holder.mTvUsufruct.setText("0" + "%");
        }
        if (businessTrailBean.getTotal_ratio() >= 0) {
            // The total ratio follows the same rule: 0.5 is passed as 50, and a negative value
            // shows "0%".
            holder.mTvTotalPercentage.setText(Utils.getTwoDecimal(businessTrailBean.getTotal_ratio() * 100) + "%");
        } else {
            holder.mTvTotalPercentage.setText("0" + "%");
        }
    }

    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }


    /**
     * Holds the six text views, looked up once per inflated row and reused on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvCounterparty;
        private TextView mTvTime;
        private TextView mTvTransactionAmount;
        private TextView mTvPaymentStatus;
        private TextView mTvUsufruct;
        private TextView mTvTotalPercentage;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvCounterparty = itemView.findViewById(R.id.tv_counterparty_operation_track);
            mTvTime = itemView.findViewById(R.id.tv_time_operation_track);
            mTvTransactionAmount = itemView.findViewById(R.id.tv_transaction_amount_operation_track);
            mTvPaymentStatus = itemView.findViewById(R.id.tv_payment_operation_track);
            mTvUsufruct = itemView.findViewById(R.id.tv_usufruct_operation_track);
            mTvTotalPercentage = itemView.findViewById(R.id.tv_total_percentage_operation_track);
        }
    }
}
