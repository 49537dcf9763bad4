/*
 * Lets a teacher view, create, rename and delete favorite tag groups in a multi-select list.
 * onCreate keeps a group list from the intent as a fallback, then getMineGroups fetches the groups
 * from the server and installs a SimClassAdapter over the shared groups list. Tapping rows toggles
 * entries in choosedGroup, which the rename and delete actions read. Each successful server call
 * edits groups in place (append, rename, remove) and calls notifyDataSetChanged on mAdapter, so
 * mAdapter must already be set by the first fetch, whether it succeeded or failed.
 */
package cn.melnetra.android.teacher.reconstruct.question.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.FavoriteGroup;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.post.teacher.AddFavoriteGroupPostBody;
import cn.melnetra.android.common.post.teacher.GetFavoriteGroupsPostBody;
import cn.melnetra.android.common.post.teacher.RenameGroupPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.CreateGroupDialog;
import cn.melnetra.android.common.view.CreateGroupDialogListener;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.DialogUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TagManagerActivity extends BaseActivity {
    ListView mListView;
    TextView tvRename;
    TextView tvDelete;
    /**
     * Holds the selected groups keyed by id. LinkedHashMap keeps tap order, so delete sends ids in
     * that order and rename takes the earliest-tapped key.
     */
    private Map<String, FavoriteGroup> choosedGroup = new LinkedHashMap<>();
    private CreateGroupDialog renameDialog;


    private int position;
    /**
     * Holds the latest create or rename dialog; updateList dismisses it once an add succeeds.
     */
    private Dialog dialog;
    /**
     * The list the adapter renders. A successful fetch replaces it, and later add, rename and
     * delete results edit it in place.
     */
    private List<FavoriteGroup> groups;
    private SimClassAdapter mAdapter;


    @Override
    public void onClickEvent(View v) {

        // Only the title bar's left view is handled here, and it closes the screen.
        if (v.getId() == R.id.title_ll_left) {
            finish();
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("我的收藏");
        setTitleBgWhite();
        // Sets the right title text as colored HTML; the view binder routes taps on it to newTag.
        initTitleBarRightTextH5("<font color=\"#51CCBA\">新建</font>");
        // Kept as the list to show if the server fetch fails.
        groups = getIntent().getParcelableArrayListExtra("FAVORITE");
        getMineGroups(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tag_manager;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }


    /**
     * Renders each group with a check image taken from choosedGroup. A row tap toggles that
     * group's selection, redraws the list and recolors the delete button.
     */
    private class SimClassAdapter extends BaseAdapter {
        private List<FavoriteGroup> list;
        private Context context;

        public SimClassAdapter(Context context, List<FavoriteGroup> list) {
            this.context = context;
            this.list = list;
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
        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final FavoriteGroup group = list.get(i);
            // Inflates a fresh row on every call and ignores the recycled view, so the click
            // listener and check state are rebuilt from the current data each time.
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_layout_tag_manager, null);
            TextView tv = (TextView) inflate.findViewById(R.id.tv_tag_name);
            ImageView iv = (ImageView) inflate.findViewById(R.id.iv_tag_status);
            if (choosedGroup.containsKey(group.getId())) {
                iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.check_box_catalog_true));
            } else {
                iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.check_box_catalog_false));
            }

            // Shows the name and the question count, e.g. name "Math" with 12 questions gives
            // "Math  (12题)".
            tv.setText(String.format("%s  (%s题)", list.get(i).getName(), list.get(i).getQuestionCount()));
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Selection is keyed by group id, so two list entries with the same id toggle
                    // together.
                    if (choosedGroup.containsKey(group.getId())) {
                        choosedGroup.remove(group.getId());
                    } else {
                        choosedGroup.put(group.getId(), group);
                    }
                    notifyDataSetChanged();
                    updateButtonStatus();

                }
            });
            return inflate;
        }
    }
    void newTag() {
        //新建标签
        dialog= DialogUtils.createGroup(this, "新建标签", "", "请输入收藏标签名称", "取消", "确认", new CommentInterface.ICreateGroupListener() {
            @Override
            public void groupName(String name) {
                addFavoriteGroup(getApplicationContext(),name,0);
            }
        });
    }
    void renameTag(){
        //重命名标签
        if(choosedGroup.size()==1){
            dialog=DialogUtils.createGroup(this, "重命名标题", "", "请输入收藏标签名称", "取消", "确认", new CommentInterface.ICreateGroupListener() {
                @Override
                public void groupName(String name) {
                    // The confirm step reads the single selected group's id from choosedGroup.
                    renameListener.confirm(name);

                }
            });
        }
    }
    void deleteTag(){
        //删除标签
        new MaterialDialog.Builder(this)
                .content("确认删除")
                .positiveText("确定").onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // With nothing selected, confirming the delete prompt sends no request.
                if(choosedGroup.size()!=0) {
                    // Copies the selected ids into a String array, because deleteGroups takes the
                    // ids as an array next to the params map.
                    List<String> idList = new ArrayList<>();
                    for (Map.Entry<String, FavoriteGroup> entry : choosedGroup.entrySet()) {
                            idList.add(entry.getKey());
                    }
                    String[] result = new String[idList.size()];
                    idList.toArray(result);
                    deleteGroup(getApplicationContext(), result);
                }
            }
        }).negativeText("取消").show();

    }
    public void getMineGroups (final Context context) {
        // Each of the four server calls reads the auth token stored under "T_TOKEN" and builds its
        // request params with Util.parseBody.
        String token = SharedPrefsUtils.getStringPreference(this, "T_TOKEN");
        Map<String, String> params = Util.parseBody(new GetFavoriteGroupsPostBody(context, 0));
        NewApi.getCommonAdapterWithToken(token)
                .create(TeacherService.class).getFavoriteGroups(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<FavoriteGroup>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, shows the error and falls back to the list that came with
                        // the intent.
                        Util.toastString(context, e.getMessage());
                        mAdapter=new SimClassAdapter(context, TagManagerActivity.this.groups);
                        mListView.setAdapter(mAdapter);
                    }

                    @Override
                    public void onNext(List<FavoriteGroup> groups) {
                        // The server list replaces the field, so later in-place edits and the
                        // adapter both work on this list.
                        TagManagerActivity.this.groups = groups;
                        mAdapter=new SimClassAdapter(context, TagManagerActivity.this.groups);
                        mListView.setAdapter(mAdapter);
                    }
                });
    }
    public void addFavoriteGroup (final Context context, final String name, final int prefDeg) {
        String token = SharedPrefsUtils.getStringPreference(this, "T_TOKEN");
        Map<String, String> params = Util.parseBody(new AddFavoriteGroupPostBody(context, name, prefDeg));
        NewApi.getCommonAdapterWithToken(token)
                .create(TeacherService.class).addFavoriteGroup(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FavoriteGroup>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(context, e.getMessage());

                    }
                    @Override
                    public void onNext (FavoriteGroup group) {
                        // Appends the new group and closes the create dialog.
                        updateList(group);
                    }
                });
    }
    public void renameGroup (final Context context, final String newName, final String groupId, final int prefDeg) {
        String token = SharedPrefsUtils.getStringPreference(this, "T_TOKEN");
        Map<String, String> params = Util.parseBody(new RenameGroupPostBody(context, newName, groupId, prefDeg));
        NewApi.getCommonAdapterWithToken(token)
                .create(TeacherService.class).renameGroup(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FavoriteGroup>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(context, e.getMessage());

                    }

                    @Override
                    public void onNext(FavoriteGroup group) {
                        // Clears the selection before updateButtonStatus runs, so the delete
                        // button returns to its unselected look after a rename.
                        choosedGroup.clear();
                        if (renameDialog != null) renameDialog.dismiss();
                        updateTagName(group);
                        updateButtonStatus();
                    }
                });
    }
    public void deleteGroup (final Context context, String[] groupIds) {
        // The loading indicator shown here is hidden in both onError and onNext.
        showLoading();
        String token = SharedPrefsUtils.getStringPreference(this, "T_TOKEN");
        // Only the base body goes into the params; the group ids travel separately as the array
        // argument.
        Map<String, String> params = Util.parseBody(new BasePostBody(context));
        NewApi.getCommonAdapterWithToken(token)
                .create(TeacherService.class).deleteGroups(params, groupIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        Util.toastString(context, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean b) {
                        hideLoading();
                        // removeDeleted uses choosedGroup to pick rows and then clears it, so
                        // updateButtonStatus afterwards shows the empty-selection style.
                        removeDeleted();
                        updateButtonStatus();
                    }
                });
    }
    private void removeDeleted() {
        // Removes through the iterator so the list can be changed while it is walked.
        Iterator<FavoriteGroup> iterator = groups.iterator();
        while (iterator.hasNext()) {
            String groupId = iterator.next().getId();
            if (choosedGroup.containsKey(groupId)) {
                iterator.remove();
            }
        }
        // Cleared only after the removal loop, because the loop needs the selected ids.
        choosedGroup.clear();
        mAdapter.notifyDataSetChanged();
    }
    private void updateTagName(FavoriteGroup group) {
        String groupId = group.getId();
        // Matches by id and copies only the new name; the question count and list order stay as
        // they were.
        for (FavoriteGroup grp : groups) {
            if (grp.getId().equals(groupId)) grp.setName(group.getName());
        }
        mAdapter.notifyDataSetChanged();
    }

    private void updateList(FavoriteGroup group) {
        if (dialog != null) dialog.dismiss();
        // The new group is appended to the end of the list.
        groups.add(group);
        mAdapter.notifyDataSetChanged();
    }

    private void updateButtonStatus() {
        // A non-empty selection gives white text on the red fill shape; an empty one gives red
        // text on the other red shape.
        if (choosedGroup.size() > 0) {
            tvDelete.setTextColor(getResources().getColor(R.color.white));
            tvDelete.setBackgroundResource(R.drawable.shape_tv_bg_red);

        } else {
            tvDelete.setTextColor(Color.parseColor("#FF5252")); //red
            tvDelete.setBackgroundResource(R.drawable.shape_tv_red);
        }
    }

    /**
     * Callback for the rename dialog: cancel dismisses it, and confirm sends the rename.
     */
    private CreateGroupDialogListener renameListener = new CreateGroupDialogListener() {
        @Override
        public void cancel() {
            if (renameDialog != null) renameDialog.dismiss();
        }

        @Override
        public void confirm(String tagContent) {
            // Takes the first selected key. renameTag opens its dialog only when exactly one group
            // is selected, so this is that group.
            String groupId = choosedGroup.entrySet().iterator().next().getKey();
            renameGroup(getApplicationContext(), tagContent, groupId, 0);
        }
    };

}
