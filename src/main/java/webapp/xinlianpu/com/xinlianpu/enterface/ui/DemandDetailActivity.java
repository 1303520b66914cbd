/*
 * Shows one demand's detail, picked by the "id" intent extra, and lets the user collect it, like
 * it and join it. initViews finds the views, reads the format strings and asks
 * DemandDetailPresenter for the detail, which onGetdata puts on screen. Collect, like and
 * participate each go to the presenter, and the matching public on-method updates the screen with
 * the result. The collectChecked and likeChecked flags hold the current state: each request sends
 * the opposite of its flag and each success flips it. Joining ends with a lookup of the publisher
 * and a private chat with them through RongIM.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.RongIM;

import org.greenrobot.eventbus.EventBus;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.CollectResult;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.demand.DemandResultBean;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.demand.IsAction;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.demand.TbDanDemandRelease;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.demand.TbDanDemandReleaseVo;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.publish.PartakeBean;
import webapp.xinlianpu.com.xinlianpu.enterface.presenter.DemandDetailPresenter;
import webapp.xinlianpu.com.xinlianpu.entity.friend.FriendBean;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

/**
 * Describe:需求详情
 */

public class DemandDetailActivity extends BaseActivity {
    /**
     * Intent extra key shared by startDemandDetailActivity and initViews.
     */
    public static final String ID= "id";
    private ImageView imgBack;
    private TextView txtTitle;
    private TextView txtDemandTitle;
    private TextView txtDate;
    private TextView txtPublisher;
    private TextView txtAddress;
    private TextView txtType;
    private TextView txtHighLight;
    private TextView txtBelonging;
    private TextView txtDemandDesc;
    private ImageView imgSign;
    private String imageUrl;
    private CheckBox checkCollect;
    private CheckBox checkLike;
    /**
     * collectChecked and likeChecked are true when the user has already collected or liked this
     * demand; they are set from the loaded data and flipped on each successful request.
     */
    private boolean collectChecked;
    private boolean likeChecked;
    private LinearLayout linearCollect;
    private LinearLayout linearLike;
    private Button btnParticipate;
    private String id;
    private DemandDetailPresenter presenter;
    private String publisherStr;
    private String addressStr;
    private String typeStr;
    private String highlightStr;
    private String belongindStr;
    private DemandResultBean mBean;//需求数据
    /**
     * userId is set only when onGetdata finds release data, and it gates the participate button.
     */
    private String userId,userName;//需求发布者id/姓名

    private PerfectClickListener noDoubleClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            // demandId carries the action flag here, not an id: "1" asks to collect or like and
            // "0" to undo. For example, with collectChecked false the call is doCollect("1", id).
            String demandId = "0";
            switch (v.getId()){
                case R.id.imageBack:
                    finish();
                    break;
                case R.id.linearCollect:
                    // An empty id, which initViews reports with a toast, leaves collect and like
                    // without effect.
                    if (!TextUtils.isEmpty(id)){
                        demandId = collectChecked ? "0": "1";
                        presenter.doCollect(demandId,id);
                    }
                    break;

                case R.id.linearLike:
                    demandId = likeChecked ? "0": "1";
                    if (!TextUtils.isEmpty(id)){
                        presenter.doLike(demandId,id);
                    }
                    break;

                case R.id.btnParticipate:
                    // Until data with a publisher has loaded, userId is empty and the button does
                    // nothing; the request sends the demand id.
                    if (!TextUtils.isEmpty(userId)){
                        presenter.doParticipate(id);
                    }
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_demand_detail;
    }

    @Override
    protected void setupToolbar() {

    }

