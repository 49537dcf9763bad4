/*
 * Loads grade book ids, and the catalogs for a given id, through oralAutomaticOutModel. Each list
 * reply goes to its own view method, chosen by the class of the request body. Failures run the
 * inherited handling first and then pass the message to the view.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.teacher.GetGatalogsPostBody;
import cn.melnetra.android.common.post.teacher.GetGradeBookIdsPostBody;
import cn.melnetra.android.teacher.Imodel.IoralAutomaticOutModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.model.oralAutomaticOutModel;
import cn.melnetra.android.teacher.view.IoralAutomaticOutView;

import java.util.List;

public class oralAutomaticOutPresenter extends TeacherPresenter {
    private Context context;
    private IoralAutomaticOutView view;
    private IoralAutomaticOutModel model;

    public oralAutomaticOutPresenter(Context context, IoralAutomaticOutView view) {
        this.context = context;
        this.view = view;
        model = new oralAutomaticOutModel(context);
        model.setListener(this);
    }


    @Override
    public void onSuccess(Object result, BasePostBody body) {
        if (body instanceof GetGatalogsPostBody) {
            // Both results are cast to a raw List, so element types are not checked here.
            List gatalogsBean = (List) result;
            view.getCatalog( gatalogsBean );
        } else if (body instanceof GetGradeBookIdsPostBody) {
            List meBookIdsBeanList = (List) result;
            view.gradeBookIdsBean( meBookIdsBeanList );
        }
    }

    @Override
    public void onFail(Context context, String result) {
        // The inherited handling runs first, and then the view receives the same message text.
        super.onFail( context, result );
        view.onFail( result );
    }

    public void getGradeBookIds() {
        model.getGradeBookIds();
    }

    public void getGatalogs(String id) {
        model.getGatalogs( id );
    }

}
