/*
 * Carries out network and image work for NewsDetailActivity and reports back through its methods:
 * posting a comment, looking up a helper user, fetching the news page address and building a share
 * poster. Each network call runs on the io scheduler and delivers its result on the main thread,
 * where addComments and getHelperId act only on a status of 0. The poster path runs in order.
 * downloadBackBitmap shows progress and loads the background with Glide, generateADPic encodes a
 * QR code off the main thread, and a worker thread draws the code onto a copy of the background,
 * writes a JPEG and posts the file on EventBus. The progress shown at the start is dismissed at
 * each end of that path.
 */
package webapp.xinlianpu.com.xinlianpu.home.presenter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.home.model.UserBean;
import webapp.xinlianpu.com.xinlianpu.home.ui.NewsDetailActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.Poster;
import webapp.xinlianpu.com.xinlianpu.utils.FileUtils;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

public class NewsDetailPresenter implements BasePresenter {
    private NewsDetailActivity context;

    public NewsDetailPresenter(NewsDetailActivity mainActivity) {
        context = mainActivity;
    }

    @Override
    public void loadData() {


    }

    @Override
    public void onDestroy() {

    }

    public void addComments(String id, final String comments) {
        // Sends the commenter's name and only the path part of the stored portrait URL, dropping
        // scheme and host. addCommentsSuccess receives the text that was posted, and a non-zero
        // status produces no callback.
        String portraitUrl = SPUtils.share().getString("portraitUrl");

        String userName = SPUtils.share().getString("userName");
        Uri parse = Uri.parse(portraitUrl);
        String path = parse.getPath();


        HttpClient.Builder.getZgServer(false)
                .addComments(HttpUtils.API_HOME + "editor/discuss/save", id, userName, path, comments, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber() {
                    @Override
                    public void handleSuccess(ResultObjBean resultObjBean) {
                        if (resultObjBean.getStatus() == 0) {
                            context.addCommentsSuccess(resultObjBean, comments);
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        ToastUtils.showShort(context.getString(R.string.comment_fail));
                    }
                });


    }

    /**
     * On status 0, a returned user is handed to onRoomIdGet as id and name, and a missing user
     * shows a data error toast. Failures get only the base subscriber's handling.
     */
    public void getHelperId(String workNo, String productType) {

        HttpClient.Builder.getZgServer(false)
                .getHelperId(workNo, productType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<UserBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<UserBean> resultObjBean) {
                        if (resultObjBean.getStatus() == 0) {
                            UserBean userBean = resultObjBean.getResult();
                            if (userBean != null) {
                                context.onRoomIdGet(userBean.getUserId(), userBean.getUserName());

                            } else {
                                ToastUtils.showShort(R.string.data_error);
                            }

                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);


                    }
                });


    }

    public void getNewsPage(String id) {
        // Progress is dismissed on both success and failure, but onGetNewsUrl runs only when the
        // returned string is not empty.
        context.showProgress();
        HttpClient.Builder.getZgServer(false)
                .getNewsUrl(HttpUtils.API_HOME + "editor/info/app", id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> newsBean) {
                        context.dismissProgress();
                        String msg = newsBean.getResult();
                        if (!TextUtils.isEmpty(msg)) {

                            context.onGetNewsUrl(msg);

                        }

                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        context.dismissProgress();

                    }
                });


    }

    /**
     * Most recent poster task, kept so that a new request can cancel the previous one.
     */
    private AsyncTask<String, Void, Bitmap> task;

    public void generateADPic(final String info, final Bitmap backBitmap) {
        // Cancelling an unfinished earlier task keeps its onPostExecute from running, so that task
        // does not go on to compose and save its own poster.
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        task = new AsyncTask<String, Void, Bitmap>() {

            @Override
            protected Bitmap doInBackground(String... strings) {
                int width = backBitmap.getWidth();
                int height = backBitmap.getHeight();
                // 二维码 图片导入
                int min = Math.min(width, height);
                // Aims for a QR code about a fifth of the shorter side: min / 5 pixels are
                // converted to dp and back to pixels. A 1080 x 1920 background therefore gives
                // roughly 216 px, with some rounding from the two conversions.
                int dp2 = Utils.px2dp(context, min / 5);
                Bitmap bm = QRCodeEncoder.syncEncodeQRCode(strings[0], BGAQRCodeUtil.dp2px(context, dp2),
                        Color.BLACK, Color.WHITE,
                        null);
                return bm;
            }

            @Override
            protected void onPostExecute(Bitmap bm) {
                if (bm != null) {
                    // onPostExecute runs on the main thread, so compositing and file writing move
                    // to a new thread.
                    new Thread(){
                        @Override
                        public void run() {
                            // Gives this worker thread a Looper, which Android requires of any
                            // thread that creates a Handler.
                            Looper.prepare();
                            try {
                                File cachePath = FileUtils.createFile(Utils.getCurrentTime() + ".jpeg");

                                BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(cachePath));
                                // A Canvas needs a mutable bitmap, so drawing goes onto an
                                // ARGB_8888 copy and the downloaded bitmap is left unchanged.
                                Bitmap back = backBitmap.copy(Bitmap.Config.ARGB_8888, true);
                                Canvas canvas = new Canvas(back);
                                // The QR code is placed 10 px in from the bottom-right corner.
                                // With a 1080 x 1920 background and a 216 px code, its top-left
                                // corner lands at 854, 1694.
                                int width = backBitmap.getWidth();
                                int height = backBitmap.getHeight();
                                canvas.drawBitmap(back, 0, 0, null);
                                // 二维码图片放置
                                canvas.drawBitmap(bm, width - 10 - bm.getWidth(), height - 10 - bm.getHeight(), null);
                                canvas.save();
                                canvas.restore();
                                // Writes the poster as a JPEG at quality 100 into a file named
                                // after the current time. It then posts a BusEvent carrying that
                                // file so that a subscriber can pick it up.
                                back.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                out.flush();
                                out.close();
                                EventBus.getDefault().post(new BusEvent(61, 0, false, null, cachePath));
                                context.dismissProgress();
                            } catch (Exception e) {
                                e.printStackTrace();
                                context.dismissProgress();
                                ToastUtils.showShortSafe("海报保存失败，请稍后重试");
                            }

                        }
                    }.start();


                } else {
                    // A null QR bitmap ends the poster path without writing a file.
                    ToastUtils.showShortSafe("海报保存失败，请稍后重试");
                    context.dismissProgress();
                }

            }
        };
        task.execute(info);
    }

    public void downloadBackBitmap(String pictureUrl, final String info) {
        context.showProgress();


        Glide.with(context).load(pictureUrl)
                .into(new SimpleTarget<Drawable>() {


                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The cast expects a BitmapDrawable; its bitmap becomes the poster
                        // background.
                        Bitmap b = ((BitmapDrawable) resource).getBitmap();

                        generateADPic(info, b);
                    }


                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        context.dismissProgress();
                        ToastUtils.showShort("海报保存失败，请稍后重试");
                    }
                });

    }


    /**
     * Requests poster data on the io scheduler. The success handler does nothing with the result,
     * and a failure goes to the base subscriber's handling.
     */
    public void getADBackUrl(String spuId, String productType, String personId) {
        HttpClient.Builder.getZgServer(false)
                .getPoster(spuId, productType, personId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<Poster>() {
                    @Override
                    public void handleSuccess(ResultObjBean<Poster> posterResultObjBean) {

                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                    }
                });
    }
}
