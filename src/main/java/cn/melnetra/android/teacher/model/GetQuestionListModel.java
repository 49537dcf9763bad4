/*
 * Fetches question lists from the teacher service and reports each result to a single listener.
 * Every request method takes the same path. It builds a post body from the stored context and its
 * arguments, flattens it with Util.parseBody, creates a TeacherService that authenticates with the
 * stored T_TOKEN value, calls one endpoint and observes the reply on the Android main thread. A
 * reply's content list goes to listener.onSuccess together with the body that asked for it, and an
 * error's message goes to listener.onFail. The listener is the only state changed after
 * construction, so setListener has to be called before any reply arrives.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.post.GetStudentWrongPostBody;
import cn.melnetra.android.common.post.teacher.ChapterQuestionListPostBody;
import cn.melnetra.android.common.post.teacher.GetStudentHasRevisePostBody;
import cn.melnetra.android.common.post.teacher.GetStudentNORevisePostBody;
import cn.melnetra.android.common.post.teacher.GetTagQuestionPostBody;
import cn.melnetra.android.common.post.teacher.PointQuestionListPostBody;
import cn.melnetra.android.common.post.teacher.ReasonQuestionListPostBody;
import cn.melnetra.android.common.post.teacher.SectionQuestionListPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.IGetQuestionListModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * None of the eight request methods keeps results between calls. The caller can match a reply to
 * its request only through the body that is passed back with it.
 */
public class GetQuestionListModel implements IGetQuestionListModel {
    /**
     * Builds every post body, reads the token from preferences and is passed as the first argument
     * of onFail. It is set once, in the constructor.
     */
    private Context context;
    /**
     * Read only inside the reply callbacks, so a reply goes to whichever listener is set when it
     * arrives, not to the one that was set when the request was made.
     */
    private ConenectionListener listener;

