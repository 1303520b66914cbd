/*
 * Loads and saves a master's profile for MasterEditActivity. getMasterInfo fetches the Chinese or
 * English detail, chosen by a language flag, and passes it to onLoadInfo. saveMastersInfo sends
 * all the edited fields in one update and reports saveSuccessful or saveFailed. Both methods show
 * progress before the request and hide it in each callback.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.MasterEditActivity;
import webapp.xinlianpu.com.xinlianpu.home.model.MasterDetailData;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;

public class MasterEditPresenter implements BasePresenter {

    private MasterEditActivity context;

    public MasterEditPresenter(MasterEditActivity context) {
        this.context = context;
    }

    @Override
    public void loadData() {

    }


    /**
     * 获取导师信息
     */
    public void getMasterInfo(int language, String masterId){
        context.showProgress();
        // The language argument picks the name passed to getMasterDetail.
        // MasterEditActivity.TAG_CN gives "getCnDetail", and any other value gives "getEnDetail".
        HttpClient.Builder.getZgServer(false).getMasterDetail(language == MasterEditActivity.TAG_CN ? "getCnDetail" : "getEnDetail",
                        masterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<MasterDetailData>() {
                    @Override
                    public void handleSuccess(ResultObjBean<MasterDetailData> bean) {
                        context.dismissProgress();
                        MasterDetailData info = bean.getResult();
                        // The detail is passed without a null check, so onLoadInfo may receive
                        // null.
                        context.onLoadInfo(info);
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        context.dismissProgress();

                    }
                });
    }

    /**
     * 保存用户编辑的个人信息
     */
    public void saveMastersInfo(String masterId, String newPhone, String newEmail, String newName, String newPosition, String newOrganization, String newIcon, String newAbout) {
        context.showProgress();
        // The fields are forwarded in the same order as the parameters.
        HttpClient.Builder.getZgServer(false).updateMasterInfo(masterId, newPhone,newEmail,newName,newPosition,newOrganization,newIcon,newAbout)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        context.dismissProgress();
                        context.saveSuccessful();
                    }
                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        context.dismissProgress();
                        context.saveFailed();
                    }
                });
    }

    @Override
    public void onDestroy() {

    }
}
