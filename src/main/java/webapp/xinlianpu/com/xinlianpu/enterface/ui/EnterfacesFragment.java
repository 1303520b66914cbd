/*
 * Second home screen fragment that wires six cards to their destinations through one debounced
 * click listener. The promotion card is gated by an ActivityPermission fetched from the server.
 * getPermission fills the shared permission field asynchronously, so it runs in initView, again
 * when that card is tapped while the field is still null, and again on a bus event of type 59.
 * Tapping that card picks between opening PromotionListActivity and a CheckDialog, depending on
 * the permission flag, the stored manager and user ids, and the stored "hasused_activity" flag. It
 * also builds a one-page newbie guide that highlights the masters card when the fragment becomes
 * visible.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseFragment;
import webapp.xinlianpu.com.xinlianpu.dan.ui.DesignAcquirementActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.operate.entity.ActivityPermission;
import webapp.xinlianpu.com.xinlianpu.operate.ui.PromotionListActivity;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.CheckDialog;

public class EnterfacesFragment extends BaseFragment {

    private View rootView;

    private RelativeLayout releaseCard;
    private CardView financeCard;
    private CardView detaoMaster;
    private CardView dan_commercial_media;
    private CardView dan_promotion;
    private CardView relaInnovationCenter;

    private Controller controller;
    private CheckDialog checkDialog;
    /**
     * These two values select the dialog text and what its confirm button does in showDialog.
     */
    private int TAG_MANAGER = 0;
    private int TAG_NO_PERMISSION = 1;
    /**
     * Null until the first getPermission call succeeds. A failed request leaves it as it was.
     */
    private ActivityPermission permission;

    /**
     * All six cards share this listener and dispatch on the clicked view's id.
     */
    private PerfectClickListener nodoubleClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.danReleaseCard:
                    ReleaseDanListActivity.startDemandsListActivity(mActivity);
                    break;
                case R.id.danFinaceCard:
                    DesignAcquirementActivity.startActivity(mActivity);
                    break;
                case R.id.danDetaoMaster:
                    MastersActivity.startMastersActivity(mActivity, "");
                    break;
                case R.id.dan_commercial_media:
                    readyGo(CommercialMediaActivity.class);
                    break;
                case R.id.dan_promotion_publicity:
                    // With no permission yet, a refetch is started and an error toast is shown.
                    // The user must tap again once the request has completed.
                    if (permission != null) {
                        if (permission.getEventOpePer() == 1) {
                            // Only when the stored managerResourceId equals the stored userId is
                            // the first-use hint shown. After the first time, showDialog has set
                            // "hasused_activity", so later taps go straight to the list.
                            if (SPUtils.share().getString("managerResourceId").equals(SPUtils.share().getString("userId"))) {// 是活动管理员
                                if (!SPUtils.share().getBoolean("hasused_activity")) {// 首次使用时先提示
                                    showDialog(TAG_MANAGER);
                                } else {
                                    PromotionListActivity.startPromotion(mActivity, permission);
                                }
                            } else {// 有权限但不是活动管理员
                                PromotionListActivity.startPromotion(mActivity, permission);
                            }
                        } else {// 没有活动权限
                            showDialog(TAG_NO_PERMISSION);
                        }
                    } else {
                        getPermission();
                        ToastUtils.showShort(R.string.data_error);
                    }
                    break;
                case R.id.danInnovationCenter:
                    EnterprisesActivity.startEnterprisesActivity(mActivity, null);
                    break;
            }
        }
    };

    /**
     * The Bundle is empty and is attached only so getArguments() is non-null.
     */
    public static EnterfacesFragment newInstance() {
        EnterfacesFragment fragment = new EnterfacesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate runs, so any check of isBindEvent inside the base
        // class's onCreate already sees true.
        isBindEvent = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setUpView() {

    }

    @Override
    protected void initView() {
        super.initView();
        // These lookups must run after onCreateView, because getView() returns null before that.
        releaseCard = (RelativeLayout) getView().findViewById(R.id.danReleaseCard);
        financeCard = (CardView) getView().findViewById(R.id.danFinaceCard);
        detaoMaster = (CardView) getView().findViewById(R.id.danDetaoMaster);
        dan_commercial_media = (CardView) getView().findViewById(R.id.dan_commercial_media);
        dan_promotion = (CardView) getView().findViewById(R.id.dan_promotion_publicity);
        relaInnovationCenter = (CardView) getView().findViewById(R.id.danInnovationCenter);

        releaseCard.setOnClickListener(nodoubleClick);
        financeCard.setOnClickListener(nodoubleClick);
        detaoMaster.setOnClickListener(nodoubleClick);
        dan_commercial_media.setOnClickListener(nodoubleClick);
        dan_promotion.setOnClickListener(nodoubleClick);
        relaInnovationCenter.setOnClickListener(nodoubleClick);
        // Starts the first permission fetch so that the field is usually filled before the
        // promotion card is tapped.
        getPermission();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached root that is still attached is detached and reused. A cached root with no
        // parent is replaced by a fresh inflation below.
        if (rootView != null) {//复用已创建的视图，先从旧的父布局中移除
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
                return rootView;
            }
        }
        rootView = inflater.inflate(R.layout.fragment_enterface, container,
                false);
        return rootView;
    }

    /**
     * Uses detaoMaster as the highlight target, so it relies on initView having found that card.
     * The label is this class's simple name, which is what the guide library keys its state on.
     */
    private void buildHomeGuide() {
        controller = NewbieGuide.with(this)
                .setLabel(getClass().getSimpleName())
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(detaoMaster)
                        .setEverywhereCancelable(true)
                        .setLayoutRes(R.layout.guide_layout)//引导页
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                // Inside the guide layout, only the middle instruction block is
                                // made visible and filled with the masters introduction text.
                                TextView textMid = (TextView) view.findViewById(R.id.tvInstructionMid);
                                view.findViewById(R.id.linearMid).setVisibility(View.VISIBLE);
                                textMid.setText(R.string.text_master_introduction);
                            }
                        }))
                .build();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The guide is built lazily once and reused. show() is called each time the fragment
        // becomes visible while resumed.
        if (isVisibleToUser && isResumed()) {
            if (controller == null) {
                buildHomeGuide();
            }
            controller.show();
        }
    }

    private void getPermission() {
        // The request runs on the io scheduler and its result is delivered on the main thread.
        // That is why permission can be written here without extra synchronization against the
        // click handler.
        HttpClient.Builder.getZgServer(false).getActivityPermission(SPUtils.share().getString("userId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ActivityPermission>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ActivityPermission> bean) {
                        permission = bean.getResult();
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                    }
                });
    }

    /**
     * Builds a fresh CheckDialog on every call, with only a confirm button. If the tag is neither
     * constant, the message stays empty.
     */
    private void showDialog(final int tag) {
        StringBuilder builder = new StringBuilder();
        if (tag == TAG_MANAGER) {
            builder.append(getString(R.string.activity_manage_hint));
            // The flag is stored as soon as the manager hint is shown, whether or not the user
            // confirms. The hint therefore appears at most once.
            SPUtils.share().put("hasused_activity", true);
        } else if (tag == TAG_NO_PERMISSION) {
            builder.append(getString(R.string.activity_permission_apply));
        }
        checkDialog = new CheckDialog(mActivity, false);
        checkDialog.setCancleVisible(false);
        checkDialog.setMessageText(builder.toString(), "", getString(R.string.confirm), null);
        checkDialog.setYesOnclickListener(new CheckDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // Confirming the no-permission dialog only closes it. Only the manager hint goes
                // on to open the promotion list.
                if (tag == TAG_MANAGER) {
                    PromotionListActivity.startPromotion(mActivity, permission);
                }
            }
        });
        checkDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEnterpriseChanged(BusEvent event) {
        // Any bus event of this type triggers a refetch, so the cached permission reflects the
        // latest server state.
        if (event.getType() == 59) {
            getPermission();
        }
    }

}
