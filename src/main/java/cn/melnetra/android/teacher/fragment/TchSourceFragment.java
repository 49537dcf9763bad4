/*
 * Shows the teacher's favorite question groups in a list and lets the user open, create, rename
 * and delete them, with three more buttons that open other question screens. Once the activity
 * exists, a MineQuetionPresenter is made and asked for the groups, whose results reach the
 * fragment through the IMineQuestionView callbacks: loadFavoriteGroups for the first list, then
 * updateGroups, updateGroupName or removeGroup after an edit. Each of these callbacks edits the
 * shared groups list in place and refills the adapter from it. Deleting spans two calls: the
 * confirm dialog stores deleteId before asking the presenter, and removeGroup later uses that
 * stored id.
 */
package cn.melnetra.android.teacher.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.bean.FavoriteGroup;
import cn.melnetra.android.common.ui.ExtendedListView;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.presenter.MineQuetionPresenter;
import cn.melnetra.android.teacher.reconstruct.person.ui.NewCatalogTreeActivity;
import cn.melnetra.android.teacher.reconstruct.question.ui.FavoriteQuestionListActivity;
import cn.melnetra.android.teacher.reconstruct.question.ui.TeacherQuestionActivity;
import cn.melnetra.android.teacher.view.IMineQuestionView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.Iterator;
import java.util.List;

public class TchSourceFragment extends BaseFragment implements IMineQuestionView {

    /**
     * Filled by the generated ViewBinder when the layout is bound, and set back to null by its
     * unbind.
     */
    @Bind(R.id.listview)
    ExtendedListView mListView;

