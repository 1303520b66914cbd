/*
 * Shows the user's friends in an indexed list with two header entries, gathers the picks, and
 * reports them to the host through OnGroupContactListener. Three lists hold the state:
 * mSelectedList (people already chosen, passed in by setSelectedList), mCurrentSelectedList (picks
 * made on this screen) and mAllSelected (rebuilt on each header click). newMembers is added to the
 * current pick count shown on the title button. onAttach requires the host to implement the
 * listener. setSelectedList and updateSelectNo use mAdapter and titleView, which initView assigns,
 * so they must be called after initView. onStart loads the friend list from the server.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableHeaderAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseFragment;
import webapp.xinlianpu.com.xinlianpu.contacts.UserConstant;
import webapp.xinlianpu.com.xinlianpu.contacts.entity.MenuEntity;
import webapp.xinlianpu.com.xinlianpu.contacts.model.GroupContactAdapter;
import webapp.xinlianpu.com.xinlianpu.contacts.model.GroupMenuHeaderAdapter;
import webapp.xinlianpu.com.xinlianpu.entity.friend.FriendBean;
import webapp.xinlianpu.com.xinlianpu.entity.friend.ResultFriendList;
import webapp.xinlianpu.com.xinlianpu.entity.friend.User;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.OnRightTextBtnClickListener;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.OnTextBtnClickListener;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * 群组联系人选择页面
 */

public class GroupContactsFragment extends BaseFragment {
    private static final String TAG = "GroupContactsFragment";
    public static final int REQUEST_CODE = 1;
    private ZQTitleView titleView;
    private IndexableLayout mIndexableLayout;
    private GroupContactAdapter mAdapter;
    private GroupMenuHeaderAdapter mMenuHeaderAdapter;
    /**
     * Backs the adapter; getFriendList clears and refills this same list object in place.
     */
    private List<User> mList = new ArrayList<>();
    private OnGroupContactListener mListener;
    /**
     * Already chosen people, given to the adapter in setSelectedList.
     */
    private ArrayList<User> mSelectedList = new ArrayList<>();
    //当前列表选择的人
    private ArrayList<User> mCurrentSelectedList = new ArrayList<>();

    /**
     * Rebuilt on every header click and passed to FriendsOutInnerActivity as the full selection.
     */
    private ArrayList<User> mAllSelected = new ArrayList<>();

