/*
 * Displays the details of one solution and can open a group chat from its title bar. initViews
 * reads the id, visitor volume and title from the Intent, asks SolutionDetailsPresenter for the
 * details, and then builds the list. The presenter answers through setSolutionDetails, and after
 * the user confirms the SwitchDialog it answers through setChatRoomId. The RecyclerView adapter is
 * created before any data arrives and receives its list later via setList.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.app.ProgressDialog;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.ChatRoom;
import webapp.xinlianpu.com.xinlianpu.enterface.adapter.SolutionDetailsAdapter;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.SolutionModeDetailsBean;
import webapp.xinlianpu.com.xinlianpu.enterface.presenter.SolutionDetailsPresenter;
import webapp.xinlianpu.com.xinlianpu.widget.SwitchDialog;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.OnIconBackBtnClickListener;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.OnIconRightBtnClickListener;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class SolutionDetailsActivity extends BaseActivity {
    private ZQTitleView titleView;
    private String detailsId;
    private String title;
    private String visitorVolume;
    private RecyclerView mRvDetails;
    private PopupWindow mPopupWindow;
    private SolutionDetailsPresenter presenter;
    private List<SolutionModeDetailsBean.SolutionData.SolutionModel> solutionModelList;
    private ProgressDialog progressDialog;
    private SolutionDetailsAdapter adapter;

    /**
     * Fixed id sent to presenter.getChatRoomId each time the dialog is confirmed; it does not
     * depend on the solution shown.
     */
    private static String userId = "7e30f2a35d4f4968ac0bf93dbe2892c8";


    /**
     * Must run before the presenter request and before the title is set, since both read these
     * fields. Titles longer than 14 characters are cut: a 20-character title becomes its first 14
     * characters plus three dots, 17 characters in all.
     */
    private void getIntentUrl() {
        detailsId = getIntent().getStringExtra("detailsId");
        visitorVolume = getIntent().getStringExtra("visitorVolume");
        title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {

            if (title.length() > 14) {
                title = title.substring(0, 14) + "...";
            }
        }
    }


    @Override
    protected void initViews() {
        super.initViews();
        Window window = getWindow();
        // Clearing translucent status and drawing system bar backgrounds lets setStatusBarColor
        // take effect; the colour call itself needs API 21.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(
                    R.color.colorPrimary));
        }
        getIntentUrl();
        presenter = new SolutionDetailsPresenter(this);
        // Starts the details request. Its answer comes back through setSolutionDetails, which
        // updates the adapter created in initvRecyclerView below.
        presenter.getSolutionDetails(detailsId, visitorVolume);
        titleView = findViewById(R.id.titleView_solution_details);
        titleView.setTitleText(title);
        mRvDetails = findViewById(R.id.rv_details);
        initvRecyclerView();


    }

    private void initvRecyclerView() {
        mRvDetails.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // solutionModelList is still null here unless a reply has already arrived;
        // setSolutionDetails supplies the real list later through setList.
        adapter = new SolutionDetailsAdapter(this, solutionModelList);
        mRvDetails.setItemAnimator(new DefaultItemAnimator());
        mRvDetails.setAdapter(adapter);

    }

    @Override
    protected void setClickListener() {
        titleView.setOnIconBackBtnClickListener(new OnIconBackBtnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        titleView.setOnIconRightBtnClickListener(new OnIconRightBtnClickListener() {
            @Override
            public void onClick(View view) {
                showPopUpWindow();

            }
        });

    }

    /**
     * Confirming the dialog asks the presenter for a chat room id, which comes back through
     * setChatRoomId.
     */
    private void showPopUpWindow() {
        SwitchDialog switchDialog = new SwitchDialog(this);
        switchDialog.setOkClickListener(new SwitchDialog.onOkClickListener() {
            @Override
            public void okListener() {
                presenter.getChatRoomId(userId);
            }
        });
        switchDialog.show();

    }

    @Override
    protected void setupToolbar() {

    }

    /**
     * Opens a RongIM group conversation for the given room with an empty title; an empty or null
     * id does nothing.
     */
    public void setChatRoomId(String roomId) {
        if (!TextUtils.isEmpty(roomId)) {
            ChatRoom chatRoom = new ChatRoom();
            chatRoom.setId(roomId);
            chatRoom.setChatType((byte) 1);
            RongIM.getInstance().startConversation(this, Conversation.ConversationType.GROUP, roomId, "");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_solution_details;
    }


    /**
     * A null or empty model list leaves the adapter showing what it had; only a non-empty list
     * replaces it.
     */
    public void setSolutionDetails(SolutionModeDetailsBean.SolutionData solutionDetailsData) {
        solutionModelList = solutionDetailsData.getSolutionModelList();
        if (solutionModelList != null && solutionModelList.size() > 0) {
            adapter.setList(solutionModelList);
            adapter.notifyDataSetChanged();
        }
    }
}
