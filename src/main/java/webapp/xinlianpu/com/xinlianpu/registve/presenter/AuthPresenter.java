/*
 * Lets the authorization screen submit a company certification and upload a license file, and
 * reports each result back to that screen. commitAuth shows progress, sends the request on an IO
 * thread and handles the reply on the main thread. uploadFile posts a local file through the
 * shared HttpFileUtils instance and hands the returned PostFile to the screen. loadData and
 * onDestroy are empty.
 */
package webapp.xinlianpu.com.xinlianpu.registve.presenter;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.PostFile;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpFileUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.http.utils.FileUploadListenner;
import webapp.xinlianpu.com.xinlianpu.registve.ui.AuthorizeActivity;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

public class AuthPresenter implements BasePresenter {

    private AuthorizeActivity context;

    public AuthPresenter(AuthorizeActivity context) {
        this.context = context;
    }

    public void commitAuth(String companyName, int type, String licenseUrlId) {
        // Progress is shown before the request starts, so the spinner is up while the network call
        // runs.
        context.showProgress();

        HttpClient.Builder.getZgServer(false).commitCertificate(companyName, type, licenseUrlId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber() {
                    @Override
                    public void handleSuccess(ResultObjBean resultObjBean) {
                        // Only status 0 counts as success; any other status ends the call without
                        // telling the screen.
                        if (resultObjBean.getStatus() == 0) {
                            context.onCommitSuccess();
                        }
                    }

                    @Override
                    public void handleFail(String errorMsg) {
                        // Failures get only MyObjSubscriber's default handling; the screen is not
                        // called.
                        super.handleFail(errorMsg);
                    }
                });
    }

    public void uploadFile(String uploadPath) {
        File file = new File(uploadPath);
        // The mode is set on the shared singleton before posting, not passed with this one upload.
        HttpFileUtils.getInstance().setUseNew(true);
        HttpFileUtils.getInstance().postFile(file, new FileUploadListenner() {
            @Override
            public void onUploadSuccess(PostFile postFile) {
                // A null PostFile on success is ignored, so onGetRemoteUrl is never called with
                // null.
                if (postFile != null) {
                    context.onGetRemoteUrl(postFile);
                }
            }

            @Override
            public void onUploadFailed(PostFile postFile) {
                // On failure the screen's progress is dismissed and a generic data-error toast is
                // shown.
                context.dismissProgress();
                ToastUtils.showShort(R.string.data_error);
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {

    }
}
