/*
 * Fills the view fields of a PlayerActivity from its inflated layout and clears them again. bind
 * looks up each required view by resource id through the ButterKnife Finder, casts it to the
 * field's declared type and stores it on the target. unbind sets the same fields back to null, one
 * for each field bound. The text such as "field 'imageview'" is only the description ButterKnife
 * puts into the error it raises when an id is missing or the view has the wrong type. bind must
 * run after the layout exists, and unbind should run when the target's views are being released.
 */
package cn.melnetra.android.teacher.reconstruct.video.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * The generic bound T lets one binder serve PlayerActivity and any subclass that inherits these
 * package-visible fields.
 */
public class PlayerActivity$$ViewBinder<T extends cn.melnetra.android.teacher.reconstruct.video.activity.PlayerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup, because each found view is stored on the target
    // before the next lookup.
    View view;
    // findRequiredView fails at once when the id is absent, so a layout without any of these ids
    // fails here rather than causing a later null dereference.
    view = finder.findRequiredView(source, R.id.imageview, "field 'imageview'");
    target.imageview = (ImageView) finder.castView(view, R.id.imageview, "field 'imageview'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'no_data'");
    // no_data and no_recycle are declared as plain View, so no cast step is needed and any view
    // type in the layout is accepted.
    target.no_data = view;
    view = finder.findRequiredView(source, R.id.no_recycle, "field 'no_recycle'");
    target.no_recycle = view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = (TextView) finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    view = finder.findRequiredView(source, R.id.btn_start, "field 'btn_start'");
    target.btn_start = (Button) finder.castView(view, R.id.btn_start, "field 'btn_start'");
    view = finder.findRequiredView(source, R.id.layout_catalogId, "field 'layout_catalogId'");
    target.layout_catalogId = (LinearLayout) finder.castView(view, R.id.layout_catalogId, "field 'layout_catalogId'");
    view = finder.findRequiredView(source, R.id.tv_catalogName, "field 'tv_catalogName'");
    target.tv_catalogName = (TextView) finder.castView(view, R.id.tv_catalogName, "field 'tv_catalogName'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ListView) finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.layout_record, "field 'layout_record'");
    target.layout_record = (LinearLayout) finder.castView(view, R.id.layout_record, "field 'layout_record'");
    view = finder.findRequiredView(source, R.id.tv_pullName, "field 'tv_pullName'");
    target.tv_pullName = (TextView) finder.castView(view, R.id.tv_pullName, "field 'tv_pullName'");
    view = finder.findRequiredView(source, R.id.mainLayout, "field 'mainLayout'");
    target.mainLayout = (DrawerLayout) finder.castView(view, R.id.mainLayout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.rightDrwaer, "field 'rightDrwaer'");
    target.rightDrwaer = (LinearLayout) finder.castView(view, R.id.rightDrwaer, "field 'rightDrwaer'");
    view = finder.findRequiredView(source, R.id.img_left, "field 'img_left'");
    target.img_left = (ImageView) finder.castView(view, R.id.img_left, "field 'img_left'");
    view = finder.findRequiredView(source, R.id.img_up, "field 'img_up'");
    target.img_up = (ImageView) finder.castView(view, R.id.img_up, "field 'img_up'");
    // The layout id tv_wk_title is bound to the field tv_title, so the description names the field
    // rather than the id.
    view = finder.findRequiredView(source, R.id.tv_wk_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_wk_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.layout_upload, "field 'layout_upload'");
    target.layout_upload = (RelativeLayout) finder.castView(view, R.id.layout_upload, "field 'layout_upload'");
    view = finder.findRequiredView(source, R.id.tv_upload_sum, "field 'tv_upload_sum'");
    target.tv_upload_sum = (TextView) finder.castView(view, R.id.tv_upload_sum, "field 'tv_upload_sum'");
    view = finder.findRequiredView(source, R.id.tv_camera, "field 'tv_camera'");
    target.tv_camera = (TextView) finder.castView(view, R.id.tv_camera, "field 'tv_camera'");
    view = finder.findRequiredView(source, R.id.tv_song, "field 'tv_song'");
    target.tv_song = (TextView) finder.castView(view, R.id.tv_song, "field 'tv_song'");
    view = finder.findRequiredView(source, R.id.tv_file, "field 'tv_file'");
    target.tv_file = (TextView) finder.castView(view, R.id.tv_file, "field 'tv_file'");
    view = finder.findRequiredView(source, R.id.layout_drawer, "field 'layout_drawer'");
    target.layout_drawer = (LinearLayout) finder.castView(view, R.id.layout_drawer, "field 'layout_drawer'");
    view = finder.findRequiredView(source, R.id.img_upload, "field 'img_upload'");
    target.img_upload = (ImageView) finder.castView(view, R.id.img_upload, "field 'img_upload'");
    // XRecyclerView is a library widget, so the cast needs the layout to declare that class, or a
    // subclass, under this id.
    view = finder.findRequiredView(source, R.id.x_recyclerView, "field 'xRecyclerView'");
    target.xRecyclerView = (XRecyclerView) finder.castView(view, R.id.x_recyclerView, "field 'xRecyclerView'");
    view = finder.findRequiredView(source, R.id.layout_left, "field 'layout_left'");
    target.layout_left = (LinearLayout) finder.castView(view, R.id.layout_left, "field 'layout_left'");
  }

  @Override
  public void unbind(T target) {
    target.imageview = null;
    target.no_data = null;
    target.no_recycle = null;
    target.tv_empty = null;
    target.btn_start = null;
    target.layout_catalogId = null;
    target.tv_catalogName = null;
    target.listview = null;
    target.layout_record = null;
    target.tv_pullName = null;
    target.mainLayout = null;
    target.rightDrwaer = null;
    target.img_left = null;
    target.img_up = null;
    target.tv_title = null;
    target.layout_upload = null;
    target.tv_upload_sum = null;
    target.tv_camera = null;
    target.tv_song = null;
    target.tv_file = null;
    target.layout_drawer = null;
    target.img_upload = null;
    target.xRecyclerView = null;
    target.layout_left = null;
  }
}
