/*
 * Fetches a task's objective questions and paper status, and sets how a task is marked, reporting
 * each result to one listener on the main thread. Each method builds a post body, turns it into a
 * map with Util.parseBody, reads the "T_TOKEN" token and calls TeacherService through NewApi.
 * Success goes to onSuccess(result, body) and errors go to onFail(context, message). setListener
 * has to be called before a response arrives, since the callbacks read the listener field
 * directly.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.GetObjectiveQuestion;
import cn.melnetra.android.common.bean.GetPaperStatusBean;
import cn.melnetra.android.common.post.teacher.GetObjectiveQuestionsPostBody;
import cn.melnetra.android.common.post.teacher.MarkWayPostBody;
import cn.melnetra.android.common.post.teacher.getPaperStatusPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.ITaskCollectModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class TaskCollectModel implements ITaskCollectModel {
	private Context context;
	private ConenectionListener listener;
	public TaskCollectModel(Context context){
		this.context=context;
	}


	@Override
	public void getObjectiveQuestions(String taskId) {
		// The body is final so the subscriber can return it with the result, which tells the
		// listener the taskId the result answers.
		final
		GetObjectiveQuestionsPostBody body = new GetObjectiveQuestionsPostBody(context, taskId);
		String token= SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
		Map<String, String> map= Util.parseBody(body);
		NewApi.getCommonAdapterWithToken(token).create(TeacherService.class)
				.getObjectiveQuestions(map)
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GetObjectiveQuestion>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				listener.onFail(context, e.getMessage());
			}

			@Override
			public void onNext(GetObjectiveQuestion getObjectiveQuestion) {
				listener.onSuccess(getObjectiveQuestion,body);
			}
		});
	}

	@Override
	public void getPaperStatus(String taskId) {
		final
		getPaperStatusPostBody body = new getPaperStatusPostBody(context, taskId);
		String token= SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
		Map<String, String> map= Util.parseBody(body);
		NewApi.getCommonAdapterWithToken(token).create(TeacherService.class)
				.getPaperStatus(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GetPaperStatusBean>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				listener.onFail(context, e.getMessage());
			}

			@Override
			public void onNext(GetPaperStatusBean getPaperStatusBean) {
				listener.onSuccess(getPaperStatusBean,body);
			}
		});
	}

	@Override
	public void setMarkWay(String taskId, int way) {
		final
		MarkWayPostBody body = new MarkWayPostBody(context, taskId, way);
		String token= SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
		Map<String, String> map= Util.parseBody(body);
		NewApi.getCommonAdapterWithToken(token).create(TeacherService.class)
				.setMarkWay(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				listener.onFail(context, e.getMessage());
			}

			@Override
			public void onNext(Boolean aBoolean) {
				listener.onSuccess(aBoolean,body);
			}
		});
	}

	/**
	 * Can be called after construction or between requests; a response uses whichever listener is
	 * set when it arrives.
	 */
	@Override
	public void setListener(ConenectionListener listener) {
		this.listener=listener;
	}
}
