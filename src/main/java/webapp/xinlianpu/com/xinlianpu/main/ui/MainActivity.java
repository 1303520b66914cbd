package webapp.xinlianpu.com.xinlianpu.main.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.home.ui.HomeFragment;
import webapp.xinlianpu.com.xinlianpu.main.adapter.MainAdapter;
import webapp.xinlianpu.com.xinlianpu.main.presenter.MainPresenter;
import webapp.xinlianpu.com.xinlianpu.main.view.MainView;
import webapp.xinlianpu.com.xinlianpu.rongyun.ui.FilterConversationListFragment;
import webapp.xinlianpu.com.xinlianpu.services.SyncFriendListService;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

/**
 * Main screen after sign-in: a pager with five pages (messages, matrix, home, enterprise
 * services, me) switched by the bottom tab bar. The messages tab shows the unread chat count and
 * the matrix tab a dot for new tasks and notifications.
 */
public class MainActivity extends BaseActivity implements MainView {

    public static final String TAB = "tab";
    /**
     * Set by callers that know the user belongs to no group (user state "-1"); the home page then
     * keeps its publish entries closed.
     */
    public static final String NO_GROUP = "noGroup";

    public static final int TAB_MESSAGE = 0;
    public static final int TAB_MATRIX = 1;
    public static final int TAB_HOME = 2;
    public static final int TAB_ENTERPRISE = 3;
    public static final int TAB_ME = 4;

    private static MainActivity instance;

    private MainPresenter presenter;
    private ViewPager viewPager;
    private View[] tabs;
    private TextView tvUnread;
    private View matrixDot;
    private int currentTab = -1;
    /**
     * The tab shown before the current one; leaving the matrix screens returns to it.
     */
    private int lastTab = TAB_HOME;
    private int matrixTaskCount;
    private int notificationCount;

    public static void open(Context context, boolean noGroup) {
        context.startActivity(buildIntent(context, noGroup));
    }

    public static void open(Context context, boolean noGroup, int tab) {
        Intent intent = buildIntent(context, noGroup);
        intent.putExtra(TAB, tab);
        context.startActivity(intent);
    }

    private static Intent buildIntent(Context context, boolean noGroup) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(NO_GROUP, noGroup);
        // Returns to a running main screen (closing the screens above it) instead of stacking a
        // second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * The running main screen, or null when there is none.
     */
    public static MainActivity instance() {
        return instance;
    }

    /**
     * Leaves the app: closes this screen and every screen below it in the task.
     */
    public void exit() {
        finishAffinity();
    }

    /**
     * Reloads the contacts (the friend list) in the background, e.g. after a certification
     * changed the user's organisation.
     */
    public static void getContactsData(Activity activity) {
        if (activity == null) {
            return;
        }
        SyncFriendListService.startSync(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void setupToolbar() {

    }

    @Override
    protected void initViews() {
        super.initViews();
        instance = this;
        viewPager = findViewById(R.id.main_pager);
        tabs = new View[]{
                findViewById(R.id.main_tab_message),
                findViewById(R.id.main_tab_matrix),
                findViewById(R.id.main_tab_home),
                findViewById(R.id.main_tab_enterprise),
                findViewById(R.id.main_tab_me)};
        tvUnread = findViewById(R.id.main_tab_message_unread);
        matrixDot = findViewById(R.id.main_tab_matrix_dot);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setPresenter();
        presenter.loadData();
        handleIntent(getIntent(), TAB_HOME);
    }

    @Override
    protected void setClickListener() {
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index, false);
                }
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent, currentTab);
    }

    private void handleIntent(Intent intent, int defaultTab) {
        if (intent.getBooleanExtra(NO_GROUP, false)) {
            presenter.setHomeFragNoGroup(true);
        }
        int tab = intent.getIntExtra(TAB, defaultTab);
        viewPager.setCurrentItem(tab, false);
        // setCurrentItem reports no page change when the page is already current (page 0 at
        // start), so the tab is selected here as well.
        selectTab(tab);
    }

    @Override
    public void setFragmentsData(MainAdapter mainAdapter) {
        // All pages stay alive, so switching tabs does not reload them.
        viewPager.setOffscreenPageLimit(mainAdapter.getCount() - 1);
        viewPager.setAdapter(mainAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        getConversationFragment().setFilterTargetIds(presenter.getCacheMatrix());
    }

    private FilterConversationListFragment getConversationFragment() {
        return (FilterConversationListFragment) presenter.getFragments().get(TAB_MESSAGE);
    }

    private void selectTab(int position) {
        if (position == currentTab) {
            return;
        }
        if (currentTab >= 0) {
            lastTab = currentTab;
        }
        currentTab = position;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
        }
        // The matrix page only counts down and then opens the matrix screens.
        if (position == TAB_MATRIX) {
            presenter.startTimer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUnread();
        // The home page's "publish cooperation" entry needs a certified team (login keeps its
        // state as company_autostate, 1 = certified).
        presenter.setHomeFragAuth(SPUtils.share().getInt("company_autostate", 0) == 1);
    }

    /**
     * Counts the unread messages of the chats outside the matrix rooms and hands the count to the
     * presenter, which reports chat and notification counts back through showUnread.
     */
    public void refreshUnread() {
        final ArrayList<String> matrixIds = presenter.getCacheMatrix();
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                int count = 0;
                if (conversations != null) {
                    for (Conversation conversation : conversations) {
                        if (matrixIds == null || !matrixIds.contains(conversation.getTargetId())) {
                            count += conversation.getUnreadMessageCount();
                        }
                    }
                }
                presenter.getUnreadMsgCount(count);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    public void showUnread(int chatCount, int notificationCount) {
        if (chatCount > 0) {
            tvUnread.setText(chatCount > 99 ? getString(R.string.main_unread_more) : String.valueOf(chatCount));
            tvUnread.setVisibility(View.VISIBLE);
        } else {
            tvUnread.setVisibility(View.GONE);
        }
        this.notificationCount = notificationCount;
        showMatrixDot();
    }

    private void showMatrixDot() {
        matrixDot.setVisibility(matrixTaskCount + notificationCount > 0 ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(BusEvent event) {
        switch (event.getType()) {
            case 47:
                // Back from the matrix screens: leave the matrix page, whose countdown would
                // otherwise open them again.
                if (currentTab == TAB_MATRIX) {
                    viewPager.setCurrentItem(lastTab, false);
                }
                break;
            case 27:
                // The matrix task list has counted its tasks in a new state.
                matrixTaskCount = presenter.getMessageCount();
                showMatrixDot();
                break;
            case 33:
                // The matrix rooms changed: their chats stay out of the message list and its
                // unread count.
                getConversationFragment().setFilterTargetIds(presenter.getCacheMatrix());
                refreshUnread();
                break;
            case 72:
                // Publishing needs a team: the me page offers creating or joining one.
                viewPager.setCurrentItem(TAB_ME, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // On the home page the drawer closes first; otherwise HomeFragment exits the app.
        if (currentTab == TAB_HOME) {
            ((HomeFragment) presenter.getFragments().get(TAB_HOME)).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setPresenter() {
        presenter = new MainPresenter(this);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        presenter.onDestroy();
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
