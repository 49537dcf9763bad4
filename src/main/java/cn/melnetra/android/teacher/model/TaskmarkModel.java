/*
 * Loads one page of a task's questions and hands the content list, with the request body, to a
 * listener on the main thread. It builds a GetTaskQuestionPostBody, flattens it with
 * Util.parseBody, reads the "T_TOKEN" token and calls TeacherService.getQuestionsByTaskId through
 * NewApi. setListener must be called first, since the callbacks read the field directly.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.post.teacher.GetTaskQuestionPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.ITaskmarkModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class TaskmarkModel implements ITaskmarkModel {
	private ConenectionListener listener;
	private Context context;

	public TaskmarkModel(Context context) {
		this.context = context;
	}

	@Override
	public void setListener(ConenectionListener listener) {
		this.listener = listener;
	}

	/**
	 * page and size go into the body in that order. The listener gets only the page content
	 * list, never the wrapper.
	 */
	@Override
	public void getQuestionByTaskId(String taskId, int page, int size) {
		final GetTaskQuestionPostBody body = new GetTaskQuestionPostBody(context, taskId, page, size);
		String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
		Map<String, String> map = Util.parseBody(body);
		// Same endpoint as TaskQuestionListModel.getTaskQUestionList, but with
		// GetTaskQuestionPostBody, so a shared listener could tell the two results apart by body
		// type.
		NewApi.getCommonAdapterWithToken(token).create(TeacherService.class)
				  .getQuestionsByTaskId(map)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<BaseListBean<QuestionBean>>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				// Errors reach the listener as onFail with the exception's message, which may be
				// null.
				listener.onFail(context, e.getMessage());
			}

			@Override
			public void onNext(BaseListBean<QuestionBean> queBean) {
				List<QuestionBean> items = queBean.getContent();
				listener.onSuccess(items, body);
			}
		});
	}


}
