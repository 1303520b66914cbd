/*
 * Builds Retrofit services for the app's server addresses from a lazily created singleton, which
 * init must first give a Context and a debug flag. getZgServer returns services made by
 * getBuilder, whose OkHttp client adds header, RSA and logging interceptors and whose converters
 * handle empty bodies and a customised Gson. The cached service, its encode flag and the cached
 * Gson are shared state that is rebuilt when the requested flag or class changes. getService is a
 * lighter, separate route with default Gson and only logging, used by HttpFileUtils.uploadFile.
 */
package webapp.xinlianpu.com.xinlianpu.http;

import android.content.Context;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.http.utils.CheckNetwork;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;

/**
 * Api管理类
 *
 */
public class HttpUtils {

    private static HttpUtils instance;
    /**
     * In seconds; applied separately to connect, read and write in both client builders.
     */
    private static long TIME_OUT = 30L;
    public static String CURRENT_ENVIRONMENT = "FormalEnvironment_1";

    //服务地址
    public static String API_ZG = "http://mobile.app.example/";
    public static String API_HOME = "http://cms.app.example/";
    public static String API_HOME_JLP = "https://jlp-mobile.app.example";
    public static String API_DAN = "https://xngs.app.example/";
    public static String JPUSH_URL = "http://jpush.app.example/";
    public static String AVATAR_IP = "http://dfs.app.example";
    public static String WEBSOCKET_URL = "ws://websocket.app.example/websocket";
    public static String API_COORPERATION = "http://release.app.example/";

    public static String RONG_APPKEY = "YOUR_RONG_APPKEY";

    /**
     * Static flag recording the encode setting the cached gson was last built with. It starts
     * true, matching getZgServer's default.
     */
    private static boolean isEncode = true;
    private static int ENVIRONMENT = 1;

    private Context context;
    private Gson gson;
    private boolean debug;
    public static String RC_SERVICE_ID;
    /**
     * Held as Object because callers may ask for different interfaces; a request for another
     * interface replaces it.
     */
    private Object gankHttps;
    private boolean gankEncode;
    private IpmlTokenGetListener listener;

