/*
 * Offers two ways to invite members into a company: by phone number, which hands off to
 * AddNewMemberActivity, or by a QR code poster. On start it reads the company, resource id and
 * origin from the Intent extras. It then fetches the invite picture URL for the current user and
 * resource. The code option only shows a toast until that request has stored codeUrl.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.PosterPageActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.CodeInviteBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.Company;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;

/**
 * Views are bound through ButterKnife by the ChooseInviteTypeActivity_ViewBinding class, which
 * also routes clicks to the two handlers.
 */
public class ChooseInviteTypeActivity extends BaseActivity {

    @BindView(R.id.phone_invite_tv)
    TextView phone_invite_tv;//手机号邀请

    @BindView(R.id.code_invite_tv)
    TextView code_invite_tv;//二维码邀请

    /**
     * Parcelable company passed in by open(); its resource name is shown on the poster.
     */
    private Company orgnazation;

    private String resourceId,from;
    /**
     * Null until getData succeeds with a non-null result; onCodeClick checks it before opening the
     * poster.
     */
    private String codeUrl;//二维码

    @Override
    protected void setClickListener() {

    }

    @OnClick(R.id.phone_invite_tv)
    void onPhoneClick(){
        // Passes null as the third argument, with the company, resource id and origin forwarded
        // unchanged.
        AddNewMemberActivity.startAddNewMember(this,orgnazation,null,resourceId,from);
    }

    @OnClick(R.id.code_invite_tv)
    void onCodeClick(){
        if(TextUtils.isEmpty(codeUrl)){
            ToastUtils.showShort("邀请码为空");
        }else{
            // The poster id is the resource id joined directly with the stored user id, e.g. r1
            // and u2 give r1u2; the last argument is the fixed string 1.
            PosterPageActivity.openPosterActivity(ChooseInviteTypeActivity.this,resourceId+SPUtils.share().getString("userId"),codeUrl,orgnazation.getResourceName(),getString(R.string.company_invite_code),"1");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_invite_type;
    }

    /**
     * Extras are read here, and the invite request starts at once behind a progress dialog that
     * both callbacks dismiss.
     */
    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this,R.color.gray_EF);

        Intent intent = getIntent();
        orgnazation = intent.getParcelableExtra("orgnazation");
        resourceId = intent.getStringExtra("resourceId");
        from = intent.getStringExtra("from");
        showProgress();
        getData();
    }

    private void getData() {

        // The request runs on io and delivers on the main thread; a null result leaves codeUrl
        // unset.
        HttpClient.Builder.getZgServer(false).getCodeInvitePic(SPUtils.share().getString("userId"),resourceId).subscribeOn(Schedulers.io())
                .observeOn( AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<CodeInviteBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<CodeInviteBean> resultObjBean) {
                        dismissProgress();
                       CodeInviteBean bean = resultObjBean.getResult();
                       if(bean!=null){

                           codeUrl =  bean.getPicUrl();
                       }
                    }
                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        dismissProgress();
                    }
                });
    }

    /**
     * Entry point. The extra keys written here must match those read in setupToolbar.
     */
    public static void open(Activity activity,Company company,String resourceId,String from){
        Intent intent = new Intent(activity,ChooseInviteTypeActivity.class);
        intent.putExtra("orgnazation",company);
        intent.putExtra("resourceId",resourceId);
        intent.putExtra("from",from);
        activity.startActivity(intent);
    }
}