    /**
     * Extra count added to the current picks in the title button after each item click; set by
     * setNewMembers.
     */
    private int newMembers;
    /**
     * Set by setSelectedList; when true, the passed-in people count as current picks and are the
     * only ones sent on a header click.
     */
    private boolean needAdd;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws if the host does not implement the listener, so mListener is non-null once attach
        // succeeds.
        if (context instanceof OnGroupContactListener) {
            mListener = (OnGroupContactListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnGroupContactListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager adds the returned layout to container.
        return inflater.inflate(R.layout.fragment_group_contacts,container,false);
    }
    /**
     * 需要获取已经被选中的人列表
     * @param selectedList
     */
    public void setSelectedList(List<User> selectedList,boolean needAdd){
        // A null list is ignored and leaves needAdd and all lists as they were.
        if(selectedList==null){
            return;
        }
        this.needAdd =needAdd;
        mSelectedList.clear();
        mSelectedList.addAll(selectedList);
        mCurrentSelectedList.clear();
        mAdapter.setSelectedList(mSelectedList);
        mAdapter.notifyDataSetChanged();
        // Example: needAdd true with 3 people gives 3 current picks and the title "Complete(3)".
        // An empty list leaves the title unchanged. With needAdd false, the current picks stay
        // empty and the title is not touched.
        if(needAdd){
            //需要添加的新成员
            mCurrentSelectedList.addAll(selectedList);
            if(selectedList.size()>0){
                titleView.setRightBtnText(getString(R.string.complete)+"("+mCurrentSelectedList.size()+")");
            }
        }
    }

    @Override
    protected void setUpView() {

    }

    @Override
    protected void initView() {
        titleView = getView().findViewById(R.id.titleView);
        // Left button hides the fragment, then reports cancel.
        titleView.setOnTextBtnClickListener(new OnTextBtnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.hideContactsFragment();
                mListener.cancle();
            }
        });
        // Right button passes the live mCurrentSelectedList to the host, then hides the fragment.
        titleView.setOnRightTextBtnClickListener(new OnRightTextBtnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.getContactsList(mCurrentSelectedList);
                mListener.hideContactsFragment();
            }
        });
        mIndexableLayout = (IndexableLayout) getView().findViewById(R.id.ilRecyclerview);
        mIndexableLayout.setCompareMode(0);

        mIndexableLayout.setOverlayStyle_MaterialDesign(Color.parseColor("#282828"));

        mAdapter = new GroupContactAdapter(getContext(),mList, true);
        // 设置布局管理器
        mIndexableLayout.setLayoutManager(new LinearLayoutManager(getContext()));
        // 设置适配器
        mIndexableLayout.setAdapter(mAdapter);
        // 设置数据
        mAdapter.setDatas(mList);
        // 设置自定义头部，自动会显示menuDatas
        mMenuHeaderAdapter = new GroupMenuHeaderAdapter(getContext(),"↑", null, initMenuDatas());
        mIndexableLayout.addHeaderAdapter(mMenuHeaderAdapter);
        // A header click builds mAllSelected, opens the chosen friend group, and hides this
        // fragment.
        mMenuHeaderAdapter.setOnItemHeaderClickListener(new IndexableHeaderAdapter.OnItemHeaderClickListener<MenuEntity>() {
            @Override
            public void onItemClick(View v, int currentPosition, MenuEntity entity) {
                mAllSelected.clear();
                // With needAdd, only the current picks go out; otherwise the current picks and the
                // already chosen people are both sent.
                if(needAdd){
                    mAllSelected.addAll(mCurrentSelectedList);
                }else{
                    mAllSelected.addAll(mCurrentSelectedList);
                    mAllSelected.addAll(mSelectedList);

                }

                // Positions follow the order in initMenuDatas: 0 opens "inner", 1 opens "other".
                switch (currentPosition) {
                    case 0:
                        FriendsOutInnerActivity.startResultActivity((Activity) getContext(),"inner", 2,mAllSelected,false,mCurrentSelectedList,needAdd);
                        break;
                    case 1:
                        FriendsOutInnerActivity.startResultActivity((Activity) getContext(),"other", 2,mAllSelected,false,mCurrentSelectedList,needAdd);
                        break;
                }
                mListener.hideContactsFragment();
            }
        });
        mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<User>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, User entity) {
                // The row's CheckBox is stored as the clicked view's tag. toggleChecked runs
                // before the enabled check, so it runs for disabled rows too.
                CheckBox cb = (CheckBox) v.getTag();
                mAdapter.toggleChecked(originalPosition);
                if (!cb.isEnabled()) {
                    return;
                }
                // performClick flips the box. Its new checked state then decides whether the
                // person is added or removed.
                cb.performClick();
                if (cb.isChecked() && cb.isEnabled()) {
                    mCurrentSelectedList.add(entity);
                }else {
                    // The person is removed by equality first. If no entry is equal, every entry
                    // with the same id is removed, which covers a different User object for the
                    // same person.
                    if (mCurrentSelectedList.contains(entity)) {
                        mCurrentSelectedList.remove(entity);
                    } else {
                        Iterator<User> iterator = mCurrentSelectedList.iterator();
                        while (iterator.hasNext()) {
                            User user = iterator.next();
                            if (user.getId().equals(entity.getId())) {
                                iterator.remove();
                            }
                        }
                    }
                }
                // Example: 2 current picks and newMembers 3 give a count of 5 after the complete
                // text. A count of 0 shows the plain text.
                int selectedNo = mCurrentSelectedList.size()+newMembers;
                if (selectedNo > 0) {
                    titleView.setRightBtnText(getString(R.string.complete) + "(" + selectedNo + "）");
                }else{
                    titleView.setRightBtnText(""+getString(R.string.complete));
                }
            }
        });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // When shown again, the picks start over in a new empty list and the title is reset. A
            // list handed to getContactsList earlier is left as it was.
            mCurrentSelectedList = new ArrayList<User>();
            titleView.setRightBtnText(""+getString(R.string.complete));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list is fetched again on every start while the fragment is marked visible to the
        // user.
        if(getUserVisibleHint()){
            getFriendList();
        }
    }

    /**
     * 初始化自定义Header的数据源
     *
     * @return 自定义Header的数据源
     */
    private  List<MenuEntity> initMenuDatas() {
        // The order here sets header positions 0 and 1, which the header click listener maps to
        // "inner" and "other".
        List<MenuEntity> menuList = new ArrayList<>();
        menuList.add(new MenuEntity(2, getString(R.string.friend_inner), R.drawable.contact_inner,0));
        menuList.add(new MenuEntity(1, getString(R.string.friend_other_team), R.drawable.contact_other,0));
        return menuList;
    }
    /**
     * 获取好友列表
     */
    private void getFriendList() {
        // The request runs on an IO thread, and the result is handled on the main thread. The user
        // id comes from SPUtils.
        HttpClient.Builder.getZgServer(false).getFriendList(SPUtils.share().getString("userId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ResultFriendList>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ResultFriendList> t) {
                        // mList is cleared before the count check, so a total count of zero
                        // returns with mList empty.
                        mList.clear();
                        if (t.getResult().getTotalCount() == 0) {
                            return;
                        }
                        SPUtils.share().put("isFriend", true);
                        List<FriendBean> friend = t.getResult().getFriendList();
                        for (int j = 0; j < friend.size(); j++) {
                            FriendBean bean = friend.get(j);
                            // Each friend id also goes into the shared UserConstant.FRIENDSET, and
                            // the "isFriend" flag is stored as true once any friend exists.
                            UserConstant.FRIENDSET.add(bean.getFriendId());//好友collection
                            mList.add(new User(bean.getName(), bean.getFriendId(), bean.getPortraitUrl(),bean.getOrgName()));
                        }

                        // The adapter is refreshed once, after all rows are added.
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void handleFail(String message) {
                        // Failure handling is left to MyObjSubscriber.
                        super.handleFail(message);
                    }
                });

    }

    public void setCurrentSelectedList(List<User> currentList) {

    }

    /**
     * The shown count is finalSelectNo plus the current picks, without newMembers. For example, 2
     * and 1 show "(3)".
     */
    public void updateSelectNo(int finalSelectNo) {
        titleView.setRightBtnText(getString(R.string.complete) + "(" + (finalSelectNo+mCurrentSelectedList.size()) + ")");
    }

    public void setNewMembers(int newMembers) {
        // Only stored here. It is read on the next item click.
        this.newMembers = newMembers;
    }

    /**
     * Callbacks the hosting context must implement; onAttach enforces this.
     */
    public interface OnGroupContactListener{
        void hideContactsFragment();
        void getContactsList(List<User> selectedList);
        void cancle();
    }
}
