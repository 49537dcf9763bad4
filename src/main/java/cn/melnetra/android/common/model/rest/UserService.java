/*
 * Declares Retrofit 1 calls for login, token renewal, password and avatar changes, profile
 * lookups, class, teacher and subject lists, SMS codes and guardian binding. Form-encoded methods
 * put their @Field values in the request body, and @GET methods carry theirs as URL query
 * parameters. A null value in either is left out. Plain return types block and throw a
 * RetrofitError on failure, so they must run off Android's main thread. Observable variants start
 * when subscribed, and Callback variants deliver their result later.
 */
package cn.melnetra.android.common.model.rest;

import cn.melnetra.android.common.model.entity.ClassStudent;
import cn.melnetra.android.common.model.entity.Guardian;
import cn.melnetra.android.common.model.entity.Student;
import cn.melnetra.android.common.model.entity.Subject;
import cn.melnetra.android.common.model.entity.Teacher;
import cn.melnetra.android.common.model.entity.Token;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

public interface UserService {
    @FormUrlEncoded
    @POST("/v1/student/login")
    Observable<Token> studentLogin(@Field("userName") String userName, @Field("password") String password, @Field("uuid") String uuid, @Field("platform") String platform);

    /**
     * The current token is posted under the upper-case field name TOKEN. expireTokenOb sends the
     * same form but waits for a subscriber.
     */
    @FormUrlEncoded
    @POST("/v1/token/renew")
    Token expireToken(@Field("TOKEN") String token);

    @FormUrlEncoded
    @POST("/v1/token/renew")
    Observable<Token> expireTokenOb(@Field("TOKEN") String token);

    /**
     * Teacher login names the user by userName and password, and guardian login by mobile and
     * code. Both also send uuid and platform and return the Token only through the callback.
     */
    @FormUrlEncoded
    @POST("/v1/teacher/login")
    void teacherLogin(@Field("userName") String userName, @Field("password") String password, @Field("uuid") String uuid, @Field("platform") String platform, Callback<Token> callback);

    @FormUrlEncoded
    @POST("/v1/guardian/login")
    void guardianLogin(@Field("mobile") String mobile, @Field("code") String code, @Field("uuid") String uuid, @Field("platform") String platform, Callback<Token> callback);

    @FormUrlEncoded
    @POST("/v1/student/changePassword")
    Observable<Boolean> changeStudentPassword(@Field("oldPassword") String oldPassword, @Field("password") String password);

    @FormUrlEncoded
    @POST("/v1/teacher/changePassword")
    Observable<Boolean> changeTeacherPassword(@Field("oldPassword") String oldPassword, @Field("password") String newPassWord);

    /**
     * Each role has its own path, and the avatar travels as one form string rather than a file
     * part.
     */
    @FormUrlEncoded
    @POST("/v1/student/changeAvatar")
    boolean changeStudentAvatar(@Field("avatar") String avatar);

    @FormUrlEncoded
    @POST("/v1/guardian/changeAvatar")
    boolean changeGuardianAvatar(@Field("avatar") String avatar);

    @FormUrlEncoded
    @POST("/v1/teacher/changeAvatar")
    boolean changeTeacherAvatar(@Field("avatar") String avatar);

    @GET("/v1/token/logout")
    Boolean logOut();

    /**
     * The v, pInfo and pSys values become query parameters. The overloads below request the same
     * path with no query string.
     */
    @GET("/v1/student/me")
    Student getStudentInfo(@Query("v") String version, @Query("pInfo") String pInfo, @Query("pSys") String pSys);

    @GET("/v1/teacher/me")
    Teacher getTeacherInfo(@Query("v") String version, @Query("pInfo") String pInfo, @Query("pSys") String pSys);

    @GET("/v1/student/me")
    Observable<Student> getStudentInfoOb();

    @GET("/v1/student/me")
    void getStudentInfo(Callback<Student> callback);

    @GET("/v1/teacher/me")
    void getTeacherInfo(Callback<Teacher> callback);

    @GET("/v1/guardian/me")
    Guardian getGuardianInfo();

    @GET("/v1/guardian/me")
    void getGuardianInfo(Callback<Guardian> callback);

    /**
     * This posts to the shared /service.do path, where the service field names the operation. The
     * untyped Object result is whatever the converter builds without a target class.
     */
    @FormUrlEncoded
    @POST("/service.do")
    Object findPasword(@Field("mobile") String account, @Field("type") String type, @Field("vcode") String vcode, @Field("code") String code, @Field("password") String password, @Field("service") String service);


    /**
     * The same kind of values as findPasword go here as query parameters on a GET, so they appear
     * in the URL.
     */
    @GET("/service.do")
    Object bindMobile(@Query("mobile") String account, @Query("type") String type, @Query("vcode") String vcode, @Query("code") String code, @Query("service") String service);

    @FormUrlEncoded
    @POST("/v1/class/students")
    List<ClassStudent> getClassStudents(@Field("classId") int classId);

    /**
     * The full name is needed because an unqualified Class here would mean java.lang.Class.
     */
    @GET("/v1/class/list")
    List<cn.melnetra.android.common.model.entity.Class> getClassList();

    @FormUrlEncoded
    @POST("/v1/student/teachers")
    List<Teacher> getStudentTeachers(@Field("studentId") int studentId);

    @FormUrlEncoded
    @POST("/v1/student/subjectList")
    List<Subject> getStudentSubjects(@Field("studentId") int studentId);

    /**
     * This is the same request as getStudentSubjects, but it runs when subscribed instead of
     * blocking.
     */
    @FormUrlEncoded
    @POST("/v1/student/subjectList")
    Observable<List<Subject>> getStudentSubjectsOb(@Field("studentId") int studentId);

    @GET("/service.do")
    BaseObject sendVCode(@Query("vcode") String vcode, @Query("mobile") String mobile, @Query("type") String type, @Query("service") String service);

    /**
     * Only the mobile and uuid are sent, and the Boolean outcome reaches the caller through the
     * callback alone.
     */
    @FormUrlEncoded
    @POST("/v1/captcha/sms")
    void getCapthca(@Field("mobile") String mobile, @Field("uuid") String uuid, Callback<Boolean> callback);

    /**
     * studentId is a String here where other methods take an int. The form body carries text
     * either way.
     */
    @FormUrlEncoded
    @POST("/v1/student/info")
    void queryStudentInfo(@Field("studentId") String studentId, Callback<Student> callback);

    @GET("/service.do")
    BaseObject getIsForce(@Query("service") String service);

    /**
     * relation is sent as free text next to the numeric studentId, and the updated Guardian comes
     * back through the callback.
     */
    @FormUrlEncoded
    @POST("/v1/guardian/bind")
    void bindStudent(@Field("studentId") int studentId, @Field("relation") String relation, Callback<Guardian> callback);

    void updateUserInfoSec(String realname, String gender, String region, String school, String newpassword);
}
