/*
 * Shows the teacher's favorite question groups in a list and lets the teacher create, rename and
 * delete them. onCreate asks MineQuetionPresenter for the groups, and the presenter answers
 * through the IMineQuestionView callbacks, which keep the groups list and the QuickAdapter in
 * step. Long-pressing a row opens a menu that leads to the rename and delete dialogs. Each
 * confirmed choice goes to the presenter, whose updateGroups, updateGroupName or removeGroup
 * callback then edits the list. The header areas open other question screens through intents.
 */
package cn.melnetra.android.teacher.newcode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.bean.FavoriteGroup;
import cn.melnetra.android.common.ui.ExtendedListView;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.CreateGroupDialog;
import cn.melnetra.android.common.view.CreateGroupDialogListener;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.reconstruct.question.ui.CatalogTreeActivity;
import cn.melnetra.android.teacher.reconstruct.question.ui.FavoriteQuestionListActivity;
import cn.melnetra.android.teacher.reconstruct.question.ui.TeacherQuestionActivity;
import cn.melnetra.android.teacher.presenter.MineQuetionPresenter;
import cn.melnetra.android.teacher.view.IMineQuestionView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class QuestionRepertoryActivity extends BaseActivity implements IMineQuestionView {

    @Bind(R.id.listview)
    ExtendedListView mListView;

    /**
     * Groups last delivered by the presenter, null until loadFavoriteGroups runs; rename and
     * delete results update the entries here and then refill the adapter from this list.
     */
    private List<FavoriteGroup> groups;

    private CreateGroupDialog createGroupDialog;

    private QuickAdapter<FavoriteGroup> mAdapter;

    private MineQuetionPresenter presenter;

    /**
     * Id of the group the user last confirmed for deletion; removeGroup takes no argument, so it
     * uses this value to know which row to drop.
     */
    private String deleteId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题
        getSupportActionBar().setTitle("");

        presenter = new MineQuetionPresenter(this, this);
        // The list stays empty until the presenter answers through loadFavoriteGroups.
        presenter.getMineGroups();
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_question_repertory;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    public void loadFavoriteGroups(List<FavoriteGroup> groups) {
        this.groups = groups;
        // A fresh adapter is built on every load; convert fills each row with its group's name and
        // question count and attaches listeners bound to that row's group.
        mAdapter = new QuickAdapter<FavoriteGroup>(QuestionRepertoryActivity.this, R.layout.list_tag_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, final FavoriteGroup item) {
                helper.setText(R.id.tagName, item.getName());
                // Appending an empty string turns the int count into the String that setText
                // takes.
                helper.setText(R.id.tagCount, item.getQuestionCount() + "");
                helper.getView().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showMaterialDialog(item);
                        // Returning true consumes the long press, so the plain click listener
                        // below does not also fire and open the group.
                        return true;
                    }
                });
                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty group only shows a toast; opening the list screen needs at
                        // least one question.
                        if (item.getQuestionCount() == 0) {
                            Util.toastString(QuestionRepertoryActivity.this, "该分组没有题目...");
                        } else {
                            Intent intent = new Intent(QuestionRepertoryActivity.this,
                                    FavoriteQuestionListActivity.class);
                            // This path sends REGION 3 plus the group's id and name, while the
                            // header shortcut sends REGION 1 with the whole group list instead.
                            intent.putExtra("REGION", 3);
                            intent.putExtra("TAG_ID", item.getId());
                            intent.putExtra("TITLE", item.getName());
                            startActivity(intent);
                        }
                    }
                });
            }
        };
        mAdapter.addAll(this.groups);
        mListView.setAdapter(mAdapter);
    }

    private void showMaterialDialog(final FavoriteGroup item) {
        new MaterialDialog.Builder(this)
                .title(item.getName())
                .items("重命名组", "删除组")
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // which is the index in the items list above: 0 renames and 1 deletes.
                        switch (which) {
                            case 0:
                                showRenameDialog(item);
                                break;
                            case 1:
                                showDeleteDialog(item);
                                break;
                            default:
                                break;
                        }
                    }
                })
                .show();
    }


    private void showRenameDialog(final FavoriteGroup item) {
        new MaterialDialog.Builder(this)
                .title("重命名收藏分组")
                .content("请输入分组名称")
                .inputType(InputType.TYPE_CLASS_TEXT)
                .inputRange(1, 20)
                .input("分组名称", item.getName(), new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        String newName = input.toString();

                        // A name made only of spaces passes the length range, so it is rejected
                        // here with a toast instead of being sent.
                        if (newName.trim().length() == 0) {
                            Toast.makeText(QuestionRepertoryActivity.this, "请输入分组名称", Toast.LENGTH_SHORT).show();
                        } else {
                            // An unchanged name sends no request; otherwise the presenter renames
                            // the group and later calls updateGroupName with the result.
                            if (!newName.equals(item.getName())) {
                                presenter.reNameGroup(newName, item.getId(), 0);
                            }
                        }

                    }
                }).show();
    }


    private void showDeleteDialog(final FavoriteGroup item) {
        new MaterialDialog.Builder(this)
                .title("删除[" + item.getName() + "]分组")
                .content("删除该组后,改分组内的习题将移动到[我的收藏]中")
                .positiveText("确认删除")
                .negativeText("取消")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Ordinal 0 is the first DialogAction constant, POSITIVE in
                        // material-dialogs, so only the confirm button triggers the deletion.
                        if (which.ordinal() == 0) {
                            // The id is saved before the request because removeGroup, the success
                            // callback, receives no id.
                            deleteId = item.getId();
                            presenter.deleteGroup(item.getId());
                        }
                    }
                })
                .show();
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void updateGroups(FavoriteGroup group) {

        // Reached after the create dialog's confirm, so showCreateDialog has already set
        // createGroupDialog; the dialog stays open until the presenter reports the new group.
        createGroupDialog.dismiss();
        // Before the first load, both groups and mAdapter are null, and the new group is not
        // stored here.
        if (groups != null) {
            groups.add(group);
        }
        if (mAdapter != null) {
            mAdapter.add(group);
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void updateGroupName(FavoriteGroup group) {
        // Every entry with the returned id takes the new name; the adapter is then emptied and
        // refilled from groups so the rows redraw.
        for (FavoriteGroup item : groups) {
            if (item.getId().equals(group.getId())) {
                item.setName(group.getName());
            }
        }

        mAdapter.clear();
        mAdapter.addAll(groups);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void removeGroup() {
        // Drops the entries whose id matches deleteId; the adapter is then rebuilt from the
        // remaining groups.
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getId().equals(deleteId)) {
                groups.remove(i);
            }
        }
        mAdapter.clear();
        mAdapter.addAll(groups);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Handles the create dialog's buttons: cancel just closes it, and confirm hands the name to
     * the presenter and leaves the dialog open until updateGroups closes it.
     */
    private CreateGroupDialogListener listener = new CreateGroupDialogListener() {
        @Override
        public void cancel() {
            createGroupDialog.dismiss();

        }

        @Override
        public void confirm(String name) {
            presenter.addFavoriteGroup(name, 0);
        }
    };


    @OnClick(R.id.tagLayout)
        //题组
    void gotoTagQuestion() {
        Intent intent = new Intent(this, FavoriteQuestionListActivity.class);
        intent.putExtra("REGION", 1);
        // putParcelableArrayListExtra takes an ArrayList, hence the cast of the stored list.
        intent.putParcelableArrayListExtra("FAVORITE", (ArrayList<? extends Parcelable>) groups);
        startActivity(intent);
    }

    @OnClick(R.id.addLayout)
    void gotoTeacherQuestion() {
        Intent intent = new Intent(this, TeacherQuestionActivity.class);
        intent.putExtra("REGION", 1);
        startActivity(intent);
    }

    @OnClick(R.id.add_by_catalog)
    void goCatalog() {
        Intent intent = new Intent(this, CatalogTreeActivity.class);
        intent.putExtra("REGION", 1);
        startActivity(intent);
    }

    @OnClick(R.id.createLayout)
    void showCreateDialog() {
        // A new dialog is created on each tap and kept in createGroupDialog, which the listener
        // and updateGroups later dismiss.
        createGroupDialog = new CreateGroupDialog(QuestionRepertoryActivity.this, R.style.dialog).setTitle("创建分组").setListener(listener);
        createGroupDialog.show();
    }
}
