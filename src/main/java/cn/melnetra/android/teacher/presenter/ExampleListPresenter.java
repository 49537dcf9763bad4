/*
 * Loads a teacher's paged list of typical examples and deletes selected ones. This presenter is
 * passed to the model's constructor so results reach onSuccess. onSuccess first runs the parent's
 * onSuccess, then picks showData or delteCallBack by the class of the post body.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.teacher.DeleteTypicalPostBody;
import cn.melnetra.android.common.post.teacher.GetExampleListPostBody;
import cn.melnetra.android.teacher.Imodel.IExampleListModel;
import cn.melnetra.android.teacher.model.ExampleListModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.IExampleListView;

import java.util.List;

public class ExampleListPresenter extends TeacherPresenter {
    private Context context;
    private IExampleListView view;
    private IExampleListModel model;

    public ExampleListPresenter(Context context,IExampleListView view){
        this.context = context;
        this.view = view;
        model = new ExampleListModel(context,this);
    }

    @Override
    public void onSuccess(Object object, BasePostBody post) {
        super.onSuccess(object, post);
        if (post instanceof GetExampleListPostBody){
            List list = (List) object;
            view.showData(list);
        }else if (post instanceof DeleteTypicalPostBody){
            // The delete result object is not read; any success just triggers the callback.
            view.delteCallBack();
        }
    }

    /**
     * 获取列表数据
     * @param teacherId
     * @param page
     * @param pageSize
     */
    public void getExampleList(String teacherId,int page,int pageSize){
        model.getExampleList(teacherId,page,pageSize);
    }

    public void deleteTypical(String teacherId, List<String> ids){
        // Copies the ids into an array in list order because the model call takes an array. An
        // empty list gives an empty array, and a null list throws.
        String result[] = new String[ids.size()];
        for (int i = 0;i < result.length;i ++){
            result[i] = ids.get(i);
        }
        model.deleteTypical(teacherId,result);
    }
}
