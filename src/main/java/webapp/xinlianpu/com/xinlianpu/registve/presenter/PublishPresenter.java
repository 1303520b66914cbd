/*
 * Submits a published demand with a name, content and contact phone for PublishDemandsActivity,
 * showing its progress indicator while the request runs. Both the success and failure callbacks
 * dismiss the indicator and then report a single boolean to onCommitSuccess.
 */
package webapp.xinlianpu.com.xinlianpu.registve.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.registve.ui.PublishDemandsActivity;

public class PublishPresenter implements BasePresenter {
    private PublishDemandsActivity context;

    public PublishPresenter(PublishDemandsActivity context) {
        this.context = context;
    }

    public void commitPublish(String name, String content, String contactPhone) {
        context.showProgress();
        // Uses the no-argument getZgServer, where the other presenters pass a flag.
        HttpClient.Builder.getZgServer().commitPublishDemands(name, content, contactPhone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        context.dismissProgress();
                        // Status 0 is the only success. A reply with any other status is reported
                        // as false, the same as a failed request.
                        if (bean.getStatus() == 0) {
                            context.onCommitSuccess(true);
                        } else {
                            context.onCommitSuccess(false);
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        context.dismissProgress();
                        context.onCommitSuccess(false);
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
