package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.bean.AddTypicalPostBody;
import cn.melnetra.android.common.bean.LikeResultBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.ShareResultBean;
import cn.melnetra.android.common.bean.TypicalResult;
import cn.melnetra.android.common.post.GetQuestionContentBody;
import cn.melnetra.android.common.post.teacher.AddPraisePostBody;
import cn.melnetra.android.common.post.teacher.CancelPraisePostBody;
import cn.melnetra.android.common.post.teacher.GetIsPraisePostBody;
import cn.melnetra.android.common.post.teacher.GetIsSharePostBody;
import cn.melnetra.android.common.post.teacher.GetIsTypicalPostBody;
import cn.melnetra.android.common.post.teacher.MarkAnswerPostBody;
import cn.melnetra.android.common.post.teacher.MarkSeparableAnswerPostBody;
import cn.melnetra.android.common.post.teacher.ShareAnswerPostBody;
import cn.melnetra.android.teacher.Imodel.ISubjectMarkModel;
import cn.melnetra.android.teacher.model.SubjectMarkModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.ISubjectMarkView;

/**
 * Presenter for marking one student answer. Praise, share, typical, mark and question-detail
 * requests all share one onSuccess dispatcher.
 */
public class SubjectMarkPresenter extends TeacherPresenter {
    private ISubjectMarkView view;
    private ISubjectMarkModel model;
    private Context context;
    public SubjectMarkPresenter(Context context, ISubjectMarkView view) {

        this.context = context;
        this.view = view;
        this.model = new SubjectMarkModel(context);
        this.model.setListener(this);
    }
    public void getStudentAnswer(String taskId,String studentId,String questionId){
        this.model.getStudentAnswer(taskId,studentId,questionId);
    }

    @Override
    public void onSuccess(Object response, BasePostBody sign) {
        // The first matching body type wins. Each branch casts the response to that request's
        // result type, and a wrong type throws ClassCastException.
        if(sign instanceof AddPraisePostBody){
            LikeResultBean like=(LikeResultBean) response;
            // A successful add always reports the praised state as true, together with the
            // returned record.
            this.view.updatePraise(true,like);
        }else if(sign instanceof CancelPraisePostBody){
            // Unboxing to boolean throws NullPointerException if the response is null.
            boolean isSuccess=(Boolean) response;
            this.view.updateLike(isSuccess);
        }else if(sign instanceof GetIsPraisePostBody){
            LikeResultBean result=(LikeResultBean) response;
            String id=result.getId();
            // An id of "0" means no praise exists yet. Any other id counts as praised. getId()
            // must not return null here.
            if(id.equals("0")){
                this.view.updatePraise(false,result);
            }else{
                this.view.updatePraise(true,result);
            }
        }else if(sign instanceof ShareAnswerPostBody){
            ShareResultBean result=(ShareResultBean) response;
            this.view.updateShare(true,result);
            // The dialog is hidden only after a successful share. A failure goes to the base class
            // and leaves it open.
            this.view.hideDialog();
        }else if(sign instanceof GetIsSharePostBody){
            ShareResultBean result=(ShareResultBean) response;
            String id=result.getId();
            // The same "0" rule applies as for praise, but the not-shared case passes null instead
            // of the result. updateShare must therefore accept a null result.
            if(id.equals("0")){
                this.view.updateShare(false,null);
            }else{
                this.view.updateShare(true,result);
            }
        }else if(sign instanceof MarkAnswerPostBody){
            // The mark response carries nothing the view uses. Success alone triggers markSuccess.
            this.view.markSuccess();
        }else if(sign instanceof GetIsTypicalPostBody){
            TypicalResult result=(TypicalResult) response;
            this.view.checkTypical(result);
        }else if(sign instanceof AddTypicalPostBody){
            this.view.addResult();
        }else if(sign instanceof GetQuestionContentBody){
            QuestionBean questionBean=(QuestionBean) response;
            this.view.getQuestionDetail(questionBean);
        }else if(sign instanceof MarkSeparableAnswerPostBody){
         Boolean separable=(Boolean) response;
            this.view.markSeparable(separable);
        }
    }

    @Override
    public void onFail(Context context, String msg) {
        super.onFail(context, msg);
    }

    public void addPraise(String replaceContent, String studentAnswerId, String toUserId, String questionId, String branch, String tag, int score){
        this.model.addPraise(replaceContent,studentAnswerId,toUserId,questionId,branch,tag,score);
    }
    public void cancelPraise(String praiseId){
        this.model.cancelPraise(praiseId);
    }
    public void getIsPraise(String studentAnswerId,String toUserId,String taskId,String replaceContent){
        // Forwards to the model's getIdPraise. The result returns under GetIsPraisePostBody.
        this.model.getIdPraise(studentAnswerId,toUserId,taskId,replaceContent);
    }
    public void share(String replaceContent, String studentAnswerId, String toUserId, String questionId, String taskId, String tag, int result){
        this.model.share(replaceContent,studentAnswerId,toUserId,questionId,taskId,tag,result);
    }
    public void getIsShare(String studentAnswerId,String toUserId,String id,String replaceContent){

        this.model.getIsShare(studentAnswerId,toUserId,id,replaceContent);
    }
    /**
     * Whole-answer marking is keyed by task, student and question. Separable marking below is
     * keyed by studentAnswerId. Both pass answerCond unchanged.
     */
    public void markAnswer(String taskId,String studentId,String questionId,String answerCond){
        this.model.markAnswer(taskId,studentId,questionId,answerCond);
    }
    public void markSeparableAnswer(String studentAnswerId,String answerCond){
        this.model.markSeparableAnswer(studentAnswerId,answerCond);
    }
    public void getIsTypical(String classId,String answerId){
        this.model.getIsTypical(classId,answerId);
    }
    public void addTypical(String questionId,String taakId,int studentId){
        this.model.addTypical(questionId,taakId,studentId);
    }
    public void getQuestionDetail(String replaceContent,String toUserId,String studentAnswerId){
        this.model.getQuestionDetail(replaceContent,toUserId,studentAnswerId);
    }

}
