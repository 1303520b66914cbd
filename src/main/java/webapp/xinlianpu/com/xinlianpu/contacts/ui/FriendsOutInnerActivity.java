/*
 * Lets the user walk an organisation tree of departments, sub-departments and their users, and
 * pick users or departments from it, for one of four sources chosen by the "from" extra: "out",
 * "other", "inner" or "3". The upper list shows the child departments of the current level. The
 * lower list shows that level's users, in single-choice form or, when type is 2, multi-choice
 * form. A row of breadcrumb labels records the path and lets the user jump back up. Each network
 * fetch refills both lists and, depending on the isFirstAsk, isRefreshLabel and isAddLable flags,
 * rebuilds the breadcrumbs. EventBus events report selection changes and department navigation,
 * and the confirm button or back key returns the choice to the caller through setResult or an
 * event.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.contacts.model.FriendsOutInnerAdapter;
import webapp.xinlianpu.com.xinlianpu.contacts.model.FriendsOutInnerSubAdapter;
import webapp.xinlianpu.com.xinlianpu.contacts.model.FriendsOutInnerSubMultiChoiceAdapter;
import webapp.xinlianpu.com.xinlianpu.entity.friend.ChildListBean;
import webapp.xinlianpu.com.xinlianpu.entity.friend.ResultOutFriends;
import webapp.xinlianpu.com.xinlianpu.entity.friend.User;
import webapp.xinlianpu.com.xinlianpu.http.AssetsUtils;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.http.utils.LogUtils;
import webapp.xinlianpu.com.xinlianpu.matrix.adapter.CreateTaskAdapter;
import webapp.xinlianpu.com.xinlianpu.me.entity.Company;
import webapp.xinlianpu.com.xinlianpu.me.ui.AddNewMemberActivity;
import webapp.xinlianpu.com.xinlianpu.rongyun.ui.ChatActivity;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.AddDepartmentDialog;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.OnIconBackBtnClickListener;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.OnRightTextBtnClickListener;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * Also implements the adapter's showMsgListener (addLabel, refreshData and sendUsers below) and
 * handles clicks on the three management buttons through onClick.
 */
public class FriendsOutInnerActivity extends BaseActivity implements FriendsOutInnerAdapter.showMsgListener, View.OnClickListener {
    private RecyclerView mRecycler, mSubRecycler;
    private FriendsOutInnerAdapter mAdapter;

    /**
     * Result code set when a single-choice pick (type 1) is confirmed; multi-choice results use
     * result code 1 instead.
     */
    public static final int FINISH = 4;

    private FriendsOutInnerSubAdapter mSubAdapter;
    private FriendsOutInnerSubMultiChoiceAdapter mSubMultiChoisesAdapter;

    /**
     * Request code used by each launch helper that starts this screen for a result.
     */
    public static final int REQUEST_CODE = 0x01;
    private RecyclerView mSelectedRecycler;
    private CreateTaskAdapter mSelectedAdapter;
    /**
     * Child departments currently held for the upper list; in source "3" they are restored when
     * the root label is tapped.
     */
    private List<ChildListBean> childListBeans;
    private LinearLayout layout_labels;
    private TextView text_from;
    private Button mBtnConfirm;
    /**
     * Source key read from the intent; every branch compares it with "out", "other", "inner" or
     * "3", so it must not be null.
     */
    private String from;
    /**
     * Prefix taken from the last fetch result and put in front of relative portrait URLs in
     * sendUsers.
     */
    private String prefixImgUrl;
    private String orgId;

    private RelativeLayout mRelaBottom;
    /**
     * User preselected by the caller when type is 1, handed to the single-choice adapter.
     */
    private User mSelectedTransactor;

    /**
     * When true with showType "3", the next inner or other fetch rebuilds the breadcrumbs even if
     * isAddLable is false; set by department event 63 when its numData is 1.
     */
    private boolean isRefreshLabel;
    /**
     * When false, the next inner or other fetch keeps the current breadcrumbs instead of
     * rebuilding them from the path, and then sets this back to true, so each false value skips
     * exactly one rebuild.
     */
    private boolean isAddLable=true;

    private View layout_search;
    private SearchView searchView;
    private ZQTitleView titleView;
    /**
     * Position in layout_labels of the label most recently added or tapped; 0 means the root.
     * After a fetch by a manager in showType "3" it picks the controls: 0 shows none, 1 shows add
     * member and add department, 2 also shows department settings.
     */
    private int index;
    /**
     * "1" makes the root label ignore taps; any non-empty "isCanClick" extra replaces the "0"
     * default.
     */
    private String isCanClick="0";

    private Uri fileUri;
    private String shareText;

    //对接任务分配

    private String taskNamem;
    private String taskDescmm;
    private String deadlinemm;
    private String assignTaskId;
    private boolean createTaskNeed;
    private boolean isManage;
    private String initDepartmentId;
    private String resourceId;
    private int typeListm;
    /**
     * Id of the department whose label was added or tapped last; add department and its refresh
     * use it as the parent.
     */
    private String currentId;
    /**
     * Department behind the last label added or tapped; the add member, add department and
     * settings actions read its id, name and user count, so it must be set by addLabel before
     * those controls are used.
     */
    private ChildListBean currentChildListBean;
    /**
     * Path returned by the last inner or other fetch, reversed in place before its labels are
     * built.
     */
    private List<ChildListBean> path;
    private AddDepartmentDialog dialog;
    /**
     * When true, leaving by back or the title icon goes through handleMutiChoice, which returns a
     * result before finishing.
     */
    private boolean isBack;
    private String departmentId;

    /**
     * type: 1 is single choice with a confirm bar, 2 is multi choice; any other value only
     * browses. tag picks which event a single-choice confirm posts.
     */
    private int type, tag;
    /**
     * Empty list given to both user adapters at start; tapping the root label in source "3" shows
     * it again, which clears the user list.
     */
    private ArrayList<User> userList;

    /**
     * Users chosen in multi-choice mode; refilled from the multi-choice adapter and deduplicated
     * by id before being returned.
     */
    private ArrayList<User> mSelectedList = new ArrayList<>();
    /**
     * Users the caller already has, passed in as "userList"; they are preselected in the adapter
     * and removed from the "newIds"/"newNames" result.
     */
    private List<User> mCurrentUsers = new ArrayList<>();

    /**
     * "3" switches to department selection, where checked departments are returned under
     * "selectDepartment"; "4" makes the root label ignore taps.
     */
    private String showType = "0";

    private boolean isCancel = false;
    /**
     * Users picked during this visit when isNeedAdd is false; it is kept in step with each toggle
     * event and returned as "selected" in that case.
     */
    private ArrayList<User> newSelect;
    /**
     * Departments checked in the upper list, re-read from it on every multi-choice toggle event.
     */
    private ArrayList<ChildListBean> listBeans;

