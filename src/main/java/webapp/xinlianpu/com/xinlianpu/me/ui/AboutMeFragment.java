/*
 * Shows the signed-in user's profile page: avatar, name, organisation, verification and
 * certification badges, and a set of entries that open other screens. Some of those screens are
 * web pages whose query carries the stored account, password and language. Most displayed values
 * are first read from SPUtils preferences, then refreshed by AboutMePresenter callbacks, the
 * checkAuthType request, EventBus events and activity results. A picked or captured avatar goes
 * through TakePhoto cropping, presenter.postFile and the upload callbacks, which sync the avatar
 * and update preferences and the RongIM cache. A separate chain renders the avatar to a bitmap and
 * embeds it as the logo of a QR code for the user id.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.RelativeGuide;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.PermissionManager.TPermissionType;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseFragment;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.FriendInfoActivity;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.PostFile;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.MyPublilshDemands;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.PosterPageActivity;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.WebViewActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.http.utils.FileUploadListenner;
import webapp.xinlianpu.com.xinlianpu.me.entity.UserData;
import webapp.xinlianpu.com.xinlianpu.registve.model.AuthTypeBean;
import webapp.xinlianpu.com.xinlianpu.registve.ui.CreateTeamActivity;
import webapp.xinlianpu.com.xinlianpu.registve.ui.JoinTeamActivity;
import webapp.xinlianpu.com.xinlianpu.registve.ui.PublishDemandsActivity;
import webapp.xinlianpu.com.xinlianpu.utils.FileUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.CheckDialog;

/**
 * The fragment implements the click, TakePhoto result, permission-invoke and upload listener
 * interfaces itself, so "this" is what gets passed to TakePhotoImpl, TakePhotoInvocationHandler,
 * PermissionManager and presenter.postFile.
 */
