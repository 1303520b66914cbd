/*
 * Base RxJava subscriber for calls that return a ResultObjBean. onNext routes by status: 0 goes to
 * the abstract handleSuccess, -11 goes to Utils.reLogin, and any other status goes to handleFail
 * with the server message. onError maps network-type exceptions to a fixed network-error text and
 * all others to an empty message. Refresh and load-more animations end through onCompleted or at
 * the end of onNext. Subclasses implement handleSuccess and may override handleFail, whose default
 * only toasts non-empty text.
 */
package webapp.xinlianpu.com.xinlianpu.http;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.text.TextUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.exceptions.OnErrorFailedException;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.http.utils.LogUtils;
import webapp.xinlianpu.com.xinlianpu.utils.NetworkUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

/**
 * @Des: 监听类,针对 ResultObjBean 封装
 */
public abstract class MyObjSubscriber<T> extends Subscriber<ResultObjBean<T>> {

    private Context mContext;
    private RefreshLayout refreshLayout;

    public MyObjSubscriber() {
    }

    public MyObjSubscriber(Context context) {
        mContext = context;
    }

    public MyObjSubscriber(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public MyObjSubscriber(Context context, RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no connection, this stops any refresh animation and shows a check-network toast
        // before the request runs.
        if (!NetworkUtils.isConnected()) {
            onCompleted();
            ToastUtils.showShortSafe(R.string.internet_check);
        }
    }

    @Override
    public void onCompleted() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e("error", e.toString());
        try {
            if (e instanceof ConnectException
                    || e instanceof SocketTimeoutException
                    || e instanceof HttpException
                    || e instanceof NetworkErrorException
                    || e instanceof UnknownHostException) {
                handleFail("网络异常");
            } else {
                handleFail("");
            }
            // An OnErrorFailedException is only printed; every other error also stops the refresh
            // animation through onCompleted.
            if (e instanceof OnErrorFailedException) {
                e.printStackTrace();
            } else {
                onCompleted();
            }
        } catch (Exception f) {
            f.printStackTrace();
        }
    }

    @Override
    public void onNext(ResultObjBean<T> t) {
        // A null result is only logged, but the refresh layout is still stopped below.
        if (t != null) {
            int status = t.getStatus();
            if (status == 0) {
                //成功
                handleSuccess(t);
            } else {
                if (status == -11) {
                    Utils.reLogin();
                } else {
                    //失败
                    handleFail(t.getMsg());
                }
            }
        } else {
            LogUtils.e("数据为空");
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    public abstract void handleSuccess(ResultObjBean<T> t);

    public void handleFail(String msg) {
        // A null or empty message shows nothing, so errors mapped to "" stay silent.
        if (!TextUtils.isEmpty(msg))
            ToastUtils.showShortSafe(msg);
    }

}
