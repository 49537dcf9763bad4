/*
 * Builds Retrofit RestAdapters over OkHttp clients and assembles page URLs, all from mutable
 * static fields shared across the app: TOKEN, UA, the endpoint strings and the timeouts. Each
 * adapter getter creates a fresh Gson, OkHttpClient and adapter on every call, with nothing
 * cached, so timeout and endpoint changes affect only adapters built afterwards. The request
 * interceptors read TOKEN and UA when each request is sent, so values set after an adapter is
 * built still reach later requests. getNoTokenRestAdapter differs by never sending TOKEN, and
 * getUploadAdapter targets QI_NIU_CLOUD without headers or the custom converter.
 */
package cn.melnetra.android.common.model;

import android.text.TextUtils;

import cn.melnetra.android.common.model.rest.util.ItemTypeAdapterFactory;
import cn.melnetra.android.common.util.ACache;
import cn.melnetra.android.common.util.Util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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

public class Api {
    public static String TOKEN;
    /**
     * Set by generateUA; while it is null or empty the UA header is not sent.
     */
    public static String UA; // 调用接口的标识

    private static final String TEST_POINT = "http://test.example";
    public static String END_POINT_NEW = "http://internal.example:8080/tijia_api";
    public static String END_POINT_TEST = "http://internal.example/api";
    /**
     * Taken from the JVM system property teacher.server when set, otherwise the default string.
     */
    public static String END_POINT = System.getProperty("teacher.server", "http://api.example/api");

    /**
     * Reads the same teacher.server property as END_POINT, so when that property is set both
     * fields get the same value.
     */
    public static String QI_NIU_CLOUD = System.getProperty("teacher.server", "http://upload.qiniu.com");

    /**
     * Milliseconds, 2000 each, applied to connect and read respectively on every client built
     * below.
     */
    public static int CONNECTION_TIMEOUT = 2 * 1000;
    public static int READ_TIMEOUT = 2 * 1000;

    /**
     * Example: version 3.1, name teacher and userId 7 give pf(Android);pr(3.1/teacher);ui(7);
     * while a userId of 0 or less drops the ui part, and a null version or name is appended as the
     * text null.
     */
    public static void generateUA(String version, String name, int userId) {
        StringBuffer sb = new StringBuffer();
        sb.append("pf(Android);");
        sb.append("pr(");
        sb.append(version);
        sb.append("/");
        sb.append(name);
        sb.append(");");

        if (userId > 0) {
            sb.append("ui(");
            sb.append(userId);
            sb.append(");");
        }

        UA = sb.toString();
    }

    /**
     * 获取接口实例
     */
    public static RestAdapter getRestAdapter() {
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new ItemTypeAdapterFactory())
                .create();

        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setReadTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS);
        okHttpClient.setConnectTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS);
        okHttpClient.interceptors().add(new LogDurationInterceptor());
        return new RestAdapter.Builder()
                .setEndpoint(END_POINT)
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // Checked per request, so a null or empty TOKEN just omits the header
                        // rather than failing.
                        if (!TextUtils.isEmpty(TOKEN)) {
                            request.addHeader("TOKEN", TOKEN);
                        }
                        if (!TextUtils.isEmpty(UA)) {
                            request.addHeader("X-MELNETRA-UA", UA);
                        }
                    }
                })
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setConverter(new GsonConverter(gson))
                .setClient(new OkClient(okHttpClient))
                .build();
    }

    /**
     * Configured the same way as getRestAdapter, including END_POINT as its base URL and both
     * headers.
     */
    public static RestAdapter getNewRestAdapter() {
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new ItemTypeAdapterFactory())
                .create();

        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setReadTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS);
        okHttpClient.setConnectTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS);
        okHttpClient.interceptors().add(new LogDurationInterceptor());
        return new RestAdapter.Builder()
                .setEndpoint(END_POINT)
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        if (!TextUtils.isEmpty(TOKEN)) {
                            request.addHeader("TOKEN", TOKEN);
                        }
                        if (!TextUtils.isEmpty(UA)) {
                            request.addHeader("X-MELNETRA-UA", UA);
                        }
                    }
                })
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setConverter(new GsonConverter(gson))
                .setClient(new OkClient(okHttpClient))
                .build();
    }

    /**
     * Sends only the UA header, never TOKEN; UserModel uses it for code sending and the two
     * logins.
     */
    public static RestAdapter getNoTokenRestAdapter() {
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new ItemTypeAdapterFactory())
                .create();
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setReadTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS);
        okHttpClient.setConnectTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS);
        okHttpClient.interceptors().add(new LogDurationInterceptor());
        return new RestAdapter.Builder()
                .setEndpoint(END_POINT)
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        if (!TextUtils.isEmpty(UA)) {
                            request.addHeader("X-MELNETRA-UA", UA);
                        }
                    }
                })
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setConverter(new GsonConverter(gson))
                .setClient(new OkClient(okHttpClient))
                .build();
    }

    /**
     * Application interceptor that calls chain.proceed with the original request and returns that
     * response untouched.
     */
    static class LogDurationInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);
            return response;
        }
    }

    /**
     * No converter or request interceptor is set, so Retrofit's default converter is used and
     * neither TOKEN nor UA is added.
     */
    public static RestAdapter getUploadAdapter() {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setReadTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS);
        okHttpClient.setConnectTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS);
        okHttpClient.interceptors().add(new LogDurationInterceptor());
        return new RestAdapter.Builder()
                .setEndpoint(QI_NIU_CLOUD)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(okHttpClient))
                .build();
    }

    public static String getStudentFeedbackUrl() {
        return END_POINT + "/feedback/student?platform=ANDROID";
    }

    public static String getTeacherFeedbackUrl() {
        return END_POINT + "/feedback/teacher?platform=ANDROID";
    }

    public static String getTeacherReportUrl(int id) {
        // The token travels as a query parameter, and t takes System.nanoTime(), so each call
        // yields a different URL; a null TOKEN is concatenated as the text null.
        return END_POINT + "/v1/report/index?TOKEN=" + TOKEN + "&taskId=" + id + "&t=" + System.nanoTime();
    }


    public static String getTeacherReportUrl(String id) {
        // teacherId comes from the common ACache entry under UID, and the finished URL is logged
        // before it is returned.
        String url = END_POINT + "/teacher/report/index?teacherId="+ACache.getCommonCache().getAsString("UID") +"&taskId=" + id;
        Util.loge("report","url = "+url);
        return url;
    }
}
