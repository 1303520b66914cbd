/*
 * Lists the meetings linked to a task detail in a RecyclerView, showing each meeting name, and
 * reports taps by position to an optional OnItemClickListener. setList refills the list object the
 * adapter was built with instead of replacing it. It does not notify, so callers refresh the view
 * after calling it.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.TaskDetailNew;

public class MeetingTaskRvAdapter  extends RecyclerView.Adapter<MeetingTaskRvAdapter.ViewHolder> {
    private Context context;
    /**
     * The same list object the caller passed in; setList changes it in place.
     */
    private List<TaskDetailNew.McTaskMeetingsBean> list;

    /**
     * 点击事件
     */
    public OnItemClickListener itemClickListener;

    public MeetingTaskRvAdapter(Context context, List<TaskDetailNew.McTaskMeetingsBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The argument must be a different list object from the one held, since clear() would
     * otherwise empty it before addAll copies from it.
     */
    public void setList(List<TaskDetailNew.McTaskMeetingsBean> list) {
        this.list.clear();
        this.list.addAll(list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_task_item_meeting_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        TaskDetailNew.McTaskMeetingsBean meeting = list.get(position);
        holder.mMeetingName.setText(meeting.getMeetingName());
        // The position is fixed at bind time; with no listener set, the tap is ignored.
        holder.itemMeetingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }

    }

    /**
     * 点击事件接口
     */
    public interface OnItemClickListener {
        /**
         * @param position 点击的item位置
         */
        void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvLogo ;
        private TextView mMeetingName ;
        private LinearLayout itemMeetingLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            itemMeetingLayout = itemView.findViewById(R.id.item_layout_meeting);
            mIvLogo = itemView.findViewById(R.id.iv_meeting_adapter);
            mMeetingName = itemView.findViewById(R.id.tv_name_meeting_adapter);
        }
    }
}
