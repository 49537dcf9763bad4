/*
 * Finds the four views the player screen edits in the given source and assigns them to the
 * activity's fields, then clears those fields again on unbind.
 */
package cn.melnetra.android.teacher.reconstruct.video.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class PlayerVideoActivity$$ViewBinder<T extends PlayerVideoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // findRequiredView fails when the id is absent from the layout, and the quoted field name
        // is used in that error; castView then casts the view to the field's type.
        target.img_editor = finder.castView((View) finder.findRequiredView(source, R.id.img_editor, "field 'img_editor'"), R.id.img_editor, "field 'img_editor'");
        target.edit_name = finder.castView((View) finder.findRequiredView(source, R.id.edit_name, "field 'edit_name'"), R.id.edit_name, "field 'edit_name'");
        target.tv_catalogName = finder.castView((View) finder.findRequiredView(source, R.id.tv_catalogName, "field 'tv_catalogName'"), R.id.tv_catalogName, "field 'tv_catalogName'");
        target.layout_catalog = finder.castView((View) finder.findRequiredView(source, R.id.layout_catalog, "field 'layout_catalog'"), R.id.layout_catalog, "field 'layout_catalog'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each bound field lets the views be released once the activity is unbound.
        target.img_editor = null;
        target.edit_name = null;
        target.tv_catalogName = null;
        target.layout_catalog = null;
    }
}
