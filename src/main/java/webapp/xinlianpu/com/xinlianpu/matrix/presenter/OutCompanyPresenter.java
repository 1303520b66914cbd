/*
 * Fetches the list of outside companies on each call and hands it to OutCompanyView, running the
 * request on an io thread and reporting on the main thread.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.presenter;

import android.app.Activity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.OutCompanyBean;
import webapp.xinlianpu.com.xinlianpu.matrix.view.OutCompanyView;

public class OutCompanyPresenter {
        private Activity activity;
        private OutCompanyView view;

        public OutCompanyPresenter(Activity activity, OutCompanyView view) {
            this.activity = activity;
            this.view = view;
        }

        /**
         * 获取外部公司
         */
        public void getOutCompany() {
            // A null result reaches neither getDataSuccess nor getDataFail. A failed request runs
            // the base handler and then passes its message to getDataFail.
            HttpClient.Builder.getZgServer(false)
                    .getOutCompany()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObjSubscriber<OutCompanyBean>() {
                        @Override
                        public void handleSuccess(ResultObjBean<OutCompanyBean> resultObjBean) {
                            if (resultObjBean.getResult() != null) {
                                view.getDataSuccess(resultObjBean.getResult());
                            }
                        }

                        @Override
                        public void handleFail(String msg) {
                            super.handleFail(msg);
                            view.getDataFail(msg);
                        }
                    });
        }
    }
