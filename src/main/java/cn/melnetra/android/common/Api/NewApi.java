/*
 * Builds Retrofit RestAdapters that all target one base endpoint. Each adapter gets its own Gson
 * converter, OkHttp client and timing interceptor, and the adapters differ only in how the TOKEN
 * header is filled and which timeouts apply. The endpoint comes from the teacher.server system
 * property, which is read once when the class loads, while getQiniuConfiguration and
 * getTeacherReportUrl read that property again on every call. Static fields carry state between
 * callers: adapters read TOKEN and the timeouts, and generateUA stores its result in UA.
 */
package cn.melnetra.android.common.Api;

import android.content.Context;
import android.text.TextUtils;

import cn.melnetra.android.common.Constants;
import cn.melnetra.android.common.model.rest.util.ItemTypeAdapterFactory;
import cn.melnetra.android.common.util.SharedPrefsUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class NewApi {

    // The setting teacher.server (a system property) points the app at another server.
    public static final String BASE_URL = System.getProperty("teacher.server", "http://api.schoolapp.example");

    /**
     * Null until generateUA runs, and each later call replaces the previous value.
     */
    public static String UA = null;

    /**
     * The getBaseRestAdapter interceptor reads this on every request rather than at build time, so
     * setting or clearing it later affects adapters that already exist.
     */
    public static String TOKEN;

    /**
     * Timeouts in seconds, read when an adapter is built, so changing them affects only adapters
     * built afterwards; getCommonAdapterWithOralTime does not use either field.
     */
    public static int CONNECTION_TIMEOUT = 30;
    public static int READ_TIMEOUT = 30;

    public NewApi() {

    }

    /**
     * Each call builds a new Gson, client and adapter, and nothing is cached between calls.
     */
    public static RestAdapter getBaseRestAdapter() {
        Gson gson =
                new GsonBuilder().registerTypeAdapterFactory(new ItemTypeAdapterFactory())
                        .create();

        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setReadTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS);
        okHttpClient.interceptors().add(new LogDurationInterceptor());

        return new RestAdapter.Builder()
                .setEndpoint(BASE_URL)
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override public void intercept(RequestFacade request) {
                        // The header is left out when TOKEN is null or empty, so such requests
                        // carry no TOKEN header.
                        if (!TextUtils.isEmpty(TOKEN)) {
                            request.addHeader("TOKEN", TOKEN);
                        }
                    }
                })
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setConverter(new GsonConverter(gson))
                .setClient(new OkClient(okHttpClient))
                .build();
    }

    /**
     * Binds the given token into this adapter's interceptor, so the static TOKEN has no effect
     * here, and the header is added even when the token is empty.
     */
    public static RestAdapter getCommonAdapterWithToken(final String token){
        Gson gson =
                new GsonBuilder().registerTypeAdapterFactory(new ItemTypeAdapterFactory())
                        .create();

        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setReadTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS);
        okHttpClient.interceptors().add(new LogDurationInterceptor());

        return new RestAdapter.Builder()
                .setEndpoint(BASE_URL)
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override public void intercept(RequestFacade request) {

                            request.addHeader("TOKEN", token);

                    }
                })
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setConverter(new GsonConverter(gson))
                .setClient(new OkClient(okHttpClient))
                .build();
    }

    /**
     * Works like getCommonAdapterWithToken but takes its timeouts in seconds from the caller
     * instead of the static fields; note the argument order, with read before connect.
     */
    public static RestAdapter getCommonAdapterWithOralTime(final String token,int read_time,int connect_time){
        Gson gson =
                new GsonBuilder().registerTypeAdapterFactory(new ItemTypeAdapterFactory())
                        .create();

        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setReadTimeout(read_time, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(connect_time, TimeUnit.SECONDS);
        okHttpClient.interceptors().add(new LogDurationInterceptor());

        return new RestAdapter.Builder()
                .setEndpoint(BASE_URL)
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override public void intercept(RequestFacade request) {

                        request.addHeader("TOKEN", token);

                    }
                })
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setConverter(new GsonConverter(gson))
                .setClient(new OkClient(okHttpClient))
                .build();
    }

    /**
     * The Qiniu SDK's upload settings: its own upload hosts, or the server that the teacher.server
     * setting names.
     */
    public static Configuration getQiniuConfiguration() {
        Configuration.Builder builder = new Configuration.Builder();
        // Unlike BASE_URL, this is read on every call, so a property set after the class has
        // loaded still takes effect here.
        String server = System.getProperty("teacher.server");
        if (server != null) {
            builder.zone(new FixedZone(new String[]{server.replaceFirst("^https?://", "")})).useHttps(false);
        }
        return builder.build();
    }

    /**
     * Produces pf(Android);pr(name/version); and appends ui(n); only when uiV is positive, so
     * ("App", "1.2", 3) gives pf(Android);pr(App/1.2);ui(3); while uiV 0 gives
     * pf(Android);pr(App/1.2);.
     */
    public static void generateUA(String appName, String appVersion,int uiV) {

        StringBuffer ua = new StringBuffer();
        ua.append("pf(Android);");
        ua.append("pr(");
        ua.append(appName);
        ua.append("/");
        ua.append(appVersion);
        ua.append(");");

        if(uiV > 0){
            ua.append("ui(");
            ua.append(uiV);
            ua.append(");");
        }

        UA = ua.toString();
    }

    /**
     * Every client built in this class gets this interceptor, which times chain.proceed with the
     * monotonic nanoTime clock and returns the response unchanged.
     */
    static class LogDurationInterceptor implements Interceptor {
        @Override public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            long startTime = System.nanoTime();
            Response response = chain.proceed(request);
            long totalTime = System.nanoTime() - startTime;
            return response;
        }
    }

    /**
     * When teacher.server is unset this falls back to a different host than BASE_URL, and when it
     * is set both use the same server. The uid is read from shared preferences under Constants.UID
     * and task_id is appended as given, so uid 7 with task 42 yields
     * .../teacher/report/index?teacherId=7&taskId=42.
     */
    public static String getTeacherReportUrl(Context context,String task_id){
        return System.getProperty("teacher.server", "http://zuoye.schoolapp.example") + "/teacher/report/index?teacherId="+ SharedPrefsUtils.getStringPreference(context,Constants.UID)+"&taskId="+task_id;
    }


}