    /**
     * When true, the caller's current users count as selected and the full mSelectedList is
     * returned; when false only newSelect is returned.
     */
    private boolean isNeedAdd;
    /**
     * Makes the first inner or other fetch in showType "3" always build the breadcrumbs.
     */
    private boolean isFirstAsk = true;

    private boolean fromTaskDetail;
    private String taskId;
    private boolean fromProject;
    private HorizontalScrollView mScrollView;
    @BindView(R.id.cardBottom)
    CardView cardBottom;

    @BindView(R.id.show_text)
    TextView show_text;
    @BindView(R.id.add_member_ll)
    LinearLayout add_member_ll;
    @BindView(R.id.add_member_tv)
    TextView add_member_tv;
    @BindView(R.id.add_department_ll)
    LinearLayout add_department_ll;
    @BindView(R.id.add_department_tv)
    TextView add_department_tv;
    @BindView(R.id.department_set_tv)
    TextView department_set_tv;
    @BindView(R.id.department_set_ll)
    LinearLayout department_set_ll;
    @BindView(R.id.bot_set_ll)
    LinearLayout bot_set_ll;
    @BindView(R.id.bot_set_card)
    CardView bot_set_card;




    public void setFromTaskDetail(boolean fromTaskDetail) {
        this.fromTaskDetail = fromTaskDetail;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_out;
    }

