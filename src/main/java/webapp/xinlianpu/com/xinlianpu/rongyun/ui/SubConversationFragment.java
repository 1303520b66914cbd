/*
 * Extends the Rong conversation screen with a watermark behind the message list, an @-mention
 * picker, forwarding through the supervisor selector, and a multi-select check button on every
 * message. onCreateView lets the parent build the view, then finds the rc_list list and paints the
 * watermark on it. onViewCreated then installs the mention listener.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.mention.IMentionedInputListener;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.widget.AutoRefreshListView;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.selectsupervisor.SupervisorSelectActivity;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.widget.WaterMarkBg;

/**
 * 应用 会话页面的显示
 */

public class SubConversationFragment extends ConversationFragment {
    private AutoRefreshListView refreshListView;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The cast assumes the parent's rc_list view is an AutoRefreshListView; initWaterMark
        // needs this field set before it runs.
        refreshListView=(AutoRefreshListView) rootView.findViewById(R.id.rc_list);
        initWaterMark();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is set on the shared RongMentionManager instance, so the fragment that most
        // recently created its view is the one that handles mentions.
        RongMentionManager.getInstance().setMentionedInputListener(new IMentionedInputListener() {
            @Override
            public boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId) {
                // Opens the member picker with the conversation type's numeric value and the
                // target id as extras.
                Intent it = new Intent(getContext(), MemberMentionedActivity.class);
                it.putExtra("conversationType", conversationType.getValue());
                it.putExtra("targetId", targetId);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(it);
                return true;
            }
        });
    }

    @Override
    public void onCustomServiceWarning(String s, boolean b, boolean b1) {
        super.onCustomServiceWarning(s, b, b1);
    }

    /**
     * 初始化水印背景
     */
    private void initWaterMark() {
        List<String> strList = new ArrayList<>();
        // The watermark lines are the stored user name, then the organization name, both read from
        // SPUtils.
        strList.add(SPUtils.share().getString("userName"));
        strList.add(SPUtils.share().getString("orgName"));
        WaterMarkBg drawable = new WaterMarkBg(getContext(), strList, -30, 15);
        // The drawable is set on the list's background, so it sits behind the messages rather than
        // over them.
        refreshListView.setBackground(drawable);
    }

    @Override
    public boolean showMoreClickItem() {
        return true;
    }

    @Override
    public Intent getSelectIntentForForward() {
        Intent intent = new Intent(getActivity(), SupervisorSelectActivity.class);
        //从转发多选回调标识
        intent.putExtra("type", 2);
        intent.putExtra("tag", 11);
        return intent;
    }

    @Override
    public MessageListAdapter getMessageAdapter() {
        // Builds a new MoreListAdapter on each call instead of reusing one.
        return new MoreListAdapter(getContext());
    }

    public static class MoreListAdapter extends MessageListAdapter {

        public MoreListAdapter(Context context) {
            super(context);
        }

        @Override
        protected boolean allowShowCheckButton(Message message) {
            // Returning true for every message means no message is excluded from the multi-select
            // check button.
            return true;
        }
    }
}
