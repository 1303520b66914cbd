/*
 * Draws a chat bubble for a task-transfer message and keeps its status area in step with the
 * server. bindView lays the item out by message direction, then calls getMessageStatus with a null
 * target type to fetch a flag and a type for the message's uuid. The reply either shows a status
 * text or shows the ignore/accept options. The two buttons re-run the same query with an action
 * code: 1 sends a query with target type "0" and then refreshes, and 2 opens
 * SelectNewTaskParentActivity. The buttons do nothing until at least one status reply has arrived,
 * which the shared msgStatusReceived flag records.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.entity;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.entity.friend.ResultGetFriendinfo;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.rongyun.ui.SelectNewTaskParentActivity;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

@ProviderTag(messageContent = TaskTransferMessage.class)
public class TaskTransferProvider extends IContainerItemProvider.MessageProvider<TaskTransferMessage> {
    /**
     * One flag for the whole provider, not one per message. The end of each successful status
     * reply sets it true, and the click handlers check it before doing anything.
     */
    private boolean msgStatusReceived;
    /**
     * The ignore click sets this to 1. Inside getMessageStatus the parameter with the same name
     * shadows it.
     */
    private int action;

    /**
     * Cached as the item view's tag by newView and read back in bindView, so findViewById runs
     * once per inflated view.
     */
    public class TaskTransferMessageHolder {
        public TextView textName;
        public TextView textTitle;
        public LinearLayout linearOut;
        public LinearLayout linearParent;
        public LinearLayout linearOptions;
        public TextView     tvIgnore;
        public TextView     tvAccept;
        public TextView     tvStatus;
    }

    @Override
    public void bindView(View v, int position, TaskTransferMessage content, UIMessage message) {

        // Item views are reused, so each branch below sets gravity, visibility and text itself
        // rather than relying on an earlier bind.
        final TaskTransferMessageHolder holder = (TaskTransferMessageHolder) v.getTag();

        // Sender side: right-aligned, with a title built from the task name and a resource string
        // for the other party, and a waiting status in place of the buttons.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.linearOut.setGravity(Gravity.END);
            String contentFmt = String.format(v.getContext().getString(R.string.text_task_send_to), content.getTaskName(), v.getContext().getString(R.string.text_oppositer));

            // The target id is shown at first and is replaced by the nickname when the friend-info
            // request succeeds.
            holder.textName.setText(message.getTargetId());
            holder.textTitle.setText(contentFmt);

            holder.linearOptions.setVisibility(View.GONE);
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.tvStatus.setText(R.string.wait_to_accept);

            //此时需要通过服务器获取对方的昵称
                HttpClient.Builder.getZgServer().getFriendInfo(message.getMessage().getTargetId(), null)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MyObjSubscriber<ResultGetFriendinfo>() {
                            @Override
                            public void handleSuccess(ResultObjBean<ResultGetFriendinfo> result) {
                                // If the reply has no result, the target id stays as the shown
                                // name.
                                if(result.getResult()!=null){
                                    String nickName = result.getResult().getFriendObj().getName();
                                    holder.textName.setText(Utils.checkNotNull(nickName));
                                }
                            }

                            @Override
                            public void handleFail(String errorMsg) {
                                // Failure is passed to the base subscriber only, so the target id
                                // stays on screen.
                                super.handleFail(errorMsg);
                            }
                        });

        } else if (message.getMessageDirection() == Message.MessageDirection.RECEIVE){
            // Receiver side: left-aligned, named from the stored "userName" preference, with the
            // buttons shown until the status reply says otherwise.
            holder.linearOut.setGravity(Gravity.START);

            holder.textName.setText(Utils.checkNotNull( SPUtils.share().getString("userName")));
            holder.linearOptions.setVisibility(View.VISIBLE);
            holder.tvStatus.setVisibility(View.GONE);

            // Unlike the sender format, this one only takes the task name.
            String contentFmt = String.format(v.getContext().getString(R.string.text_task_receive_from), content.getTaskName());
            holder.textTitle.setText(contentFmt);
        }

        //获取收发双方消息标识状态，以此改变相应的UI
        getMessageStatus(null , message,v, position, content, holder,0);

        // Ignore goes through getMessageStatus with action 1. When the reply has flag 0 on a
        // received message, it issues the target-type "0" query, and that query's success triggers
        // a refresh.
        holder.tvIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                action = 1;
                if (msgStatusReceived){
                    getMessageStatus(null, message,v, position, content, holder,1);
                }
            }
        });

        // Accept goes through getMessageStatus with action 2, so the activity opens only while the
        // reply still reports flag 0.
        holder.tvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                if (msgStatusReceived){
                    getMessageStatus(null,message, v, position, content, holder,2);
                }
            }
        });


    }

    @Override
    public Spannable getContentSummary(TaskTransferMessage data) {
        // The conversation-list summary is the same fixed label for every task-transfer message,
        // whatever its content.
        return new SpannableString("发送任务");
    }

    @Override
    public void onItemClick(View view, int position, TaskTransferMessage content, UIMessage message) {



    }



    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflated without a parent; the list container attaches it later.
        View view = LayoutInflater.from(context).inflate(R.layout.item_send_receive_task, null);
        TaskTransferMessageHolder holder = new TaskTransferMessageHolder();
        holder.linearOut = view.findViewById(R.id.linearOut);
        holder.linearParent = view.findViewById(R.id.linearParent);
        holder.textName = view.findViewById(R.id.tvName);
        holder.textTitle = view.findViewById(R.id.tvTitle);
        // The layout's linearReceiver holds the ignore/accept buttons that bindView toggles.
        holder.linearOptions = view.findViewById(R.id.linearReceiver);
        holder.tvIgnore = view.findViewById(R.id.tvIgnore);
        holder.tvAccept = view.findViewById(R.id.tvAccept);
        holder.tvStatus = view.findViewById(R.id.tvTaskStatus);
        view.setTag(holder);
        return view;
    }

    /**
     * A null or empty targetType means a plain status read that updates the UI. Any other value
     * only sends the query, and "0" is then followed by a plain read to redraw.
     */
    private void getMessageStatus(String targetType, UIMessage message,View view, int position, TaskTransferMessage content,TaskTransferMessageHolder holder, int action){

        HttpClient.Builder.getZgServer(false).queryMovetaskMessageStatus(targetType, content.getUuid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<MovingTaskMessageStatusBean>() {

                    @Override
                    public void handleSuccess(ResultObjBean<MovingTaskMessageStatusBean> result) {
                        // Plain read: flag selects pending versus settled, and type selects which
                        // settled text to show.
                        if (TextUtils.isEmpty(targetType)){
                            int messageStatus = result.getResult().getFlag();
                            int type = result.getResult().getType();

                            // Flag 0 shows the options to the receiver and the waiting text to the
                            // sender. Flag values other than 0 and 1 leave the views as they are.
                            if (messageStatus == 0){
                                if (message.getMessageDirection() == Message.MessageDirection.RECEIVE){
                                    holder.linearOptions.setVisibility(View.VISIBLE);
                                    holder.tvStatus.setVisibility(View.GONE);

                                    // Action 0, which is the call from bindView, only redraws.
                                    // Actions 1 and 2 come from the buttons.
                                    if (action == 1){
                                        getMessageStatus("0",message, view, position, content, holder,0);
                                    } else if(action == 2){
                                        // The task key is the sender id and task id joined by '#':
                                        // sender "u1" and task "t9" give "u1#t9". It is passed
                                        // with mode 0 and the message uuid.
                                        String fromId = message.getSenderUserId();
                                        // The cast requires that the item view was inflated with
                                        // an Activity context.
                                        SelectNewTaskParentActivity.startMoveTaskToActivity((Activity)view.getContext(), fromId + "#" + content.getTaskId(), 0,content.getUuid());
                                    }

                                } else if (message.getMessageDirection() == Message.MessageDirection.SEND){
                                    holder.linearOptions.setVisibility(View.GONE);
                                    holder.tvStatus.setVisibility(View.VISIBLE);
                                    holder.tvStatus.setText(R.string.wait_to_accept);
                                }
                            } else if (messageStatus == 1){
                                holder.linearOptions.setVisibility(View.GONE);
                                holder.tvStatus.setVisibility(View.VISIBLE);
                                if (type ==0) {
                                    holder.tvStatus.setText(R.string.text_task_be_ignored);
                                } else if (type == 1) {
                                    holder.tvStatus.setText(R.string.text_task_be_accepted);
                                } else if (type == 2){
                                    holder.tvStatus.setText(R.string.task_recalled);
                                }
                            }

                        } else {
                            // after marking as ignored, refresh the status
                            if (targetType.equals("0")) {
                                getMessageStatus(null, message,view, position, content, holder,0);

                            }

                        }

                        // Also set by the chained reads, so after the first success the buttons
                        // stay enabled for every item this provider binds.
                        msgStatusReceived = true;
                    }

                    @Override
                    public void handleFail(String errorMsg) {
                        // A failed query leaves the views and msgStatusReceived unchanged.
                        super.handleFail(errorMsg);
                    }
                });

    }
}
