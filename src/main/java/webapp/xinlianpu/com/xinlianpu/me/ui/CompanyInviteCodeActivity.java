/*
 * Shows two invite-code images for one organization, lets the user pick another organization from
 * a right-hand drawer, and saves, shares or sends the chosen code image. setupToolbar seeds the
 * selection from SPUtils and starts both the company-list request and the code request;
 * companyClick later refetches codes for a picked company and keeps resourceId in step. Each
 * download or share click first captures the chosen code view into currentBitmap, which save,
 * doShare and the file writer in generateADPic all read, so that capture must come before any of
 * them. An EventBus event of type 79 supplies a User; the flow then writes currentBitmap to a
 * JPEG, asks for confirmation and sends it over RongIM as an image message, followed by an
 * optional text.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.constant.PermissionConstant;
import webapp.xinlianpu.com.xinlianpu.entity.friend.User;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.http.utils.LogUtils;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.selectsupervisor.SupervisorSelectActivity;
import webapp.xinlianpu.com.xinlianpu.me.adapter.SwitchCompanyAdapter;
import webapp.xinlianpu.com.xinlianpu.me.entity.Company;
import webapp.xinlianpu.com.xinlianpu.me.entity.CompanyCodeBean;
import webapp.xinlianpu.com.xinlianpu.utils.FileUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.ImgUtils;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.ConfirmShareDialog;

/**
 * 企业码
 */
