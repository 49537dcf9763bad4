/*
 * Drives teacher login for a login view. teacherLogin requests a token, stores it, then requests
 * the teacher's profile, so the profile call runs after Api.TOKEN is set. On success it stores the
 * teacher, calls setAlias, sets the user agent and calls initTeacherWrapperInfo before moving to
 * the main screen. Each failure path hides loading and hands the error to the view.
 */
package cn.melnetra.android.teacher.login;

import android.content.Context;
import android.text.TextUtils;

import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.UserModel;
import cn.melnetra.android.common.model.entity.Teacher;
import cn.melnetra.android.common.model.entity.Token;
import cn.melnetra.android.common.util.ACache;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.SystemUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.main.async.UserJobCaller;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TeacherLoginPresenter {

	/**
	 * Preference key under which the last login name is saved.
	 */
	public static final String LOGIN_ACCOUNT_TEACHER = "teacher_account";

	private TeacherLoginView view;
	private UserModel model;
	private Context ctx;

	public TeacherLoginPresenter(Context context, TeacherLoginView view) {
		this.ctx = context;
		this.view = view;
		this.model = new UserModel();
	}

	/**
	 * 教师登录，取回token后再次调用方法取回教师信息
	 */
	public void teacherLogin(final String name, final String pwd) {
		view.showLoading();
		// Device identifier passed along with the login request.
		String device_token = Util.getUuid(this.ctx, "TEACHER");
		model.teacherLogin(name, pwd, device_token, new Callback<Token>() {
			@Override
			public void success(final Token token, Response response) {
				saveCurrentToken(token);
				// The name is saved as soon as a token arrives, even if the profile request later
				// fails.
				SharedPrefsUtils.setStringPreference(ctx, LOGIN_ACCOUNT_TEACHER, name);
				model.getTeacherInfo(new Callback<Teacher>() {
					@Override
					public void success(Teacher teacher, Response response) {
						// Loading is hidden on every completion path, since showLoading is called
						// only once per login.
						view.hideLoading();
						saveCurrentTeacher(teacher);
						TeacherUserBiz.setAlias(ctx);

						// 生成UA
						Api.generateUA("Teacher", SystemUtils.getAppVersionName(ctx), teacher.getId());

						UserJobCaller.initTeacherWrapperInfo();
						if (token.getMobile() == null) {
							view.jumpMain();
						} else {
							view.jumpMain();
						}
					}

					@Override
					public void failure(RetrofitError error) {
						// The token and account name saved earlier stay stored when the profile
						// request fails.
						view.hideLoading();
						view.handleError(error);
					}
				});
			}

			@Override
			public void failure(RetrofitError error) {
				view.hideLoading();
				view.handleError(error);
			}
		});
	}

	/**
	 * 登录账号密码校验
	 */
	public boolean validateInput(String name, String pwd) {
		// Name is checked before password, so at most one error is shown per call.
		boolean isValid = false;
		if (TextUtils.isEmpty(name)) {
			// 用户名为空
			view.showError(R.string.login_error_username_blank);
		} else if (TextUtils.isEmpty(pwd)) {
			// 密码为空
			view.showError(R.string.login_error_pwd_blank);
		} else {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * Sets the in-memory token used by Api and also persists the whole Token in the common cache
	 * under "TOKEN".
	 */
	public static void saveCurrentToken(final Token token) {
		Api.TOKEN = token.getToken();
		ACache.getCommonCache().put("TOKEN", token);
	}

	/**
	 * Persists the teacher under "TEACHER" and also sets the application's static teacher field.
	 */
	public static void saveCurrentTeacher(final Teacher teacher) {
		ACache.getCommonCache().put("TEACHER", teacher);
		TeacherApplication.teacher = teacher;
	}
}
