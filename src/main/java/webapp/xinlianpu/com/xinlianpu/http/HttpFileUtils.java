/*
 * Uploads and downloads files over one OkHttp client held by a lazily created singleton. postFile
 * wraps a single file in a list for postFiles. postFiles sends each existing file as a multipart
 * "file" part with the saved cookies, then reports the parsed BaseResult data, or a failure, to a
 * FileUploadListenner on an OkHttp background thread. downloadFile reuses a file already on disk
 * or fetches it, then announces it through postFileDownload as an EventBus BusEvent. uploadFile
 * takes a separate route through the Retrofit service from HttpUtils and delivers its results on
 * the Android main thread.
 */
package webapp.xinlianpu.com.xinlianpu.http;

import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.BaseResult;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.PostFile;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.WebMessage;
import webapp.xinlianpu.com.xinlianpu.http.utils.FileUploadListenner;
import webapp.xinlianpu.com.xinlianpu.utils.FileUtils;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

/**
 * 获取文件客户端
 *
 */
public class HttpFileUtils {

    /**
     * Created on the first getInstance call and never reset; it holds the one client that
     * postFiles and downloadFile share.
     */
    private static HttpFileUtils instance;
    private OkHttpClient client;
    public static final String FILE_UPLOAD_URL = HttpUtils.API_ZG + "portal/image/upload";
    public static final String FILE_UPLOAD_URL_NEW = HttpUtils.API_ZG + "attest/image/upload";
    /**
     * Selects the address postFiles posts to. It is false by default and stays as set for every
     * later upload until it is changed again.
     */
    private boolean useNew;

