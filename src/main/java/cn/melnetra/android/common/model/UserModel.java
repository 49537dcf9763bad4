/*
 * Wraps user calls to the server: each method builds a fresh adapter from Api, creates a
 * UserService proxy and starts an asynchronous request whose result or error reaches the given
 * Callback. Code sending and the two logins use the adapter without TOKEN; the others send
 * Api.TOKEN, so it must be set before they run or the header is omitted. Both logins pass the
 * platform string ANDROID.
 */
package cn.melnetra.android.common.model;

import cn.melnetra.android.common.model.entity.Guardian;
import cn.melnetra.android.common.model.entity.Student;
import cn.melnetra.android.common.model.entity.Teacher;
import cn.melnetra.android.common.model.entity.Token;
import cn.melnetra.android.common.model.rest.UserService;

import retrofit.Callback;

public class UserModel {

    public static String PLATFORM_ANDROID = "ANDROID";

    public void getStudentInfo(Callback<Student> callback) {
        Api.getRestAdapter().create(UserService.class).getStudentInfo(callback);
    }

    public void queryStudentInfo(String studentId, Callback<Student> callback) {
        Api.getRestAdapter().create(UserService.class).queryStudentInfo(studentId, callback);
    }

    public void sendCode(String phone, String uuid, Callback<Boolean> callback) {
        // Passes phone and uuid to UserService.getCapthca and reports a Boolean through the
        // callback.
        Api.getNoTokenRestAdapter().create(UserService.class).getCapthca(phone, uuid, callback);
    }

    public void guardianLogin(String phone, String code, String uuid, Callback<Token> callback) {
        Api.getNoTokenRestAdapter().create(UserService.class).guardianLogin(phone, code, uuid, PLATFORM_ANDROID, callback);
    }

    public void bindStudent(int studentId, String relation, Callback<Guardian> callback) {
        Api.getRestAdapter().create(UserService.class).bindStudent(studentId, relation, callback);
    }

    public void getGuardianInfo(Callback<Guardian> callback) {
        Api.getRestAdapter().create(UserService.class).getGuardianInfo(callback);
    }

    public void teacherLogin(String phone, String password, String uuid, Callback<Token> callback) {
        Api.getNoTokenRestAdapter().create(UserService.class).teacherLogin(phone, password, uuid, PLATFORM_ANDROID, callback);
    }

    public void getTeacherInfo(Callback<Teacher> callback) {
        Api.getRestAdapter().create(UserService.class).getTeacherInfo(callback);
    }
}
