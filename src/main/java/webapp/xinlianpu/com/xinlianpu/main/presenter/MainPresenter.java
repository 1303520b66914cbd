package webapp.xinlianpu.com.xinlianpu.main.presenter;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.base.BaseView;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.EnterfacesFragment;
import webapp.xinlianpu.com.xinlianpu.home.ui.HomeFragment;
import webapp.xinlianpu.com.xinlianpu.main.adapter.MainAdapter;
import webapp.xinlianpu.com.xinlianpu.main.ui.MainActivity;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.MatrixFragment;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.MatrixScanFragment;
import webapp.xinlianpu.com.xinlianpu.me.ui.AboutMeFragment;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.MatrixRoom;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.NotificationMessage;
import webapp.xinlianpu.com.xinlianpu.rongyun.ui.FilterConversationListFragment;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;

public class MainPresenter implements BasePresenter {
  private MainActivity context;
  private Fragment conversationFragment;
  private Fragment matrixFragment;
  private Fragment enterfaceFragment;
  private Fragment mineFragment;
  private Fragment homeFragment;
  private ArrayList<Fragment> fragments;
  private MainAdapter mainAdapter;

  public MainPresenter(BaseView view) {
    this.context = (MainActivity)view;
  }

  @Override public void loadData() {
    fragments = new ArrayList<>();
    conversationFragment = new FilterConversationListFragment();
    Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
        .appendPath("conversationlist")
        .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话是否聚合显示
        .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//群组
        .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")//通知
        .build();
    ((FilterConversationListFragment)conversationFragment).setShowHeader(true);
    ((FilterConversationListFragment)conversationFragment).setUri(uri);
    fragments.add(conversationFragment);
    matrixFragment = new MatrixScanFragment();
    fragments.add(matrixFragment);
    homeFragment =HomeFragment.newInstance();
    fragments.add(homeFragment);
    enterfaceFragment = EnterfacesFragment.newInstance();
    fragments.add(enterfaceFragment);
    mineFragment = AboutMeFragment.newInstance();
    fragments.add(mineFragment);
    mainAdapter = new MainAdapter(context.getSupportFragmentManager());
    mainAdapter.setFragments(fragments);
    context.setFragmentsData(mainAdapter);
  }

  public int getMessageCount() {
    if (!(matrixFragment instanceof MatrixFragment)) return 0; // tab 1 is a MatrixScanFragment: no task count
    return ((MatrixFragment) matrixFragment).getNewstateTasks();
  }

  public void getUnreadMsgCount(int untaskLength) {
    RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
      @Override public void onSuccess(List<Conversation> conversations) {
        if (conversations != null) {
          if (conversations.size() > 0) {
            // 消息数量.
            int count = 0;
            int count2 = 0;
            for (Conversation conversation : conversations) {
              if (conversation.getLatestMessage() instanceof NotificationMessage) {
                count2+=conversation.getUnreadMessageCount();
              }else {
                count += conversation.getUnreadMessageCount();
              }
            }
            count = Math.min(count, untaskLength);
            context.showUnread(count,count2);
          }
        }
      }

      @Override public void onError(RongIMClient.ErrorCode errorCode) {

      }
    });
  }

  public ArrayList<String> getCacheMatrix() {
    String userId = SPUtils.share().getString("userId");
    try {
      ArrayList<MatrixRoom> tasks =
          (ArrayList<MatrixRoom>) LitePal.where("userId like ?", userId).find(MatrixRoom.class);
      ArrayList<String> temp = new ArrayList<>();
      for (MatrixRoom task : tasks) {
        temp.add(task.getTargetId());
      }
      return temp;
    } catch (Exception e) {
      return null;
    }
  }

  public ArrayList<Fragment> getFragments() {
    return fragments;
  }

  public void setHomeFragAuth(boolean hasAuth) {
    // HomeFragment keeps the flag until its menu is built, so it may be set before the page is added.
    if (homeFragment!=null) {
      ((HomeFragment) homeFragment).setAuth(hasAuth);
    }
  }

  public void showGuide() {
    ((AboutMeFragment) mineFragment).showGuide();
  }

  public void startTimer() {
    ((MatrixScanFragment)matrixFragment).startTimer();
  }

  public void setHomeFragNoGroup(boolean isNoGroup) {
    ((HomeFragment) homeFragment).setNoGroup(isNoGroup);
  }

  public void showHomeDrawer() {
    if (homeFragment!=null&&homeFragment.isResumed()) {
      ((HomeFragment)homeFragment).showDrawer();
    }
  }

  public void showMoreMenu() {
    if (homeFragment!=null&&homeFragment.isResumed()) {
      ((HomeFragment)homeFragment).showMoreMenu();
    }
  }


  @Override public void onDestroy() {

  }
}
