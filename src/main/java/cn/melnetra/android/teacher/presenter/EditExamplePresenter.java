/*
 * Drives a teacher screen that edits typical example images. It loads the stored images of a task,
 * teacher and question, and submits the uploaded right and wrong images back. The model receives
 * this presenter in its constructor. onSuccess first calls the parent's onSuccess. It then routes
 * a TypicalImageResult to updateImage, or a Boolean to submitCallBack, chosen by the post body's
 * class.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.bean.SubmitImage;
import cn.melnetra.android.common.bean.TypicalImageResult;
import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.post.teacher.GetTypicalImagePostBody;
import cn.melnetra.android.common.post.teacher.SubmitTypicalImagePostBody;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.IEditExampleModel;
import cn.melnetra.android.teacher.model.EditExampleModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.IEditExampleView;

import com.google.gson.Gson;

import java.util.List;

public class EditExamplePresenter extends TeacherPresenter {
    private Context context;
    private IEditExampleView view;
    private IEditExampleModel model;

    public EditExamplePresenter(Context context,IEditExampleView view){
        this.context = context;
        this.view = view;
        model = new EditExampleModel(context,this);
    }

    @Override
    public void onSuccess(Object object, BasePostBody post) {
        super.onSuccess(object, post);
        if (post instanceof GetTypicalImagePostBody){
            TypicalImageResult result = (TypicalImageResult)object;
            view.updateImage(result);
        }else if (post instanceof SubmitTypicalImagePostBody){
            // The result is unboxed into a primitive boolean, so it must be a non-null Boolean
            // here; a null result would throw NullPointerException.
            boolean postResult = (Boolean) object;
            view.submitCallBack(postResult);
        }
    }

    /**
     * 获取典型案例的图片
     * @param taskId
     * @param teacherId
     * @param questionId
     */
    public void getTypicalImage(String taskId,String teacherId,String questionId){
        model.getTypicalImage(taskId,teacherId,questionId);
    }

    /**
     * 提交上传图片成功的URL
     * @param questionId
     */
    public void submitPic(String taskId,String teacherId,String questionId,List<Image> rightImageList,List<Image> errorImageList){
        // Turns each image into a SubmitImage holding height, width, the current time in
        // milliseconds as a string, and the URL, then stores it as one JSON string per array
        // element. For example, two right images and none wrong give arrays of length 2 and 0.
        // Both lists must be non-null. Images handled within the same millisecond share the same
        // time string.
        Gson gson = new Gson();
        String rightAns[] = new String[rightImageList.size()];
        for (int i = 0;i < rightImageList.size();i ++){
            Image image = rightImageList.get(i);
            SubmitImage result = new SubmitImage(image.getHeight(),image.getWidth(),String.valueOf(System.currentTimeMillis()),image.getUrl());
            String rightResult = gson.toJson(result);
            rightAns[i] = rightResult;
        }
        String errorAns[] = new String[errorImageList.size()];
        for (int i = 0;i < errorAns.length;i ++){
            Image image = errorImageList.get(i);
            SubmitImage result = new SubmitImage(image.getHeight(),image.getWidth(),String.valueOf(System.currentTimeMillis()),image.getUrl());
            String errorResult = gson.toJson(result);
            errorAns[i] = errorResult;
        }
        Util.loge("dev","right = " + rightAns.toString());
        Util.loge("dev","wrong = " + errorAns.toString());
        // Both arrays are sent together with the task, teacher and question ids in one request.
        model.submtiPic(taskId,teacherId,questionId,rightAns,errorAns);
    }
}
