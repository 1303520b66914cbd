/*
 * Shows a list of conversations of one kind and sets the screen title from the "type" query
 * parameter of the launching intent's data URI. The list itself is the
 * IPSubconversationListFragment declared in the layout; this activity only looks it up and sets
 * the title.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.ui;

import butterknife.BindView;

import io.rong.imlib.model.Conversation;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class SubConversationActivity extends BaseActivity {

    private int type;//"0为单聊，1为多人会话,3为系统"
    private IPSubconversationListFragment subConversationListFragment;
    private String lastPath;
    @BindView(R.id.titleView)
    ZQTitleView titleView;

    @Override
    protected void initViews() {
        super.initViews();
        UIUtils.StatusBarLightMode(this);
        // The fragment is found by its id in the inflated layout, not created here.
        subConversationListFragment = (IPSubconversationListFragment) getSupportFragmentManager().findFragmentById(R.id.subconversationlist);
        // The intent must carry a data URI, because getData() is dereferenced directly; its "type"
        // parameter is compared with Rong conversation type names.
        lastPath = getIntent().getData().getQueryParameter("type");
        // Example: a value equal to GROUP's name sets type 1 and the my-groups title. An unmatched
        // or missing value leaves type at 0 and keeps the title from the layout.
        if (lastPath != null && lastPath.equals(Conversation.ConversationType.GROUP.getName())) {
            type = 1;
            titleView.setTitleText(getString(R.string.rc_conversation_list_my_group));
        } else if (lastPath != null && lastPath.equals(Conversation.ConversationType.PRIVATE.getName())) {
            type = 0;
            titleView.setTitleText(getString(R.string.rc_conversation_list_my_private_conversation));
        } else if (lastPath != null && lastPath.equals(Conversation.ConversationType.SYSTEM.getName())) {
            type = 3;
            titleView.setTitleText(getString(R.string.rc_conversation_list_system_conversation));
        }
    }

    @Override
    protected void setClickListener() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_subconversation;
    }

    @Override
    protected void setupToolbar() {


    }

}