public class CompanyInviteCodeActivity extends BaseActivity implements SwitchCompanyAdapter.ClickListener, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.imageBack)
    ImageView imageBack;
    @BindView(R.id.imageRight)
    ImageView imageRight;
    @BindView(R.id.textTitle)
    TextView textTitle;
    @BindView(R.id.textRight)
    TextView textRight;

    /**
     * Filled by getCode from the server result; what these views show on screen is what the
     * download and share buttons capture as a bitmap.
     */
    @BindView(R.id.company_code_iv)
    ImageView company_code_iv;
    @BindView(R.id.member_code_iv)
    ImageView member_code_iv;
    @BindView(R.id.actionRoot)
    RelativeLayout actionRoot;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    /**
     * Always opened and closed at Gravity.RIGHT: opened from textRight, closed by back press or
     * after a code load succeeds.
     */
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.company_root_ll)
    LinearLayout company_root_ll;
    @BindView(R.id.member_root_ll)
    LinearLayout member_root_ll;
    @BindView(R.id.company_tv)
    TextView company_tv;
    @BindView(R.id.member_tv)
    TextView member_tv;
    /**
     * Set from the stored "orgName" at start and replaced in companyClick as soon as a company is
     * picked, before its codes arrive.
     */
    @BindView(R.id.company_name_tv)
    TextView company_name_tv;
    @BindView(R.id.company_download_tv)
    TextView company_download_tv;
    @BindView(R.id.company_share_tv)
    TextView company_share_tv;
    @BindView(R.id.member_download_tv)
    TextView member_download_tv;
    @BindView(R.id.member_share_tv)
    TextView member_share_tv;
    /**
     * orgnazations is handed to the adapter at construction and afterwards only cleared and
     * refilled in place, never reassigned, so the list given to the adapter stays the one being
     * updated.
     */
    private SwitchCompanyAdapter adapter;
    private List<Company> orgnazations = new ArrayList<Company>();
    /**
     * One listener serves the header, the four action texts and the bottom-sheet icons; it is
     * built in setClickListener, and shareNew attaches it to the icons each time a sheet is
     * created.
     */
    private PerfectClickListener perfectClickListener;
    /**
     * Captures are redone on every download or share click; currentBitmap points at the latest one
     * and stays null until the first such click.
     */
    private Bitmap companyBitmap, memberBitmap, currentBitmap;
    /**
     * Replaced by a new dialog on each shareNew call; dismissed by a successful share result or by
     * confirming the send dialog.
     */
    private BottomSheetDialog bottomSheetDialog;
    private boolean isSave = false;
    /**
     * Starts as the stored "resouceId" value and is changed by companyClick; it names the JPEG
     * written in generateADPic.
     */
    private String resourceId;
    /**
     * Null until a type 79 event arrives; showConfirmDialog and sendMessage read it, so the dialog
     * is only shown when it is set.
     */
    private User user;
    /**
     * At most one pending write: generateADPic cancels the previous task before starting a new
     * one.
     */
    private AsyncTask<Void, Void, File> task;
    /**
     * Kept in a field because the text is read later, inside the image-send success callback,
     * rather than passed along.
     */
    private String content;
    private ConfirmShareDialog dialog;

    public CompanyInviteCodeActivity() {
    }

    /**
     * Starts the screen with no extras; every value it needs is read from SPUtils.
     */
    public static void open(Activity activity) {
        Intent intent = new Intent(activity, CompanyInviteCodeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void setupToolbar() {
        // Registration here is paired with the unregister in onDestroy; without it refeshMeeting
        // never receives events.
        EventBus.getDefault().register(this);
        UIUtils.StatusBarLightMode(this);
        company_root_ll.setBackground(UIUtils.getRoundRectDrawable(this, 8, R.color.white, true, 0));
        member_root_ll.setBackground(UIUtils.getRoundRectDrawable(this, 8, R.color.white, true, 0));
        company_tv.setText("(" + getResources().getString(R.string.invite_company_join_enterfaces) + ")");
        member_tv.setText("(" + getResources().getString(R.string.invite_member_join_company) + ")");
        imageBack.setImageResource(R.drawable.icon_black_left_arrow);
        imageRight.setVisibility(View.GONE);
        textRight.setVisibility(View.VISIBLE);
        textTitle.setText(getString(R.string.invite_code));
        actionRoot.setBackgroundColor(getResources().getColor(R.color.white));
        textTitle.setTextColor(getResources().getColor(R.color.black));
        company_name_tv.setText(SPUtils.share().getString("orgName"));
        textRight.setText(getString(R.string.switch_company));
        textRight.setTextColor(getResources().getColor(R.color.text_black_333));
        adapter = new SwitchCompanyAdapter(this, orgnazations);
        adapter.setClickListenner(this);
        // A Company holding only the stored id and name, given to setSelectCompany before the full
        // list has loaded.
        Company company = new Company();
        company.setResourceId(SPUtils.share().getString("resouceId"));
        company.setResourceName(SPUtils.share().getString("orgName"));
        adapter.setSelectCompany(company);
        rcv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rcv.setItemAnimator(new DefaultItemAnimator());
        // Orientation 1 is the vertical value, matching the vertical layout manager above.
        rcv.addItemDecoration(new DividerItemDecoration(this, 1));
        rcv.setAdapter(adapter);
        // One progress display covers both requests started below; each success or failure
        // callback dismisses it, so whichever returns first hides it.
        showProgress();
        getAllCompanies();
        resourceId =SPUtils.share().getString("resouceId");
        getCode(resourceId);
    }

    /**
     * Runs the request on the io scheduler and delivers on the main thread so the image views can
     * be touched. On success both images are loaded from the result; when the result is null
     * nothing changes and the previous images stay. On failure only the progress is dismissed
     * before the superclass handling.
     */
    private void getCode(String resourceId) {
        HttpClient.Builder.getZgServer(false)
                .getCompanyCode(resourceId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<CompanyCodeBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<CompanyCodeBean> result) {
                        dismissProgress();
                        CompanyCodeBean companyCodeBean = result.getResult();
                        if (companyCodeBean != null) {
                            ImageLoadUitls.loadHeaderImage(company_code_iv, companyCodeBean.getResourceCode());
                            ImageLoadUitls.loadHeaderImage(member_code_iv, companyCodeBean.getMemberCode());
                            // Closes the drawer so that, after a pick in the drawer, the user sees
                            // the newly loaded codes.
                            if (drawer.isDrawerVisible(Gravity.RIGHT)) {
                                drawer.closeDrawers();
                            }
                        }
                    }

                    @Override
                    public void handleFail(String result) {
                        dismissProgress();
                        super.handleFail(result);
                    }
                });
    }

    /**
     * Replaces orgnazations with the companies whose attestStatus is "1", e.g. a reply with
     * statuses "1", "0", "1" leaves two entries; a null result leaves the current list untouched.
     */
    public void getAllCompanies() {
        HttpClient.Builder.getZgServer(false)
                .getAllCompanies(SPUtils.share().getString("userId"), null).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<Company>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<Company>> result) {
                        dismissProgress();
                        List<Company> companyList = result.getResult();
                        if (companyList != null) {
                            // Cleared before refilling, so repeated loads do not duplicate
                            // entries.
                            orgnazations.clear();
                            for (Company company : companyList) {
                                if (company.getAttestStatus().equals("1")) {
                                    orgnazations.add(company);
                                }
                            }
                            // The adapter is told only after the whole list is rebuilt.
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void handleFail(String result) {
                        super.handleFail(result);
                        dismissProgress();
                    }
                });
    }


    @Override
    protected void setClickListener() {
        perfectClickListener = new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Dispatches by view id; the header and action texts are wired below, the three
                // icons in shareNew.
                switch (v.getId()) {
                    case R.id.imgEnterFace:
                        //邀请企业名片
                        SupervisorSelectActivity.startActivity(CompanyInviteCodeActivity.this
                                , null, 1, 10);
                        break;
                    // Captures the company code view, then saves at once if write permission is
                    // held; otherwise requests it with code 0, and onPermissionsGranted calls save
                    // with the capture already stored in currentBitmap.
                    case R.id.company_download_tv:
                        isSave = true;
                        companyBitmap = Utils.getScreenPhoto(CompanyInviteCodeActivity.this,
                                company_code_iv);
                        currentBitmap = companyBitmap;
                        if (EasyPermissions.hasPermissions(CompanyInviteCodeActivity.this
                                , PermissionConstant.WRITE_FILE)) {
                            save();
                        } else {
                            EasyPermissions.requestPermissions(CompanyInviteCodeActivity.this,
                                    getString(R.string.rationale_write_permission), 0,
                                    PermissionConstant.WRITE_FILE);
                        }
                        break;
                    // Same as the company download, but with the member code view.
                    case R.id.member_download_tv:
                        isSave = true;
                        memberBitmap = Utils.getScreenPhoto(CompanyInviteCodeActivity.this,
                                member_code_iv);
                        currentBitmap = memberBitmap;
                        if (EasyPermissions.hasPermissions(CompanyInviteCodeActivity.this
                                , PermissionConstant.WRITE_FILE)) {
                            save();
                        } else {
                            EasyPermissions.requestPermissions(CompanyInviteCodeActivity.this,
                                    getString(R.string.rationale_write_permission), 0,
                                    PermissionConstant.WRITE_FILE);
                        }
                        break;
                    // Captures the company code and opens the share sheet, or requests the share
                    // permission with code 2, which onPermissionsGranted turns into shareNew.
                    case R.id.company_share_tv:
                        isSave = false;
                        companyBitmap = Utils.getScreenPhoto(CompanyInviteCodeActivity.this,
                                company_code_iv);
                        currentBitmap = companyBitmap;
                        if (EasyPermissions.hasPermissions(CompanyInviteCodeActivity.this
                                , PermissionConstant.SHARE)) {
                            shareNew();
                        } else {
                            EasyPermissions.requestPermissions(CompanyInviteCodeActivity.this,
                                    getString(R.string.rationale_share_permission), 2,
                                    PermissionConstant.SHARE);
                        }
                        break;
                    case R.id.member_share_tv:
                        isSave = false;
                        memberBitmap = Utils.getScreenPhoto(CompanyInviteCodeActivity.this,
                                member_code_iv);
                        currentBitmap = memberBitmap;
                        if (EasyPermissions.hasPermissions(CompanyInviteCodeActivity.this
                                , PermissionConstant.SHARE)) {
                            shareNew();
                        } else {
                            EasyPermissions.requestPermissions(CompanyInviteCodeActivity.this,
                                    getString(R.string.rationale_share_permission), 2,
                                    PermissionConstant.SHARE);
                        }
                        break;
                    // These icons exist only in the sheet from shareNew, so currentBitmap holds
                    // the capture made by the share click that opened it.
                    case R.id.imgWechat:
                        doShare(SHARE_MEDIA.WEIXIN);
                        break;
                    case R.id.imgWxCircle:
                        doShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                    case R.id.textRight:
                        drawer.openDrawer(Gravity.RIGHT);
                        break;
                    case R.id.imageBack:
                        finish();
                        break;
                }
            }
        };
        // Only these six views are wired here; the bottom-sheet icons get the same listener
        // whenever shareNew builds a sheet.
        textRight.setOnClickListener(perfectClickListener);
        imageBack.setOnClickListener(perfectClickListener);
        company_download_tv.setOnClickListener(perfectClickListener);
        company_share_tv.setOnClickListener(perfectClickListener);
        member_download_tv.setOnClickListener(perfectClickListener);
        member_share_tv.setOnClickListener(perfectClickListener);
    }


    /**
     * Writes currentBitmap through ImgUtils and toasts by its boolean result.
     */
    private void save() {
        if (ImgUtils.saveImageToGallery(this, currentBitmap)) {
            ToastUtils.showShortSafe(R.string.image_save_success);
        } else {
            ToastUtils.showShortSafe(getString(R.string.image_save_fail));
        }
    }

    /**
     * Wraps currentBitmap in a UMImage and shares it to the given platform. A result dismisses the
     * bottom sheet if still showing; an error only toasts; start and cancel do nothing, so a
     * cancelled share leaves the sheet open.
     */
    private void doShare(SHARE_MEDIA share_media) {
        UMImage image = new UMImage(this, currentBitmap);
        new ShareAction(this)
                .setPlatform(share_media)
                .withMedia(image)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                            bottomSheetDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtils.showShort(getString(R.string.share_fail));
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                })
                .share();
    }

    @Override
    public void companyClick(Company company) {
        showProgress();
        resourceId = company.getResourceId();
        getCode(company.getResourceId());
        company_name_tv.setText(company.getResourceName());
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerVisible(Gravity.RIGHT)) {
            drawer.closeDrawers();
        } else {
            finish();
        }
    }

    /**
     * Opens the share board with the two platforms in displaylist plus a custom button keyed
     * "enterface". A null share_media in the callback marks that custom button, which opens
     * SupervisorSelectActivity; otherwise the given bitmap, with itself as thumbnail, is shared to
     * the chosen platform.
     */
    private void share(Bitmap bitmap) {
        final SHARE_MEDIA displaylist[] = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE};
        new ShareAction(this).setDisplayList(displaylist)
                .addButton(getString(R.string.enterface), "enterface",
                        "icon_app_invite_share", "icon_app_invite_share")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        if (share_media == null) {
                            if (snsPlatform.mKeyword.equals("enterface")) {
                                SupervisorSelectActivity.startActivity(CompanyInviteCodeActivity.this
                                        , null, 1, 10);
                            }
                        } else {
                            UMImage umImage = new UMImage(CompanyInviteCodeActivity.this, bitmap);
                            umImage.setThumb(umImage);
                            new ShareAction(CompanyInviteCodeActivity.this).setDisplayList(displaylist)
                                    .withMedia(umImage)
                                    .setPlatform(share_media)
                                    .share();
                        }
                    }
                }).open();
    }

    /**
     * Builds a fresh sheet from dialog_bottom_share on each call and makes the design_bottom_sheet
     * container transparent so the inflated layout's own background shows; touching outside
     * dismisses it.
     */
    private void shareNew() {
        bottomSheetDialog = new BottomSheetDialog(CompanyInviteCodeActivity.this);
        View view = LayoutInflater.from(CompanyInviteCodeActivity.this).inflate(R.layout.dialog_bottom_share, null);
        bottomSheetDialog.setContentView(view);
        View viewById = bottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        viewById.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        ImageView imgWechat = view.findViewById(R.id.imgWechat);
        ImageView imgWxCircle = view.findViewById(R.id.imgWxCircle);
        ImageView imgEnterFace = view.findViewById(R.id.imgEnterFace);
        imgWechat.setOnClickListener(perfectClickListener);
        imgWxCircle.setOnClickListener(perfectClickListener);
        imgEnterFace.setOnClickListener(perfectClickListener);
        bottomSheetDialog.show();
    }

    @Override
    public void onPermissionsGranted(int i, List<String> list) {
        switch (i) {
            case 0:
                save();
                break;
            case 2:
                shareNew();
        }
    }

    @Override
    public void onPermissionsDenied(int i, List<String> list) {
        switch (i) {
            case 0:
                break;
            case 2:
                ToastUtils.showShort(getString(R.string.rationale_share_permission));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_invite_code;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refeshMeeting(BusEvent busEvent) {
        if (busEvent.getType() == 79) {
            user = (User) busEvent.getObj();
            generateADPic();
        }
    }

    /**
     * Without write permission it requests it and returns, writing nothing. The file name is
     * resourceId plus ".jpeg", e.g. "abc" gives "abc.jpeg"; a null resourceId gives "null.jpeg"
     * through string concatenation.
     */
    public void generateADPic() {

        if (!EasyPermissions.hasPermissions(CompanyInviteCodeActivity.this
                , PermissionConstant.WRITE_FILE)) {
            EasyPermissions.requestPermissions(CompanyInviteCodeActivity.this,
                    getString(R.string.rationale_write_permission), 0,
                    PermissionConstant.WRITE_FILE);
            return;
        }
        final String fileName = resourceId + ".jpeg";
        FileUtils.getFile(fileName);
        // cancel(true) may interrupt the older write, and AsyncTask then skips its onPostExecute,
        // so only the newest task can open a dialog.
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        //异步保存文件
        task = new AsyncTask<Void, Void, File>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgress();
            }

            @Override
            protected File doInBackground(Void... voids) {
                try {
                    if (currentBitmap != null) {
                        //保存图片
                        File screenTemp = FileUtils.getFile(fileName);
                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(screenTemp));
                        // The JPEG is written at full quality, the highest value compress accepts,
                        // whatever the bitmap's size in memory.
                        currentBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush();
                        bos.close();
                        return screenTemp;
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(File file) {
                dismissProgress();
                if (file != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (user != null) {
                                showConfirmDialog(file);
                            }
                        }
                    });
                }
            }
        }.execute();
    }

    /**
     * A new dialog each time, showing the user's name and portrait. Confirming stores the typed
     * text before sendMessage, because the image callback reads it from the field, then closes
     * this dialog and any open share sheet.
     */
    private void showConfirmDialog(File file) {
        dialog = new ConfirmShareDialog(this, true);
        dialog.setName(user.getEmployeeName());
        dialog.setPortraitUrl(user.getPortraitUrl());
        dialog.setYesOnclickListener(new ConfirmShareDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(String content) {
                CompanyInviteCodeActivity.this.content = content;
                sendMessage(file);
                dialog.dismiss();
                if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * 发送图片消息
     */
    private void sendMessage(File file) {
        ImageMessage imageMessage = ImageMessage.obtain(Uri.parse("file://" + file.getPath()),
                Uri.parse("file://" + file.getPath()));
        //发送图片消息，上传原始图与压缩图。
        RongIM.getInstance().sendImageMessage(Conversation.ConversationType.PRIVATE,
                user.getId(), imageMessage, null, null,
                new RongIMClient.SendImageMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        // Failures are only logged; no text message follows a failed image.
                        LogUtils.e(errorCode.toString());
                    }

                    @Override
                    public void onSuccess(Message message) {
                        // Text is sent only after the image succeeds, so it arrives after the
                        // image; empty or null content sends nothing.
                        if (!TextUtils.isEmpty(content)) {
                            sendTextMessage(content, user.getId());
                        }
                    }

                    @Override
                    public void onProgress(Message message, int i) {
                    }
                });
    }

    /**
     * Sends content as a private text message to targetID; every callback is empty, so a failure
     * here is not reported.
     */
    private void sendTextMessage(String content, String targetID) {
        //构建文本消息实例
        TextMessage textMessage = TextMessage.obtain(content);

        //设置消息发送时的消息体
        Message myMessage = Message.obtain(targetID, Conversation.ConversationType.PRIVATE, textMessage);

        RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        UMShareAPI.get(this).release();
    }
}
