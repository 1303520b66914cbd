/*
 * Shows the friend list fetched for the stored userId in an alphabetic index list, with header
 * entries that open inner-team or other-team pickers. The settings setType, setIsShowOther,
 * hideList, setTag and the task fields must be set before initView, because the menu and the
 * adapter attachment read them there. onStart fetches the friends when the fragment is visible and
 * refills mList, which the adapter shares. A row click updates the fragment's mSelectedList,
 * reports the user and its checked state to the host activity, and then copies the selection into
 * the adapter.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui.selectsupervisor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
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
import webapp.xinlianpu.com.xinlianpu.contacts.model.GroupMenuHeaderAdapter;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.FriendsOutInnerActivity;
import webapp.xinlianpu.com.xinlianpu.entity.friend.FriendBean;
import webapp.xinlianpu.com.xinlianpu.entity.friend.ResultFriendList;
import webapp.xinlianpu.com.xinlianpu.entity.friend.User;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;

/**
 * 描述：通讯录Fragment
 *
 */
public class SupervisorContactsFragment extends BaseFragment {

    private IndexableLayout mIndexableLayout;
    private GroupMenuHeaderAdapter mMenuHeaderAdapter;
    /**
     * This is the same list object handed to the adapter, so clearing and refilling it here also
     * changes the adapter's backing list.
     */
    private List<User> mList = new ArrayList<>();
    private SupervisorContactAdapter mAdapter;
    private OnGroupContactListener mListener;
    /**
     * The fragment's own selection. It is passed to FriendsOutInnerActivity, and after each click
     * it is copied into the adapter, which overrides the adapter's own toggle result.
     */
    private ArrayList<User> mSelectedList = new ArrayList<>();
    private boolean hideList; // 是否隐藏通讯录列表
    // 1:选中时先清空已选列表，只保留一人
    private int type = 0 ;
    /**
     * Any other value leaves the header menu empty.
     */
    private int showOther ; // 0:显示企业内部和外部团队 1:仅企业内部 2:仅外部团队

    private boolean fromTaskDetail;
    private String taskId;
    private int tag;



    /**
     * Forwarded, together with taskId and tag, to FriendsOutInnerActivity when a header entry is
     * clicked.
     */
    public void setFromTaskDetail(boolean fromTaskDetail) {
        this.fromTaskDetail = fromTaskDetail;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }




    /**
     * Implemented by the host activity, which is told each time a row click changes a user's
     * checked state.
     */
    public interface OnGroupContactListener {
        void getContactsUser(User user, boolean isChecked);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to an activity that does not implement the callback fails at once with a
        // RuntimeException.
        if (context instanceof OnGroupContactListener) {
            mListener = (OnGroupContactListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnGroupContactListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_supervisor_contacts,container,false);
        return view ;
    }

    @Override
    protected void setUpView() {

    }

