/*
 * Asks the server for a company's certificate state on an IO thread and handles the reply on the
 * main thread. A non-null result goes to CertificationActivity.onDataLoaded. Failures are ignored,
 * and loadData and onDestroy are empty.
 */
package webapp.xinlianpu.com.xinlianpu.registve.presenter;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.PostFile;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.registve.model.MyCertification;
import webapp.xinlianpu.com.xinlianpu.registve.ui.CertificationActivity;

public class CertificationPresenter implements BasePresenter {

    private CertificationActivity context;
    //图片集合
    private ArrayList<PostFile> postFiles;
    //图片上传编号
    private int current;

    public CertificationPresenter(CertificationActivity context) {
        this.context = context;
        // The list starts empty when the presenter is created.
        postFiles = new ArrayList<>();
    }

    /**
     * Requests the certificate state for companyName; the result goes to the screen's onDataLoaded.
     */
    public void getCertificateState(String companyName) {
        // Unlike the other presenters here, this calls getZgServer() with no argument.
        HttpClient.Builder.getZgServer().getCertificateState(companyName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<MyCertification>() {
                    @Override
                    public void handleFail(String errorMsg) {

                    }

                    @Override
                    public void handleSuccess(ResultObjBean<MyCertification> resultObjBean) {
                        // A reply without a result is dropped, so onDataLoaded never gets null.
                        if (resultObjBean.getResult() != null) {
                            context.onDataLoaded(resultObjBean.getResult());
                        }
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
