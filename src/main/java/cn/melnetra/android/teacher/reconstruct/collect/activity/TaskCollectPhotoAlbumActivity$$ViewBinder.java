/*
 * Attaches the album screen's views to its fields. bind looks up each required view by resource id
 * in the given source and casts it to the field's type. unbind clears the same eight fields. bind
 * must run after the layout exists and before the activity reads any of these fields.
 */
package cn.melnetra.android.teacher.reconstruct.collect.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class TaskCollectPhotoAlbumActivity$$ViewBinder<T extends TaskCollectPhotoAlbumActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The one view variable is reused for each lookup. Each description string names the field
        // and is used in the error reported when a required view is absent.
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.ll_finish, "field 'll_finish'");
        target.ll_finish = finder.castView(view, R.id.ll_finish, "field 'll_finish'");

        // The status panel fields (icon, student name, reason, time) come from the same source as
        // the pager and the thumbnail list, so the layout must contain all eight ids.
        view = finder.findRequiredView(source,R.id.img_status,"field 'mImgStatus'");
        target.mImgStatus=finder.castView(view,R.id.img_status,"field 'mImgStatus'");
        view = finder.findRequiredView(source,R.id.tv_name,"field 'mTvStudentName'");
        target.mTvStudentName=finder.castView(view,R.id.tv_name,"field 'mTvStudentName'");
        view = finder.findRequiredView(source,R.id.tv_reason,"field 'mTvReason'");
        target.mTvReason=finder.castView(view,R.id.tv_reason,"field 'mTvReason'");
        view = finder.findRequiredView(source,R.id.tv_creatime,"field 'mTvCreatTime'");
        target.mTvCreatTime=finder.castView(view,R.id.tv_creatime,"field 'mTvCreatTime'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field lets the views be released with the activity; after unbind
        // none of these fields may be used.
        target.mRecyclerView = null;
        target.mViewPager = null;
        target.tv_title = null;
        target.ll_finish = null;

        target.mImgStatus=null;
        target.mTvStudentName=null;
        target.mTvReason=null;
        target.mTvCreatTime=null;


    }
}
