/*
 * Shows a meeting protocol document in a WebView and offers actions that depend on its status.
 * onCreate reads the meeting id and name and asks the presenter for the status. onStatus stores
 * that status as protocolType, sets the title and buttons, and either generates the document or
 * fetches its detail. onGetPdfUrl then loads a local viewer page, and when that page finishes the
 * WebView passes it the PDF address. The buttons open signer selection or a signing request, or
 * fetch data for a dialog; an OK result from a launched screen closes this activity.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;

import org.json.JSONObject;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.RejectReason;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.TaskAgreement;
import webapp.xinlianpu.com.xinlianpu.matrix.presenter.ApplySignPresenter;
import webapp.xinlianpu.com.xinlianpu.matrix.presenter.ProtocolPresenter;
import webapp.xinlianpu.com.xinlianpu.matrix.presenter.SelectSignerPresenter;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;

public class ProtocolActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code shared by both screens launched from btn_ok; onActivityResult checks only this
     * code.
     */
    private static final int REQUEST_FROM_PROTOCOL = 0;
    private ImageView imgBack;
    private TextView mTxtRight;
    private Button btnOk;
    private Button btnCancel;
    private TextView txtTitle;
    private WebView webView;

    @BindView(R.id.actionRoot)
    RelativeLayout rootView;
    private String meetingId;
    private String meetingName;

    /**
     * Null until onGetPdfUrl runs. btn_ok passes on the current value, so it may still be null if
     * the button is tapped early.
     */
    private String pdfUrl = null;

    private ProtocolPresenter presenter;
    /**
     * Status string set by onStatus; null before it arrives.
     */
    private String protocolType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        meetingId = getIntent().getStringExtra("meeting_id");
        meetingName = getIntent().getStringExtra("meeting_name");

        // presenter is only assigned in initViews, so this call needs initViews to have run inside
        // super.onCreate; otherwise it throws NullPointerException.
        presenter.getProtocolStatus(meetingId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_protocal;
    }

    @Override
    protected void setupToolbar() {

    }

    @Override
    protected void setClickListener() {
        imgBack.setOnClickListener(this);
        mTxtRight.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        UIUtils.StatusBarLightMode(this);
        imgBack = (ImageView) findViewById(R.id.imageBack);
        txtTitle = (TextView) findViewById(R.id.textTitle);
        findViewById(R.id.imageRight).setVisibility(View.GONE);
        rootView.setBackgroundColor(getResources().getColor(R.color.white));
        imgBack.setImageResource(R.drawable.icon_black_left_arrow);
        mTxtRight = (TextView) findViewById(R.id.textRight);
        txtTitle.setTextColor(getResources().getColor(R.color.black));
        mTxtRight.setTextColor(getResources().getColor(R.color.black));
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnOk = (Button) findViewById(R.id.btn_ok);
        initWebview();

        presenter = new ProtocolPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageBack:
                finish();
                break;

            case R.id.textRight:
                // onStatus makes this text visible only for statuses "3" and "4", and each of
                // those maps to its own presenter request.
                switch (protocolType) {
                    case "3":
                        presenter.getByFileId(meetingId);
                        break;
                    case "4":
                        presenter.getRejectReason(meetingId);
                        break;
                }
                break;

            case R.id.btn_ok:
                // Switching on a null String throws NullPointerException, so a tap before the
                // status arrives is ignored.
                if (protocolType == null) break;
                // Status "3" hides this button and has no case here. "1" goes to signer selection,
                // while "2" and "4" go to the same signing request screen, all with the same
                // request code.
                switch (protocolType) {
                    case "1":
                        SelectSignerPresenter.openSelectSigners(this, protocolType, meetingId, "1", meetingName, pdfUrl, REQUEST_FROM_PROTOCOL);
                        break;
                    case "2":
                        ApplySignPresenter.openApplySignActivity(this, protocolType, meetingId, "1", meetingName, pdfUrl, null, REQUEST_FROM_PROTOCOL);
                        break;
                    case "4":
                        ApplySignPresenter.openApplySignActivity(this, protocolType, meetingId, "1", meetingName, pdfUrl, null, REQUEST_FROM_PROTOCOL);
                        break;
                }
                break;
        }
    }

    public void onStatus(String status){
        this.protocolType = status;
        // Statuses "1" and "2" share the preview title and button text, but "1" generates a new
        // protocol while "2" loads the existing detail. "3" is read-only with a details link, and
        // "4" adds the reject-reason link and a restart button. Any other value only sets
        // protocolType.
        switch (status) {
            case "1":
                txtTitle.setText(R.string.protocol_preview);
                btnOk.setText(R.string.select_signers);
                presenter.generateProtocol(meetingId, meetingName);
                break;

            case "3":
                txtTitle.setText(R.string.protocol_read);
                btnOk.setVisibility(View.GONE);
                mTxtRight.setVisibility(View.VISIBLE);
                mTxtRight.setText(R.string.protocol_detail);
                presenter.getProtocolDetail(meetingId);
                break;

            case "2":
                txtTitle.setText(R.string.protocol_preview);
                btnOk.setText(R.string.select_signers);
                presenter.getProtocolDetail(meetingId);
                break;

            case "4":
                txtTitle.setText(R.string.protocol_read);
                mTxtRight.setVisibility(View.VISIBLE);
                mTxtRight.setText(R.string.refuse_reason);
                btnOk.setText(R.string.restart_protocol);
                presenter.getProtocolDetail(meetingId);
                break;
        }
    }

    public void onGetPdfUrl(String resultUrl) {
        this.pdfUrl = resultUrl;
        // A null or empty address leaves the WebView as it is; otherwise the asset viewer page
        // loads and picks up pdfUrl in onPageFinished.
        if (!TextUtils.isEmpty(pdfUrl)) webView.loadUrl("file:///android_asset/showPdf.html");
    }

    public void showRecord(ArrayList<TaskAgreement> agreementList) {
        // The third DialogProtocol flag is true only for an empty list; the list is passed either
        // way.
        if (agreementList.size() > 0) {
            new DialogProtocol(this, true, false)
                    .setTitleText(getString(R.string.text_signing_detail))
                    .showList(agreementList)
                    .show();
        } else {
            new DialogProtocol(this, true, true)
                    .setTitleText(getString(R.string.text_signing_detail))
                    .showList(agreementList)
                    .show();
        }
    }

    public void showRejectReason(ArrayList<RejectReason> rejectReasonList) {
        // Only the first reason's text is shown; with no reasons, the dialog shows just the title.
        if (rejectReasonList.size() > 0) {
            new DialogProtocol(this, false, false)
                    .setTitleText(getString(R.string.refuse_signing_reason))
                    .setContentText(rejectReasonList.get(0).getRejectReason())
                    .show();
        } else {
            new DialogProtocol(this, false, true)
                    .setTitleText(getString(R.string.refuse_signing_reason))
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FROM_PROTOCOL) {
            // Closes only when the launched screen reports RESULT_OK; a cancel returns here with
            // the document still shown.
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    private void initWebview() {
        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        // JavaScript is needed for the javascript:setUrl call made in onPageFinished.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);      //是否可访问本地文件
        settings.setDomStorageEnabled(true);    //是否开启本地Dom存储
        settings.setSaveFormData(true);         //是否保存表单数据
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true); //设置WebView是否使用预览模式加载界面
        settings.setSupportZoom(true);          //设置是否支持变焦
        settings.setBuiltInZoomControls(true);  //设置是否使用内置的缩放机制
        settings.setDisplayZoomControls(false); //设置是否使用屏幕上的放大缩小控制,
        settings.setLoadsImagesAutomatically(true);     //设置是否自动加载图片，默认是true
        settings.setDefaultTextEncodingName("UTF-8");   //设置默认的文本编码名称，该名称将用于在打开网页时解码网页上的所有文本数据
        //支持混合模式,高版本WebView默认不支持Https和Http混合协议
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        // LOAD_NO_CACHE makes every load go to the network rather than the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link followed is loaded in this same WebView instead of an external app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs after each finished page in this WebView, so any page reached by a
                // link also receives the setUrl call.
                super.onPageFinished(view, url);
                // pass the PDF address to the viewer page as a quoted JS string literal
                webView.loadUrl("javascript:setUrl(" + JSONObject.quote(pdfUrl) + ")");
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Keeps the default handling, which cancels a load that hits an SSL error.
                super.onReceivedSslError(view, handler, error);
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
    }
}
