/*
 * Dialog listing favorite groups as rows the user toggles on and off, reporting confirm, cancel
 * and create-group actions to a FavoriteDialogListener. Callers set title, labels, data and
 * listener before the first show, because initView reads them once from onCreate. The selection
 * lives in choosedGroup, keyed by group id. SimpleAdapter reads that map to pick each row's icon
 * and flips entries on row taps. Confirm passes no data, so the caller reads the selection back
 * through getChoosedItems.
 */
package cn.melnetra.android.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnetra.android.common.R;
import cn.melnetra.android.common.bean.FavoriteGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏分组
 */
public class FavoriteDialog extends Dialog {
    private Context context;
    private TextView titleView;
    private Button cancel, confirm;

    private String title, positiveName, negativeName;
    private FavoriteDialogListener listener;
    private TextView createView;
    private ListView mListView;

    private SimpleAdapter mAdapter;

    /**
     * Shown only if set before onCreate. The same list object is handed to SimpleAdapter, so later
     * changes to it appear after notifyData.
     */
    private List<FavoriteGroup> data;

    private List<String> choosedIds = new ArrayList<>();
    /**
     * Current selection keyed by group id, so a group appears at most once. setChoosed can add to
     * it before or after the dialog is shown.
     */
    private Map<String,FavoriteGroup> choosedGroup = new HashMap<>();

    public FavoriteDialog(Context context) {
        super(context);
        this.context = context;
    }

    public FavoriteDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    protected FavoriteDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_favorite_layout);
        // Outside taps are ignored, so the dialog ends through its buttons or the back key.
        setCanceledOnTouchOutside(false);
        initView();
    }

    public FavoriteDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public FavoriteDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public FavoriteDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    private void initView() {
        titleView = (TextView) findViewById(R.id.title);
        createView = (TextView) findViewById(R.id.tv_create_group);
        mListView = (ListView) findViewById(R.id.mListView);
        cancel = (Button) findViewById(R.id.btn_cancel);
        confirm = (Button) findViewById(R.id.btn_confirm);
        if (!TextUtils.isEmpty(positiveName)) {
            confirm.setText(positiveName);
        }

        if (!TextUtils.isEmpty(negativeName)) {
            cancel.setText(negativeName);
        }

        if (!TextUtils.isEmpty(this.title)) {
            titleView.setText(title);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.cancel();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm carries no selection, so the listener has to read it through
                // getChoosedItems.
                listener.confirm();
            }

        });

        createView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The create action passes null to createGroup, while a list item click passes the
                // tapped group, so the listener tells the two apart by the argument.
                if (listener != null)
                    listener.createGroup(null);
            }
        });

        // No adapter is built without data. notifyData relies on this adapter, so it works only
        // after the dialog has been created with data set.
        if (data != null) {
            mAdapter = new SimpleAdapter(context, data);
            mListView.setAdapter(mAdapter);

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    FavoriteGroup favoriteGroup = data.get(position);
                    listener.createGroup(favoriteGroup);
                }
            });
        }

    }

    public FavoriteDialog setData(List<FavoriteGroup> data) {
        this.data = data;
        return this;
    }

    public FavoriteDialog setListener(FavoriteDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Redraws every row from the current data and selection, for example after setChoosed or a
     * change to the data list.
     */
    public FavoriteDialog notifyData() {
        mAdapter.notifyDataSetChanged();
        return this;
    }

    public Map<String,FavoriteGroup> getChoosedItems() {

        return choosedGroup;
    }

    /**
     * Stores each given group under its id, replacing any entry with the same id. Groups already
     * selected stay selected, so this call never deselects anything. Call notifyData afterwards if
     * the dialog is already showing.
     */
    public FavoriteDialog setChoosed(List<FavoriteGroup> groupsChoosed) {
        if (choosedGroup == null)
            choosedGroup = new HashMap<>();
        for (FavoriteGroup item : groupsChoosed) {
            choosedGroup.put(item.getId(),item);
        }
        return this;
    }

    /**
     * Callbacks from the dialog. createGroup receives null from the create action and a group from
     * a list item click.
     */
    public interface FavoriteDialogListener {

        void confirm();

        void cancel();

        void createGroup(FavoriteGroup favoriteGroup);
    }


    /**
     * Inner, non-static adapter so it can read and update the dialog's choosedGroup. It keeps its
     * own reference to the data list.
     */
    class SimpleAdapter extends BaseAdapter {

        private List<FavoriteGroup> data;
        private Context context;

        public SimpleAdapter(Context context, List<FavoriteGroup> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final FavoriteGroup group = data.get(position);
            // A new row is inflated on every call without reusing convertView, so each refresh
            // rebuilds all visible rows.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_tag_manager_item, null);
            TextView tvTagName = (TextView) view.findViewById(R.id.tv_tag_name);
            // Selection is looked up by id, so two group objects with the same id share one
            // selected state.
            ImageView ivTagStatus = (ImageView) view.findViewById(R.id.iv_tag_status);

            //判断是否选中
            if (choosedGroup.containsKey(group.getId())) {
                ivTagStatus.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selected_btn));
            } else {
                ivTagStatus.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.unselected_btn));
            }


            tvTagName.setText(data.get(position).getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the row's id in choosedGroup, then notifyDataSetChanged redraws the
                    // list so the icon matches the new state.
                    if (choosedGroup.containsKey(group.getId())) {
                        choosedGroup.remove(group.getId());
                    } else {
                        choosedGroup.put(group.getId(),group);
                    }
                    notifyDataSetChanged();
                }
            });
            return view;
        }
    }

}
