/*
 * Builds and caches Retrofit service proxies for two backends, a business API and an analytics
 * API, and supplies an Rx transformer that runs requests on the io scheduler, rejects error codes
 * and maps failures. The create methods go through buildRetrofit, which resolves the base URL from
 * LumosApplication.serverHost and reuses one OkHttpClient per service type from buildClient. Each
 * client gets a request interceptor (signing or id header) followed by a response interceptor for
 * its type. setAppInfo must be called before the first client is built, since buildClient and the
 * signing interceptor read the static appInfo. Both caches are shared static HashMaps.
 */
package com.privilin.lumos.server;

import android.text.TextUtils;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.server.errorhandler.ErrorResumeFunction;
import com.privilin.lumos.server.errorhandler.ExceptionHandle;
import com.privilin.lumos.util.HmLog;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientFactory {

    public static final String LOG_TAG = "NetWork";

    public static boolean enableLogging = true;
    private static final String BUSINESS_SERVICE = "business_service";  //业务服务
    private static final String ANALYSIS_SERVICE = "analysis_service";  //埋点服务
    private static final int READ_TIMEOUT_MS = 60000;
    private static final int WRITE_TIMEOUT_MS = 60000;
    private static final int CONNECT_TIMEOUT_MS = 30000;

    private static OkHttpClient sharedClient;
    private static AppInfoProvider appInfo;
    /**
     * Keyed by base URL plus service class name, so a change of serverHost yields a new Retrofit
     * while the old entry stays in the map.
     */
    private static final HashMap<String, Retrofit> retrofitCache = new HashMap<>();
    /**
     * Keyed by service type only, so one client is built per type and reused by every Retrofit of
     * that type, even after the base URL changes.
     */
    private static final HashMap<String, OkHttpClient> clientCache = new HashMap<>();

    public static <T> ObservableTransformer<T, T> applySchedulers(final Observer<T> observer) {
        // The observer is subscribed inside the transformer when compose applies it, so the
        // request starts at that point; each further subscription to the returned source
        // subscribes upstream again.
        return upstream -> {
            return subscribeAndObserve(observer, upstream);
        };
    }

    public static <T> T createAnalysisService(Class<T> service) {
        return buildRetrofit(ANALYSIS_SERVICE, service).create(service);
    }

    /**
     * 构建业务服务接口代理
     *
     * @param service 接口类
     * @param <T>     泛型
     * @return 接口实例
     */
    public static <T> T createBusinessService(Class<T> service) {

        return buildRetrofit(BUSINESS_SERVICE, service).create(service);
    }

    /**
     * 构建真实服务器数据拦截，转换处理
     *
     * @param <T> 泛型
     * @return 服务器数据
     */
    public static <T> Function<T, T> responseChecker() {
        // The unchecked cast holds because checkResponseCode either returns its input unchanged or
        // throws.
        return response -> (T) checkResponseCode(response);
    }

    public static OkHttpClient getBusinessClient() {
        return buildClient(BUSINESS_SERVICE);
    }

    private static Interceptor createAppInterceptor(String type) {
        // default shares the BUSINESS_SERVICE branch, so any unknown type gets the signing
        // interceptor.
        switch (type) {
            default:
            case BUSINESS_SERVICE:
                return new RequestSignInterceptor(appInfo);
            case ANALYSIS_SERVICE:
                return new InstallationIdInterceptor();
        }
    }

    /**
     * 拦截处理，转换成直接对应的数据
     *
     * @param baseUrlType 服务器类型
     * @return 拦截器
     */
    private static Interceptor createResponseInterceptor(String baseUrlType) {
        // As in createAppInterceptor, an unknown type falls to the business branch and gets
        // ResponseUnwrapInterceptor.
        switch (baseUrlType) {
            default:
            case BUSINESS_SERVICE:
                return new ResponseUnwrapInterceptor();
            case ANALYSIS_SERVICE:
                return new TimingResponseInterceptor();
        }
    }

    private static OkHttpClient buildClient(String type) {
        // A cached client keeps the interceptors and logging choice it was built with, so a later
        // setAppInfo call does not change it.
        if (clientCache.get(type) != null) {
            return clientCache.get(type);
        }
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                HmLog.logI(LOG_TAG, message);
            }
        });
        loggingInterceptor.setLevel(level);
        OkHttpClient.Builder configurer = new OkHttpClient.Builder();
        // Interceptors run in the order added: request interceptor, then response interceptor,
        // then logging when enabled, so the logger sees the signed request and the raw network
        // response before the response interceptor rewrites it.
        configurer.addInterceptor(createAppInterceptor(type));
        configurer.addInterceptor(createResponseInterceptor(type));

        //设置超时
        configurer.readTimeout(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        configurer.writeTimeout(WRITE_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        configurer.connectTimeout(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        // appInfo must already be set here; reading it while null throws NullPointerException.
        if (appInfo.isLogEnabled()) {
            configurer.addInterceptor(loggingInterceptor);
        }
        OkHttpClient client = configurer.build();
        clientCache.put(type, client);
        return client;
    }


    private static <T> Retrofit buildRetrofit(String type, Class<T> service) {
        String baseUrl = getBaseUrl(type);
        // Example: the same interface requested against two hosts gives two keys and therefore two
        // Retrofit instances, both sharing the one client for the type.
        String key = baseUrl + service.getName();
        if (retrofitCache.get(key) != null) {
            return retrofitCache.get(key);
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)  // 基础url
                .client(buildClient(type))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        retrofitCache.put(key, retrofit);
        // Installs a process-wide RxJava error handler that discards errors which cannot be
        // delivered, for example after a subscriber was disposed; it is set again on every new
        // Retrofit build.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
            }
        });
        return retrofit;
    }

    /**
     * 获取服务器地址
     */
    private static String getBaseUrl(String type) {
        // ANALYSIS_SERVICE falls through to the business branch when serverHost starts with http,
        // so both types then use serverHost; otherwise each type has its own fixed fallback host,
        // and a host without the http prefix is ignored.
        switch (type) {
            case ANALYSIS_SERVICE:
                if (TextUtils.isEmpty(LumosApplication.serverHost) || !LumosApplication.serverHost.startsWith("http")) {
                    return "https://track.service.example";
                }
                // falls through: the tracking endpoint is then on the same server
            default:
            case BUSINESS_SERVICE:
                if (TextUtils.isEmpty(LumosApplication.serverHost) || !LumosApplication.serverHost.startsWith("http")) {
                    return "https://api.service.example";
                }
                return LumosApplication.serverHost;
        }
    }

    public static void setAppInfo(AppInfoProvider appInfo) {
        ApiClientFactory.appInfo = appInfo;
    }

    /**
     * 处理线程调度，获取对应的数据序列
     *
     * @param observer 处理对象
     * @param upstream 数据源
     * @return 结果返回
     */
    private static ObservableSource subscribeAndObserve(Observer observer, Observable upstream) {
        // Both subscribeOn and observeOn use io, so the observer's callbacks run on a background
        // thread and any UI work in them must switch threads itself. map sits before
        // onErrorResumeNext, so a ServerException thrown by the code check is routed through
        // ErrorResumeFunction as well.
        Observable observable = upstream
                // 请求是在io线程中进行
                .subscribeOn(Schedulers.io())
                // 回调，处理数据，仍在io线程中
                .observeOn(Schedulers.io())
                // 检查服务器返回值是否正确，并解析数据
                .map(responseChecker())
                //对异常情况进行处理
                .onErrorResumeNext(new ErrorResumeFunction<>());
        observable.subscribe(observer);
        return observable;
    }

    /**
     * 校对response 是否返回正确的数据
     *
     * @param response 返回数据包
     * @param <T>      泛型
     * @return 对应数据
     * @throws Throwable
     */
    private static <T> Object checkResponseCode(final Object response) throws Throwable {
        // Only BaseResponse bodies are checked and any other type passes through. Codes 200 and
        // 10000 count as success; for example code 401 with a null msg throws ServerException with
        // code 401 and an empty message.
        if (response instanceof BaseResponse) {
            BaseResponse responseData = (BaseResponse) response;
            if (responseData.code != 200 && responseData.code != 10000) {
                ExceptionHandle.ServerException exception = new ExceptionHandle.ServerException();
                exception.code = responseData.code;
                exception.message = responseData.message == null ? "" : responseData.message;
                throw exception;
            }
        }
        return response;
    }


}
