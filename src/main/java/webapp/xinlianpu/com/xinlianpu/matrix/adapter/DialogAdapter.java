/*
 * Lists task agreements in a RecyclerView, each row showing the agreement time and the originator
 * followed by the agreement_signed string. setData copies entries into the adapter's own list.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.TaskAgreement;
import webapp.xinlianpu.com.xinlianpu.utils.DateUtil;

public class DialogAdapter extends RecyclerView.Adapter<DialogAdapter.MViewHolder> {
    private List<TaskAgreement> roomList = new ArrayList<>();
    private Context context;

    public DialogAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dialog_item, viewGroup, false);
        MViewHolder mViewHolder = new MViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(MViewHolder mViewHolder, final int i) {
        final TaskAgreement bean = roomList.get(i);
        // getAgreementTime must be a decimal number string, since Long.parseLong throws
        // NumberFormatException for null or any other text. The parsed value is formatted by
        // DateUtil.formatUnixTime.
        mViewHolder.tv_time.setText(DateUtil.formatUnixTime(Long.parseLong(bean.getAgreementTime())) + "");
        mViewHolder.tv_content.setText(bean.getAgreementOriginator() +context.getString(R.string.agreement_signed));
    }

    @Override
    public int getItemCount() {
        return roomList.size();
    }

    /**
     * Clears and copies without a notify call, so the caller must trigger the redraw.
     */
    public void setData(List<TaskAgreement> selectList) {
        roomList.clear();
        roomList.addAll(selectList);
    }

    public class MViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_time;
        private TextView tv_content;

        public MViewHolder(View view) {
            super(view);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
        }

    }
}