public class AboutMeFragment extends BaseFragment implements View.OnClickListener,
        TakePhoto.TakeResultListener, InvokeListener, FileUploadListenner {

    /**
     * Language codes appended as the language query parameter in onClick; any stored language
     * value other than 1 ends up as zh.
     */
    private static String LANGUAGE_TYPE_EN = "en";
    private static String LANGUAGE_TYPE_ZH = "zh";

    private View rootView;
    /**
     * Created lazily by getTakePhoto together with cropOptions and compressConfig; read it through
     * that method so those configs are set before use.
     */
    private TakePhoto takePhoto;
    /**
     * Set only when a permission check answers WAIT, so onRequestPermissionsResult can hand the
     * pending TakePhoto call back to PermissionManager once the user responds.
     */
    private InvokeParam invokeParam;
    //图片剪切配置
    private CropOptions cropOptions;
    private CompressConfig compressConfig;
    private AboutMePresenter presenter;

    private EaseImageView mAvatar;
    private TextView mName;
    private TextView mTxtState;
    private TextView mCompany;
    private View mLinearCollection;
    private View mLinearPublish;
    private View mLinearInvitation;
    private View mLinearCorporationCenter;
    private View mLinearSetting;
    private View mInfo;
    private View mMyDemand;
    private View myFiles;
    /**
     * Holds the last QR code produced by createQRCodeWithLogo; it is replaced only when encoding
     * returns a non-null bitmap.
     */
    private Bitmap codeBitmap = null;
    private ImageView ivErweima;
    /**
     * Last authType from checkAuthType; it stays 0 until a successful response sets it, and it
     * gates the company QR entry in onClick and the text and buttons in showDialog.
     */
    private int authType;

    /**
     * Target file for the crop output, recreated with a fresh millisecond-timestamp name on each
     * pick from the choose dialog.
     */
    private File avatarFile;

    /**
     * URL-encoded copies of the stored account and password, read in initView and appended to web
     * paths in onClick; encoding keeps characters such as & or = inside a value from splitting the
     * query.
     */
    private String psd;
    private String name;

    /**
     * Avatar rendered by drawableToBitmap, used as the centre logo of the QR code; it must be set
     * before createQRCodeWithLogo runs.
     */
    private Bitmap headBitmap;

    /**
     * True while a checkAuthType request is in flight; onResume and setUserVisibleHint skip
     * starting another while it is set, and both handleSuccess and handleFail clear it.
     */
    private boolean isAsking;

    @BindView(R.id.linearMyNews)
    TextView textMyNews;

    @BindView(R.id.tvTalentAuth)
    TextView tvTalentAuth;

    @BindView(R.id.linearMyGroup)
    TextView linearMyGroup;

    @BindView(R.id.linearTalentAuth)
    TextView tvTalent;


    @BindView(R.id.linearMyCooperation)
    TextView linearMyCooperation;

    @BindView(R.id.textCollections)
    TextView textCollections;

    @BindView(R.id.textMyPublish)
    TextView textMyPublish;

    @BindView(R.id.textFocusEnterprises)
    TextView textFocusEnterprises;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.company_qrcode)
    TextView company_qrcode;

    @BindView(R.id.publicity_activity)
    TextView publicity_activity;

    @BindView(R.id.create_team)
    TextView create_team;

    @BindView(R.id.join_team)
    TextView join_team;

    /**
     * controller shows the new-feature guide from showGuide; introductController shows the
     * two-page team introduction. Each is built on first use and reused afterwards.
     */
    private Controller controller, introductController;

    public static final int GO_AUTH = 10;
    /**
     * Request code handed to MyHomePageActivity.open so onActivityResult can tell when to reload
     * avatar and name.
     */
    public static final int MODIFY_INFO = 11;

    private LinearLayout linearNewFunc;
    /**
     * Stops showGuide from showing the same guide twice; cleared when the fragment becomes
     * invisible and the guide is removed.
     */
    private boolean isGuideShow;


    @OnClick({R.id.linearMyGroup})
    public void onMyGorupClick() {
        MyGroupActivity.start(mActivity);
    }



    public static AboutMeFragment newInstance() {
        // An empty arguments Bundle is set so getArguments does not return null for this fragment.
        AboutMeFragment fragment = new AboutMeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * 获取到TakePhoto
     */
    public TakePhoto getTakePhoto() {
        // Wrapping TakePhotoImpl in TakePhotoInvocationHandler makes TakePhoto consult invoke()
        // for permissions before running a pick. Compression caps output at 1 * 1024 * 1024 =
        // 1,048,576 bytes, and the crop is a square 1:1 using TakePhoto's own crop screen.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(
                    new TakePhotoImpl(this, this));
            compressConfig = new CompressConfig.Builder().setMaxSize(1 * 1024 * 1024).create();
            cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
            takePhoto.onEnableCompress(compressConfig, false);
        }

        return takePhoto;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creating TakePhoto here lets it restore its own saved state and also initialises
        // cropOptions before any pick. The isRegistered check guards against registering twice,
        // which EventBus rejects with an exception.
        getTakePhoto().onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards to TakePhoto so it can store its own state in the same Bundle that onCreate
        // later hands back to it.
        getTakePhoto().onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // When an earlier root view is still attached to a parent it is detached and returned as
        // is, keeping its contents; otherwise, including when rootView exists but has no parent, a
        // fresh layout is inflated and stored.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
                return rootView;
            }
        }
        rootView = inflater.inflate(R.layout.fragment_about_me, container, false);
        return rootView;
    }

    @Override
    protected void initView() {
        super.initView();
        // Both values are re-read on every initView, so a changed login is picked up the next time
        // the view is built.
        name=Uri.encode(SPUtils.share().getString("userAccount"));
        psd=Uri.encode(SPUtils.share().getString("userPassword"));
        ivErweima = (ImageView) getView().findViewById(R.id.ivErweima);
        mAvatar = (EaseImageView) getView().findViewById(R.id.imageAvatar);
        mName = (TextView) getView().findViewById(R.id.textName);
        mTxtState = (TextView) getView().findViewById(R.id.textCertificateState);
        mCompany = (TextView) getView().findViewById(R.id.textCompany);
        mLinearCollection = getView().findViewById(R.id.linearCollection);
        mLinearPublish = getView().findViewById(R.id.linearPublish);
        mLinearInvitation = getView().findViewById(R.id.linearInvitation);
        mLinearCorporationCenter = getView().findViewById(R.id.linearEnterpressCenter);
        mLinearSetting = getView().findViewById(R.id.linearSetting);
        mInfo = getView().findViewById(R.id.layout_me_info);
        mMyDemand = getView().findViewById(R.id.linearMyDemands);
        myFiles = getView().findViewById(R.id.linearFile);

        //新功能引导
        linearNewFunc = (LinearLayout) getView().findViewById(R.id.linear_new_func);

        // Every listener here is this fragment, so all these targets land in onClick and are told
        // apart by view id.
        mAvatar.setOnClickListener(this);
        mLinearCollection.setOnClickListener(this);
        mLinearPublish.setOnClickListener(this);
        mLinearInvitation.setOnClickListener(this);
        mLinearCorporationCenter.setOnClickListener(this);
        mLinearSetting.setOnClickListener(this);
        mInfo.setOnClickListener(this);
        mMyDemand.setOnClickListener(this);
        getView().findViewById(R.id.linearDemandsPublish).setOnClickListener(this);
        myFiles.setOnClickListener(this);
        getView().findViewById(R.id.linearNotification).setOnClickListener(this);
        ivErweima.setOnClickListener(this);
        publicity_activity.setOnClickListener(this);
        create_team.setOnClickListener(this);
        join_team.setOnClickListener(this);
        company_qrcode.setOnClickListener(this);

        textMyNews.setOnClickListener(this);
        tvTalent.setOnClickListener(this);
        linearMyCooperation.setOnClickListener(this);
        textCollections.setOnClickListener(this);
        textMyPublish.setOnClickListener(this);
        textFocusEnterprises.setOnClickListener(this);
    }

    @Override
    protected void setUpView() {
        // The presenter must exist before initData, which immediately calls
        // presenter.getCertificateState.
        presenter = new AboutMePresenter(this);
        initData();

    }

    public void initData() {
        // Shows cached preference values first (avatar with corner radius 6), then asks the server
        // for certificate state and auth type so fresher values replace them. Also rerun when a
        // BusEvent of type 15 arrives.
        ImageLoadUitls.loadCornerImage(mActivity, mAvatar, SPUtils.share().getString("portraitUrl"), 6);
        mName.setText(SPUtils.share().getString("userName"));
        mCompany.setText(SPUtils.share().getString("orgName"));

        presenter.getCertificateState(SPUtils.share().getString("userId"));

        //检查认证状态
        checkAuthType();

    }

    @Override
    public void onClick(View v) {
        // An unset language defaults to 2, which maps to zh; only 1 selects en. For example a
        // stored 0 hits the empty branch and keeps zh.
        int l = SPUtils.share().getInt("app_language", 2);
        String language = LANGUAGE_TYPE_ZH;
        if (l == 0) {
        } else if (l == 1) {
            language = LANGUAGE_TYPE_EN;
        } else if (l == 2) {
            language = LANGUAGE_TYPE_ZH;
        }

        String userId = SPUtils.share().getString("userId");

        switch (v.getId()) {
            case R.id.linearCollection:

                // Web entries pass a relative path whose query carries name, psd and language; the
                // invitation entry adds userId as well.
                WebViewActivity.startActivity(mActivity,"jing/collection?name="+name+"&psd="+psd+"&language="+language);

                break;

            case R.id.imageAvatar:
            case R.id.layout_me_info:
                // Avatar and info header both open the home page with MODIFY_INFO, and the result
                // comes back through onActivityResult.
                MyHomePageActivity.open(MODIFY_INFO,mActivity, this);
                break;

            case R.id.linearPublish:
                PublishActivity.startActivity(mActivity);
                break;

            case R.id.textMyPublish:
                MyPublishActivity.open(mActivity);
                break;

            case R.id.linearDelegation:
                WebViewActivity.startActivity(mActivity,"jing/delegation?name="+name+"&psd="+psd+"&language="+language);
                break;

            case R.id.linearInvitation:

                WebViewActivity.startActivity(mActivity,"jing/yaoqing?userId="+userId+"&name="+name+"&psd="+psd+"&language="+language);
                break;
            case R.id.linearEnterpressCenter:
                WebViewActivity.startActivity(mActivity,"jing/companyCenter?name="+name+"&psd="+psd+"&language="+language);
                break;
            case R.id.linearNotification:
                NotificationActivity.startActivity(mActivity);
                break;
            case R.id.linearSetting:
                SettingsActivity.startActivity(mActivity);
                break;
            case R.id.linearDemandsPublish:
                PublishDemandsActivity.startPublishActivity(mActivity);
                break;

            case R.id.linearMyDemands:
                MyPublilshDemands.startMyDemandActivity(mActivity);
                break;

            case R.id.linearFile:
                FilesActivity.open(mActivity, 0, null, -1);
                break;

            case R.id.linearMyNews:
                MyArticlesActivity.startMyArticlesActivity(mActivity);
                break;

            case R.id.linearTalentAuth:
                TalentAuthActivity.start(mActivity);
                break;

            //公共号
            case R.id.publicity_activity:
                readyGo(PublicityActivity.class);
                break;

            case R.id.ivErweima:
                //创建海报
                PosterPageActivity.openPosterActivity(mActivity, userId, null,"friendId:"+userId,getString(R.string.my_code),"2");
                break;
            case R.id.linearMyCooperation:
                CooperationActivity.open(mActivity, "1", "0",getString(R.string.text_my_cooperation));
                break;
            case R.id.textCollections:
                MyCollectionActivity.open(mActivity);
                break;
            case R.id.create_team:
                CreateTeamActivity.open(getActivity());
                break;
            case R.id.join_team:
                JoinTeamActivity.open(getActivity());
                break;

            case R.id.company_qrcode:
                //只有企业认证才能看
                if (authType == 1) {
                    CompanyInviteCodeActivity.open(mActivity);
                } else {
                    ToastUtils.showShort(R.string.text_enterprise_unauthenticated);
                }
                break;

            case R.id.textFocusEnterprises:
                FocusCompanyActivity.open(mActivity);
                break;

        }


    }


    /**
     * Presenter callback with chat user data. The label changes only for a non-empty company, but
     * resourceId and orgName are written to preferences regardless, so an empty value also
     * replaces the stored orgName that initData and event 59 later display.
     */
    public void onGetChatuserInfo(UserData userData) {

        String company = userData.getResourceName();
        if (!TextUtils.isEmpty(company)) {
            mCompany.setText(company);
        }

        SPUtils.share().put("resouceId", userData.getResourceId());
        SPUtils.share().put("orgName", company);

    }

    /**
     * 未完成认证，未实名认证等情况，弹框提示
     */
    private void showDialog() {

        // Message and button texts are chosen by authType: -1 or 2 for a user who is not the
        // stored manager gives the manager-only text with a contact button; -1 or 2 for the
        // manager, and unknown values, give the network text; 0 and 1 hide the cancel button.
        final CheckDialog dialog = new CheckDialog(getActivity(), true);

        String leftText = getString(R.string.cancel);
        String rightText = getString(R.string.confirm);
        String context = "";

        switch (authType) {
            case -1:
            case 2:
                if (!SPUtils.share().getString("managerResourceId").equals(SPUtils.share().getString("userId"))) {
                    context = "只有团队管理员才可以认证";
                    rightText = "联系管理员";
                } else {
                    context = "网络异常，请稍后";
                }
                break;

            case 0:
                context = "认证审核中，请耐心等待";
                dialog.setCancleVisible(false);
                break;

            case 1:
                context = "已认证";
                dialog.setCancleVisible(false);
                break;

            default:
                context = "网络异常，请稍后";
                break;

        }

        dialog.setMessageText(context, "", rightText, leftText);
        dialog.setCancelOnclickListener(new CheckDialog.onCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });

        dialog.setYesOnclickListener(new CheckDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {

                // This branches only on authType, so for -1 or 2 it opens the profile of the
                // stored managerResourceId and leaves the dialog open; for other values it just
                // dismisses.
                if (authType == -1 || authType == 2) {
                    FriendInfoActivity.startActivity(getActivity(), SPUtils.share().getString("managerResourceId"), true, null);
                } else {
                    dialog.dismiss();
                }
            }
        });

        dialog.show();

    }

    /**
     * 创建一个二维码
     */
    private void createQRCodeWithLogo(final String ustID) {

        // Encodes the string on a background thread at 80dp converted to pixels, black on white,
        // with headBitmap drawn as the centre logo. onPostExecute runs on the main thread, so it
        // can set the image view or show the failure toast when encoding returns null.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                return QRCodeEncoder.syncEncodeQRCode(ustID, BGAQRCodeUtil
                        .dp2px(getContext(), 80), Color.BLACK, Color.WHITE, headBitmap);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    codeBitmap = bitmap;
                    ivErweima.setImageBitmap(codeBitmap);
                } else {
                    ToastUtils.showShortSafe(R.string.code_create_fail);
                }
            }
        }.execute();
    }


    @Override
    public void takeSuccess(TResult result) {
        // A null result is ignored. The cropped image is uploaded only if its file exists, with
        // this fragment as listener, so the outcome arrives in onUploadSuccess or onUploadFailed.
        if (result==null){
            return;
        }
        final String imagePath = result.getImage().getPath();
        File file = new File(imagePath);
        if (file.exists()) {
            //最终选择的图片
            presenter.postFile(file, this);
        } else {
            ToastUtils.showShort(R.string.text_file_not_exist);
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void takeCancel() {

    }

    @Override
    public TPermissionType invoke(InvokeParam invokeParam) {
        // PermissionManager checks the permissions needed for the method TakePhoto is about to
        // call. WAIT means a request has gone out, so the parameters are kept for
        // onRequestPermissionsResult; the returned type tells TakePhoto whether to go on now.
        TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // TakePhoto goes first so gallery, camera and crop results reach takeSuccess. A
        // MODIFY_INFO result with RESULT_OK then reads avatar and name back from preferences
        // rather than from the returned intent.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);

        if (requestCode==MODIFY_INFO && resultCode == Activity.RESULT_OK) {

            ImageLoadUitls.loadHeaderImage(mAvatar,SPUtils.share().getString("portraitUrl"));
            mName.setText(SPUtils.share().getString("userName"));

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the grant arrays into a permission type and resumes the stored invokeParam. That
        // field is null when no check answered WAIT.
        TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(mActivity, type, invokeParam, this);
    }

    /**
     * 选择图片来源
     */
    private void showChooseDialog() {
        // The custom layout is set on the window after show(), so it replaces the content
        // AlertDialog builds when first shown and the lookups below find the layout's views.
        final AlertDialog alertDialog = new AlertDialog.Builder(mActivity).create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(true);
        Window window = alertDialog.getWindow();
        //设置窗体内容
        window.setContentView(R.layout.dialog_choose_imagesource);
        TextView selectPicture = (TextView) window.findViewById(R.id.selectPicture);
        TextView selectCamera = (TextView) window.findViewById(R.id.selectCamera);
        TextView selectCancel = (TextView) window.findViewById(R.id.selectCancel);

        selectCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        selectPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each pick gets a new timestamp-named file. getTakePhoto() is evaluated before
                // its cropOptions argument, so cropOptions is initialised even on a first call.
                // When createFile returns null no pick starts, and the dialog is dismissed in both
                // cases.
                avatarFile = FileUtils.createFile(System.currentTimeMillis() + ".jpg");
                if (avatarFile != null) {
                    getTakePhoto().onPickFromGalleryWithCrop(Uri.fromFile(avatarFile), cropOptions);
                } else {
                    ToastUtils.showShort(R.string.tempfile_create_failed);
                }
                alertDialog.dismiss();
            }
        });

        selectCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the gallery choice, but TakePhoto captures with the camera into the
                // new file before cropping.
                avatarFile = FileUtils.createFile(System.currentTimeMillis() + ".jpg");
                if (avatarFile != null) {
                    getTakePhoto().onPickFromCaptureWithCrop(Uri.fromFile(avatarFile), cropOptions);
                } else {
                    ToastUtils.showShort(R.string.tempfile_create_failed);
                }
                alertDialog.dismiss();
            }
        });
    }

    @Override
    public void onUploadSuccess(final PostFile file) {
        // The work is posted to the UI thread because it touches views and the avatar view. The
        // server path is synced as the avatar and src as the thumbnail; portraitUrl is set to src
        // at once and may later be overwritten by onAvatarAsync.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                String avatar = file.getPath();
                String thumbAvatar = file.getSrc();
                String userId = SPUtils.share().getString("userId");
                presenter.syncAvatar(userId, avatar, thumbAvatar);
                closeProgressDialog();
                SPUtils.share().put("portraitUrl", file.getSrc());

                ImageLoadUitls.loadImage(mAvatar, file.getSrc(), R.drawable.icon_load_failed_def, R.drawable.icon_load_failed_def);

                //设置融云用户头像
                UserInfo userInfo = new UserInfo(SPUtils.share().getString("userId"), SPUtils.share().getString("userName"), Uri.parse(file.getSrc()));
                RongIM.getInstance().refreshUserInfoCache(userInfo);
            }
        });
    }

    @Override
    public void onUploadFailed(PostFile file) {
        // A failed upload only closes the progress dialog; no message is shown and the old avatar
        // stays.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeProgressDialog();
            }
        });
    }

    /**
     * 头像同步后保存头像地址
     */
    public void onAvatarAsync(String userAvatar) {
        // Presenter callback after the avatar sync; the server's value replaces the src stored by
        // onUploadSuccess.
        SPUtils.share().put("portraitUrl", userAvatar);
    }


    public void loadBitmapImage() {

        // With no stored portrait URL, or when Glide fails to load it, the app icon is used
        // instead; every path ends in drawableToBitmap, which then starts QR generation.
        String avatar = SPUtils.share().getString("portraitUrl");
        if (TextUtils.isEmpty(avatar)) {
            drawableToBitmap(getResources().getDrawable(R.mipmap.icon_app));
            return;
        }
        Glide.with(getContext()).load(avatar).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                drawableToBitmap(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_app);
                drawableToBitmap(drawable);
            }
        });
    }

    private void drawableToBitmap(Drawable drawable) {
        // createBitmap needs a width and height above zero, so the drawable must report a positive
        // intrinsic size. Non-opaque drawables get ARGB_8888 (4 bytes per pixel) and opaque ones
        // RGB_565 (2 bytes); a 100x100 avatar takes 40,000 or 20,000 bytes.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888

                : Bitmap.Config.RGB_565;
        headBitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(headBitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        // Generation starts only once headBitmap holds the freshly rendered avatar, which becomes
        // the QR logo.
        createQRCodeWithLogo(SPUtils.share().getString("userId"));

    }

    /**
     * Runs on the main thread for several BusEvent types: 15 reruns initData; 26 refreshes only
     * certificate state; 60 shows progress, rechecks auth type and reloads chat user info; 59
     * shows the stored orgName and rechecks auth type. These paths call checkAuthType without
     * checking isAsking.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(BusEvent busEvent) {

        if (busEvent.getType()== 15){
            initData();
        }else if(busEvent.getType()==26){
            presenter.getCertificateState(SPUtils.share().getString("userId"));
        }else if (busEvent.getType()==60){
            showProgress();
            checkAuthType();
            //刷新个人信息
            presenter.getChatUserInfo(SPUtils.share().getString("userId"));
        }else if (busEvent.getType()==59){
            mCompany.setText(SPUtils.share().getString("orgName"));
            checkAuthType();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

        // The isResumed check keeps this hint, which can arrive before the view and presenter are
        // ready, from doing work too early. On every visible transition the intro guide's show()
        // is called, chat user info is refreshed, and auth type is rechecked unless a request is
        // running.
        if (isVisibleToUser && isResumed()) {

            if (introductController == null) {
                buildIntroductionController();
            }

            introductController.show();
            //刷新个人信息
            presenter.getChatUserInfo(SPUtils.share().getString("userId"));
            if (!isAsking) {

                checkAuthType();

            }
        } else {

            // Leaving the page removes the new-feature guide overlay and clears isGuideShow so
            // showGuide can show it again later.
            if (controller != null) {
                controller.remove();
                isGuideShow = false;
            }
        }
    }

    public void checkAuthType() {
        // The flag is set before the request. Work is done on the io scheduler and results are
        // observed on the main thread, so the callbacks can update views directly.
        isAsking = true;
        HttpClient.Builder.getZgServer(false).checkAuthType(null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<AuthTypeBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<AuthTypeBean> body) {
                        dismissDialog();
                        AuthTypeBean bean = body.getResult();
                        int type = bean.getType();

                        int master = bean.getCertificationType();

                        String userState = bean.getUserState();

                        int showType = bean.getIsVerified();
                        // isVerified 0 and 3 show the unverified label, 1 verified and 2 under
                        // review; any other value leaves the previous text.
                        switch (showType) {
                            case 0:case 3:
                                mTxtState.setText("(未实名)");
                                break;
                            case 1:
                                mTxtState.setText("(已实名)");
                                break;
                            case 2:
                                mTxtState.setText("(审核中)");
                                break;
                        }

                        // A userState of "-1" hides the talent label and skips the rest of this
                        // block, so authType and the company badge keep their previous values.
                        if (!TextUtils.isEmpty(userState)&&userState.equals("-1")){
                            //专家认证隐藏
                            tvTalentAuth.setVisibility(View.GONE);
                        }else {

                            tvTalentAuth.setVisibility(View.VISIBLE);

                            // certificationType 1 to 4 picks the talent label text; any other
                            // value hides the label.
                            switch (master){
                                case 1:
                                    tvTalentAuth.setText(getString(R.string.text_core_master));
                                    break;
                                case 2:
                                    tvTalentAuth.setText(getString(R.string.text_prcatice_master));
                                    break;
                                case 3:
                                    tvTalentAuth.setText(getString(R.string.text_future_master));
                                    break;
                                case 4:
                                    tvTalentAuth.setText(getString(R.string.top_talent));
                                    break;
                                default:
                                    tvTalentAuth.setVisibility(View.GONE);
                                    break;
                            }

                            authType = bean.getAuthType();

                            Drawable drawable = null;

                            // Here an unset language defaults to 0 (Chinese icons), while onClick
                            // defaults to 2; in both places only 1 means English. authType 1 with
                            // type 6, 0, 9 or 12 gives an authenticated badge, and 0 and 12 share
                            // the team badge. authType 1 with any other type leaves drawable null
                            // and removes the badge; 2 gives the failed icon; all else the
                            // unauthenticated one.
                            if (SPUtils.share().getInt("app_language",0)==1){
                                if (authType == 1) {

                                    switch (type) {

                                        case 6:
                                            drawable = getResources().getDrawable(R.drawable.logo_enterprise_authed_en);
                                            break;

                                        case 0:
                                            drawable = getResources().getDrawable(R.drawable.logo_team_authed_en);
                                            break;

                                        case 9:
                                            drawable = getResources().getDrawable(R.drawable.logo_gov_authed_en);
                                            break;

                                        case 12:
                                            drawable = getResources().getDrawable(R.drawable.logo_team_authed_en);
                                            break;

                                    }
                                }else if (authType==2){
                                    drawable = getResources().getDrawable(R.drawable.icon_auth_failed_red);
                                }else {
                                    drawable = getResources().getDrawable(R.drawable.logo_enterprise_unauthed_en);
                                }

                            }else {
                                if (authType == 1) {

                                    switch (type) {

                                        case 6:
                                            drawable = getResources().getDrawable(R.drawable.icon_enterprise_authenticated);
                                            break;

                                        case 0:
                                            drawable = getResources().getDrawable(R.drawable.logo_team_authed);
                                            break;

                                        case 9:
                                            drawable = getResources().getDrawable(R.drawable.logo_gov_authed);
                                            break;

                                        case 12:
                                            drawable = getResources().getDrawable(R.drawable.logo_team_authed);
                                            break;

                                    }
                                }else if (authType==2){
                                    drawable = getResources().getDrawable(R.drawable.icon_auth_failed_red);
                                }else {
                                    drawable = getResources().getDrawable(R.drawable.icon_enterprise_unauthentication);
                                }
                            }


                            if (drawable != null) {
                                // setCompoundDrawables draws nothing unless bounds are set, so
                                // they are set to the minimum size. A null drawable passes through
                                // and clears the right-hand badge.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            }
                            mCompany.setCompoundDrawables(null, null, drawable, null);
                        }

                        isAsking = false;
                    }

                    @Override
                    public void handleFail(String body) {
                        // Failure closes the dialog, lets MyObjSubscriber handle the message, and
                        // clears the flag so the next resume or visibility change can try again.
                        dismissDialog();
                        super.handleFail(body);
                        isAsking = false;
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auth state is rechecked on each resume unless a request is running; the name is re-read
        // from preferences to show edits made on other screens.
        if (!isAsking) {
            checkAuthType();
        }

        mName.setText(SPUtils.share().getString("userName"));
    }


    /**
     * 新人指导
     */
   public void showGuide() {

       // Returns early while the guide is up. Scrolling to the top brings linearNewFunc to its
       // layout position before it is highlighted. An existing controller is reused instead of
       // being rebuilt.
       if (isGuideShow)return;

       scrollView.scrollTo(0,0);

        if (controller != null) {
            controller.show();
            isGuideShow = true;
            return;
        }

        int layout = 0;

        // Language 0 picks the Chinese hint layout and 1 the English one; 2 and any other value
        // leave layout at 0.
        switch (Utils.getCurrentLanguege(getContext())) {
            case 0:
                layout = R.layout.layout_create_group_hint;
                break;
            case 1:
                layout = R.layout.layout_create_group_hint_en;
                break;
            case 2:
                break;
        }

            // The label is the class simple name, and alwaysShow(true) asks NewbieGuide to show
            // this guide every time rather than once per label; the hint is placed above the
            // highlighted rectangle.
            controller = NewbieGuide.with(this)
                    .setLabel(this.getClass().getSimpleName())//设置引导层标示区分不同引导层
                    .alwaysShow(true)
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(linearNewFunc, HighLight.Shape.RECTANGLE, 0, new RelativeGuide(layout,
                                    Gravity.TOP, 20))
                            .setEverywhereCancelable(true)
                            .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                @Override
                                public void onLayoutInflated(View view, Controller controller) {

                                }
                            }))
                    .build();


        controller.show();
        isGuideShow = true;
    }


    private void buildIntroductionController() {
        // Two pages shown in order: first the create_team entry, then join_team. Each inflates
        // guide_layout, reveals its bottom bar and sets the matching instruction text. It shares
        // its label with the new-feature guide but does not set alwaysShow.
        introductController = NewbieGuide.with(this)
                .setLabel(getClass().getSimpleName())
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(create_team)
                        .setEverywhereCancelable(true).setLayoutRes(R.layout.guide_layout)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                TextView instructionBot = (TextView) view.findViewById(R.id.tvInstructionBot);
                                View  linearBot = view.findViewById(R.id.linearBot);
                                linearBot.setVisibility(View.VISIBLE);
                                instructionBot.setText(R.string.text_create_team);
                            }
                        }))
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(join_team)
                        .setEverywhereCancelable(true).setLayoutRes(R.layout.guide_layout)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                View linearBot = view.findViewById(R.id.linearBot);
                                linearBot.setVisibility(View.VISIBLE);
                                TextView instructionBot = (TextView) view.findViewById(R.id.tvInstructionBot);
                                instructionBot.setText(R.string.text_join_team);
                            }
                        }))
                .build();
    }
}