    /**
     * Plain launch with a file Uri or share text; the single-choice adapter is given one of them
     * when type is not 2.
     */
    public static void startActivity(Context context, String from, int type, User user, Uri uri, String text) {
        Intent intent = new Intent(context, FriendsOutInnerActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("type", type);
        intent.putExtra("user", user);
        intent.setData(uri);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(intent);
    }

    /**
     * Launches for a result, opening at initDepartmentId with departmentId shown as not clickable;
     * isManage lets an "other" fetch show the management controls.
     */
    public static void startActivityForResult(Activity activity, String from, int type, User user, Uri uri, String text,
                                              String showType,String initDepartmentId,String resourceId,boolean isManage,String departmentId) {
        Intent intent = new Intent(activity, FriendsOutInnerActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("type", type);
        intent.putExtra("user", user);
        intent.putExtra("initDepartmentId",initDepartmentId);
        intent.putExtra("showType", showType);
        intent.putExtra("resourceId",resourceId);
        intent.putExtra("isManage",isManage);
        intent.putExtra("departmentId",departmentId);
        intent.setData(uri);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
    /**
     * Launch in which a confirmed single pick posts the project event instead of the tag-based
     * one.
     */
    public static void startActivityFromProject(Context context,String from,int type,User user,boolean fromProject) {
        Intent intent = new Intent(context,FriendsOutInnerActivity.class);
        intent.putExtra("from",from);
        intent.putExtra("type",type);
        intent.putExtra("user",user);
        intent.putExtra("fromProject",fromProject);
        context.startActivity(intent);
    }


    /**
     * Launch from a task; a confirmed single pick posts the task-detail event carrying taskId.
     */
    public static void fromTaskDetailStartActivity(Context context, String from, int type, boolean fromTaskDetail, String taskId,User oldUser) {
        Intent intent = new Intent(context, FriendsOutInnerActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("type", type);
        intent.putExtra("fromTaskDetail", fromTaskDetail);
        intent.putExtra("taskId", taskId);
        intent.putExtra("user",oldUser);
        context.startActivity(intent);
    }

    /**
     * Multi-choice launch: userList holds the current members, newSelect the picks already made,
     * and isNeedAdd chooses which of them is preselected and returned.
     */
    public static void startResultActivity(Activity activity, String from,
                                           int type, ArrayList<User> userList,
                                           boolean isCancel, ArrayList<User> newSelect, boolean isNeedAdd) {
        Intent intent = new Intent(activity, FriendsOutInnerActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("type", type);
        intent.putExtra("userList", userList);
        intent.putExtra("isCancel", isCancel);
        intent.putParcelableArrayListExtra("newSelect", newSelect);
        intent.putExtra("isNeedAdd", isNeedAdd);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Same as the shorter overload, plus isBack, the task-detail flag and tag.
     */
    public static void startResultActivity(Activity activity, String from,
                                           int type, ArrayList<User> userList,
                                           boolean isCancel,
                                           ArrayList<User> newSelect, boolean isNeedAdd,
                                           boolean isBack, boolean fromTaskDetail, String taskId,int tag) {
        Intent intent = new Intent(activity, FriendsOutInnerActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("type", type);
        intent.putExtra("userList", userList);
        intent.putExtra("isCancel", isCancel);
        intent.putParcelableArrayListExtra("newSelect", newSelect);
        intent.putExtra("isNeedAdd", isNeedAdd);
        intent.putExtra("isBack", isBack);
        intent.putExtra("fromTaskDetail", fromTaskDetail);
        intent.putExtra("taskId", taskId);
        intent.putExtra("tag",tag);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * from2 is stored under the "resourceId" key. Of the isCanClick varargs only the first value
     * is sent, and none is sent when the array is empty.
     */
    public static void startResultActivity(Activity activity, String from,
                                           int type, ArrayList<User> userList,
                                           boolean isCancel,
                                           ArrayList<User> newSelect, boolean isNeedAdd,
                                           boolean isBack, boolean fromTaskDetail, String taskId,int tag,String from2,String orgId,String ...isCanClick) {
        Intent intent = new Intent(activity, FriendsOutInnerActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("type", type);
        intent.putExtra("userList", userList);
        intent.putExtra("isCancel", isCancel);
        intent.putParcelableArrayListExtra("newSelect", newSelect);
        intent.putExtra("isNeedAdd", isNeedAdd);
        intent.putExtra("isBack", isBack);
        intent.putExtra("fromTaskDetail", fromTaskDetail);
        intent.putExtra("taskId", taskId);
        intent.putExtra("tag",tag);
        intent.putExtra("resourceId",from2);
        intent.putExtra("orgId",orgId);
        if (isCanClick!=null&&isCanClick.length>0){
            intent.putExtra("isCanClick",isCanClick[0]);
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }


    /**
     * Hands the resource id to the single-choice adapter; the null checks matter because that
     * adapter is never created in multi-choice mode.
     */
    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        if (from.equals("inner")) {
            if (TextUtils.isEmpty(resourceId)) {
                // Falls back to the id stored in preferences under "resouceId" when the intent
                // gave none.
                resourceId = SPUtils.share().getString("resouceId");
            }
            if (mSubAdapter!=null){
                mSubAdapter.setResourId(resourceId);
            }
        }
        // A non-empty "resourceId" extra wins over the fallback above, since it is set on the
        // adapter last.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("resourceId"))) {
            if (mSubAdapter!=null){
                mSubAdapter.setResourId(getIntent().getStringExtra("resourceId"));
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // EventBus throws if the same subscriber is registered twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mScrollView=findViewById(R.id.mScrollView);
        from = getIntent().getStringExtra("from");
        isManage=getIntent().getBooleanExtra("isManage",false);
        initDepartmentId=getIntent().getStringExtra("initDepartmentId");
        departmentId=getIntent().getStringExtra("departmentId");
        resourceId=getIntent().getStringExtra("resourceId");
        orgId=getIntent().getStringExtra("orgId");
        type = getIntent().getIntExtra("type", 0);
        tag = getIntent().getIntExtra("tag",0);
        fromTaskDetail = getIntent().getBooleanExtra("fromTaskDetail", false);
        fromProject=getIntent().getBooleanExtra("fromProject",false);
        // Uses the field's current value, false at start, as the default.
        isBack=getIntent().getBooleanExtra("isBack",isBack);
        taskId = getIntent().getStringExtra("taskId");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("isCanClick"))){
            isCanClick=getIntent().getStringExtra("isCanClick");
        }
        newSelect = getIntent().getParcelableArrayListExtra("newSelect");
        isNeedAdd = getIntent().getBooleanExtra("isNeedAdd", false);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("showType"))) {
            showType = getIntent().getStringExtra("showType");
        }
        titleView = (ZQTitleView) findViewById(R.id.titleView);

        mRelaBottom = (RelativeLayout) findViewById(R.id.relaBottom);
        mBtnConfirm = (Button) findViewById(R.id.btnConfirm);
        titleView.setOnIconBackBtnClickListener(new OnIconBackBtnClickListener() {
            @Override
            public void onClick(View v) {
                toCreateTaskPage();
            }
        });

        mSelectedRecycler = (RecyclerView) findViewById(R.id.tvSupervisor);
        mSelectedRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mSelectedRecycler.setItemAnimator(new DefaultItemAnimator());
        mSelectedAdapter = new CreateTaskAdapter(this);
        mSelectedRecycler.setAdapter(mSelectedAdapter);

        // Both selection modes show the confirm bar and read the task fields from the intent.
        if (type == 1 || type == 2) {
            cardBottom.setVisibility(View.VISIBLE);
            typeListm=getIntent().getIntExtra("typeList",0);
            taskNamem=getIntent().getStringExtra("taskName");
            taskDescmm=getIntent().getStringExtra("taskDesc");
            deadlinemm=getIntent().getStringExtra("deadline");
            createTaskNeed=getIntent().getBooleanExtra("createTaskNeed",false);
            assignTaskId=getIntent().getStringExtra("assignTaskId");
        }
        //多选可能会有已经拥有的成员，得拿过来
        if (type == 2) {
            // The list was sent with putExtra as a Serializable ArrayList, so it is read back the
            // same way; a missing extra becomes an empty list so later loops and size checks hold.
            mCurrentUsers = (List<User>) getIntent().getSerializableExtra("userList");
            if (mCurrentUsers == null) mCurrentUsers = new ArrayList<>();

            // For example, with isNeedAdd true and two current users, both appear in the selected
            // strip at once; with false, only the picks in newSelect appear.
            if (isNeedAdd) {
                mSelectedList.addAll(mCurrentUsers);
            } else {
                if (newSelect!=null){
                    mSelectedList.addAll(newSelect);
                }
            }
            isCancel = getIntent().getBooleanExtra("isCancel", false);
            // listBeans is still null here, so the count shown is the number of users only.
            showMultiUsers(mSelectedList);
        }


        searchView = (SearchView) findViewById(R.id.searchView);
        Utils.initSearchView(searchView);
        // The search view never takes focus itself; any focus change, gained or lost, opens
        // FriendSearchActivity.
        searchView.setFocusable(false);
        layout_search = findViewById(R.id.layout_search);
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                FriendSearchActivity.startActivity(FriendsOutInnerActivity.this);
            }
        });

        mRecycler = (RecyclerView) findViewById(R.id.recyclerOutFriend);
        mRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecycler.setItemAnimator(new DefaultItemAnimator());
        mRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));
        mRecycler.setNestedScrollingEnabled(false);
        mAdapter = new FriendsOutInnerAdapter(this,type,from);
        childListBeans = new ArrayList<>();
        mRecycler.setAdapter(mAdapter);
        mSubRecycler = (RecyclerView) findViewById(R.id.recyclerOutSubFriend);
        mSubRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mSubRecycler.setItemAnimator(new DefaultItemAnimator());
        mSubRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));
        mSubRecycler.setNestedScrollingEnabled(false);
        userList = new ArrayList<>();
        // Multi-choice mode uses only the multi-choice adapter, so mSubAdapter stays null for the
        // whole life of the screen in that mode.
        if (type == 2) {
            mSubMultiChoisesAdapter = new FriendsOutInnerSubMultiChoiceAdapter(this);
            mSubMultiChoisesAdapter.setChildList(userList);
            mSubMultiChoisesAdapter.setSelectedList(mCurrentUsers, isCancel);
            mSubRecycler.setAdapter(mSubMultiChoisesAdapter);
        } else {
            mSubAdapter = new FriendsOutInnerSubAdapter(this, type);
            mSubAdapter.setChildList(userList);
            // notifySelectList reads mSubAdapter, so it has to run after the preselected user has
            // been set on it.
            if (type == 1) {
                mSelectedTransactor = getIntent().getParcelableExtra("user");
                mSubAdapter.setSelectedUser(mSelectedTransactor);
                notifySelectList();
            }
            fileUri = getIntent().getData();
            shareText = getIntent().getStringExtra(Intent.EXTRA_TEXT);
            // A file Uri takes precedence; the share text is used only when there is no Uri.
            if (fileUri != null) {
                mSubAdapter.setFileUri(fileUri);
            } else if (!TextUtils.isEmpty(shareText)) {
                mSubAdapter.setShareText(shareText);
            }
            mSubRecycler.setAdapter(mSubAdapter);
        }