    private HttpFileUtils() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置超时时间
        builder.readTimeout(20, TimeUnit.SECONDS);
        // The read and write timeouts apply to each socket operation, not to the whole transfer,
        // so a large file only fails if a single read or write stalls for 20 seconds.
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        client = builder.build();
    }

    /**
     * Double-checked creation locks on HttpUtils.class, the same monitor that
     * HttpUtils.getInstance uses.
     */
    public static HttpFileUtils getInstance() {
        if (instance == null) {
            synchronized (HttpUtils.class) {
                if (instance == null) {
                    instance = new HttpFileUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 上传文件
     *
     * @param file
     */
    public void postFile(File file, FileUploadListenner listener) {
        ArrayList<File> files = new ArrayList<>();
        files.add(file);
        // The single-file path passes a null WebMessage, so its results carry no message.
        postFiles(files, null, listener);
    }

    /**
     * 上传文件
     *
     * @param files
     */
    public void postFiles(ArrayList<File> files, WebMessage msg, FileUploadListenner listener) {
        // Every part goes out as octet-stream, whatever the file's real type.
        final MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream");
        MultipartBody.Builder multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        for (File file : files) {
            // Missing files are left out without telling the listener. For example, given [a.jpg
            // (exists), b.png (missing)], only one "file" part, a.jpg, is sent.
            if (!file.exists())
                continue;
            multipartBody.addFormDataPart("file", file.getName(),
                    RequestBody.create(MEDIA_TYPE, file));
        }
        RequestBody requestBody = multipartBody.build();
        Request.Builder builder;
        // Chosen at call time, so setUseNew must come before postFiles to affect this upload. The
        // address is built from API_ZG now, not from the constants fixed when this class loaded.
        if (useNew) {
            builder = new Request.Builder()
                    .url(HttpUtils.API_ZG + "attest/image/upload")
                    .post(requestBody);
        } else {
            builder = new Request.Builder()
                    .url(HttpUtils.API_ZG + "portal/image/upload")
                    .post(requestBody);
        }
        // Each saved cookie string becomes its own Cookie header. No header is added when the
        // "cookie" preference is absent.
        HashSet<String> cookies = (HashSet<String>) SPUtils.share().getStringSet("cookie", null);
        if (cookies != null) {
            for (String cookie : cookies) {
                builder.addHeader("Cookie", cookie);
            }
        }
        Request request = builder.build();
        // Both callbacks run on an OkHttp worker thread, so a listener that touches views must
        // switch threads itself.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                PostFile postResult = new PostFile();
                if (msg != null)
                    postResult.setMsg(msg);
                // A network failure reports an empty PostFile that carries only the WebMessage,
                // when one was given.
                listener.onUploadFailed(postResult);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read as text whatever the HTTP status, so an error page goes through
                // the same JSON parse.
                String string = response.body().string();
                Log.e("POST FILE", string);
                // A body that is empty or not JSON is reported to the listener as a failed upload.
                BaseResult baseResult;
                try {
                    baseResult = new Gson().fromJson(string, BaseResult.class);
                } catch (RuntimeException e) {
                    baseResult = null;
                }
                // A parsed result whose getData() is null counts as a failed upload as well.
                PostFile result = baseResult != null ? baseResult.getData() : null;
                if (result != null) {
                    if (msg != null)
                        result.setMsg(msg);
                    listener.onUploadSuccess(result);
                } else {
                    PostFile postResult = new PostFile();
                    postResult.setMsg(msg);
                    listener.onUploadFailed(postResult);
                }
            }
        });
    }

    /**
     * 下载文件
     *
     * @param url
     * @param name
     */
    public void downloadFile(String url, String name) {
        // An existing file with this name counts as already downloaded and is announced without
        // any request.
        File file = FileUtils.getFile(name);
        if (file.exists()) {
            postFileDownload(file);
        } else {
            Request.Builder builder = new Request.Builder()
                    .url(url)
                    .get();
            HashSet<String> cookies = (HashSet<String>) SPUtils.share().getStringSet("cookie", null);
            if (cookies != null) {
                for (String cookie : cookies) {
                    builder.addHeader("Cookie", cookie);
                }
            }
            Request request = builder.build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure posts event code 68 with no file. The success path uses
                    // code 5 through postFileDownload.
                    BusEvent event = new BusEvent(68, 0, false, "", null);
                    EventBus.getDefault().post(event);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        if (!response.isSuccessful()) {
                            // An error answer is a failed download, as in onFailure.
                            response.close();
                            EventBus.getDefault().post(new BusEvent(68, 0, false, "", null));
                            return;
                        }
                        InputStream inputStream = response.body().byteStream();
                        // Writes straight to the final file; a stream that fails midway has its
                        // partial file removed below so the exists check above does not reuse it.
                        File file = FileUtils.createFile(name);
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        // Copies in 1024-byte chunks until read returns -1 at the end of the
                        // stream.
                        byte[] bytes = new byte[1024];
                        int len;
                        while ((len = inputStream.read(bytes)) != -1) {
                            fileOutputStream.write(bytes, 0, len);
                        }
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        inputStream.close();
                        // Announced only after the stream is flushed and closed, so receivers get
                        // the complete file.
                        postFileDownload(file);
                    } catch (Exception e) {
                        FileUtils.getFile(name).delete();
                        // The toast is shown on the main thread; this download thread returns.
                        ToastUtils.showShortSafe(R.string.file_download_failed);
                    }
                }
            });
        }
    }

    /**
     * Posts event code 5 carrying the file to the default EventBus. It runs on whatever thread
     * calls it: the caller's thread for a file already on disk, or OkHttp's worker thread after a
     * fetch.
     */
    public void postFileDownload(File file) {
        BusEvent event = new BusEvent(5, 0, false, "", file);
        EventBus.getDefault().post(event);
    }

    /**
     * Cancels every queued and running call on the shared client, downloads included. uploadFile
     * goes through a client built by HttpUtils.getService, so it is not affected.
     */
    public void canclePost() {
        if (client != null)
            client.dispatcher().cancelAll();
    }

    public void setUseNew(boolean useNew) {
        this.useNew = useNew;
    }

    /**
     * retrofit上传文件
     *
     * @param file
     */
    public void uploadFile(File file, final FileUploadListenner listener) {
        // Unlike postFiles, this does not check that the file exists, and it sends a wildcard
        // media type.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("*/*"), file);

        // MultipartBody.Part is used to send also the actual filename
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        // All cookies are folded into one string passed to the service call. For two cookies, a=1
        // and b=2, the result is "a=1;b=2;", with a trailing semicolon and in the set's iteration
        // order.
        HashSet<String> cookies = (HashSet<String>) SPUtils.share().getStringSet("cookie", null);
        StringBuilder builder = new StringBuilder();
        if (cookies != null) {
            for (String cookie : cookies) {
                builder.append(cookie).append(";");
            }
        }
        // getService builds a new Retrofit instance and client on every call. The upload runs on
        // the io scheduler and its callbacks arrive on the main thread.
        HttpUtils.getInstance().getService()
                .uploadFile(builder.toString(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        PostFile postFile = new PostFile();
                        // The exception text goes into the ext field of an otherwise empty
                        // PostFile.
                        postFile.setExt(e.toString());
                        listener.onUploadFailed(postFile);
                    }

                    @Override
                    public void onNext(BaseResult baseResult) {
                        PostFile postFile = baseResult.getData();
                        // A response with no data is reported as a failure with an empty PostFile.
                        if (postFile != null) {
                            listener.onUploadSuccess(postFile);
                        } else {
                            PostFile postFile1 = new PostFile();
                            listener.onUploadFailed(postFile1);
                        }
                    }
                });
    }

}
