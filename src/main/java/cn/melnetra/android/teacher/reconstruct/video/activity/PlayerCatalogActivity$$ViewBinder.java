/*
 * Copies the activity's layout views into its fields and clears them again, using ButterKnife's
 * finder. bind looks up each view by resource id in source and casts it to the field's type.
 * unbind sets the same seventeen fields to null, so the two lists must stay in step whenever a
 * field is added, renamed or removed.
 */
package cn.melnetra.android.teacher.reconstruct.video.activity;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

/**
 * The type bound T extends PlayerCatalogActivity, so the binder assigns the activity's
 * package-private view fields directly; those fields must keep their names and declared types.
 */
public class PlayerCatalogActivity$$ViewBinder<T extends PlayerCatalogActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws, naming the field in its message, when the id is absent from the
    // source layout. castView casts to the declared field type and fails the same way on a
    // mismatch.
    target.imageview = finder.castView(finder.findRequiredView(source, R.id.imageview, "field 'imageview'"), R.id.imageview, "field 'imageview'");
    // no_recycle is declared as a plain View, so it is assigned without a cast.
    target.no_recycle = finder.findRequiredView(source, R.id.no_recycle, "field 'no_recycle'");
    target.tv_empty = finder.castView(finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'"), R.id.tv_empty, "field 'tv_empty'");
    target.btn_start = finder.castView(finder.findRequiredView(source, R.id.btn_start, "field 'btn_start'"), R.id.btn_start, "field 'btn_start'");
    target.layout_catalogId = finder.castView(finder.findRequiredView(source, R.id.layout_catalogId, "field 'layout_catalogId'"), R.id.layout_catalogId, "field 'layout_catalogId'");
    target.tv_catalogName = finder.castView(finder.findRequiredView(source, R.id.tv_catalogName, "field 'tv_catalogName'"), R.id.tv_catalogName, "field 'tv_catalogName'");
    target.listview = finder.castView(finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
    target.layout_record = finder.castView(finder.findRequiredView(source, R.id.layout_record, "field 'layout_record'"), R.id.layout_record, "field 'layout_record'");
    target.tv_pullName = finder.castView(finder.findRequiredView(source, R.id.tv_pullName, "field 'tv_pullName'"), R.id.tv_pullName, "field 'tv_pullName'");
    target.mainLayout = finder.castView(finder.findRequiredView(source, R.id.mainLayout, "field 'mainLayout'"), R.id.mainLayout, "field 'mainLayout'");
    target.rightDrwaer = finder.castView(finder.findRequiredView(source, R.id.rightDrwaer, "field 'rightDrwaer'"), R.id.rightDrwaer, "field 'rightDrwaer'");
    target.layout_left = finder.castView(finder.findRequiredView(source, R.id.layout_left, "field 'layout_left'"), R.id.layout_left, "field 'layout_left'");
    target.img_share = finder.castView(finder.findRequiredView(source, R.id.img_share, "field 'img_share'"), R.id.img_share, "field 'img_share'");
    target.tv_title = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    target.layout_upload = finder.castView(finder.findRequiredView(source, R.id.layout_upload, "field 'layout_upload'"), R.id.layout_upload, "field 'layout_upload'");
    target.layout_drawer = finder.castView(finder.findRequiredView(source, R.id.layout_drawer, "field 'layout_drawer'"), R.id.layout_drawer, "field 'layout_drawer'");
    // Here the field name and the resource id differ: the id is x_recyclerView.
    target.xRecyclerView = finder.castView(finder.findRequiredView(source, R.id.x_recyclerView, "field 'xRecyclerView'"), R.id.x_recyclerView, "field 'xRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references means no view can be reached through the activity after unbinding;
    // any later read of these fields sees null.
    target.imageview = null;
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
    target.layout_left = null;
    target.img_share = null;
    target.tv_title = null;
    target.layout_upload = null;
    target.layout_drawer = null;
    target.xRecyclerView = null;
  }
}
