/*
 * Shows a media account's summary figures, loaded by resourceId through CommercialMediaPresenter,
 * and lets the user share or save a screenshot of the summary panel. setupToolbar starts the load
 * and shows a progress indicator, and the presenter answers through getMediaDataSuccess or
 * getMediaDataFail, both of which dismiss it. The isEditor value returned with the data is shared
 * state: only when it equals "0" are the three rows colored blue and made to open their detail
 * screens. Sharing needs the SHARE permissions first, and request code 2 ties the permission
 * request to its grant and deny callbacks.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.constant.PermissionConstant;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.CommercialMediaBean;
import webapp.xinlianpu.com.xinlianpu.enterface.presenter.CommercialMediaPresenter;
import webapp.xinlianpu.com.xinlianpu.enterface.view.CommercialMediaView;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

public class CompanyMediaDetailActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks,CommercialMediaView {


    @BindView(R.id.share_iv)
    ImageView share_iv;
    @BindView(R.id.shot_ll)
    LinearLayout shot_ll;
    @BindView(R.id.company_name_tv)
    TextView company_name_tv;
    @BindView(R.id.trade_account_tv)
    TextView trade_account_tv;
    @BindView(R.id.customer_num_tv)
    TextView customer_num_tv;
    @BindView(R.id.v_num_tv)
    TextView v_num_tv;
    @BindView(R.id.article_num)
    TextView article_num;
    @BindView(R.id.fans_num)
    TextView fans_num;
    @BindView(R.id.view_num)
    TextView view_num;
    @BindView(R.id.forward_num)
    TextView forward_num;
    @BindView(R.id.progress_order_num)
    TextView progress_order_num;
    @BindView(R.id.finished_order_num)
    TextView finished_order_num;
    @BindView(R.id.v_rl)
    RelativeLayout v_rl;
    @BindView(R.id.trace_order_rl)
    RelativeLayout trace_order_rl;
    @BindView(R.id.finished_order_rl)
    RelativeLayout finished_order_rl;
    @BindView(R.id.total_v_tv)
    TextView total_v_tv;
    @BindView(R.id.progress_order_tv)
    TextView progress_order_tv;
    @BindView(R.id.finished_order_tv)
    TextView finished_order_tv;
    @BindView(R.id.head_back_rl)
    RelativeLayout head_back_rl;

    private CommercialMediaPresenter presenter;
    /**
     * isEditor stays null until data arrives, so the three row clicks do nothing before then.
     */
    private String resourceId,isEditor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_media_detail;
    }

    @Override
    protected void setupToolbar() {
        // With a missing or empty resourceId extra nothing is loaded, the presenter stays null and
        // the views keep their layout text.
        resourceId = getIntent().getStringExtra("resourceId");
        if(!TextUtils.isEmpty(resourceId)){
            presenter = new CommercialMediaPresenter(this,this);
            // The progress shown here is dismissed in either presenter callback, success or
            // failure.
            showProgress();
            presenter.getCommercialMediaData(resourceId);
        }
    }

    @Override
    protected void setClickListener() {
        head_back_rl.setOnClickListener(this);
        share_iv.setOnClickListener(this);
        v_rl.setOnClickListener(this);
        trace_order_rl.setOnClickListener(this);
        finished_order_rl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new bundle is built for each click, and only the branch taken fills it.
        Bundle mBundle = new Bundle();
        switch (v.getId()){
            case R.id.head_back_rl:
                finish();
                break;
            case R.id.share_iv:
                // With the permissions already held the share board opens at once; otherwise
                // onPermissionsGranted opens it after the user allows them.
                if (EasyPermissions.hasPermissions(this, PermissionConstant.SHARE)) {
                    share();
                } else {
                    // Do not have permissions, request them now
                    EasyPermissions.requestPermissions(this, getString(R.string.rationale_share_permission),
                            2, PermissionConstant.SHARE);
                }
                break;
            case R.id.v_rl:
                // Opens the detail screen for this resource only when the loaded data set isEditor
                // to "0".
                if(!TextUtils.isEmpty(isEditor) && isEditor.equals("0")){
                    mBundle.putString("resourceId",resourceId);
                    readyGo(VDetailActivity.class,mBundle);
                }
                break;
            case R.id.trace_order_rl://跟踪
                if(!TextUtils.isEmpty(isEditor) && isEditor.equals("0")) {
                    // Type "0" and type "1" choose which order list MediaOrderActivity shows;
                    // neither branch passes the resourceId.
                    mBundle.putString("type","0");
                    readyGo(MediaOrderActivity.class, mBundle);
                }
                break;
            case R.id.finished_order_rl://完成
                if(!TextUtils.isEmpty(isEditor) && isEditor.equals("0")) {
                    mBundle.putString("type","1");
                    readyGo(MediaOrderActivity.class, mBundle);
                }
                break;
        }
    }

    private void share() {
        // Only these two platforms appear on the board, plus the custom save button added below.
        final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[] {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE};
        // The screenshot of shot_ll is taken once, when the board opens, so saving and sharing
        // both use that same bitmap even if the screen changes later.
        final Bitmap screenBm = Utils.getScreenPhoto(this, shot_ll);
        new ShareAction(this).setDisplayList(displaylist)
                .addButton("保存到本地", "download", "icon_share_down", "icon_share_down")
                .setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                // A null platform means the custom button was tapped, and its keyword is matched
                // against the "download" key given to addButton.
                if (share_media == null) {
                    if (snsPlatform.mKeyword.equals("download")) {
                        // insertImage returns null when the image cannot be stored, which is
                        // reported and ends the handler.
                        String savedUrl = MediaStore.Images.Media.insertImage(getContentResolver(), screenBm, "", "");
                        if (savedUrl == null) {
                            ToastUtils.showShort("图片保存失败");
                            return;
                        }
                        // The scan broadcast asks the media scanner to index the saved image so it
                        // shows up in galleries.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.parse(savedUrl);
                        intent.setData(uri);
                        sendBroadcast(intent);
                        ToastUtils.showShort("图片已经保存到本地");
                    }
                } else {
                    // The image is used as its own thumbnail, and a new ShareAction sends it
                    // straight to the chosen platform without showing the board again.
                    final UMImage image = new UMImage(CompanyMediaDetailActivity.this, screenBm);
                    image.setThumb(image);
                    new ShareAction(CompanyMediaDetailActivity.this).setDisplayList(displaylist)
                            .withMedia(image)
                            .setPlatform(share_media)
                            .share();
                }
            }
        }).open();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only request code 2, the code used in onClick, resumes the share.
        if(requestCode == 2){
            share();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial just shows the rationale text again; nothing is retried.
        if(requestCode == 2){
            ToastUtils.showShort(getString(R.string.rationale_share_permission));
        }
    }

    @Override
    public void getMediaDataSuccess(CommercialMediaBean bean) {
        dismissProgress();
        initView(bean);
    }

    private void initView(CommercialMediaBean bean){
        // isEditor is kept in the field so later clicks can check it; any value other than "0",
        // including null or empty, leaves the rows inert and in their layout colors.
        isEditor = bean.getIsEditor();
        if(!TextUtils.isEmpty(isEditor) && isEditor.equals("0")){
            total_v_tv.setTextColor(getResources().getColor(R.color.blue_232972));
            v_num_tv.setTextColor(getResources().getColor(R.color.blue_232972));
            progress_order_tv.setTextColor(getResources().getColor(R.color.blue_232972));
            progress_order_num.setTextColor(getResources().getColor(R.color.blue_232972));
            finished_order_tv.setTextColor(getResources().getColor(R.color.blue_232972));
            finished_order_num.setTextColor(getResources().getColor(R.color.blue_232972));
        }
        company_name_tv.setText(bean.getResourceName());
        // The amount is shown after a yuan sign, so an amount of "1200" reads as "¥1200".
        trade_account_tv.setText("¥"+bean.getAmountTotal());
        customer_num_tv.setText(bean.getCustomerTotal());
        v_num_tv.setText(bean.getBigVNumTotal());
        article_num.setText(bean.getArticleTotal());
        // Concatenating with an empty string turns whatever getFansNumber returns into text.
        fans_num.setText(""+bean.getFansNumber());
        view_num.setText(bean.getReadNumberTotal());
        progress_order_num.setText(bean.getTrackTotal());
        finished_order_num.setText(bean.getCompleteTotal());
    }

    @Override
    public void getMediaDataFail(String msg) {
        // On failure only the progress is removed; the message is not shown and the views keep
        // their layout text.
        dismissProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share library's resources held for this activity.
        UMShareAPI.get(this).release();
    }
}