    /**
     * Null until the first loadFavoriteGroups, which builds a fresh adapter each time it runs;
     * updateGroups checks for that null.
     */
    private QuickAdapter<FavoriteGroup> mAdapter;
    /**
     * The list object passed to loadFavoriteGroups, kept so the later callbacks can edit it and
     * refill the adapter from it.
     */
    private List<FavoriteGroup> groups;
    private MineQuetionPresenter presenter;
    /**
     * Id of the group last confirmed for deletion; removeGroup drops rows by this id, and it is
     * never cleared afterwards.
     */
    private String deleteId;

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_teacher_source;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Made here because it takes the activity; the dialogs below all call into it, so they
        // rely on this step having run.
        presenter = new MineQuetionPresenter(getActivity(), this);
        presenter.getMineGroups();
    }

    @OnClick(R.id.tagLayout)
    void mineFavorite() {
        Intent intent = new Intent(getActivity(), FavoriteQuestionListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.addLayout)
    void mineQuestion() {
        Intent intent = new Intent(getActivity(), TeacherQuestionActivity.class);
        intent.putExtra("REGION", 0);
        intent.putExtra("isManagerShow",true);
        startActivity(intent);
    }

    @OnClick(R.id.add_by_catalog)
    void goCatalog() {
        Intent intent = new Intent(getActivity(), NewCatalogTreeActivity.class);
        intent.putExtra("REGION", 0);
        startActivity(intent);
    }

    @OnClick(R.id.createLayout)
    void addGroup() {
        showCreateGroupDialog();
    }

    @Override
    public void showError(String msg) {
        Util.toastString(getActivity(), msg);
    }

    @Override
    public void loadFavoriteGroups(List<FavoriteGroup> groups) {
        // The same list is later changed in place by updateGroups, updateGroupName and
        // removeGroup. Those callbacks need this load to have happened first; before it,
        // updateGroups drops the new group.
        this.groups = groups;
        // Rows are recycled, so convert attaches both listeners again to whichever row view now
        // shows the item.
        mAdapter = new QuickAdapter<FavoriteGroup>(getActivity(), R.layout.list_tag_item) {
            protected void convert(BaseAdapterHelper helper, final FavoriteGroup item) {
                helper.setText(R.id.tagName, item.getName());
                // The empty-string prefix turns the count into text, e.g. 3 becomes "3".
                helper.setText(R.id.tagCount, "" + item.getQuestionCount());

                helper.getView().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showMaterialDialog(item);
                        // Returning true consumes the long press, so the click listener below does
                        // not also fire for it.
                        return true;
                    }
                });

                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A group with zero questions only shows a toast; the count is the one
                        // loaded, since rename and delete here leave it unchanged.
                        if (item.getQuestionCount() == 0) {
                            Util.toastString(getActivity(), "该分组没有题目...");
                        } else {
                            Intent intent = new Intent(getActivity(), FavoriteQuestionListActivity.class);
                            // REGION 2 plus TAG_ID and TITLE opens the same activity as
                            // mineFavorite, but with this group's id and name; mineFavorite sends
                            // no extras.
                            intent.putExtra("REGION", 2);
                            intent.putExtra("TAG_ID", item.getId());
                            intent.putExtra("TITLE", item.getName());
                            startActivity(intent);
                        }
                    }
                });
            }
        };
        // The adapter keeps its own row list, so edits to groups show only after it is cleared and
        // refilled, as the callbacks below do.
        mAdapter.addAll(this.groups);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void updateGroups(FavoriteGroup group) {
        if (mAdapter == null) {
            return;
        }
        // Index 0 puts the new group first; clear and addAll rebuild the rows from groups, e.g.
        // groups [A, B] plus C shows C, A, B.
        groups.add(0, group);
        mAdapter.clear();
        mAdapter.addAll(groups);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateGroupName(FavoriteGroup group) {
        // Every item whose id equals the new group's id takes its name, so duplicates all change;
        // with no match the list stays the same but is still redrawn.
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
        // An iterator is needed because removing inside a for-each loop throws
        // ConcurrentModificationException; matching uses the saved deleteId, not an argument.
        Iterator<FavoriteGroup> iterator = groups.iterator();
        while (iterator.hasNext()) {
            FavoriteGroup group = iterator.next();
            if (group.getId().equals(deleteId)) {
                iterator.remove();
            }
        }
        mAdapter.clear();
        mAdapter.addAll(groups);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Long-press menu: item 0 opens the rename dialog and item 1 the delete dialog.
     */
    private void showMaterialDialog(final FavoriteGroup item) {
        new MaterialDialog.Builder(getActivity())
                .title(item.getName())
                .items("重命名组", "删除组")
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        switch (which) {
                            case 0:
                                showRenameDialog(item);
                                break;
                            case 1:
                                showDeleteDialog(item);
                                break;
                        }
                    }
                })
                .show();
    }

    private void showDeleteDialog(final FavoriteGroup item) {
        new MaterialDialog.Builder(getActivity())
                .title("删除[" + item.getName() + "]分组")
                .content("删除该组后,改分组内的习题将移动到[我的收藏]中")
                .positiveText("确认删除")
                .negativeText("取消")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Ordinal 0 is DialogAction.POSITIVE, the confirm button; cancel and any
                        // other action fall through and do nothing.
                        switch (which.ordinal()) {
                            case 0:
                                // Saved before the request so that removeGroup, called later,
                                // knows which row to drop.
                                deleteId = item.getId();
                                presenter.deleteGroup(item.getId());
                                break;
                        }
                    }
                }).show();
    }

    private void showRenameDialog(final FavoriteGroup item) {
        new MaterialDialog.Builder(getActivity())
                .title("重命名收藏分组")
                .content("请输入分组名称")
                .inputType(InputType.TYPE_CLASS_TEXT)
                .inputRange(1, 20)
                .input("分组名称", item.getName(), new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        String groupName = input.toString();

                        // inputRange keeps the length between 1 and 20, but "   " still passes it,
                        // so blank names are caught here by trimming.
                        if (groupName.trim().length() == 0) {
                            Toast.makeText(getActivity(), "请输入分组名称", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The untrimmed text is compared, so renaming "Math" to "Math" sends
                        // nothing while "Math " is sent as typed.
                        if (!groupName.equals(item.getName())) {
                            presenter.reNameGroup(groupName, item.getId(), 0);
                        }
                    }
                }).show();
    }

    private void showCreateGroupDialog() {
        new MaterialDialog.Builder(getActivity())
                .title("创建收藏分组")
                .content("请输入分组名称")
                .inputType(InputType.TYPE_CLASS_TEXT)
                .inputRange(1, 20)
                .input("分组名称", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        String groupName = input.toString();

                        if (groupName.trim().length() == 0) {
                            Toast.makeText(getActivity(), "请输入分组名称", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The name is sent untrimmed, so leading or trailing spaces are kept.
                        presenter.addFavoriteGroup(groupName, 0);
                    }
                }).show();
    }

}
