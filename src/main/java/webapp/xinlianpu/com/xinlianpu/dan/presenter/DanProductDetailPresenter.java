/*
 * Drives the product detail screen by turning each public call into one network request through
 * HttpClient's server interface. Each request runs on the RxJava io scheduler, and its result is
 * delivered on the Android main thread to a callback that writes it into DanProductDetailActivity.
 * loadTopDetailData is the entry point: once the product info arrives it starts the chat,
 * favourite, like, like-resource, evaluation, valuation, transaction-history and business-trail
 * loads with the same product id. Most methods call showProgress before their request and
 * dismissProgress in both the success and failure handlers. The favourite and like toggles set a
 * fixed "1" or "0" state after success rather than reading the reply. Shared state is just the
 * activity reference and the user id taken from shared preferences.
 */
package webapp.xinlianpu.com.xinlianpu.dan.presenter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.dan.entity.BusinessTrailBean;
import webapp.xinlianpu.com.xinlianpu.dan.entity.EvaluateListBean;
import webapp.xinlianpu.com.xinlianpu.dan.entity.EvaluateListCommentsBean;
import webapp.xinlianpu.com.xinlianpu.dan.entity.FindProductInfoBean;
import webapp.xinlianpu.com.xinlianpu.dan.entity.FindValueChangeRecordBean;
import webapp.xinlianpu.com.xinlianpu.dan.entity.TransactionHistoryBean;
import webapp.xinlianpu.com.xinlianpu.dan.ui.DanProductDetailActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.http.utils.LogUtils;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.CompanyUser;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;

public class DanProductDetailPresenter implements BasePresenter {

    /**
     * Set once in the constructor and never replaced or cleared; every success and failure handler
     * below calls back through it on the main thread.
     */
    private DanProductDetailActivity activity;
    /**
     * The logged-in user, read from shared preferences when the detail screen opens.
     */
    private String userId = SPUtils.share().getString("userId");

    public DanProductDetailPresenter(DanProductDetailActivity activity) {
        this.activity = activity;
    }


    /**
     * Left empty; in this presenter, requests start from loadTopDetailData or from the public
     * methods called directly.
     */
    @Override
    public void loadData() {
    }

    /**********************************************获取聊天对象的信息********************************************************************/
    public void getChatInfo(String companyId) {
        // Fetches the company user for companyId and passes its result to setChatInfo. It neither
        // shows nor hides the progress dialog. A failure only runs MyObjSubscriber's default
        // handleFail, so the activity is not told.
        HttpClient.Builder.getZgServer(false).getDanChatInfo(companyId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<CompanyUser>() {

            @Override
            public void handleSuccess(ResultObjBean<CompanyUser> bean) {
                if (bean != null) {
                    activity.setChatInfo(bean.getResult());
                }
            }

            @Override
            public void handleFail(String message) {
                super.handleFail(message);
            }
        });
    }

    /******************************************************获取头部数据**************************************************************/

