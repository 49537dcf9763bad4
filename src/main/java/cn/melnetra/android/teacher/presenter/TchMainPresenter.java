/*
 * Connects the teacher home screen to MainModel: the public methods forward requests to the model,
 * and the model reports back through onSuccess or onFail because the constructor registers this
 * presenter as its listener. onSuccess tells replies apart by the class of the request body. It
 * casts the result to the type that request yields and hands it to one view method. Renames and
 * end-time changes work differently: the new value is kept in a field before the request and read
 * back when the success arrives, and the reply itself is not used.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.ExportStatisticsBean;
import cn.melnetra.android.common.bean.HomePageTaskListv2;
import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.post.teacher.ChangeTaskEndTimePostBody;
import cn.melnetra.android.common.post.teacher.ChangeTaskNamePostBody;
import cn.melnetra.android.common.post.teacher.DeleteTaskPostBody;
import cn.melnetra.android.common.post.teacher.GetCurrentTeacherInfoPostBody;
import cn.melnetra.android.common.post.teacher.GetHomePageTaskListPostBody;
import cn.melnetra.android.common.post.teacher.GetMonthListPostBody;
import cn.melnetra.android.common.post.teacher.GetTaskListPostBody;
import cn.melnetra.android.common.post.teacher.LoadExportStatisicsPostBody;
import cn.melnetra.android.common.post.teacher.PublishResultPostBody;
import cn.melnetra.android.common.post.teacher.UnPublishResultPostBody;
import cn.melnetra.android.teacher.Imodel.IMainModel;
import cn.melnetra.android.teacher.model.MainModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.IMainView;

import java.util.List;

/**
 * 教师端主页的presenter
 */
public class TchMainPresenter extends TeacherPresenter {
    private Context context;
    private IMainView iMainView;
    private IMainModel iMainModel;

    public TchMainPresenter(Context context, IMainView iMainView) {
        this.context = context;
        this.iMainView = iMainView;
        // The listener is set here so every request sent through this presenter reports back to
        // onSuccess or onFail below.
        iMainModel = new MainModel(this.context);
        iMainModel.setListener(this);
    }

    @Override
    public void onSuccess(Object result, BasePostBody body) {
        if (body instanceof GetCurrentTeacherInfoPostBody) {
            TeacherDetailBean detailBean = (TeacherDetailBean) result;
            iMainView.showAndSave(detailBean);
        } else if (body instanceof GetHomePageTaskListPostBody) {
            HomePageTaskListv2 taskListv2 = (HomePageTaskListv2) result;
            iMainView.getTaskListV2(taskListv2);
        } else if (body instanceof GetMonthListPostBody) {
            List timeLineBeen = (List) result;
            iMainView.getTimelistSuccess(timeLineBeen);
        } else if (body instanceof GetTaskListPostBody) {
            // Task pages arrive wrapped in a BaseListBean, and only its content list is passed to
            // the view.
            List taskList = ((BaseListBean) result).getContent();
            iMainView.showTask(taskList);
        } else if (body instanceof ChangeTaskEndTimePostBody) {
            // The result is not read; the view gets the end time saved by the latest
            // changeTaskEndTime call, so if two changes overlap, both successes report the second
            // value.
            iMainView.updateTaskTime(endTime);
        } else if (body instanceof ChangeTaskNamePostBody) {
            iMainView.updateTaskName(title);
        } else if (body instanceof DeleteTaskPostBody) {
            iMainView.deleteSuccess();
        } else if (body instanceof LoadExportStatisicsPostBody) {
            ExportStatisticsBean exportStatisticsBean = (ExportStatisticsBean) result;
            iMainView.getUrl(exportStatisticsBean);
        } else if (body instanceof PublishResultPostBody) {
            // Publish and unpublish results are passed to the view as Boolean objects, so a null
            // result reaches it as null.
            Boolean published = (Boolean) result;
            iMainView.publishResult(published);
        } else if (body instanceof UnPublishResultPostBody) {
            Boolean published = (Boolean) result;
            iMainView.unPublishResult(published);
        }
    }

    @Override
    public void onFail(Context context, String result) {
        // Only the inherited failure handling runs; no view method is called here.
        super.onFail(context, result);
    }

    public void getCurrentTeacherInfo(String teacherId) {
        iMainModel.getTeacherInfo(teacherId);
    }

    /**
     * 加载具体年份的任务目录列表
     */
    public void getMonthList(int userType, int subjectId) {
        iMainModel.getMonthList(userType, subjectId);
    }

    public void getTaskList(int userType, int subjectId, int year, int month, int page, int size) {
        iMainModel.getTaskList(userType, subjectId, year, month, page, size);
    }

    public void getHomePageTaskList(String teacherId, Integer taskType) {
        iMainModel.getHomePageTaskListv2(teacherId, taskType);
    }

    public void getLastTerm(String teacherId, Integer taskType) {
        iMainModel.getLastTerm(teacherId, taskType);
    }

    /**
     * Values from the latest rename and end-time change, kept so the matching success branch can
     * pass them to the view. Each is overwritten by the next call and is not cleared after use.
     */
    private String endTime;
    private String title;

    /**
     * 修改任务截止时间
     */
    public void changeTaskEndTime(String taskId, String endTime) {
        // Stored before the request is sent, so the value is already set when the success callback
        // reads it.
        this.endTime = endTime;
        iMainModel.changeTaskEndTime(taskId, endTime);
    }

    /**
     * 修改任务名称
     */
    public void changeTaskTitle(String taskId, String title) {
        this.title = title;
        iMainModel.changeTaskName(taskId, title);
    }

    /**
     * 加载导出统计数据
     */
    public void loadExportStatistics(String taskId, Boolean isExportGrade, Boolean isExportClass) {
        iMainModel.exportStatisics(taskId, isExportGrade, isExportClass);
    }

    /**
     * 发布结果
     */
    public void publishResult(String taskId) {
        iMainModel.publishResult(taskId);
    }

    /**
     * 取消发布结果
     */
    public void unPublishResult(String taskId) {
        iMainModel.unPublishResult(taskId);
    }

    /**
     * 删除任务
     */
    public void deleteTask(String taskId) {
        iMainModel.deleteTask(taskId);
    }

}
