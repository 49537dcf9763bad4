/*
 * Handles one student's answer: loading the question detail and the answer, praise, share,
 * typical-answer flags and scoring. Every public method forwards its arguments to a
 * SubjectMarkModel built in the constructor, with this presenter as its listener. onSuccess sends
 * each reply to one view callback, chosen by the runtime type of the request body. The getIs*
 * checks read back the current praise, share and typical state, while addPraise, cancelPraise,
 * share, addTypical and the mark calls change it.
 */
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
    public void getStudentAnswer(String taskId,String questionId,String studentId){
        this.model.getStudentAnswer(taskId,questionId,studentId);
    }

    @Override
    public void onSuccess(Object response, BasePostBody sign) {
        // Adding a praise always reports true together with the returned LikeResultBean.
        if(sign instanceof AddPraisePostBody){
            LikeResultBean like=(LikeResultBean) response;
            this.view.updatePraise(true,like);
        }else if(sign instanceof CancelPraisePostBody){
            // Cancelling reports only the success flag, and it goes through updateLike rather than
            // updatePraise.
            boolean isSuccess=(Boolean) response;
            this.view.updateLike(isSuccess);
        }else if(sign instanceof GetIsPraisePostBody){
            LikeResultBean result=(LikeResultBean) response;
            String id=result.getId();
            // An id of "0" means no existing praise. For example, id "0" gives updatePraise(false,
            // result), while id "12" gives updatePraise(true, result), and the bean is passed in
            // both cases.
            if(id.equals("0")){
                this.view.updatePraise(false,result);
            }else{
                this.view.updatePraise(true,result);
            }
        }else if(sign instanceof ShareAnswerPostBody){
            ShareResultBean result=(ShareResultBean) response;
            // The view's share state is updated before the dialog is hidden.
            this.view.updateShare(true,result);
            this.view.hideDialog();
        }else if(sign instanceof GetIsSharePostBody){
            ShareResultBean result=(ShareResultBean) response;
            String id=result.getId();
            // Unlike the praise check, an id of "0" passes null instead of the bean, so
            // updateShare must accept null when the flag is false.
            if(id.equals("0")){
                this.view.updateShare(false,null);
            }else{
                this.view.updateShare(true,result);
            }
        }else if(sign instanceof MarkAnswerPostBody){
            // Whole-answer marking signals success without reading the response.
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
         // The Boolean reply from separable marking goes to the view as is.
         Boolean separable=(Boolean) response;
            this.view.markSeparable(separable);
        }
    }

    @Override
    public void onFail(Context context, String msg) {
        super.onFail(context, msg);
    }

    /**
     * The argument order starts with taskId, answerUserId, while share below starts with
     * answerUserId, userId and puts questionId before taskId, so each caller must follow its own
     * signature.
     */
    public void addPraise(String taskId, String answerUserId, String userId, String questionId, String answerId, String groupId, int type){
        this.model.addPraise(taskId,answerUserId,userId,questionId,answerId,groupId,type);
    }
    public void cancelPraise(String praiseId){
        this.model.cancelPraise(praiseId);
    }
    public void getIsPraise(String answerUserId,String taskId,String questionId,String answerId){
        // Forwards to the model's getIdPraise with the arguments in the same order.
        this.model.getIdPraise(answerUserId,taskId,questionId,answerId);
    }
    public void share(String answerUserId, String userId, String questionId, String taskId, String answerId, String groupId, int type){
        this.model.share(answerUserId,userId,questionId,taskId,answerId,groupId,type);
    }
    public void getIsShare(String answerUserId,String taskId,String questionId,String answerId){

        this.model.getIsShare(answerUserId,taskId,questionId,answerId);
    }
    /**
     * Whole-answer marking sends the answer id with content, content type and score. Separable
     * marking below sends only the answer id and score. Both pass score unchanged.
     */
    public void markAnswer(String answerId,String content,String contentType,String score){
        this.model.markAnswer(answerId,content,contentType,score);
    }
    public void markSeparableAnswer(String answerId,String score){
        this.model.markSeparableAnswer(answerId,score);
    }
    public void getIsTypical(String teacherId,String answerId){
        this.model.getIsTypical(teacherId,answerId);
    }
    /**
     * isRight is an int forwarded unchanged; its reply arrives under AddTypicalPostBody and only
     * triggers addResult.
     */
    public void addTypical(String teacherId,String answerId,int isRight){
        this.model.addTypical(teacherId,answerId,isRight);
    }
    public void getQuestionDetail(String questionId,String taskId,String studentId){
        this.model.getQuestionDetail(questionId,taskId,studentId);
    }

}