    /**
     * Null is ignored. mAdapter is created in initView, so calling this earlier fails on a null
     * adapter.
     */
    public void setSelectedList(List<User> selectedList) {
        if (selectedList == null){
            return;
        }
        mSelectedList.clear();
        mSelectedList.addAll(selectedList);
        mAdapter.setSelectedList(mSelectedList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        mIndexableLayout = (IndexableLayout) getView().findViewById(R.id.ilRecyclerview);
        mIndexableLayout.setCompareMode(0);
        mIndexableLayout.setOverlayStyle_MaterialDesign(Color.parseColor("#282828"));
        mAdapter = new SupervisorContactAdapter(getContext(),mList);
        mIndexableLayout.setLayoutManager(new LinearLayoutManager(getContext()));
        // When the list is hidden, the adapter is still created and given data, so later calls on
        // mAdapter work, but it is not attached to the layout.
        if (!hideList) {
            mIndexableLayout.setAdapter(mAdapter);
        }
        mAdapter.setDatas(mList);

        // The menu is built from showOther at this point, so setIsShowOther has no effect after
        // initView.
        mMenuHeaderAdapter = new GroupMenuHeaderAdapter(getContext(), "↑", null, initMenuDatas());
        mIndexableLayout.addHeaderAdapter(mMenuHeaderAdapter);

        mMenuHeaderAdapter.setOnItemHeaderClickListener(new IndexableHeaderAdapter.OnItemHeaderClickListener<MenuEntity>() {
            @Override
            public void onItemClick(View v, int originalPosition, MenuEntity entity) {
                // Position 0 opens the picker with "inner" and position 1 with "other". Both pass
                // the current selection and the task settings.
                switch (originalPosition) {
                    case 0:
                        FriendsOutInnerActivity.startResultActivity((Activity) getContext() , "inner" ,
                                type , mSelectedList , true , mSelectedList , true , true , fromTaskDetail ,
                                taskId , tag);
                        break;
                    case 1:
                        FriendsOutInnerActivity.startResultActivity((Activity) getContext() , "other",
                                type , mSelectedList , true , mSelectedList , true , true , fromTaskDetail,
                                taskId , tag);
                        break;
                    default:
                        break;
                }
            }
        });
        mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<User>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, User entity) {
                // The row's tag is the checkbox stored by the adapter in onBindContentViewHolder.
                CheckBox checkBox = (CheckBox)v.getTag() ;
                    mAdapter.toggleChecked(originalPosition);
                    if (!checkBox.isEnabled()){
                        return;
                    }
                // performClick toggles the checkbox, so isChecked below reads the state after the
                // click.
                checkBox.performClick();

                if (checkBox.isChecked() && checkBox.isEnabled()){
                    // In single mode the previous choice is dropped first. For example, with A
                    // selected and B clicked, the list becomes [B], and A is unticked on the next
                    // redraw.
                    if (type == 1){
                        mSelectedList.clear();
                    }else if (type == 0){

                    }
                    mSelectedList.add(entity) ;
                }else {
                    // Removes the last entry with the clicked user's id.
                    int index = -1 ;
                    boolean isTag = false ;
                    for (int i = 0; i < mSelectedList.size(); i++){
                        if (TextUtils.equals(mSelectedList.get(i).getId(), entity.getId())){
                            index = i;
                            isTag = true ;
                        }

                    }
                    if (isTag){
                        mSelectedList.remove(index) ;
                    }
                }
                // The listener is called before the adapter receives the updated selection. The
                // copy into the adapter then decides what every checkbox shows on redraw.
                mListener.getContactsUser(entity, checkBox.isChecked());
                mAdapter.setSelectedList(mSelectedList);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
        // The fetch runs on every start, but only while the fragment is reported visible.
        if (getUserVisibleHint()) {
            getFriendList();
        }
    }

    /**
     * The order of entries fixes the header positions used in the click switch: the inner entry
     * comes first when it is present.
     */
    private List<MenuEntity> initMenuDatas() {
        List<MenuEntity> list = new ArrayList<>();
        if (showOther == 0){
            list.add(new MenuEntity(2, "企业内部", R.drawable.contact_inner, 0));
            list.add(new MenuEntity(1, getString(R.string.friend_other_team), R.drawable.contact_other, 0));
        }else if (showOther == 1){
            list.add(new MenuEntity(2, "企业内部", R.drawable.contact_inner, 0));
        }else if (showOther == 2){
            list.add(new MenuEntity(1, getString(R.string.friend_other_team), R.drawable.contact_other, 0));
        }
        return list;
    }


    /**
     * The request runs on the IO scheduler and its result is handled on the main thread, where the
     * views and mList are changed.
     */
    private void getFriendList() {
        HttpClient.Builder.getZgServer(false).getFriendList(SPUtils.share().getString("userId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ResultFriendList>(){
                    @Override
                    public void handleSuccess(ResultObjBean<ResultFriendList> resultObjBean) {
                        // The list is cleared first, so each fetch replaces the entries instead of
                        // appending. A zero total returns before setDatas is called.
                        mList.clear();
                        if (resultObjBean.getResult().getTotalCount() == 0) {
                            return;
                        }
                        // The shared FRIENDSET is rebuilt from this response's friend ids, and the
                        // isFriend flag is stored in preferences.
                        UserConstant.FRIENDSET.clear();
                        SPUtils.share().put("isFriend", true);
                        List<FriendBean> friendList = resultObjBean.getResult().getFriendList();
                        for (int i = 0; i < friendList.size(); i++) {
                            FriendBean friendBean = friendList.get(i);
                            UserConstant.FRIENDSET.add(friendBean.getFriendId());
                            mList.add(new User(friendBean.getName(), friendBean.getFriendId(),friendBean.getPortraitUrl(), friendBean.getOrgName()));
                        }
                        // Hands the refilled list to the adapter so that the index list shows the
                        // new contacts.
                        mAdapter.setDatas(mList);
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                    }
                });
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIsShowOther(int showOther){
        this.showOther = showOther ;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * This only takes effect if it is called before initView, where the adapter is attached.
     */
    public void hideList() {
        hideList = true;
    }
}
