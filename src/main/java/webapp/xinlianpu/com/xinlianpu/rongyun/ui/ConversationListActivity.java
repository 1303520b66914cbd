/*
 * Full-screen host for FilterConversationListFragment under a back button. initViews uses the URI
 * the IM kit started it with, or builds a list URI when started without one. It passes the
 * presenter's cached matrix target ids to the fragment before adding it. The presenter lives as
 * long as the screen.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.ui;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import io.rong.imlib.model.Conversation;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.rongyun.presenter.RCListPresenter;

/**
 * Full-screen conversation list (the IM kit opens it for a "conversationlist" URI). Like the
 * message tab it leaves out the matrix rooms cached for the current user.
 */
public class ConversationListActivity extends BaseActivity {

    private RCListPresenter presenter;
    private TextView tvBack;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rong_conversation_list;
    }

    @Override
    protected void setupToolbar() {
        ((TextView) findViewById(R.id.screens_a_title)).setText(R.string.main_tab_messages);
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvBack = findViewById(R.id.screens_a_back);
        presenter = new RCListPresenter(this);
        Uri uri = getIntent().getData();
        // A start without intent data falls back to a URI built here.
        if (uri == null) {
            // Same list as the message tab: private and group chats one by one, system ones grouped.
            uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")
                    .build();
        }
        FilterConversationListFragment fragment = new FilterConversationListFragment();
        fragment.setUri(uri);
        // Set before the commit, so the fragment's first load already filters. The fragment copies
        // the ids, so later changes to the cache don't reach this screen.
        fragment.setFilterTargetIds(presenter.getCacheMatrix());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.rong_conversation_list_container, fragment)
                .commit();
    }

    @Override
    protected void setClickListener() {
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter created in initViews.
        presenter.onDestroy();
        super.onDestroy();
    }
}
