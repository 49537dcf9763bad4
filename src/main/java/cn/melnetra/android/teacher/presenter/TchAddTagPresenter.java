/*
 * Fetches recommended wrong reasons and knowledge points for a subject, and adds new ones, through
 * a TchAddTagModel that has this presenter as listener. onSuccess sends recommendation lists to
 * showRecommendReason or showRecommendPoint. It sends a newly added item, as a WrongReasonBean or
 * KnowleageBean, to the matching success callback. The request body's type picks the branch, so a
 * reply under any other type is ignored.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.bean.KnowleageBean;
import cn.melnetra.android.common.bean.WrongReasonBean;
import cn.melnetra.android.common.post.AddKnowledgePostBody;
import cn.melnetra.android.common.post.AddWrongReasonPostBody;
import cn.melnetra.android.common.post.GetRecommendReasonPostBody;
import cn.melnetra.android.common.post.teacher.GetRecommendPointPostBody;
import cn.melnetra.android.teacher.Imodel.ITchAddTagModel;
import cn.melnetra.android.teacher.model.TchAddTagModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.ITchAddTagView;

import java.util.List;

public class TchAddTagPresenter extends TeacherPresenter {
    private Context context;
    private ITchAddTagView iTchAddTagView;
    private ITchAddTagModel iTchAddTagModel;
    public TchAddTagPresenter(Context context,ITchAddTagView iTchAddTagView){
        this.context = context;
        this.iTchAddTagView = iTchAddTagView;
        iTchAddTagModel = new TchAddTagModel(context);
        // The listener is set here, so results from all four requests can reach onSuccess from the
        // start.
        iTchAddTagModel.setListener(this);
    }

    @Override
    public void onSuccess(Object response, BasePostBody sign) {
        // Recommendation replies are raw Lists passed straight through, while add replies are
        // single beans, and each cast throws ClassCastException on a mismatched type.
        if(sign instanceof GetRecommendReasonPostBody){
            List addTagList = (List) response;
            iTchAddTagView.showRecommendReason(addTagList);
        }else if(sign instanceof AddWrongReasonPostBody){
            WrongReasonBean wrongReasonBean = (WrongReasonBean) response;
            iTchAddTagView.addWrongReasonSuccess(wrongReasonBean);
        }else if(sign instanceof GetRecommendPointPostBody){
            List addTagBeanList = (List) response;
            iTchAddTagView.showRecommendPoint(addTagBeanList);
        }else if(sign instanceof AddKnowledgePostBody){
            KnowleageBean knowleageBean = (KnowleageBean) response;
            iTchAddTagView.addKnowledgeSuccess(knowleageBean);
        }
    }

    @Override
    public void onFail(Context context, String msg) {
        super.onFail(context, msg);
    }

    /**
     * 获取推荐错因
     */
    public void getRecommendReason(String parentId,int subjectId){
        // Recommended reasons are looked up by parentId and subjectId, whereas recommended points
        // below use questionId and subjectId.
        iTchAddTagModel.getRecommendReason(parentId,subjectId);
    }

    /**
     * 获取推荐知识点
     */
    public void getRecommendPoint(String questionId,int subjectId){
        // The result returns under GetRecommendPointPostBody and goes to showRecommendPoint.
        iTchAddTagModel.getRecommendPoint(questionId,subjectId);
    }

    /**
     * 添加错因
     */
    public void addWrongReason(String name,int depth,int source,int seq,int subjectId, String parentId,int refId){
        // Arguments keep the model's order. name and parentId are Strings and the others are
        // ints.
        iTchAddTagModel.addWrongReason(name,depth,source,seq,subjectId,parentId,refId);
    }

    /**
     * 添加知识点
     */
    public void addknowledge(String name,int source,int seq,int subjectId,String questionId){
     // questionId is passed through as a String alongside the int values.
     iTchAddTagModel.addKnowledge(name,source,seq,subjectId,questionId);
    }
}