        layout_labels = (LinearLayout) findViewById(R.id.layout_labels);
        text_from = (TextView) findViewById(R.id.text_from);
        switch (from) {
            case "out":
                text_from.setText(getString(R.string.friend_outer));
                titleView.setTitleText(getString(R.string.friend_outer));
                getFriendsOut();
                break;
            case "other":
                text_from.setText(getString(R.string.friend_other_team));
                titleView.setTitleText(getString(R.string.friend_other_team));
                // An explicit org and resource pair wins; without one, an empty initDepartmentId
                // loads the top level, otherwise the tree opens at initDepartmentId with
                // departmentId marked not clickable.
                if (orgId!=null&&resourceId!=null){
                    getFriendsOther(resourceId,orgId);
                }else {
                    if (TextUtils.isEmpty(initDepartmentId)){
                        getFriendsOther("", "");
                    }else {
                        mAdapter.setNoClickId(departmentId);
                        getFriendsOther(resourceId, initDepartmentId);
                    }
                }
                break;
            case "inner":
                text_from.setText(getString(R.string.friend_inner));
                titleView.setTitleText(getString(R.string.friend_inner));
                if (TextUtils.isEmpty(initDepartmentId)){
                    getFriendsInner(resourceId, null);
                }else {
                    mAdapter.setNoClickId(departmentId);
                    getFriendsInner(resourceId, initDepartmentId);
                }

                break;
            case "3":
                text_from.setText(getString(R.string.affiliated_enterprise));
                titleView.setTitleText(getString(R.string.affiliated_enterprise));
                // The preference defaults to true, so the list is fetched until a fetch clears it;
                // after that it is read from the cached "aff.json", and a cache holding "null" or
                // nothing falls back to a fetch.
                if (SPUtils.share().getBoolean("needRefreshaffiliated ", true)) {
                    getRelevanceCompany();
                    break;
                }
                String s = AssetsUtils.getStringFileFromData(this, "aff.json");
                LogUtils.e(s);
                if (!s.equals("null") && !TextUtils.isEmpty(s)) {
                    ResultOutFriends resultOutFriends = new Gson().fromJson(s, ResultOutFriends.class);
                    prefixImgUrl = resultOutFriends.getPrefixImgUrl();
                    childListBeans = resultOutFriends.getList();
                    mAdapter.setChildList(childListBeans);
                    mAdapter.notifyDataSetChanged();
                } else {
                    getRelevanceCompany();
                }


                break;
        }
        text_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The root label reacts in source "3", outside showType "3", or in multi choice;
                // showType "4" and isCanClick "1" still block it.
                if (from.equals("3")||!showType.equals("3")||type==2){
                    if (showType.equals("4")){
                        return;
                    }
                    if (isCanClick.equals("1")){
                        return;
                    }
                    switch (from) {
                        case "out":
                            titleView.setTitleText(getString(R.string.friend_outer));
                            break;
                        case "other":
                            titleView.setTitleText(getString(R.string.friend_other_team));
                            break;
                        case "inner":
                            titleView.setTitleText(getString(R.string.friend_inner));
                            break;
                        case "3":
                            titleView.setTitleText(getString(R.string.affiliated_enterprise));
                            break;
                    }
                    // Keeps only the first child of the label row and drops every deeper
                    // breadcrumb.
                    layout_labels.removeViews(1, layout_labels.getChildCount() - 1);
                    mRecycler.setVisibility(View.VISIBLE);
                    titleView.setRightBtnText("");
                    titleView.setOnRightTextBtnClickListener(null);
                    // Source "3" keeps its tree in memory, so going to the root just restores the
                    // cached departments and an empty user list.
                    if (from.equals("3")) {
                        if (type == 2) {
                            mSubMultiChoisesAdapter.setChildList(userList);
                            mSubMultiChoisesAdapter.notifyDataSetChanged();
                        } else {
                            mSubAdapter.setChildList(userList);
                            mSubAdapter.notifyDataSetChanged();
                        }
                        mAdapter.setChildList(childListBeans);
                        mAdapter.notifyDataSetChanged();
                    }else {
                        // With index 0 the next fetch hides the management controls.
                        index=0;
                        // Department selection in multi choice does not refetch: it shows only the
                        // first entry of the reversed path, the one whose label was built first.
                        if (showType.equals("3")){
                            if (type==2){
                                mSubMultiChoisesAdapter.setChildList(userList);
                                mSubMultiChoisesAdapter.notifyDataSetChanged();
                                if (path!=null&&path.size() > 0){
                                    List<ChildListBean> childListBean = new ArrayList<>();
                                    childListBean.add(path.get(0));
                                    mAdapter.setChildList(childListBean);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }else {
                            // Otherwise the root is fetched again: "inner" with an empty
                            // department id, "other" with nulls.
                            if (from.equals("inner")){
                                getFriendsInner(resourceId,"");
                            }else  if (from.equals("other")){
                                getFriendsOther(null,null);
                            }
                        }
                    }
                }
            }
        });

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only types 1 and 2 do anything; with any other type the button has no effect.
                switch (type) {
                    case 1:
                        // May be null when nothing is picked; the null is then posted or returned
                        // as is, except that the resend for tag 2 is skipped.
                        User selected = mSubAdapter.getSelected();
                        // Order of precedence: the task-detail flag, then the project flag, then
                        // tag; a tag with no matching branch posts nothing but still returns the
                        // result below.
                        if (fromTaskDetail) {
                            EventBus.getDefault().post(new BusEvent(19, type,false,taskId,selected));
                        }else if (fromProject) {
                            EventBus.getDefault().post(new BusEvent(50, type,false,null,selected));
                        }else {
                            if (tag == 0) {
                                EventBus.getDefault().post(new BusEvent(17, type,false,null,selected));
                            } else if (tag==1){
                                EventBus.getDefault().post(new BusEvent(35, type,false,null,selected));
                            }else if (tag==2&&selected!=null){
                                sendResendMessage(selected);
                            }else  if (tag==5){
                                EventBus.getDefault().post(new BusEvent(52, type,false,null,selected));
                            }else if (tag==9){
                                EventBus.getDefault().post(new BusEvent(75,type,false,null,selected));
                            }else if (tag==10) {
                                EventBus.getDefault().post(new BusEvent(79,type,false,null,selected));
                            }
                        }
                        //返回至创建任务页面，并将数据传递保存
                        Intent intent = new Intent();
                        intent.putExtra("user", selected);
                        setResult(FINISH, intent);
                        finish();
                        break;
                    case 2:
                        handleMutiChoice();
                        break;
                }
            }
        });
        // Department selection with a nonzero type hides the user list, and in multi choice the
        // department adapter is put into its mode 3.
        if (!TextUtils.isEmpty(showType)){
            if (!showType.equals("1")&&!showType.equals("2")){
                if(showType.equals("3")&&type!=0){
                    mSubRecycler.setVisibility(View.GONE);
                    if (type==2){
                        mAdapter.setType(3);
                    }
                }
            }
        }
    }


    private void sendPicMessage(){
        ImageMessage imageMessage = ImageMessage.obtain();
    }

    /**
     * Copies the content of the message held in ChatActivity.uiMessage, which must not be null,
     * into a new outgoing private message to the chosen user. The outcome is only logged, and the
     * conversation opens right after sendMessage is called without waiting for it.
     */
    private void sendResendMessage(User user) {
        Message message = new Message();
        message.setContent(ChatActivity.uiMessage.getContent());
        message.setTargetId(user.getId());
        message.setConversationType(Conversation.ConversationType.PRIVATE);
        message.setMessageDirection(Message.MessageDirection.SEND);
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                LogUtils.e("integer", message.toString());
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                LogUtils.e("ErrorCode", errorCode.toString());
            }
        });
