/*
 * Manages the knowledge points for one answer: it lists all points, loads those already chosen,
 * submits the chosen set and deletes one point. Every public method forwards to a ChoosePointModel
 * that reports back through onSuccess, where the post-body class picks the view call. List results
 * are passed on, while submit and delete only signal that they finished; a successful submit calls
 * backLastPage on the view.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.GetAllPointsPostBody;
import cn.melnetra.android.common.post.teacher.DeleteKnowledgePostBody;
import cn.melnetra.android.common.post.teacher.GetChoosedPointPostBody;
import cn.melnetra.android.common.post.teacher.SubmitCatalogPostBody;
import cn.melnetra.android.teacher.Imodel.IChoosePointModel;
import cn.melnetra.android.teacher.model.ChoosePointModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.IChoosePointView;

import java.util.List;

public class ChoosePointPresenter extends TeacherPresenter {

    private IChoosePointModel model;
    private IChoosePointView view;
    private Context context;

    public ChoosePointPresenter(Context context, IChoosePointView view) {
        this.context = context;
        this.view = view;
        model = new ChoosePointModel(context);
        model.setListener(this);
    }

    @Override
    public void onSuccess(Object tag, BasePostBody postBody) {
        if (postBody instanceof GetAllPointsPostBody) {
            List pointsBeen = (List) tag;
            view.showAllPoints(pointsBeen);
        } else if (postBody instanceof SubmitCatalogPostBody) {
            // A submit returns no data that is used; only the fact that it finished reaches the
            // view.
            view.backLastPage();
        } else if (postBody instanceof GetChoosedPointPostBody) {
            List pointBeen = (List) tag;
            view.loadChoosedPoint(pointBeen);
        } else if (postBody instanceof DeleteKnowledgePostBody) {
            view.deleteSuccess();
        }
    }

    @Override
    public void onFail(Context context, String errMsg) {
        // Failures reach only the base handler.
        super.onFail(context, errMsg);
    }

    public void getAllPoints(String questionId, int source, int subjectId) {
        model.getAllPoints(questionId, source, subjectId);
    }

    /**
     * The list is copied into an array of the same size in the same order, so ids [a, b, c] become
     * a length-3 array holding a, b, c. A null list throws NullPointerException at size().
     */
    public void submitChoosed(String taskId, String userId, String questionId, String answerId, List<String> knowledgeIds) {
        String[] points = new String[knowledgeIds.size()];
        // Because the array is exactly the size of the list, toArray fills it in place and its
        // return value can be ignored.
        knowledgeIds.toArray(points);
        model.submitChoosed(taskId, userId, questionId, answerId, points);
    }

    public void getChooseCatalog(String taskId, String questionId, int source) {
        model.getChoosedPoint(taskId, questionId, source);
    }

    public void deleteKnowledge(String knowledgePointId) {
        model.deleteKnowledge(knowledgePointId);
    }
}
