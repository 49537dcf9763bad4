/*
 * Drives a teacher's task assignment: loading the teacher's classes, loading a class's groups and
 * classmates, removing a group, and sending a task to groups either with its questions or by task
 * id. Every request method builds a post body, flattens it with Util.parseBody, reads the T_TOKEN
 * preference, calls one TeacherService endpoint and reports to the single listener on the Android
 * main thread, passing the body back with the result. Paged replies are unwrapped to their content
 * list before delivery, and Boolean replies are forwarded unchanged, so false still goes through
 * onSuccess. Errors reach onFail as the exception's message, which may be null.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.Classmate;
import cn.melnetra.android.common.bean.ClazzBean;
import cn.melnetra.android.common.bean.GroupBean;
import cn.melnetra.android.common.post.teacher.AssignTaskPostBody;
import cn.melnetra.android.common.post.teacher.AssignTaskToOtherPostBody;
import cn.melnetra.android.common.post.teacher.GetClassGroupsPostBody;
import cn.melnetra.android.common.post.teacher.GetTeacherClassPostBody;
import cn.melnetra.android.common.post.teacher.GetclassMatesPostBody;
import cn.melnetra.android.common.post.teacher.UpdateGroupingPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.IAssignTaskModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class AssignTaskModel implements IAssignTaskModel {
    /**
     * Set once in the constructor; used to build every body, to read the token and as the first
     * argument to onFail.
     */
    private Context context;
    /**
     * Null until setListener runs, and every callback calls it directly, so it must be set before
     * any reply arrives.
     */
    private ConenectionListener listener;

    public AssignTaskModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener=listener;
    }

    @Override
    public void getMineClass(String teacherId) {
        final GetTeacherClassPostBody postBody = new GetTeacherClassPostBody(context, teacherId);
        Map<String, String> map =Util.parseBody(postBody);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        // The class list comes wrapped in a BaseListBean rather than as a bare list.
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).getTeacherClass(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseListBean<ClazzBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListBean<ClazzBean> classInfoResponse) {
                        // Only getContent's list is forwarded; any other fields of the wrapper are
                        // dropped here.
                        List<ClazzBean> lis = classInfoResponse.getContent();
                        listener.onSuccess(lis,postBody);
                    }
                });

    }

    /**
     * The body holds the scalar fields, while groupIds and questionIds go to the service as
     * separate arguments, not through the map.
     */
    @Override
    public void assignTask(String header, String name, String comment, int type, int answerOpenType, String beginTime,
                           String endTime, int subjectId, int isSubmitNotify, String[] groupIds, String[] questionIds
            , int timeLimit, int hasScore, String questionScoreAndAnswer) {
        // Neither groupIds nor questionIds goes into this body, so the body handed to onSuccess
        // lacks them; a caller that needs them afterwards must keep its own arrays.
        final AssignTaskPostBody postBody = new AssignTaskPostBody(context, header, name, comment, type, answerOpenType, beginTime,
                endTime, subjectId, isSubmitNotify, timeLimit, hasScore, questionScoreAndAnswer);
        Map<String, String> map =Util.parseBody(postBody);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
            // The arrays are passed to the service exactly as given; this code does not reject an
            // empty or null groupIds or questionIds.
            NewApi.getCommonAdapterWithToken(token)
                     .create(TeacherService.class)
                     .assignTask(map, groupIds, questionIds)
                     .observeOn(AndroidSchedulers.mainThread())
                     .subscribe(new Subscriber<Boolean>() {
                         @Override
                         public void onCompleted() {

                         }

                         @Override
                         public void onError(Throwable e) {
                             listener.onFail(context,e.getMessage());
                         }

                         @Override
                         public void onNext(Boolean aBoolean) {
                                // The Boolean is forwarded as received, so a false result arrives
                                // in onSuccess.
                                listener.onSuccess(aBoolean,postBody);
                         }
                     });

    }

    /**
     * Like assignTask but with a taskId and only groupIds; no question ids are sent.
     */
    @Override
    public void assignTaskToOther(String header, String name, String comment, int type, int answerOpenType, String beginTime, String endTime, int subjectId, int isSubmitNotify, String[] groupIds, String taskId) {
        // Unlike assignTask's body, this one has no timeLimit, hasScore or score-and-answer field;
        // taskId is what points the request at an existing task.
        final AssignTaskToOtherPostBody postBody = new AssignTaskToOtherPostBody(context, header, name, comment, type, answerOpenType, beginTime,
                endTime, subjectId, isSubmitNotify, taskId);
        Map<String, String> map =Util.parseBody(postBody);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        // Only groupIds goes beside the map, so the body handed to onSuccess holds no group ids.
        NewApi.getCommonAdapterWithToken(token)
                    .create(TeacherService.class)
                    .assignTaskToOther(map, groupIds)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            listener.onFail(context,e.getMessage());
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            listener.onSuccess(aBoolean,postBody);

                        }
                    });

    }

    //分组相关
    @Override
    public void getclassGorups(String classId, int page, int size) {
        // page and size are copied into the body without checks, so zero or negative values reach
        // the server as given.
        final GetClassGroupsPostBody postBody = new GetClassGroupsPostBody(context, classId, page, size);
        Map<String, String> map =Util.parseBody(postBody);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
            NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).getClassGroups(map)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseListBean<GroupBean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            listener.onFail(context,e.getMessage());
                        }

                        @Override
                        public void onNext(BaseListBean<GroupBean> groupInfoResponse) {
                            // Only the content list is forwarded, with no totals, so the listener
                            // can judge the end of the data only from the list itself, for example
                            // by a list shorter than size, such as 3 items when size is 10.
                            List<GroupBean> list = groupInfoResponse.getContent();
                            listener.onSuccess(list,postBody);

                        }
                    });

    }

    @Override
    public void getclassMates(String classId) {

        // The classmate endpoint returns a plain list, so no unwrapping is needed before delivery.
        final GetclassMatesPostBody postBody = new GetclassMatesPostBody(context, classId);
        Map<String, String> map =Util.parseBody(postBody);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
            NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).getClssListMates(map)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<Classmate>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            listener.onFail(context,e.getMessage());
                        }

                        @Override
                        public void onNext(List<Classmate> classmates) {
                            listener.onSuccess(classmates,postBody);

                        }
                    });

    }



    @Override
    public void getDeleteGorups(String groupId) {
        // Although the body class is named for updating a grouping, it is built from groupId alone
        // and sent to the getGroupRemove endpoint.
        final UpdateGroupingPostBody postBody = new UpdateGroupingPostBody(context, groupId);
        Map<String, String> map =Util.parseBody(postBody);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
            NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).getGroupRemove(map)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            listener.onFail(context,e.getMessage());
                        }

                        @Override
                        public void onNext(Boolean b) {
                            // The Boolean goes to onSuccess whether it is true or false; only a
                            // thrown error reaches onFail.
                            listener.onSuccess(b,postBody);
                        }
                    });

    }
}