    @Override
    protected void setClickListener() {
        imgBack.setOnClickListener(noDoubleClick);
        linearCollect.setOnClickListener(noDoubleClick);
        linearLike.setOnClickListener(noDoubleClick);
        btnParticipate.setOnClickListener(noDoubleClick);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void initViews() {
        super.initViews();
        imgBack = (ImageView) findViewById(R.id.imageBack);
        txtTitle = (TextView) findViewById(R.id.textTitle);
        txtDemandTitle = (TextView) findViewById(R.id.demandTitle);
        txtDate = (TextView) findViewById(R.id.demandTitleDate);
        txtPublisher = (TextView) findViewById(R.id.demandPublisher);
        txtAddress = (TextView) findViewById(R.id.demandAddress);
        txtType = (TextView) findViewById(R.id.demandType);
        txtHighLight = (TextView) findViewById(R.id.demandHightlight);
        txtBelonging = (TextView) findViewById(R.id.demandBelonging);
        txtDemandDesc = (TextView) findViewById(R.id.demandeDesc);
        imgSign = (ImageView) findViewById(R.id.imgSign);
        checkCollect = (CheckBox) findViewById(R.id.checkCollect);
        checkLike = (CheckBox) findViewById(R.id.checkLike);
        btnParticipate = (Button) findViewById(R.id.btnParticipate);
        linearCollect = (LinearLayout) findViewById(R.id.linearCollect);
        linearLike = (LinearLayout) findViewById(R.id.linearLike);
        txtTitle.setText(R.string.text_demand_detail);
        // The right-hand toolbar icon is hidden on this screen.
        findViewById(R.id.imageRight).setVisibility(View.GONE);


        // Each of these format strings takes one argument in onGetdata, such as the company or
        // city name.
        publisherStr = getString(R.string.text_publisher_match);
        addressStr = getString(R.string.text_address_match);
        typeStr = getString(R.string.text_type_match);
        highlightStr = getString(R.string.text_highlight_match);
        belongindStr = getString(R.string.text_belonging_match);

        presenter = new DemandDetailPresenter(this);

        // A missing or empty id stops here with a toast, and no detail is requested.
        id = getIntent().getStringExtra(ID);
        if (!TextUtils.isEmpty(id)){
            presenter.getDemandDetail(id);
        }else {
            ToastUtils.showShort(R.string.data_error);
        }
    }

    /**
     * Callers open the screen through this method, which stores the id under the same key that
     * initViews reads.
     */
    public static void startDemandDetailActivity(Context context,String id){
        Intent intent = new Intent(context,DemandDetailActivity.class);
        intent.putExtra(ID,id);
        context.startActivity(intent);
    }

    public void onGetdata(DemandResultBean  bean){
        mBean = bean;
        //加载图片
        imageUrl = bean.getImgUrl();
        if (!TextUtils.isEmpty(imageUrl)){
            ImageLoadUitls.loadHeaderImage(imgSign,imageUrl);
        }

        // Only the string "1" counts as already collected or liked; any other value, null
        // included, leaves the checkbox clear. With no isAction the flags keep their earlier
        // values.
        IsAction isAction = bean.getIsAction();
        if (isAction != null){
            collectChecked = "1".equals(isAction.getCollectionNum());
            likeChecked = "1".equals(isAction.getThumbsUpNum());
            checkCollect.setChecked(collectChecked);
            checkLike.setChecked(likeChecked);
        }

        TbDanDemandRelease tbDanDemandRelease = bean.getTbDanDemandRelease();

        // When getJudge is true the participate button is hidden but keeps its space, because
        // INVISIBLE does not remove it from the layout.
        if(bean.getJudge()){
            btnParticipate.setVisibility(View.INVISIBLE);
        }
        if (tbDanDemandRelease != null){

            //发布方 Id
            userId = tbDanDemandRelease.getCreateUser();
            //发布方姓名
            userName = tbDanDemandRelease.getCompanyName();

            //获得收藏次数和点赞次数
            TbDanDemandReleaseVo tbDanDemandReleaseVo = tbDanDemandRelease.getTbDanDemandReleaseVo();
            String collectNumber = tbDanDemandReleaseVo.getCollectionNum();
            String thumbsUpNum = tbDanDemandReleaseVo.getThumbsUpNum();
            // A missing or empty count is shown as "0".
            checkCollect.setText(TextUtils.isEmpty(collectNumber) ?"0":collectNumber);
            checkLike.setText(TextUtils.isEmpty(thumbsUpNum) ?"0":thumbsUpNum);

            //获得需求标题
            String title = tbDanDemandRelease.getTitle();
            long updateTime = tbDanDemandRelease.getUpdateTime();
            //获得需求发起者
            String companyName = bean.getResourceName();
            //获得地市
            String cityName = tbDanDemandRelease.getAddressName();
            //获得需求类型
            String demandType = tbDanDemandRelease.getDemandTypeName();
            //获得需求亮点
            String highLight = tbDanDemandRelease.getBrightSpot();
            //获得隶属行业
            String industryName = tbDanDemandRelease.getIndustryName();
            //获取需求详情
            String details = tbDanDemandRelease.getDetails();

            txtDemandTitle.setText(TextUtils.isEmpty(title)?"":title);
            // The update time in milliseconds is shown as year, month and day separated by
            // slashes.
            txtDate.setText(Utils.getTimeFromMill(updateTime,"yyyy/MM/dd"));
            // Each line stays blank when its value is empty; otherwise the value is put into the
            // matching format string.
            txtPublisher.setText(TextUtils.isEmpty(companyName)?"":String.format(publisherStr,companyName));
            txtAddress.setText(TextUtils.isEmpty(cityName)?"":String.format(addressStr,cityName));
            txtType.setText(TextUtils.isEmpty(demandType)?"":String.format(typeStr,demandType));
            txtHighLight.setText(TextUtils.isEmpty(highLight)?"":String.format(highlightStr,highLight));
            txtBelonging.setText(TextUtils.isEmpty(industryName)?"":String.format(belongindStr,industryName));
            // Only literal <p> and </p> tags are stripped, so other markup in details stays in the
            // text. Empty details show the no_details text.
            txtDemandDesc.setText(TextUtils.isEmpty(details)? getString(R.string.no_details):details.replaceAll("<p>","").replaceAll("</p>",""));
        }
    }

    public void onCollectSuccess(CollectResult collectResult){
        // The checked state is flipped locally rather than read from the result; the count is
        // taken from the result when one is given.
        collectChecked = !collectChecked;
        checkCollect.setChecked(collectChecked);
        //获取最新的收藏值
        if (collectResult != null){
            checkCollect.setText(collectResult.getCollectionNum()+"");
        }
    }



    public void onThumbUpSuccess(CollectResult collectResult){
        // Follows the same flip-then-count steps as collecting, using the thumbs-up count.
        likeChecked = !likeChecked;
        checkLike.setChecked(likeChecked);
        //获取最新的点赞值
        if (collectResult != null){
            checkLike.setText(collectResult.getThumbsUpNum()+"");
        }
    }

    public void onParticipateSuccess(PartakeBean bean){
        if(bean !=null){
            // A non-null result leads to a lookup of the creator id it carries, and
            // onGetTargetInfo then opens the chat.
            presenter.getTargetInfo(bean.getCreateUserId());
        }else {
            ToastUtils.showShort(R.string.data_error);
        }
    }

    @Override
    protected void onDestroy() {
        // Posts a BusEvent to the default bus before teardown, so other subscribers receive it as
        // this screen closes.
        EventBus.getDefault().post(new BusEvent(30,0,false,null,null));
        super.onDestroy();
    }

    /**
     * 获取需求发布者信息成功
     */
    public void onGetTargetInfo(String id, FriendBean friendBean) {
        // Starts a private chat with the given user id, titled with the friend's name.
        RongIM.getInstance().startPrivateChat(this,id,friendBean.getName());
    }
}
