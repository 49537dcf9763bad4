/*
 * Loads wrong-question lists for a teacher screen under several filters. Lists can come by reason
 * tag, chapter, section or knowledge point within a class and subject; by a student's unrevised,
 * revised or overall wrong questions; or by tag. Each public method forwards to its own model
 * call, and the model has this presenter registered through setListener. For every one of the
 * eight post body classes it checks, onSuccess casts the result to a List and hands it to the same
 * loadQuestion. The view therefore sees only the list, not which query made it.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.GetStudentWrongPostBody;
import cn.melnetra.android.common.post.teacher.ChapterQuestionListPostBody;
import cn.melnetra.android.common.post.teacher.GetStudentHasRevisePostBody;
import cn.melnetra.android.common.post.teacher.GetStudentNORevisePostBody;
import cn.melnetra.android.common.post.teacher.GetTagQuestionPostBody;
import cn.melnetra.android.common.post.teacher.PointQuestionListPostBody;
import cn.melnetra.android.common.post.teacher.ReasonQuestionListPostBody;
import cn.melnetra.android.common.post.teacher.SectionQuestionListPostBody;
import cn.melnetra.android.teacher.Imodel.IGetQuestionListModel;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.model.GetQuestionListModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.IGetQuestionListView;

import java.util.List;

public class GetQuestionListPresenter extends TeacherPresenter{

    private Context context;
    private IGetQuestionListView iGetQuestionListView;
    private IGetQuestionListModel iGetQuestionListModel;
    /**
     * Read once from the current teacher in the constructor; if the logged-in teacher changes,
     * this presenter keeps the old id until a new presenter is built.
     */
    private String userId;

    public GetQuestionListPresenter(Context context, IGetQuestionListView iGetQuestionListView){
        this.context = context;
        this.iGetQuestionListView = iGetQuestionListView;
        iGetQuestionListModel = new GetQuestionListModel(context);
        iGetQuestionListModel.setListener(this);
        // Requires a current teacher when the presenter is made: if getCurrentTch returns null
        // here, getId throws NullPointerException.
        userId = TeacherUserBiz.getCurrentTch(context).getId();
    }

    @Override
    public void onSuccess(Object object, BasePostBody post) {
        // All eight branches do the same thing. A post body of any other class is dropped, and a
        // result that is not a List throws ClassCastException.
        if (post instanceof ReasonQuestionListPostBody){
            List questionBeen = (List) object;
            iGetQuestionListView.loadQuestion(questionBeen);
        } else if (post instanceof ChapterQuestionListPostBody){
            List questionBeen = (List) object;
            iGetQuestionListView.loadQuestion(questionBeen);
        } else if (post instanceof SectionQuestionListPostBody){
            List questionBeen = (List) object;
            iGetQuestionListView.loadQuestion(questionBeen);
        }else if (post instanceof PointQuestionListPostBody){
            List questionBeen = (List) object;
            iGetQuestionListView.loadQuestion(questionBeen);
        }else if (post instanceof GetStudentNORevisePostBody){
            List questionBeen = (List) object;
            iGetQuestionListView.loadQuestion(questionBeen);
        }else if (post instanceof GetStudentHasRevisePostBody){
            List questionBeen = (List) object;
            iGetQuestionListView.loadQuestion(questionBeen);
        }else if (post instanceof GetStudentWrongPostBody){
            List questionBeen = (List) object;
            iGetQuestionListView.loadQuestion(questionBeen);
        }else if (post instanceof GetTagQuestionPostBody){
            List questionBeen = (List) object;
            iGetQuestionListView.loadQuestion(questionBeen);
        }
    }

    @Override
    public void onFail(Context context, String errorMsg) {
        super.onFail(context, errorMsg);
    }

    //按原因获得题目列表
    public void getReasonQuestionList(String classId, int subjectId, String tagId, int page, int size){
        // Unlike the chapter, section and point queries, this one does not send the cached teacher
        // id.
        iGetQuestionListModel.getReasonQuestionList(classId, subjectId, tagId, page, size);
    }

    //按章节获得题目列表
    public void getChapterQuestionList(String classId, int subjectId, String chapterId, int page, int size){
        // The teacher id cached at construction is added as a sixth argument; the section and
        // point queries do the same.
        iGetQuestionListModel.getChapterQuestionList(classId, subjectId, chapterId, page, size, userId);
    }

    //按小节获得题目列表
    public void getSectionQuestionList(String classId, int subjectId, String sectionId, int page, int size){
        iGetQuestionListModel.getSectionQuestionList(classId, subjectId, sectionId, page, size, userId);
    }

    //按知识点获得题目列表
    public void getPointQuestionList(String classId, int subjectId, String knowledgePointId, int page, int size){
        iGetQuestionListModel.getPointQuestionList(classId, subjectId, knowledgePointId, page, size, userId);
    }

   /**
    *  未订正学生的出错题目
    */
    public void getStudentNoRevise(String studentId, int subjectId, String groupId, int page, int size){
        // Sends the group id along with the student, subject and paging values, and no teacher id.
        iGetQuestionListModel.getStudentNoRevise(studentId, subjectId, groupId, page, size);
    }

    /**
     *  已订正学生的出错题目
     */
    public void getStudentHasRevise(String studentId, int subjectId, int page, int size){
        // Unlike getStudentNoRevise, this takes no group id; only student, subject and paging are
        // sent.
        iGetQuestionListModel.getStudentHasRevise(studentId, subjectId, page, size);
    }

    /**
     * 根据学生ID获取错题
     * */
    public void getStudentWrong(String taskId, String studentId){
        // Here the caller supplies the student id rather than using the cached userId.
        iGetQuestionListModel.getStudentWrong(taskId, studentId);
    }

    /**
     * 根据标签获取题目列表
     * */
    public void getTagQuestionList(int subjectId, String tagId){
        // Takes no paging values, unlike the favorites presenter's method of the same name, and
        // passes only the subject and tag id.
        iGetQuestionListModel.getTagQuestionList(subjectId, tagId);
    }
}
