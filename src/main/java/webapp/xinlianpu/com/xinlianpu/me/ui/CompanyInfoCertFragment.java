/*
 * Collects an organisation's name, code, licence image and an optional second attachment for
 * enterprise (type 6) or government (type 9) certification. The host activity, as
 * IDCertFragment.PhotoLinstener, picks the files and reports them back through setPostFils or
 * setPostFilesFail. Those results go into the two-slot postFiles list: slot 0 is the licence and
 * slot 1 the extra attachment. On commit, when isPay is "1" the data goes straight to doAuth;
 * otherwise checkCompanyName checks the name and then opens AuthPayActivity. Build the fragment
 * with newInstance, because initView reads every setting from its arguments.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseFragment;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.BaseResult;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.PostFile;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.UploadAttachment;
import webapp.xinlianpu.com.xinlianpu.registve.model.AttachmentsBean;
import webapp.xinlianpu.com.xinlianpu.registve.model.CheckCompanyBean;
import webapp.xinlianpu.com.xinlianpu.registve.ui.ApplyJoinTeamActivity;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.CheckDialog;

public class CompanyInfoCertFragment extends BaseFragment {
    /**
     * Argument key for the form kind: 6 means enterprise and 9 means government, and initView uses
     * 6 when the key is absent.
     */
    public static final String FRAG_TYPE = "frag_type";  //企业or政府
    public static final String AUTH_TYPE = "auth_type";
    @BindView(R.id.textTitle)
    TextView textTitle;
    @BindView(R.id.imageRight)
    ImageView imgRight;
    @BindView(R.id.textCertDesc)
    TextView textDesc;
    @BindView(R.id.imgCert)
    EaseImageView imgCert;
    @BindView(R.id.textCommit)
    TextView textCommit;
    @BindView(R.id.upload_file_iv)
    ImageView upload_file_iv;
    @BindView(R.id.textAddCert)
    TextView textAddCert;
    @BindView(R.id.editCompanyName)
    EditText editName;
    @BindView(R.id.editCompanyCode)
    EditText editCode;
    @BindView(R.id.imageBack)
    ImageView imageBack;//返回按钮
    @BindView(R.id.actionRoot)
    RelativeLayout actionRoot;
    private View rootView;
    private int authType;
    private String name, code;
    private File file;
    /**
     * Chooses the title, the sample licence image and which authentication endpoint doAuth calls.
     */
    private int fragmentType;
    private IDCertFragment.PhotoLinstener linstener;
    /**
     * Set to true only when setPostFils stores a second attachment; while it is false, onCommit
     * drops slot 1 so only the licence is sent.
     */
    private boolean isUploadSecond;
    /**
     * Filled with two empty placeholders in initView; index 0 holds the licence and index 1 the
     * optional attachment.
     */
    private ArrayList<PostFile> postFiles = new ArrayList<>();
    private CheckDialog checkdialog;//团队认证检测弹框
    private String resourceId;//团队id
    private String resourceName;//团队名称
    private String[] paths;

    @OnClick(R.id.imageBack)
    public void onFinishClick() {
        linstener.stepTo(1);
    }


    @OnClick(R.id.upload_rl)
    void upLoadFile() {
        // The host is expected to send the picked file back through setPostFils; a type of 0 there
        // fills the licence slot, and any other type fills the attachment slot.
        linstener.onClick(3, 2, 1);
    }


    @OnClick(R.id.imgCert)
    void onUploadClick() {
        linstener.onClick(2, 2, 0);
    }

    @OnClick(R.id.textCommit)
    void onCommit() {
        // Trimming makes input that is only spaces count as empty, so the checks below reject it.
        name = editName.getText().toString().trim();
        code = editCode.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortSafe("名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShortSafe("编码不能为空");
            return;
        }
        // Only the i == 0 pass does anything, so this checks just that the licence slot has a
        // path; a missing attachment is allowed.
        for (int i = 0; i < postFiles.size(); i++) {
            if (i == 0 && TextUtils.isEmpty(postFiles.get(0).getPath())) {
                ToastUtils.showShort(R.string.text_upload_pic);
                return;
            }
        }
        // Falls back to the team id stored under the key "resouceId", spelled as shown.
        if (TextUtils.isEmpty(resourceId))
            resourceId = SPUtils.share().getString("resouceId");
        // Removing slot 1 leaves the list at size 1, so doAuth sends only the type "6" entry. A
        // later attachment from setPostFils is then appended rather than set.
        if (!isUploadSecond && postFiles.size() > 1) {
            postFiles.remove(1);
        }
        // In the paid flow the button is made unclickable and greyed out before the request, which
        // blocks a second submission; only handleFail or setPostFilesFail turn it back on.
        if (!TextUtils.isEmpty(isPay) && isPay.equals("1")) {
            showProgress();
            textCommit.setClickable(false);
            textCommit.setTextColor(getResources().getColor(R.color.red_941a42));
            textCommit.setBackground(getResources().getDrawable(R.drawable.bg_gray));
            doAuth(postFiles);
        } else {
            checkCompanyName();
        }
    }

    private String isPay; //是否付费

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    /**
     * Turns each PostFile into an AttachmentsBean. Index 1 gets type "10" and every other index
     * gets "6", so a two-item list becomes [{type 6, licence}, {type 10, attachment}]. The list is
     * then serialised with Gson and sent as a single string together with resourceId, name and
     * code.
     */
    private void doAuth(ArrayList<PostFile> postFiles) {
        List<AttachmentsBean> attachments = new ArrayList<>();
        for (int j = 0; j < postFiles.size(); j++) {
            AttachmentsBean attachmentsBean = new AttachmentsBean();
            attachmentsBean.setType("6"); //营业执照是6
            if (j == 1) {
                attachmentsBean.setType("10"); //附件是10
            }
            attachmentsBean.setExt(postFiles.get(j).getExt());
            attachmentsBean.setName(postFiles.get(j).getName());
            attachmentsBean.setUrl(postFiles.get(j).getPath());
            attachmentsBean.setFrontOrback("0");
            attachmentsBean.setLevel("0");
            attachments.add(attachmentsBean);
        }
        String attachmentsStr = new Gson().toJson(attachments);
        Observable<ResultObjBean<String>> observable = null;

        switch (fragmentType) {
            case 6://企业
                observable = HttpClient.Builder.
                        getZgServer(false).authNormalEnterprise(resourceId, name, code, attachmentsStr, null, null, null);
                break;
            case 9://政府
                observable = HttpClient.Builder.
                        getZgServer(false).authGovEnterprise(resourceId, name, code, attachmentsStr, null, null, null);
                break;
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> body) {
                        // On success the button stays disabled, because getBack hands control back
                        // to the host.
                        dismissDialog();
                        ToastUtils.showShort(R.string.text_wait_for_authentication);
                        linstener.getBack();
                    }

                    @Override
                    public void handleFail(String msg) {
                        // Restores the same clickable red style as setPostFilesFail, so the user
                        // can try again.
                        super.handleFail(msg);
                        dismissDialog();
                        textCommit.setClickable(true);
                        textCommit.setTextColor(getResources().getColor(R.color.white));
                        textCommit.setBackground(getResources().getDrawable(R.drawable.bg_btn_red));
                    }
                });
    }

    /**
     * 获得当前额Fragment实例
     *
     * @param fragType 企业or政府
     */
    public static CompanyInfoCertFragment newInstance(int fragType, String resourceId, String resourceName, int authType, String isPay) {
        // These key strings must match the ones initView reads; "resource_id", "resourceName" and
        // "is_pay" are plain literals, not constants.
        Bundle bundle = new Bundle();
        bundle.putInt(FRAG_TYPE, fragType);
        bundle.putInt(AUTH_TYPE, authType);
        bundle.putString("resource_id", resourceId);
        bundle.putString("resourceName", resourceName);
        bundle.putString("is_pay", isPay);
        CompanyInfoCertFragment fragment = new CompanyInfoCertFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setUpView() {
        SpannableString ss = new SpannableString(getResources().getString(R.string.text_upload_pic));
        UnderlineSpan content = new UnderlineSpan();
        // Spans 0 to the full length, so the whole label is underlined.
        ss.setSpan(content, 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textAddCert.setText(ss);

        imageBack.setImageResource(R.drawable.icon_black_left_arrow);
        actionRoot.setBackgroundColor(getResources().getColor(R.color.white));
        textTitle.setTextColor(getResources().getColor(R.color.black));
        // The button starts as a blue rounded rectangle; a failed submit later swaps in the
        // bg_btn_red drawable.
        textCommit.setBackground(UIUtils.getRoundRectDrawable(mActivity, 6, R.color.blue_232972, true, 0));
    }

    @Override
    protected void initView() {
        super.initView();

        // With two slots in place, setPostFils can call set(0) and set(1) directly, and onCommit
        // can spot a missing licence by its empty path.
        for (int i = 0; i < 2; i++) {
            PostFile file = new PostFile();
            postFiles.add(file);
        }
        Bundle bundle = getArguments();

        fragmentType = bundle.getInt(FRAG_TYPE, 6);
        authType = bundle.getInt(AUTH_TYPE, 0);
        resourceId = bundle.getString("resource_id");
        resourceName = bundle.getString("resourceName");
        isPay = bundle.getString("is_pay");
        // When no team name was passed, it falls back to the stored "orgName" so the name field is
        // still pre-filled.
        if (TextUtils.isEmpty(resourceName))
            resourceName = SPUtils.share().getString("orgName");
        editName.setText(resourceName);
        imgRight.setVisibility(View.GONE);
        switch (fragmentType) {
            case 6://企业
                textTitle.setText(R.string.text_complete_companyinfo);
                textDesc.setText(R.string.text_multi_func_license);
                imgCert.setImageResource(R.drawable.bg_normal_license);
                break;
            case 9://政府
                textTitle.setText(R.string.text_complete_govinfo);
                textDesc.setText(R.string.text_uniform_license);
                imgCert.setImageResource(R.drawable.bg_gov_license);
                break;
        }
        // Only in the paid flow does the button read "next step"; otherwise it keeps its text from
        // the layout.
        if (!TextUtils.isEmpty(isPay) && isPay.equals("1"))
            textCommit.setText(getString(R.string.next_step));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is assigned only when the host implements the interface; every click
        // handler and doAuth's success path call it without checking for null.
        if (context instanceof IDCertFragment.PhotoLinstener) {
            linstener = (IDCertFragment.PhotoLinstener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the cached view tree: if it still has a parent it is detached and returned, but a
        // cached view with no parent falls through and is inflated again.
        if (rootView != null) {
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
                return rootView;
            }
        }
        rootView = inflater.inflate(R.layout.fragment_companyinfo_cert, container, false);
        return rootView;
    }

    /**
     * Photo type 2 previews into the licence image and type 3 into the attachment icon; any other
     * value does nothing.
     */
    public void setImagePath(int photoType, String filePath) {
        switch (photoType) {
            case 2:
                ImageLoadUitls.loadLocalImage(imgCert, filePath);
                break;
            case 3:
                // Takes the text after the last dot, for example "/a/scan.PDF" gives "PDF", which
                // the case-insensitive check accepts; a path with no dot yields the whole path.
                String substring = filePath.substring(filePath.lastIndexOf(".") + 1);
                // A null drawable means the file could not be decoded as an image, so a PDF gets a
                // generic icon and anything else only shows a toast.
                Drawable drawable = Drawable.createFromPath(filePath);
                if (drawable == null) {
                    if (substring.equalsIgnoreCase("pdf")) {
                        ImageLoadUitls.loadLocalResource(upload_file_iv, R.drawable.icon_pdf);
                    } else {
                        ToastUtils.showShort(getString(R.string.upload_pic_pdf));
                    }
                } else {
                    ImageLoadUitls.loadLocalImage(upload_file_iv, filePath);
                }
                break;
        }
    }

    /**
     * Only the first element of the incoming list is used. Type 0 previews the file and stores it
     * as the licence; any other type previews it as an attachment, sets isUploadSecond and stores
     * it in slot 1.
     */
    public void setPostFils(List<PostFile> postFils, int type, String filePath) {
        if (postFils.size() < 1) {
            return;
        }
        if (postFils != null) {
            if (postFils.size() > 0) {
                PostFile postFile = postFils.get(0);
                if (type == 0) {
                    setImagePath(2, filePath);
                    postFile.setFileType(0);
                    postFiles.set(0, postFile);
                } else {
                    setImagePath(3, filePath);
                    isUploadSecond = true;
                    postFile.setFileType(1);
                    // The size can drop to 1 when onCommit has already removed the unused
                    // attachment slot, so the file is appended instead of set.
                    if (postFiles.size() > 1) {
                        postFiles.set(1, postFile);
                    } else {
                        postFiles.add(postFile);
                    }
                }
            }
        }
    }

    public void setAttachments(ArrayList<UploadAttachment> attachments) {

    }

    /**
     * Called by the host when a file upload fails; it undoes the disabled look that onCommit
     * applies in the paid flow.
     */
    public void setPostFilesFail(String msg) {
        dismissDialog();
        textCommit.setClickable(true);
        textCommit.setTextColor(getResources().getColor(R.color.white));
        textCommit.setBackground(getResources().getDrawable(R.drawable.bg_btn_red));
    }

    /**
     * Sends the file as the multipart form field "file". The stored cookies are joined with
     * semicolons, for example {"a=1", "b=2"} becomes "a=1;b=2;", in whatever order the set
     * iterates. The response body is ignored, and either completion or error only dismisses the
     * progress dialog.
     */
    private void uploadFile(File file) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        HashSet<String> set = (HashSet<String>) SPUtils.share().getStringSet("cookie", null);
        StringBuilder cookies = new StringBuilder("");
        if (set != null) {
            for (String s : set) {
                cookies.append(s).append(";");
            }
        }
        HttpUtils.getInstance().
                getService().uploadFile(cookies.toString(), body).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResult>() {
                    @Override
                    public void onCompleted() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResult response) {

                    }
                });
    }

    /**
     * 检测企业名称和id
     */
    private void checkCompanyName() {
        // Blocks the name only when the server returns a record whose status is not "3" and whose
        // resourceId differs from this team's; a null result or a match on this team moves on to
        // AuthPayActivity with the collected data.
        HttpClient.
                Builder.getZgServer(false).checkCompanyName(name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<CheckCompanyBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<CheckCompanyBean> body) {
                        CheckCompanyBean checkCompanyBean = body.getResult();
                        if (checkCompanyBean != null && !checkCompanyBean.getAuthStatusStr().equals("3") &&
                                !resourceId.equals(checkCompanyBean.getResourceId())) {
                            ToastUtils.showShort("该企业已认证，请修改名称");
                        } else {
                            AuthPayActivity.start(mActivity, resourceId, fragmentType, postFiles, name, code, null, null);
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        // Uses only the default failure handling; this path never disabled the
                        // button, so nothing needs restoring.
                        super.handleFail(msg);

                    }
                });
    }

    /**
     * 提示弹框
     */
    private void showDialog(CheckCompanyBean bean) {
        // When isJoin is "0" the dialog shows an apply-to-join button next to the message that the
        // company exists; otherwise that button is hidden and it says the user is already in the
        // team. Cancel dismisses the dialog and returns focus to the name field; confirm opens
        // ApplyJoinTeamActivity for the team that was found.
        String status = "";
        checkdialog = new CheckDialog(getActivity(), false);
        if (bean.getIsJoin().equals("0")) {
            checkdialog.setOkVisible(true);//显示申请加入
            status = "该企业已存在";
        } else {
            checkdialog.setOkVisible(false);
            status = "您已在该团队中";
        }
        checkdialog.setMessageText(name, status, getString(R.string.apply_join), getString(R.string.modify_name));
        checkdialog.setCancelOnclickListener(new CheckDialog.onCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                checkdialog.dismiss();
                editName.requestFocus();
            }
        });

        checkdialog.setYesOnclickListener(new CheckDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                ApplyJoinTeamActivity.open(getActivity(), bean.getResourceId(), name);
                checkdialog.dismiss();
            }
        });
        checkdialog.show();
    }
}