//                跳转聊天页面
        RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE,
                user.getId(), user.getEmployeeName());
    }

    /**
     * Finishes in every branch except the department-member fetch, which finishes from its success
     * callback through sendData; if that fetch fails the screen stays open.
     */
    private void handleMutiChoice() {
        if (mSubMultiChoisesAdapter != null) {
            // The adapter's checked users replace whatever mSelectedList held.
            mSelectedList = (ArrayList<User>) mSubMultiChoisesAdapter.getSelected();
        }
        if (!TextUtils.isEmpty(showType) && showType.equals("3")) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // listBeans is null when no toggle event has arrived, and then the extra carries null.
            bundle.putSerializable("selectDepartment", listBeans);
            intent.putExtras(bundle);
            setResult(1, intent);
            finish();
        } else {
            if (listBeans != null && listBeans.size() > 0) {
                List<String> list = new ArrayList<>();
                for (ChildListBean bean : listBeans) {
                    list.add(bean.getId());
                }
                // The checked department ids go out as a JSON array such as ["d1","d2"], and their
                // members are merged in before sendData runs.
                getDepartmentMember(new Gson().toJson(list));
            } else {
                sendData();
            }
        }
    }
    //剔除id重复的item
    private void noRepeatList(){
        // Keeps the first user of each id and removes later copies. j runs downward so a removal
        // never shifts an index still to be checked. Ids [a,b,a,c,b]: i=0 removes the a at 2,
        // giving [a,b,c,b]; i=1 removes the b at 3, giving [a,b,c]. Users with empty ids are never
        // removed.
        for (int i=0;i<mSelectedList.size()-1;i++){
            for (int j=mSelectedList.size()-1;j>i;j--){
                String id1 = mSelectedList.get(i).getId();
                String id2 = mSelectedList.get(j).getId();
                if (!TextUtils.isEmpty(id1) && !TextUtils.isEmpty(id2) && id1.equals(id2)) {
                    mSelectedList.remove(j);
                }
            }
        }
    }

    /**
     * Must run after the selection is final, since it deduplicates mSelectedList first and then
     * finishes the screen.
     */
    private void sendData() {
        noRepeatList();
        if (mSelectedList.size() >= 0) {
            StringBuilder stringBuilder = new StringBuilder();
            StringBuilder stringBuilder2 = new StringBuilder();
            List<String> stringList = new ArrayList<>();
            List<String> stringList2 = new ArrayList<>();
            StringBuilder builder = new StringBuilder();
            StringBuilder builder1 = new StringBuilder();
            List<String> stringList3 = new ArrayList<>();
            for (User user : mSelectedList) {
                String id = user.getId();
                // The signed-in user (preference "userId") and users without an id are left out.
                // Each id and name is followed by a comma, so the strings end with one, for
                // example "a,c,".
                if(!TextUtils.isEmpty(id)&&!id.equals(SPUtils.share().getString("userId"))){
                    stringBuilder.append(user.getId()).append(",");
                    stringBuilder2.append(user.getEmployeeName()).append(",");
                    stringList.add(user.getId());
                    stringList2.add(user.getEmployeeName());
                    if (!TextUtils.isEmpty(user.getPortraitUrl())) {
                        stringList3.add(user.getPortraitUrl());
                    }else {
                        // An empty string keeps the portrait list the same length as the id and
                        // name lists, so removals by index below stay aligned.
                        stringList3.add("");
                    }
                }
            }
            if (mCurrentUsers.size() > 0) {
                List<String> strings = new ArrayList<>();
                List<String> strings2 = new ArrayList<>();
                List<String> strings3 = new ArrayList<>();
                for (User user : mCurrentUsers) {
                    strings.add(user.getId());
                    strings2.add(user.getEmployeeName());
                    strings3.add(user.getPortraitUrl());
                }
                // Runs backwards so removing an entry does not move the ones still to check.
                // Selected a, b, c with b being the signed-in user and current users [a]: "ids" is
                // "a,c," and "newIds" is "c,".
                for (int i = stringList.size() - 1; i >= 0; i--) {
                    if (strings.contains(stringList.get(i))) {
                        stringList.remove(i);
                        stringList2.remove(i);
                        stringList3.remove(i);
                    }
                }
            }
            for (String string : stringList) {
                builder.append(string).append(",");
            }
            for (String string : stringList2) {
                builder1.append(string).append(",");
            }
            String iDS = stringBuilder.toString();
            String IDS = stringBuilder2.toString();
            String IDS2 = builder.toString();
            String IDS3 = builder1.toString();
            Intent intent = new Intent();
            intent.putExtra("ids", iDS);
            intent.putExtra("names", IDS);
            intent.putExtra("newIds", IDS2);
            intent.putExtra("newNames", IDS3);
            // Holds the portraits of the new users only, because the removal above applied to it
            // as well.
            intent.putExtra("imagelist", (Serializable) stringList3);
            // Deduplication touched only mSelectedList; newSelect is returned as it is.
            if (isNeedAdd) {
                intent.putParcelableArrayListExtra("selected", mSelectedList);
            } else {
                intent.putParcelableArrayListExtra("selected", newSelect);
            }
            setResult(1, intent);
            finish();
            LogUtils.e(mSelectedList);
        }
    }

    private void getDepartmentMember(String orgIds) {
        showProgress();
        HttpClient.Builder.getZgServer(false).getNextInner(orgIds).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ChildListBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ChildListBean> resultObjBean) {
                       // When isNeedAdd is false the department members also go into newSelect, so
                       // they are part of the "selected" extra sendData returns.
                       if (!isNeedAdd) {
                            newSelect.addAll(resultObjBean.getResult().getUsers());
                       }
                        mSelectedList.addAll(resultObjBean.getResult().getUsers());
                        sendData();
                        dismissProgress();
                    }

                    @Override
                    public void handleFail(String failMsg) {
                        super.handleFail(failMsg);
                        dismissProgress();
                    }
                });
    }    

    /**
     * Every BusEvent reaches both subscriber methods; each one acts only on its own event codes.
     * Code 8 refreshes the single-choice strip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSelect(BusEvent busEvent) {
        if (busEvent.getType() == 8) {
            notifySelectList();
        }
    }

    /**
     * Reads mSubAdapter, so it works only outside multi choice. The strip shows a fresh User
     * holding only the name, id and portrait, and it is emptied when nothing is selected.
     */
    private void notifySelectList() {
        User user = mSubAdapter.getSelected();
        ArrayList<User> userArrayList = new ArrayList<>();
        if (user != null) {
            show_text.setText("已选择1人");
            User changeUser = new User(user.getEmployeeName(), user.getId(), user.getPortraitUrl());
            userArrayList.clear();
            userArrayList.add(changeUser);
        } else {
            show_text.setText("");
            userArrayList.clear();
        }
        mSelectedAdapter.setSelectList(userArrayList);
        mSelectedAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMultiSelect(BusEvent busEvent) {
        // Code 9 reports one user toggled in multi choice: the user is in obj and the new state in
        // bValue. The checked departments are re-read first so the count below includes them.
        if (busEvent.getType() == 9) {
            listBeans = mAdapter.getSelectChild();
            User e = (User) busEvent.getObj();
            boolean selected = busEvent.isbValue();
            if (isNeedAdd) {
                mSelectedList = (ArrayList<User>) mSubMultiChoisesAdapter.getSelected();
                showMultiUsers(mSelectedList);
            } else {
                if (newSelect == null) {
                    newSelect = new ArrayList<>();
                }
                if (selected) {
                    newSelect.add(e);
                } else {
                    // Removal relies on User equality, so it only works if the posted object
                    // matches one already held.
                    newSelect.remove(e);
                }
                showMultiUsers(newSelect);
            }
        }  else if (busEvent.getType() == 63) {
            String departmentId = busEvent.getMessage();
            if (from.equals("inner")) {
                if (busEvent.getNumData()==1){
                    isRefreshLabel = true;
                }
                isAddLable=false;
                getFriendsInner(resourceId, departmentId);
            } else if (from.equals("other")) {
                if (busEvent.getNumData()==1){
                    isRefreshLabel = true;
                }
                isAddLable=false;
                getFriendsOther(resourceId, departmentId);
            }
        }
    }

    /**
     * The count adds each checked department's userCount to the number of users; 2 users and
     * departments with counts "3" and "5" show 10. userCount must be a numeric string, or
     * Integer.valueOf throws. Only users appear in the strip, never departments.
     */
    private void showMultiUsers(List<User> userList) {
        int size = userList.size();
        if(listBeans!=null&&listBeans.size()>0){
            for (ChildListBean bean : listBeans) {
                String userCount = bean.getUserCount();
                size += Integer.valueOf(userCount);
            }
        }
        // Department selection with exactly one checked department shows its name instead of a
        // count.
        if (showType.equals("3")&&listBeans!=null&&listBeans.size()==1){
            show_text.setText("已选择" + listBeans.get(0).getCnName());
        }else {
            if (size==0){
                show_text.setText("");
            }else {
                show_text.setText("已选择" + size + "人");
            }
        }
        ArrayList<User> userArrayList = new ArrayList<>();

        if (userList.size() == 0) {

        } else {
            userArrayList.addAll(userList);
        }
        mSelectedAdapter.setSelectList(userArrayList);
        mSelectedAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == 4) {
            toCreateTaskPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // With isBack the default back handling is skipped, so the screen stays until
        // handleMutiChoice finishes it.
        if (!isBack) {
            super.onBackPressed();
        }
        toCreateTaskPage();
    }
    private void toCreateTaskPage(){
        // With isBack the multi-choice result is delivered before closing; handleMutiChoice
        // finishes itself, at once or after its request.
        if(isBack){
            handleMutiChoice();
        } else {
            finish();
        }
    }

    @Override
    protected void setClickListener() {
        // These buttons sit in bot_set_card, which is shown only to managers after a fetch at
        // label index 1 or 2.
        add_member_tv.setOnClickListener(this);
        add_department_tv.setOnClickListener(this);
        department_set_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_member_tv:
                Company company = new Company();
                company.setResourceId(resourceId);
                // Relies on currentChildListBean, set by the last label added or tapped; the new
                // member goes into that department.
                company.setOrgId(currentChildListBean.getId());
                company.setDepartmentName(currentChildListBean.getCnName());
                AddNewMemberActivity.startAddNewMember(this, company, null, resourceId,from);
                break;
            case R.id.add_department_tv:
                showAddDepartmentDialog();
                break;
            case R.id.department_set_tv:
                DepartmentSettingActivity.open(FriendsOutInnerActivity.this,currentChildListBean.getId(),currentChildListBean.getCnName(),currentChildListBean.getUserCount(),from,resourceId);
                break;
        }
    }

    /**
     * An empty name shows a toast and leaves the dialog open. On success the current department is
     * fetched again with both label flags false, so the breadcrumbs stay as they are and that
     * fetch's handler hides the progress.
     */
    private void showAddDepartmentDialog() {
        dialog = new AddDepartmentDialog(FriendsOutInnerActivity.this, true);
        dialog.setYesOnclickListener(new AddDepartmentDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(String name) {
                if (TextUtils.isEmpty(name)){
                    ToastUtils.showShort("请输入名字");
                    return;
                }
                showProgress();
                // Creates the department under the current one; the same fixed value 3 is always
                // sent with the request.
                HttpClient.Builder.getZgServer(false).addDepartment(currentChildListBean.getId(), name, 3,resourceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MyObjSubscriber<String>() {
                            @Override
                            public void handleSuccess(ResultObjBean<String> resultObjBean) {
                                dialog.dismiss();
                                if(from.equals("inner")) {
                                    isRefreshLabel = false;
                                    isAddLable = false;
                                    getFriendsInner(resourceId, currentId);
                                }else {
                                    isRefreshLabel = false;
                                    isAddLable = false;
                                    getFriendsOther(resourceId,currentId);
                                }
                            }
                            @Override
                            public void handleFail(String failMsg) {
                                dialog.dismiss();
                                dismissProgress();
                                super.handleFail(failMsg);
                            }
                         });
            }
        });
        dialog.show();
    }

    /**
     * Loads one department level of the inner tree: its child departments, its users and the path
     * to it; a null or empty ineerId loads the top level.
     */
    private void getFriendsInner(String resourceId,String ineerId) {
        showProgress();
        HttpClient.Builder.getZgServer(false).getCurrentInner(resourceId,ineerId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ChildListBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ChildListBean> resultObjBean) {
                        ChildListBean result = resultObjBean.getResult();

                        prefixImgUrl = result.getPrefixImgUrl();
                        childListBeans = result.getChild();
                        mAdapter.setChildList(childListBeans);
                        mAdapter.setSourceType("1");
                        mAdapter.notifyDataSetChanged();
                        // An empty list is passed instead of null because sendUsers loops over it
                        // and refreshes the user list either way.
                        if (result.getUsers()!=null&&result.getUsers().size()>0){
                            sendUsers(result.getUsers(), true);
                        }else {
                            List<User> users=new ArrayList<>();
                            sendUsers(users,true);
                        }
                        path = result.getPath();
                        if (path != null && path.size() > 0) {
                            // Reversed in place before any branch, so path stays reversed even
                            // when the labels are not rebuilt.
                            Collections.reverse(path);
                            if (!TextUtils.isEmpty(showType) && showType.equals("3")) {
                                if (isFirstAsk || isRefreshLabel) {
                                    isFirstAsk = false;
                                    isRefreshLabel=false;
                                    // the skip asked for with the refresh is used up too
                                    isAddLable=true;
                                    layout_labels.removeViews(1, layout_labels.getChildCount() - 1);
                                    for (ChildListBean bean : path) {
                                        addLabel(bean.getCnName(), null, bean, null);
                                    }
                                } else if (isAddLable){
                                    layout_labels.removeViews(1, layout_labels.getChildCount() - 1);
                                    for (ChildListBean bean : path) {
                                        addLabel(bean.getCnName(), null, bean, null);
                                    }
                                }else {
                                    isAddLable=true;
                                }
                            } else {
                                if (isAddLable){
                                    layout_labels.removeViews(1, layout_labels.getChildCount() - 1);
                                    for (ChildListBean bean : path) {
                                        addLabel(bean.getCnName(), null, bean, null);
                                    }
                                } else {
                                    isAddLable=true;
                                }
                            }
                        }
                        // Management controls appear only when the stored userId equals the stored
                        // "managerResourceId". index is read after the labels above, so a rebuild
                        // of two path entries gives index 2.
                        if (SPUtils.share().getString("userId").equals(SPUtils.share().getString("managerResourceId"))){
                            if (showType.equals("3")){
                                switch (index){
                                    case 0:
                                        bot_set_card.setVisibility(View.GONE);
                                         titleView.setRightBtnText("");
                                         titleView.setOnRightTextBtnClickListener(null);
                                        break;
                                    case 1:
                                        // A "new department" title button appears first; with type
                                        // 0 it is swapped for the bottom card, so only the
                                        // selection modes keep it. Any index above 2 leaves the
                                        // controls as they were.
                                        titleView.setRightBtnText("新建部门");
                                        titleView.setOnRightTextBtnClickListener(new OnRightTextBtnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                showAddDepartmentDialog();
                                            }
                                        });
                                        if (type==0){
                                            bot_set_card.setVisibility(View.VISIBLE);
                                            add_member_ll.setVisibility(View.VISIBLE);
                                            add_department_ll.setVisibility(View.VISIBLE);
                                            department_set_ll.setVisibility(View.GONE);
                                            titleView.setRightBtnText("");
                                            titleView.setOnRightTextBtnClickListener(null);
                                        }
                                        break;
                                    case 2:
                                        titleView.setRightBtnText("新建部门");
                                        titleView.setOnRightTextBtnClickListener(new OnRightTextBtnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                showAddDepartmentDialog();
                                            }
                                        });
                                        if (type==0){
                                            bot_set_card.setVisibility(View.VISIBLE);
                                            add_member_ll.setVisibility(View.VISIBLE);
                                            add_department_ll.setVisibility(View.VISIBLE);
                                            department_set_ll.setVisibility(View.VISIBLE);
                                            titleView.setRightBtnText("");
                                            titleView.setOnRightTextBtnClickListener(null);
                                        }
                                        break;
                                }
                            }else {
                                bot_set_card.setVisibility(View.GONE);
                            }
                        }else {
                            bot_set_card.setVisibility(View.GONE);
                        }
                        dismissProgress();
                    }
                    @Override
                    public void handleFail(String failMsg) {
                        dismissProgress();
                        super.handleFail(failMsg);
                    }
                });
    }

    /**
     * Outside friends have no users or path here: only the upper list is refilled, and the
     * breadcrumbs and controls stay unchanged.
     */
    private void getFriendsOut() {
        showProgress();
        HttpClient.Builder.getZgServer().out().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ResultOutFriends>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ResultOutFriends> resultObjBean) {
                        dismissProgress();
                        prefixImgUrl = resultObjBean.getResult().getPrefixImgUrl();
                        childListBeans = resultObjBean.getResult().getList();
                        mAdapter.setChildList(childListBeans);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void handleFail(String failMsg) {
                        dismissProgress();
                        super.handleFail(failMsg);
                    }
                });
    }

    /**
     * Does the same as getFriendsInner for other teams, except that a resource id in the result
     * replaces the current one, and the controls appear when the result's manager value is 1 or
     * the caller passed isManage.
     */
    private void getFriendsOther(String resourceId, String orgId) {
        showProgress();
        HttpClient.Builder.getZgServer(false).getOtherTeam(resourceId, orgId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ChildListBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ChildListBean> resultObjBean) {
                        ChildListBean result = resultObjBean.getResult();
                        if (!TextUtils.isEmpty(result.getResourceId())) {
                            FriendsOutInnerActivity.this.resourceId = result.getResourceId();
                            if (mSubAdapter!=null){
                                mSubAdapter.setResourId(FriendsOutInnerActivity.this.resourceId);
                            }
                        }
                        prefixImgUrl = result.getPrefixImgUrl();
                        childListBeans = result.getChild();
                        mAdapter.setChildList(childListBeans);
                        mAdapter.setSourceType("1");
                        mAdapter.notifyDataSetChanged();
                        if (result.getUsers()!=null&&result.getUsers().size()>0){
                            sendUsers(result.getUsers(), true);
                        }else {
                            List<User> users=new ArrayList<>();
                            sendUsers(users,true);
                        }
                        path = result.getPath();
                        if (path != null && path.size() > 0) {
                            if (!TextUtils.isEmpty(showType) && showType.equals("3")) {
                                if (isFirstAsk || isRefreshLabel) {
                                    isFirstAsk = false;
                                    isRefreshLabel=false;
                                    // the skip asked for with the refresh is used up too
                                    isAddLable=true;
                                    layout_labels.removeViews(1, layout_labels.getChildCount() - 1);
                                    // In this mode the path is reversed whether or not the
                                    // labels are rebuilt.
                                    Collections.reverse(path);
                                    for (ChildListBean bean : path) {
                                        addLabel(bean.getCnName(), null, bean, null);
                                    }
                                }  else if (isAddLable){
                                    layout_labels.removeViews(1, layout_labels.getChildCount() - 1);
                                    Collections.reverse(path);
                                    for (ChildListBean bean : path) {
                                        addLabel(bean.getCnName(), null, bean, null);
                                    }
                                } else {
                                    Collections.reverse(path);
                                    isAddLable=true;
                                }
                            } else {
                                // Outside department selection the path is reversed only when the
                                // labels are rebuilt, so a skipped rebuild leaves it in the
                                // server's order.
                                if (isAddLable){
                                    layout_labels.removeViews(1, layout_labels.getChildCount() - 1);
                                    Collections.reverse(path);
                                    for (ChildListBean bean : path) {
                                        addLabel(bean.getCnName(), null, bean, null);
                                    }
                                } else {
                                    isAddLable=true;
                                }
                            }
                        }
                        if (result.getManager()==1||isManage){
                            if (showType.equals("3")){
                                switch (index){
                                    case 0:
                                        bot_set_card.setVisibility(View.GONE);
                                        titleView.setRightBtnText("");
                                        titleView.setOnRightTextBtnClickListener(null);
                                        break;
                                    case 1:
                                        titleView.setRightBtnText("新建部门");
                                        titleView.setOnRightTextBtnClickListener(new OnRightTextBtnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                showAddDepartmentDialog();
                                            }
                                        });
                                        if (type==0){
                                            bot_set_card.setVisibility(View.VISIBLE);
                                            add_member_ll.setVisibility(View.VISIBLE);
                                            add_department_ll.setVisibility(View.VISIBLE);
                                            department_set_ll.setVisibility(View.GONE);
                                            titleView.setRightBtnText("");
                                            titleView.setOnRightTextBtnClickListener(null);
                                        }
                                        break;
                                    case 2:
                                        titleView.setRightBtnText("新建部门");
                                        titleView.setOnRightTextBtnClickListener(new OnRightTextBtnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                showAddDepartmentDialog();
                                            }
                                        });
                                        if (type==0){
                                            bot_set_card.setVisibility(View.VISIBLE);
                                            add_member_ll.setVisibility(View.VISIBLE);
                                            add_department_ll.setVisibility(View.VISIBLE);
                                            department_set_ll.setVisibility(View.VISIBLE);
                                            titleView.setRightBtnText("");
                                            titleView.setOnRightTextBtnClickListener(null);
                                        }
                                        break;
                                }
                            }else {
                                bot_set_card.setVisibility(View.GONE);
                            }
                        }else {
                            bot_set_card.setVisibility(View.GONE);
                        }
                        dismissProgress();
                    }
                    @Override
                    public void handleFail(String failMsg) {
                        dismissProgress();
                        super.handleFail(failMsg);
                    }
                });
    }

    /**
     * Caches the result in "aff.json" and clears the refresh preference, so later visits to source
     * "3" read the cache instead of fetching.
     */
    private void getRelevanceCompany() {
        showProgress();
        HttpClient.Builder.getZgServer(false).getRelevanceCompany().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ResultOutFriends>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ResultOutFriends> resultObjBean) {
                        dismissProgress();
                        ResultOutFriends resultOutFriends = resultObjBean.getResult();
                        LogUtils.e(new Gson().toJson(resultObjBean));
                        AssetsUtils.writeFileToData(FriendsOutInnerActivity.this, "aff.json", new Gson().toJson(resultObjBean.getResult()));
                        prefixImgUrl = resultOutFriends.getPrefixImgUrl();
                        childListBeans = resultOutFriends.getList();
                        mAdapter.setChildList(childListBeans);
                        mAdapter.notifyDataSetChanged();
                        SPUtils.share().put("needRefreshaffiliated ", false);
                    }
                    @Override
                    public void handleFail(String failMsg) {
                        dismissProgress();
                        super.handleFail(failMsg);
                    }
                });
    }

    @Override
    public void addLabel(String name, List<ChildListBean> children, ChildListBean bean, List<User> users) {
        TextView textView = new TextView(this);
        if (bean != null) {
            if (from.equals("3")) {
                textView.setTag(children);
            } else {
                currentChildListBean = bean;
                textView.setTag(bean);
                currentId = bean.getId();
            }
        }
        textView.setText(name);
        textView.setTextColor(getResources().getColor(R.color.colorPrimary));
        textView.setTextSize(16);
        textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_right_arrow), null, null, null);
        textView.setCompoundDrawablePadding(8);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 0, 10, 0);
        textView.setLayoutParams(layoutParams);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = ((ViewGroup) textView.getParent()).indexOfChild(textView);
                // Tapping the last label, the level already shown, does nothing.
                if (index == ((ViewGroup) textView.getParent()).getChildCount() - 1) {

                } else {
                    // Source "3" restores that level from memory: a label with a department brings
                    // back its children and users, and a label without one treats its tag as a
                    // user list and hides the department list.
                    if (from.equals("3")) {
                        if (bean != null) {
                            List<ChildListBean> children = (List<ChildListBean>) textView.getTag();
                            mAdapter.setChildList(children);
                            mAdapter.notifyDataSetChanged();
                            sendUsers(bean.getUsers(), true);
                        } else {
                            sendUsers((List<User>) textView.getTag(), false);
                        }
                    } else {
                        // The fetch keeps the trimmed labels instead of rebuilding them; the trim
                        // below runs at once, before the reply arrives.
                        isAddLable=false;
                        ChildListBean childListBean = (ChildListBean) textView.getTag();
                        currentChildListBean = childListBean;
                        currentId = childListBean.getId();
                        if (from.equals("inner")) {
                            getFriendsInner(resourceId,childListBean.getId());
                        }  else if (from.equals("other")) {
                            getFriendsOther(resourceId,childListBean.getId());
                        }
                    }
                    // Removes every label after the tapped one: with 4 labels and a tap on index
                    // 1, it removes 2 views from position 2 and leaves positions 0 and 1.
                    layout_labels.removeViews(index + 1, layout_labels.getChildCount() - index - 1);
                    refreshTextColor();
                    titleView.setTitleText(((TextView) v).getText().toString());

                }
            }
        });
        layout_labels.addView(textView);
        titleView.setTitleText(textView.getText().toString());
        index = ((ViewGroup) textView.getParent()).indexOfChild(textView);
        refreshTextColor();
        scrollToRight();
    }

    @Override
    public void refreshData(String departmentId,String orgId) {
        currentId = departmentId;
        if (from.equals("inner")) {
            getFriendsInner(resourceId,departmentId);
        }  else if (from.equals("other")) {
            if (orgId!=null){
                resourceId=orgId;
                if (mSubAdapter!=null){
                    mSubAdapter.setResourId(orgId);
                }
            }
            getFriendsOther(resourceId,departmentId);
        }
    }

    /**
     * The last label, the level shown, is grey and the ones above it use the primary colour; every
     * child of the row must be a TextView.
     */
    private void refreshTextColor() {
        for (int i = 0; i < layout_labels.getChildCount(); i++) {
            TextView textView = (TextView) layout_labels.getChildAt(i);
            if (i == (layout_labels.getChildCount() - 1)) {
                textView.setTextColor(getResources().getColor(R.color.text_black_999));
            } else {
                textView.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        }
    }

    @Override
    public void sendUsers(List<User> users, boolean isHide) {
        for (User user : users) {
            if (user.getPortraitUrl() != null && !user.getPortraitUrl().contains("http")) {
                user.setPortraitUrl(prefixImgUrl + user.getPortraitUrl());
            }
        }
        if (type == 2) {
            mSubMultiChoisesAdapter.setChildList(users);
            // Source type "1" is used for every source except "3", which gets "0".
            mSubMultiChoisesAdapter.setSourceType(!from.equals("3") ? "1" : "0",showType,from);
            mSubMultiChoisesAdapter.notifyDataSetChanged();
        } else {
            mSubAdapter.setChildList(users);
            mSubAdapter.setSourceType(!from.equals("3") ? "1" : "0",showType,from);
            mSubAdapter.notifyDataSetChanged();
        }
        if (isHide) {
            mRecycler.setVisibility(View.VISIBLE);
        } else {
            mRecycler.setVisibility(View.GONE);
        }
    }

    private void scrollToRight(){
        // Posted so the scroll runs after the new label has been laid out and the row's width
        // includes it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregistering before super stops further events reaching this screen once it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public static void setIsShowSet(boolean isShowSet) {
    }
}
