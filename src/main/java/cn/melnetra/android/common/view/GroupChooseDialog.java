/*
 * Single-choice dialog over a list of favorite groups that reports the chosen group id to a
 * GroupChooseListener. Callers set the groups, an optional preset id via setTagId, the labels and
 * the listener before the first show, since initView reads them once from onCreate. Row taps move
 * the choice inside GroupAdapter. Confirm passes that choice, or the preset id when no list is
 * shown. The create action calls showCreateDialog on the listener.
 */
package cn.melnetra.android.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnetra.android.common.R;
import cn.melnetra.android.common.bean.FavoriteGroup;

import java.util.List;

/**
 *  选择分组  Dialog
 */
public class GroupChooseDialog extends Dialog {
    private Context context;
    private TextView titleView;
    private Button cancel, confirm;
    /**
     * groupId holds the preset choice. It seeds the adapter and is used directly by confirm when
     * no groups are shown.
     */
    private String title, positiveName, negativeName,groupId;
    private GroupChooseListener listener;
    private TextView createView;
    private ListView mListView;
    private GroupAdapter groupAdapter;
    private List<FavoriteGroup> list;


    public GroupChooseDialog(Context context) {
        super(context);
        this.context = context;
    }

    public GroupChooseDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    protected GroupChooseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_choose_layout); //Dialog对话框布局
        // Outside taps are ignored, so the dialog ends through its buttons or the back key.
        setCanceledOnTouchOutside(false);
        initView();
    }


    public GroupChooseDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public GroupChooseDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public GroupChooseDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    public GroupChooseDialog setGroups(List<FavoriteGroup> groups) {
        this.list = groups;
        return this;
    }

    public GroupChooseDialog setListener(GroupChooseListener listener) {
        this.listener = listener;
        return this;
    }

    public GroupChooseDialog setListener() {
        return null;
    }

    private void initView() {
        titleView = (TextView) findViewById(R.id.title);
        createView = (TextView) findViewById(R.id.tv_create_group);
        mListView = (ListView) findViewById(R.id.group_listView);
        cancel = (Button) findViewById(R.id.btn_cancel);
        confirm = (Button) findViewById(R.id.btn_confirm);
        if (!TextUtils.isEmpty(positiveName)) confirm.setText(positiveName);
        if (!TextUtils.isEmpty(negativeName)) cancel.setText(negativeName);
        if (!TextUtils.isEmpty(this.title))titleView.setText(title);

        // The adapter exists only for a non-empty group list; without it the confirm button
        // falls back to the preset id.
        if(list != null && list.size() != 0){
            groupAdapter = new GroupAdapter(context, list);
            groupAdapter.setTagId(groupId);
            mListView.setAdapter(groupAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    groupAdapter.setTagId(list.get(position).getId());
                    groupAdapter.notifyDataSetChanged();
                }
            });
        }

        createView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with the buttons below, the listener is called without a null check, so
                // setListener must come before any tap.
                listener.showCreateDialog();
            }
        });

        //取消按钮
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.cancel();
            }
        });

        //确定按钮
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the adapter's current tag id, which initView seeds from the preset and
                // each row tap replaces; with no groups shown, the preset id itself.
                String tagId = groupAdapter != null ? groupAdapter.getTagId() : groupId;
                listener.confirm(tagId);
            }

        });


    }

    /**
     * Assigns the same field as setGroups, so whichever of the two is called last decides the
     * list.
     */
    public GroupChooseDialog setData(List<FavoriteGroup> data) {
        this.list = data;
        return this;
    }

    /**
     * A null id is ignored, so any earlier preset is kept. Only a value set before creation
     * reaches the adapter. Afterwards it still changes what confirm passes when no list is shown.
     */
    public GroupChooseDialog setTagId(String tagId) {
        if(tagId != null)
            this.groupId = tagId;
        return this;
    }

}
