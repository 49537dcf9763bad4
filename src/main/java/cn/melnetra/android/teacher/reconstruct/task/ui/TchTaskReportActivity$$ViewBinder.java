/*
 * Finds rv_task_list by id in the source, casts it to XRecyclerView and stores it on a
 * TchTaskReportActivity; unbind clears that field. bind fails if the view is missing or of another
 * type.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import android.view.View;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class TchTaskReportActivity$$ViewBinder<T extends TchTaskReportActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.rv_task_list = (XRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_task_list, "field 'rv_task_list'"), R.id.rv_task_list, "field 'rv_task_list'");
    }

    @Override
    public void unbind(T target) {
        target.rv_task_list = null;
    }
}