    public GetQuestionListModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        // Overwrites any earlier listener, because the model holds only one at a time. Replies to
        // requests already made are also redirected to the new one.
        this.listener = listener;
    }

    @Override
    public void getReasonQuestionList(String classId, int subjectId, String tagId, int pageIndex, int pageSize) {
        // Declared final so the anonymous Subscriber below can capture it and hand it back on
        // success.
        final ReasonQuestionListPostBody body = new ReasonQuestionListPostBody(context, classId, subjectId, tagId, pageIndex, pageSize);
        // The request is sent only as this flattened Map<String, String>. The body object itself
        // is kept just so it can be returned to the listener.
        Map<String, String> map = Util.parseBody(body);
        // The adapter authenticates with the value stored under T_TOKEN, which is read again on
        // every call.
        TeacherService service = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN")).create(TeacherService.class);
        // observeOn moves delivery of onNext and onError to the Android main thread, so listener
        // code may touch views. It does not choose the thread the request itself runs on.
        service.getReasonQuestionList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseListBean<QuestionBean>>() {
                    // Nothing happens on completion, because onNext has already delivered the
                    // single reply.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only e.getMessage() is forwarded, not the Throwable. For an exception
                        // built without a message, the listener receives null.
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListBean<QuestionBean> baseBean) {
                        // Only getContent() is read from the reply. The list is passed on as is,
                        // without copying or filtering.
                        List<QuestionBean> list = baseBean.getContent();
                        // Returning the body lets the listener read the parameters that produced
                        // this list. For example, pageIndex tells a first page (0) from a later
                        // one.
                        listener.onSuccess(list, body);
                    }
                });
    }

    @Override
    public void getChapterQuestionList(String classId, int subjectId, String chapterId, int pageIndex, int pageSize, String userId) {
        // Same flow as getReasonQuestionList, with userId added to the body.
        final ChapterQuestionListPostBody body = new ChapterQuestionListPostBody(context, classId, subjectId, chapterId, pageIndex, pageSize, userId);
        Map<String, String> map = Util.parseBody(body);
        TeacherService service = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN")).create(TeacherService.class);
        // Replies are handled exactly as in getReasonQuestionList. A change to reply handling has
        // to be made in each method's Subscriber alike.
        service.getChapterQuetionList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseListBean<QuestionBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure path does not retry or fall back; one onFail call ends the
                        // request.
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListBean<QuestionBean> baseBean) {
                        List<QuestionBean> list = baseBean.getContent();
                        listener.onSuccess(list, body);
                    }
                });
    }

    @Override
    public void getSectionQuestionList(String classId, int subjectId, String sectionId, int pageIndex, int pageSize, String userId) {
        // Same flow as getReasonQuestionList, with userId added to the body.
        final SectionQuestionListPostBody body = new SectionQuestionListPostBody(context, classId, subjectId, sectionId, pageIndex, pageSize, userId);
        // Only the body type and endpoint differ from getChapterQuestionList, and sectionId takes
        // the place chapterId had.
        Map<String, String> map = Util.parseBody(body);
        TeacherService service = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN")).create(TeacherService.class);
        service.getSectionQuestionList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseListBean<QuestionBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListBean<QuestionBean> baseBean) {
                        List<QuestionBean> list = baseBean.getContent();
                        listener.onSuccess(list, body);
                    }
                });
    }

    @Override
    public void getPointQuestionList(String classId, int subjectId, String knowledgePointId, int pageIndex, int pageSize, String userId) {
        // Same flow as getReasonQuestionList, with userId added to the body.
        final PointQuestionListPostBody body = new PointQuestionListPostBody(context, classId, subjectId, knowledgePointId, pageIndex, pageSize, userId);
        // knowledgePointId sits in the same place that chapterId and sectionId fill in the two
        // methods above.
        Map<String, String> map = Util.parseBody(body);
        TeacherService service = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN")).create(TeacherService.class);
        service.getPointQuestionList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseListBean<QuestionBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListBean<QuestionBean> baseBean) {
                        List<QuestionBean> list = baseBean.getContent();
                        // The listener receives the PointQuestionListPostBody here. It can tell
                        // this reply from the other list replies by the body's type.
                        listener.onSuccess(list, body);
                    }
                });
    }

    @Override
    public void getStudentNoRevise(String studentId, int subjectId, String groupId, int pageIndex, int pageSize) {
        // The body constructor takes groupId before subjectId, the reverse of this method's
        // parameter order.
        final GetStudentNORevisePostBody body = new GetStudentNORevisePostBody(context, studentId, groupId, subjectId,pageIndex,pageSize);
        Map<String, String> map = Util.parseBody(body);
        TeacherService service = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN")).create(TeacherService.class);
        // Lists a student's unrevised questions for one group and subject. Paging comes from the
        // pageIndex and pageSize passed in by the caller.
        service.getStudentNoRevise(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseListBean<QuestionBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListBean<QuestionBean> baseBean) {
                        List<QuestionBean> list = baseBean.getContent();
                        // The GetStudentNORevisePostBody is handed back, so its groupId and
                        // subjectId are available to the listener alongside the list.
                        listener.onSuccess(list, body);
                    }
                });
    }

    @Override
    public void getStudentHasRevise(String studentId, int subjectId, int pageIndex, int pageSize) {
        // Takes no tag, chapter, section or point id, unlike the subject-wide lists above.
        final GetStudentHasRevisePostBody body = new GetStudentHasRevisePostBody(context, studentId, subjectId, pageIndex, pageSize);
        Map<String, String> map = Util.parseBody(body);
        TeacherService service = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN")).create(TeacherService.class);
        // Uses the same reply type, BaseListBean<QuestionBean>, as every other method in this
        // class, so a single listener can handle them all.
        service.getStudentHasRevise(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseListBean<QuestionBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListBean<QuestionBean> baseBean) {
                        List<QuestionBean> list = baseBean.getContent();
                        listener.onSuccess(list, body);
                    }
                });
    }

    @Override
    public void getStudentWrong(String taskId, String studentId) {
        // Not paged: only the taskId and studentId are sent.
        final GetStudentWrongPostBody body = new GetStudentWrongPostBody(context, taskId, studentId);
        Map<String, String> map = Util.parseBody(body);
        TeacherService service = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN")).create(TeacherService.class);
        // Although this request is not paged, the reply is still read as a BaseListBean. The
        // listener therefore gets a List<QuestionBean>, just as for the paged lists.
        service.getStudentWrong(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseListBean<QuestionBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListBean<QuestionBean> baseBean) {
                        List<QuestionBean> list = baseBean.getContent();
                        listener.onSuccess(list, body);
                    }
                });
    }

    @Override
    public void getTagQuestionList(int subjectId, String tagId) {
        // Paging is fixed here, not taken from the caller: pageIndex 0 and pageSize 20. If the
        // service honours pageSize, a tag with 25 questions returns only the first 20, and this
        // method has no way to ask for the remaining 5.
        final GetTagQuestionPostBody body = new GetTagQuestionPostBody(context, subjectId, tagId, 0, 20);
        Map<String, String> map = Util.parseBody(body);
        TeacherService service = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN")).create(TeacherService.class);
        service.getTagQuestion(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseListBean<QuestionBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListBean<QuestionBean> baseBean) {
                        List<QuestionBean> list = baseBean.getContent();
                        // The fixed body is handed back too, so the listener sees pageIndex 0 and
                        // pageSize 20 for every tag list.
                        listener.onSuccess(list, body);
                    }
                });
    }
}