    public void loadTopDetailData(String productId) {
        // Many showProgress calls follow while the loads below start, and each load hides the
        // dialog when it finishes.
        activity.showProgress();
        // The other loads wait for this reply because the company id for getChatInfo comes from
        // the product info. Every follow-up request is therefore started from the success handler
        // rather than alongside this one, and nothing else loads if this call fails.
        HttpClient.Builder.getZgServer(true).danFindProductInfo(productId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<FindProductInfoBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<FindProductInfoBean> bean) {
                        // Hides this request's progress before handling the reply; each follow-up
                        // call below shows and hides its own.
                        activity.dismissProgress();
                        FindProductInfoBean result = bean.getResult();
                        activity.setTopData(result);
                        getChatInfo(result.getConpanyId());
                        // The follow-up loads reuse the productId argument, not an id from the
                        // reply. They run concurrently on the io scheduler, so their results can
                        // reach the activity in any order.
                        loadFavoriteData(productId);
                        loadLikeData(productId);
                        danLikeResourceList(productId);
                        getEvzluateDatas(productId);
                        danFindValueChangeRecord(productId);
                        dealHistoryList(productId);
                        productBusinessTrail(productId);
                        getChatInfo(result.getConpanyId());
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        activity.dismissProgress();
                    }
                });

    }
    /***********************************收藏按钮部分***************************************/

    public void loadFavoriteData(String productId) {
        // Asks whether the user has favourited this product, sending the userId field. It is
        // called from loadTopDetailData's success handler and may also be called directly.
        activity.showProgress();
        HttpClient.Builder.getZgServer(true).danIsFavorite(productId, userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<String>() {
            @Override
            public void handleSuccess(ResultObjBean<String> bean) {
                String result = bean.getResult();
                activity.dismissProgress();
                // A null or empty reply is ignored, and the screen keeps its current favourite
                // state. A non-empty reply is passed with 1 as the second argument, whereas
                // danFavoriteAdd and danFavoriteCancel pass 0 with a fixed "1" or "0".
                if (!TextUtils.isEmpty(result)) {
                    activity.setFavoriteData(result, 1);
                }
            }

            @Override
            public void handleFail(String message) {
                super.handleFail(message);
                activity.dismissProgress();
            }
        });
    }

    /***********************************点赞按钮部分****************************************/
    public void loadLikeData(String productId) {
        activity.showProgress();
        // Same flow as loadFavoriteData, but queries the like state for productId and userId.
        HttpClient.Builder.getZgServer(true).danIsLike(productId, userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<String>() {
            @Override
            public void handleSuccess(ResultObjBean<String> bean) {
                String result = bean.getResult();
                activity.dismissProgress();
                // Only a non-empty reply reaches setLikeData, with 1 as the second argument; the
                // add and cancel handlers pass 0.
                if (!TextUtils.isEmpty(result)) {
                    activity.setLikeData(result, 1);
                }
            }

            @Override
            public void handleFail(String message) {
                super.handleFail(message);
                activity.dismissProgress();
            }
        });
    }

    //添加点赞信息
    public void danLikeAdd(String productId) {
        activity.showProgress();
        // Unlike the favourite requests, the like add and cancel requests send only productId and
        // no userId. On failure the like state shown is left as it was.
        HttpClient.Builder.getZgServer(true).danLikeAdd(productId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<String>() {
            @Override
            public void handleSuccess(ResultObjBean<String> bean) {
                // Sets the state from the local action, not the server reply.
                activity.dismissProgress();
                activity.setLikeData("1", 0);
            }

            @Override
            public void handleFail(String message) {
                super.handleFail(message);
                activity.dismissProgress();
            }
        });
    }
    /*************************************************************************************************************/

    //取消点赞信息
    public void danLikeCancel(String productId) {
        activity.showProgress();
        // Mirrors danLikeAdd but writes "0" after success; the reply body is not read.
        HttpClient.Builder.getZgServer(true).danLikeCancel(productId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<String>() {
            @Override
            public void handleSuccess(ResultObjBean<String> bean) {
                activity.dismissProgress();
                activity.setLikeData("0", 0);
            }

            @Override
            public void handleFail(String message) {
                super.handleFail(message);
                activity.dismissProgress();
            }
        });
    }

    //添加收藏信息
    public void danFavoriteAdd(String productId) {
        activity.showProgress();
        // Sends userId with productId. After success the favourite state is set to "1" with 0 as
        // the second argument, whatever the reply body holds.
        HttpClient.Builder.getZgServer(true).danFavoriteAdd(productId, userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<String>() {
            @Override
            public void handleSuccess(ResultObjBean<String> bean) {
                activity.dismissProgress();
                activity.setFavoriteData("1", 0);
            }

            @Override
            public void handleFail(String message) {
                super.handleFail(message);
                activity.dismissProgress();
            }
        });
    }

    //取消收藏信息
    public void danFavoriteCancel(String productId) {
        activity.showProgress();
        // Mirrors danFavoriteAdd, writing "0" after success.
        HttpClient.Builder.getZgServer(true).danFavoriteCancel(productId, userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<String>() {
            @Override
            public void handleSuccess(ResultObjBean<String> bean) {
                activity.dismissProgress();
                activity.setFavoriteData("0", 0);
            }

            @Override
            public void handleFail(String message) {
                super.handleFail(message);
                activity.dismissProgress();
            }
        });
    }

    /***********************************simple资源部分***************************************/
    //加载资源信息
    public void danLikeResourceList(String productId) {
        activity.showProgress();
        // Loads a list of strings for the product, logs it, and forwards it to setLikeResourceList
        // when it is not null. An empty list is still forwarded, unlike in dealHistoryList.
        HttpClient.Builder.getZgServer(true).danLikeResourceList(productId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<List<String>>() {
            @Override
            public void handleSuccess(ResultObjBean<List<String>> bean) {
                List<String> result = bean.getResult();
                LogUtils.e("likeResourceList", result);
                activity.dismissProgress();
                if (result != null) {
                    activity.setLikeResourceList(result);
                }
            }

            @Override
            public void handleFail(String message) {
                super.handleFail(message);
                activity.dismissProgress();
            }
        });
    }/********************************************评估列表*********************************************************/

    /**
     * Private and, within this class, started only from loadTopDetailData's success handler. It
     * sends no request when id is null or empty and never touches the progress dialog. Otherwise
     * each handler gives setEvaluateList a list: the reply's comments when both the result and its
     * comments are non-null, and a new empty list when either is null or the call fails.
     */
    private void getEvzluateDatas(String id) {
        if (!TextUtils.isEmpty(id)) {
            HttpClient.Builder.getZgServer().getEvaluateData(id)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObjSubscriber<EvaluateListCommentsBean>() {
                        @Override
                        public void handleSuccess(ResultObjBean<EvaluateListCommentsBean> bean) {
                            EvaluateListCommentsBean result = bean.getResult();
                            if (result != null && result.getComments() != null) {
                                List<EvaluateListBean> comments = result.getComments();
                                activity.setEvaluateList(comments);
                            } else {
                                activity.setEvaluateList(new ArrayList<>());
                            }
                        }

                        @Override
                        public void handleFail(String message) {
                            super.handleFail(message);
                            activity.setEvaluateList(new ArrayList<>());
                        }
                    });
        }
    }

    /**********************************************获取估值列表*********************************************************/
    public void danFindValueChangeRecord(String productId) {
        activity.showProgress();
        // Fetches the product's valuation-change records and forwards any non-null list, even an
        // empty one, to setValueChangeRecord. A null result or a failure leaves the screen
        // unchanged.
        HttpClient.Builder.getZgServer(true).danFindValueChangeRecord(productId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<List<FindValueChangeRecordBean>>() {
            @Override
            public void handleSuccess(ResultObjBean<List<FindValueChangeRecordBean>> bean) {
                List<FindValueChangeRecordBean> result = bean.getResult();
                activity.dismissProgress();
                if (result != null) {
                    activity.setValueChangeRecord(result);
                }
            }

            @Override
            public void handleFail(String message) {
                super.handleFail(message);
                activity.dismissProgress();
            }
        });
    }

    /***********************************************交易历史**********************************************************/
    public void dealHistoryList(String productId) {
        activity.showProgress();
        // Fetches the product's transaction history and logs it before filtering.
        HttpClient.Builder.getZgServer(true).dealHistoryList(productId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<List<TransactionHistoryBean>>() {
            @Override
            public void handleSuccess(ResultObjBean<List<TransactionHistoryBean>> bean) {
                List<TransactionHistoryBean> result = bean.getResult();
                LogUtils.e("交易历史", result);
                activity.dismissProgress();
                // Needs at least one entry: a null or empty list never reaches
                // setTransactionHistory, so the screen keeps whatever it showed before.
                if (result != null && result.size() > 0) {
                    activity.setTransactionHistory(result);
                }
            }

            @Override
            public void handleFail(String message) {
                super.handleFail(message);
                activity.dismissProgress();
            }
        });
    }

    @Override
    public void onDestroy() {
    }

    /************************************************产品运营轨迹*****************************************************************/
    public void productBusinessTrail(String productId) {
        activity.showProgress();
        // Fetches the product's business-trail entries (BusinessTrailBean), logs them, and
        // forwards any non-null list, including an empty one, to setBusinessTrail.
        HttpClient.Builder.getZgServer(true).productBusinessTrail(productId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<List<BusinessTrailBean>>() {
            @Override
            public void handleSuccess(ResultObjBean<List<BusinessTrailBean>> bean) {
                List<BusinessTrailBean> result = bean.getResult();
                LogUtils.e("运营轨迹", result);
                activity.dismissProgress();
                if (result != null) {
                    activity.setBusinessTrail(result);
                }
            }

            @Override
            public void handleFail(String message) {
                super.handleFail(message);
                activity.dismissProgress();
            }
        });
    }
}
