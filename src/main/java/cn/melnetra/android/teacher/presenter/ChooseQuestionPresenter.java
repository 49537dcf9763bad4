/*
 * Turns a list of chosen question ids into an array, asks a ChooseQuestionModel for those
 * questions, and passes the result to the view. The model has this presenter as its listener, so
 * the answer comes back through onSuccess.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.teacher.GetChooseQuestionPostBody;
import cn.melnetra.android.teacher.Imodel.IChooseQuestionModel;
import cn.melnetra.android.teacher.model.ChooseQuestionModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.IChooseQuestionView;

import java.util.ArrayList;
import java.util.List;

public class ChooseQuestionPresenter extends TeacherPresenter {

    private IChooseQuestionModel model;
    private IChooseQuestionView view;
    private Context context;

    public ChooseQuestionPresenter(Context context, IChooseQuestionView view) {
        this.context = context;
        this.view = view;
        model = new ChooseQuestionModel(context);
        model.setListener(this);
    }

    @Override
    public void onSuccess(Object tag, BasePostBody postBody) {
        if (postBody instanceof GetChooseQuestionPostBody) {
            // The tag is cast to ArrayList, not just List, so the model must deliver an ArrayList
            // or a ClassCastException is thrown.
            ArrayList questionIds = (ArrayList) tag;
            view.loadChooseQuestion(questionIds);
        }
    }

    @Override
    public void onFail(Context context, String errMsg) {
        // Errors reach only the base handler.
        super.onFail(context, errMsg);
    }

    public void getChooseQuestion(List<String> chooseIds) {
        // The index-by-index copy keeps the list order; an empty list sends a zero-length array,
        // and a null list throws at size().
        String[] ids = new String[chooseIds.size()];
        for (int i = 0; i < chooseIds.size(); i++) {
            ids[i] = chooseIds.get(i);
        }
        model.getChooseQuestion(ids);
    }
}