    public static HttpUtils getInstance() {
        if (instance == null) {
            synchronized (HttpUtils.class) {
                if (instance == null) {
                    instance = new HttpUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Call this before any getZgServer request. HttpHeadInterceptor reads context for its network
     * check, and debug is read whenever a logging interceptor is built, so clients built earlier
     * keep logging off.
     */
    public void init(Context context, boolean debug) {
        this.context = context;
        this.debug = debug;
        HttpHead.init(context);
    }

    //获取服务实例的统一方法(可选参数:第一个表示是否加密,默认true;传入两个及以上时使用API_HOME_JLP)
    public <T> T getZgServer(final Class<T> clazz, boolean... isEncode) {
        // Example: getZgServer(A.class) reuses the service built with encode true, and
        // getZgServer(A.class, false) rebuilds it with false. getZgServer(A.class, true, true)
        // builds a new JLP service on every call and uses only the first flag.
        boolean encode = true;
        if (isEncode.length > 0)
            encode = isEncode[0];
        if (isEncode.length > 1) {
            // Two or more flags always build a fresh JLP service and leave the cache untouched.
            return getBuilder(API_HOME_JLP, encode).build().create(clazz);
        } else {
            // Double-checked rebuild; gankEncode is the flag the cached service was built with
            // (HttpUtils.isEncode also follows the JLP builds).
            if (gankHttps == null || encode != gankEncode || !clazz.isInstance(gankHttps)) {
                synchronized (HttpUtils.class) {
                    if (gankHttps == null || encode != gankEncode || !clazz.isInstance(gankHttps)) {
                        gankHttps = getBuilder(API_ZG, encode).build()
                                .create(clazz);
                        gankEncode = encode;
                    }
                }
            }
        }
        // The unchecked cast holds because the cached service was either just created from clazz
        // or passed clazz.isInstance above.
        return (T) gankHttps;
    }

    /**
     * Builds a new client and Retrofit instance on every call, without the header or RSA
     * interceptors and with default Gson. Callers must therefore supply cookies themselves, as
     * HttpFileUtils.uploadFile does.
     */
    public HttpClient getService() {
        Retrofit.Builder builder = new Retrofit.Builder();
        OkHttpClient.Builder okClientBuilder = new OkHttpClient.Builder();
        okClientBuilder.readTimeout(TIME_OUT, TimeUnit.SECONDS);
        okClientBuilder.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
        okClientBuilder.writeTimeout(TIME_OUT, TimeUnit.SECONDS);
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        //设置日志(请求头含Cookie,仅调试时输出)
        httpLoggingInterceptor.setLevel(debug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        okClientBuilder.addInterceptor(httpLoggingInterceptor);
        OkHttpClient okClient = okClientBuilder.build();
        builder.client(okClient);//拦截器，输入输出日志查看
        builder.baseUrl(HttpUtils.API_ZG);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        return builder.build().create(HttpClient.class);
    }

    //retrofit构建器
    private Retrofit.Builder getBuilder(String baseUrl, boolean isEncode) {
        Retrofit.Builder build = new Retrofit.Builder();
        build.client(getOkClient(isEncode));
        build.baseUrl(baseUrl);
        // Retrofit tries converter factories in the order added, so NullOnEmptyConverterFactory
        // gets the first chance and Gson handles whatever it declines.
        build.addConverterFactory(new NullOnEmptyConverterFactory());
        build.addConverterFactory(GsonConverterFactory.create(getGson(isEncode)));
        build.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        return build;
    }

    //拓展的gson方法,支持字段重定义
    private Gson getGson(boolean isEn) {
        // Compares against the static isEncode, so alternating flags rebuild the Gson each time;
        // for example, calls with true, then false, then true build it three times.
        if (gson == null || isEncode != isEn) {
            HttpUtils.isEncode = isEn;
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Lenient parsing accepts JSON that strict parsing rejects, and serializeNulls writes
            // null fields instead of dropping them.
            gsonBuilder.setLenient();
            gsonBuilder.setFieldNamingStrategy(new AnnotateNaming());
            gsonBuilder.serializeNulls();
            // ResultObjBean is read by ResponseEntityDeserializer using the same encode flag that
            // the client's RSAInterceptor receives.
            gsonBuilder.registerTypeAdapter(ResultObjBean.class, new ResponseEntityDeserializer(isEn));
            gsonBuilder.registerTypeAdapterFactory(new NullStringEmptyTypeAdapterFactory());
            gson = gsonBuilder.create();
        }
        return gson;
    }

    //构建带头部、加密和日志拦截器的客户端(使用系统默认证书校验)
    private OkHttpClient getUnsafeOkHttpClient(boolean isEn) {
        try {
            // Interceptors run in the order they are added: headers first, then RSAInterceptor on
            // the changed request, then logging, so the log shows the request as the first two
            // left it.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            //设置超时时间
            builder.readTimeout(TIME_OUT, TimeUnit.SECONDS);
            builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
            builder.writeTimeout(TIME_OUT, TimeUnit.SECONDS);
            //头部信息
            builder.addInterceptor(new HttpHeadInterceptor());
            //加入数据加密拦截器
            builder.addInterceptor(new RSAInterceptor(isEn));
            //日志
            builder.addInterceptor(getInterceptor());
            OkHttpClient okHttpClient = builder.build();
            return okHttpClient;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns a new client on every call with nothing cached, so each getBuilder call gets its own
     * connection pool.
     */
    public OkHttpClient getOkClient(boolean isEn) {
        return getUnsafeOkHttpClient(isEn);
    }

    public void setTokenListener(IpmlTokenGetListener listener) {
        this.listener = listener;
    }

    //设置json日志
    private HttpLoggingInterceptor getInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        if (debug) {
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        return interceptor;
    }

    private class HttpHeadInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            //自定义请求头
            Request.Builder builder = request.newBuilder();
            builder.addHeader("Accept", "application/json;charset=UTF-8");
            builder.addHeader("Content-Type", "application/json;charset=UTF-8");
            //没有网络
            if (!CheckNetwork.isNetworkConnected(context)) {
                // 28 days in seconds: 60 * 60 * 24 * 28 = 2,419,200. Offline requests ask only for
                // a cached answer no older than that.
                int maxStale = 60 * 60 * 24 * 28;
                builder.addHeader("Cache-Control", "public, only-if-cached, max-stale=" + maxStale);
            } else {
                // While online, a response may be reused for 60 seconds.
                int maxAge = 60;
                builder.addHeader("Cache-Control", "public, max-age=" + maxAge);
            }
            // Each stored cookie becomes its own Cookie header, as in HttpFileUtils.
            HashSet<String> cookies = (HashSet<String>) SPUtils.share().getStringSet("cookie", null);
            if (cookies != null) {
                for (String cookie : cookies) {
                    builder.addHeader("Cookie", cookie);
                }
            }
            request = builder.build();
            return chain.proceed(request);
        }
    }

    //实体类字段重定义
    private static class AnnotateNaming implements FieldNamingStrategy {

        @Override
        public String translateName(Field field) {
            // Example: a field annotated @ParamNames("user_id") maps to the JSON key user_id,
            // while an unannotated field keeps its Java name.
            ParamNames newName = field.getAnnotation(ParamNames.class);
            return newName != null ? newName.value() : FieldNamingPolicy.IDENTITY.translateName(field);
        }
    }

}
