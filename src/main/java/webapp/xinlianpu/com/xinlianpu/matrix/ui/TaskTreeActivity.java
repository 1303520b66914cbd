/*
 * Shows a project's task tree by loading a bundled HTML page into a WebView and feeding it data
 * fetched from the server. A static launcher passes the role type and project id as extras.
 * onCreate configures the WebView, attaches a client that drives a loading dialog, loads the asset
 * page and exposes a bridge object to its scripts. Each time a page finishes loading, getTaskTree
 * requests the tree, reshapes the result into JSON and hands it to the page's sendData function.
 * Clicks in the page come back through the bridge and open project or task detail screens.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.http.utils.LogUtils;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.TaskTreeBean;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.LoadingDialog;

public class TaskTreeActivity extends AppCompatActivity {

    private WebView webView;
    /**
     * Local asset page that renders the tree; it is loaded once in initView and, below API 26,
     * reloaded in place of any navigation the page attempts.
     */
    private String webUrl = "file:///android_asset/tree.html";
    /**
     * Intent extra keys shared by startActivity and initView; the role type is later forwarded to
     * the task detail screen.
     */
    public static final String PROJECT_ROLE_TYPE = "projectRoleType";
    public static final String PROJECT_ID = "projectId";
    private String projectRoleType;
    private String projectId;
    private LinearLayout rootLayout;
    /**
     * Created lazily in onPageStarted and set back to null in onPageFinished, so the progress
     * callbacks only toggle it between those two events.
     */
    private LoadingDialog progressDialog;



    /**
     * Launch helper; a null argument is simply read back as null for that field in initView.
     */
    public static void startActivity(Context context, String projectRoleType, String projectId) {
        Intent intent = new Intent(context, TaskTreeActivity.class);
        intent.putExtra(PROJECT_ROLE_TYPE, projectRoleType);
        intent.putExtra(PROJECT_ID, projectId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIUtils.setStatusColor(this,getResources().getColor(R.color.white));
        UIUtils.StatusBarLightMode(this);
        setContentView(R.layout.activity_task_tree);
        initView();
    }

    private void initView() {
        rootLayout = findViewById(R.id.activityMain);
        webView = this.findViewById(R.id.webView);
        // Extras are read before the WebView is set up because getTaskTree, triggered later from
        // onPageFinished, sends projectId to the server.
        if(getIntent()!=null){
            projectRoleType = getIntent().getStringExtra(PROJECT_ROLE_TYPE);
            projectId = getIntent().getStringExtra(PROJECT_ID);
        }

        WebSettings ws = webView.getSettings();
        //如果访问的页面中有Javascript，则webView必须设置支持Javascript
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        //设置可以访问文件
        ws.setAllowFileAccess(true);
        ws.setSaveFormData(true);                            //  保存表单数据
        ws.setUseWideViewPort(true);                         // 是否使用 WideViewPort 或者 将图片调整到适合webView的大小、是否支持双击缩放
        ws.setLoadWithOverviewMode(true);                    // false>>大图小显示  true >> 自适应显示大小
        ws.setSupportZoom(false);                             //  是否支持变焦，默认是true
        ws.setBuiltInZoomControls(false);                    //  不使用内置的缩放机制
        ws.setDisplayZoomControls(true);
        ws.setLoadsImagesAutomatically(true);                //  列表 false>>只显示文字   true>> 显示图文
        ws.setDefaultTextEncodingName("UTF-8");               // 不设置有可能出现乱码
        // Mixed content mode and third-party cookie settings are only available from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            ws.setMixedContentMode(ws.MIXED_CONTENT_ALWAYS_ALLOW);    // 是否允许加载 Mixed Content 或者 允许https于非https的混合内容
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        }
        //设置 缓存模式
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);      //  提高渲染优先级
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setLoadsImagesAutomatically(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
            }

            // Fires for each sub-resource; the page's current progress decides whether the dialog
            // is shown or hidden, so a load reaching 100 closes it even before onPageFinished.
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                LogUtils.e("onLoadResource=url="+url);
                // 根据加载进度显示或隐藏进度框
                if (webView!=null&&progressDialog!=null){
                    int progress = view.getProgress();
                    if ( progress == 100){
                        progressDialog.dismiss();
                    }else {
                        progressDialog.show();
                    }
                }
                Log.e("Resource=getProgress=",""+view.getProgress());
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
            }

            // Below API 26 every navigation the page requests is replaced by a reload of webUrl
            // and reported as handled; from API 26, returning false lets the WebView load the
            // requested URL itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT < 26) {       //8
                    view.loadUrl(webUrl); //加载url的网页
                    return true;
                } else {
                    return false;
                }
            }

            // Disables the WebView while the dialog is up so the page can't be touched mid-load; a
            // dialog left from an earlier load is reused.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtils.e("onPageStarted==开始加载");
                if (progressDialog==null){
                    progressDialog = new LoadingDialog(TaskTreeActivity.this);
                    webView.setEnabled(false);
                    progressDialog.show();
                }else {
                    progressDialog.show();
                }
            }

            // Re-enabling and nulling happen only if the dialog is still showing; the fetch runs
            // on every finished load, so each reload also refreshes the data.
            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.e("onPageFinished==加载完毕"+"//=url="+url);
                if (progressDialog!=null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                    progressDialog=null;
                    webView.setEnabled(true);
                }
                getTaskTree();
            }

        });
        // Mirrors onLoadResource using the reported progress; any value of 100 or more dismisses
        // the dialog.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // 根据加载进度显示或隐藏进度框
                if (webView==null||progressDialog==null){
                    return ;
                }
                if ( newProgress >= 100){
                    progressDialog.dismiss();
                }else {
                    progressDialog.show();
                }
            }
        });
        // 支持android 本地的调取
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Method m = webView.getSettings().getClass()
                        .getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);

                if (m != null) {
                    m.invoke(webView.getSettings(), false);
                }
            }
            if (Build.VERSION.SDK_INT >= 26) {
                webView.getSettings().setSafeBrowsingEnabled(false);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        webView.loadUrl(webUrl);
        Log.e("webUrl","=="+webUrl);
        // The bridge object is visible to page script under the name AndroidXLP.
        webView.addJavascriptInterface(new DirectToJS(), "AndroidXLP");
    }

    /**
     * Requests the tree for projectId with the fixed arguments 1 and 100 on an IO thread and
     * handles the reply on the main thread; failures go to the subscriber's default handling.
     */
    private void getTaskTree() {
        HttpClient.Builder.getZgServer(false).getTaskTrees(1,100,projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<TaskTreeBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<TaskTreeBean> successBody) {
                        // taskProjectList arrives as a single object; the steps below turn it into
                        // a one-element array and keep every other field, e.g.
                        // {"result":{"taskProjectList":{...}}} becomes
                        // {"result":{"taskProjectList":[{...}]}}.
                        TaskTreeBean.TaskProjectListBean taskProjectList = successBody.getResult().getTaskProjectList();
                        try {
                            //获取json里的data对象
                            JSONObject jsonObject = new JSONObject(new Gson().toJson(successBody));
                            JSONObject data = jsonObject.getJSONObject("result");
                            //移除data中的taskProjectList对象
                            data.remove("taskProjectList");
                            //创建数据对象，把要加载的数据放入
                            JSONArray jsonArray = new JSONArray();
                            jsonArray.put(new JSONObject(new Gson().toJson(taskProjectList)));
                            //新建一个 taskProjectList对象将数据重新加载进去
                            data.put("taskProjectList",jsonArray);
                            // 去掉转义的换行符
                            String s = jsonObject.toString().replaceAll("\\\\n", "");
                            // The regex above strips each escaped newline (a backslash followed by
                            // n) from the JSON text. JSONObject.quote wraps the whole JSON as one
                            // JavaScript string literal, so sendData receives a string, and
                            // posting runs the call on the WebView's thread.
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    webView.loadUrl("javascript:sendData("+JSONObject.quote(s)+")");
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                    }
                });
    }

    /**
     * The WebView is detached from its parent layout before destroy is called on it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        rootLayout.removeView(webView);
        webView.removeAllViews();
        webView.destroy();
        this.finish();
    }

    class DirectToJS {
        @JavascriptInterface
        public void gotoTaskDetail(String taskId,String projectId,String taskPathCode,String taskLevel,String accessFlag){
            if(TextUtils.isEmpty(taskId)){
                Intent intent = new Intent(TaskTreeActivity.this, ProjectDetailActivity.class);
                intent.putExtra("projectId", projectId);
                startActivity(intent);
            }else{
                if(accessFlag.equals("1")){
                    ToastUtils.showShort(R.string.no_access);
                    return;
                }
                TaskDetailsActivity.openActivity(TaskTreeActivity.this, 0,taskId,projectRoleType,taskLevel,taskPathCode,projectId);
            }
        }

        @JavascriptInterface
        public void showJson(String json) {
            // Only logs what the page sends.
            LogUtils.e("JS Received:", json);
        }
    }
}
