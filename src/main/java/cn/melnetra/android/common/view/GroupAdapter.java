/*
 * Adapter for a single-choice list of favorite groups: each row shows a group name and a checked
 * or unchecked image, depending on whether the group's id equals tagId. The adapter only reads the
 * list it is given. setTagId changes the choice but does not redraw the rows, so the caller has to
 * refresh the list afterwards.
 */
package cn.melnetra.android.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnetra.android.common.R;
import cn.melnetra.android.common.bean.FavoriteGroup;

import java.util.List;

/**
 * 收藏分组的单选列表：选中的分组（tagId）打勾
 */
class GroupAdapter extends BaseAdapter {

    private final Context context;
    private final List<FavoriteGroup> list;
    private String tagId;

    GroupAdapter(Context context, List<FavoriteGroup> list) {
        this.context = context;
        this.list = list;
    }

    void setTagId(String tagId) {
        this.tagId = tagId;
    }

    String getTagId() {
        return tagId;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_tag_manager_item, parent, false);
        }
        // Both the text and the image are set on every bind, so a recycled row never keeps an old
        // check mark; TextUtils.equals treats two nulls as equal.
        FavoriteGroup group = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_tag_name)).setText(group.getName());
        ((ImageView) convertView.findViewById(R.id.iv_tag_status)).setImageResource(
                TextUtils.equals(group.getId(), tagId) ? R.drawable.selected_btn : R.drawable.unselected_btn);
        return convertView;
    }
}
