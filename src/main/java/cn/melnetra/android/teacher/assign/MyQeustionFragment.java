/*
 * Shows question collections grouped into tags: a count for the first fetched entry, a list of the
 * remaining groups, and buttons that open the default collection, open MyAddQuestionListActivity,
 * or create a group. Every load, create, rename and delete is queued as a job on the application's
 * job manager, and results return as events handled by the onEventMainThread methods. Each success
 * event queues a fresh GetTagsJob, so the list is rebuilt from fetched data rather than edited
 * locally. onResume also triggers a reload.
 */
package cn.melnetra.android.teacher.assign;

import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.model.entity.Tag;
import cn.melnetra.android.common.ui.ExtendedListView;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.assign.add.MyAddQuestionListActivity;
import cn.melnetra.android.teacher.assign.tag.async.AddTagJob;
import cn.melnetra.android.teacher.assign.tag.async.GetTagsJob;
import cn.melnetra.android.teacher.assign.tag.async.OnGetTagsEvent;
import cn.melnetra.android.teacher.assign.tag.async.OnTagAddEvent;
import cn.melnetra.android.teacher.assign.tag.async.OnTagDeleteEvent;
import cn.melnetra.android.teacher.assign.tag.async.OnTagModifyEvent;
import cn.melnetra.android.teacher.assign.tag.async.RemoveTagJob;
import cn.melnetra.android.teacher.assign.tag.async.UpdateTagJob;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.EventBaseFragment;
import cn.melnetra.android.teacher.common.util.ActivityUtil;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class MyQeustionFragment extends EventBaseFragment {

    @Bind(R.id.tagLayout)
    RelativeLayout tagLayout;
    @Bind(R.id.addLayout)
    RelativeLayout addLayout;
    @Bind(R.id.tagCountTv)
    TextView tagCountTv;
    @Bind(R.id.addgCountTv)
    TextView addgCountTv;
    @Bind(R.id.createLayout)
    RelativeLayout createLayout;
    @Bind(R.id.tagText)
    TextView tagText;
    @Bind(R.id.list)
    ExtendedListView tagList;

    /**
     * Adapter for the user-group rows. It is created once in onCreateView and refilled in
     * showTagListData whenever a fetch returns more than one entry.
     */
    protected QuickAdapter<Tag> mAdapter;

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_my_qeustion;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Each row shows its tag's title and question count, opens that tag's question list on
        // tap, and offers rename or delete on long press. The handlers capture the Tag passed to
        // convert, so they act on the tag bound to the row at that time.
        mAdapter = new QuickAdapter<Tag>(getActivity(),
                R.layout.list_tag_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, final Tag tag) {

                helper.setText(R.id.tagName, tag.getTitle());
                // The empty-string prefix turns the count into text for the setText call.
                helper.setText(R.id.tagCount, "" + tag.getQuestionCount());
                helper.getView().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        new MaterialDialog.Builder(getActivity())
                                .title(tag.getTitle())
                                .items(new String[]{"重命名组", "删除组"})
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                                        // which is the index in the two-item menu: 0 opens the
                                        // rename dialog and 1 opens the delete confirmation. Any
                                        // other value does nothing.
                                        switch (which) {
                                            case 0:

                                                new MaterialDialog.Builder(getActivity())
                                                        .title("重命名收藏分组")
                                                        .content("请输入分组名称")
                                                        .inputType(InputType.TYPE_CLASS_TEXT)
                                                        .inputRange(1, 20)
                                                        .input("分组名称", tag.getTitle(), new MaterialDialog.InputCallback() {
                                                            @Override
                                                            public void onInput(MaterialDialog dialog, CharSequence input) {

                                                                String name = input.toString();
                                                                // inputRange limits the length to 1–20 characters,
                                                                // but a name made only of spaces still meets that
                                                                // limit. Such a name is rejected here with a toast,
                                                                // and no job is queued.
                                                                if (name.trim().length() == 0) {
                                                                    Toast.makeText(getActivity(), "请输入分组名称", Toast.LENGTH_SHORT).show();
                                                                    return;
                                                                }

                                                                // Skips the update when the name is unchanged; for
                                                                // example, resubmitting the prefilled title queues
                                                                // nothing. The untrimmed name is what gets sent.
                                                                if (!name.equals(tag.getTitle())) {
                                                                    TeacherApplication.getInstance().getJobManager().addJob(new UpdateTagJob(tag.getId(), name));
                                                                }
                                                            }
                                                        }).show();


                                                break;
                                            case 1:

                                                new MaterialDialog.Builder(getActivity())
                                                        .title("删除[" + tag.getTitle() + "]分组")
                                                        .content("删除该组后,改分组内的习题将移动到[我的收藏]中")
                                                        .positiveText("确认删除")
                                                        .negativeText("取消")
                                                        .onAny(new MaterialDialog.SingleButtonCallback() {
                                                            @Override
                                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                // onAny fires for every button, so only the positive
                                                                // button queues the delete; the negative button just
                                                                // closes the dialog.
                                                                if (which == DialogAction.POSITIVE) {
                                                                    TeacherApplication.getInstance().getJobManager().addJob(new RemoveTagJob(tag.getId()));
                                                                }
                                                            }
                                                        })
                                                        .show();

                                                break;
                                        }
                                    }
                                })
                                .show();
                        // Returning true consumes the long press so it is not also handled as a
                        // tap.
                        return true;
                    }
                });

                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.gotoTagQuestionListActivity(getActivity(), tag);
                    }
                });
            }
        };
        // tagList must already be bound here, so the adapter is attached only after
        // super.onCreateView has returned the root view.
        tagList.setAdapter(mAdapter);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so group changes made elsewhere appear when the fragment comes
        // back to the foreground.
        getList();
    }

    @OnClick(R.id.tagLayout)
    void goShowTagList() {

        // The default collection is opened through a locally built Tag with id 0 and a fixed
        // title, because the first fetched entry is removed from the row list.
        Tag defaultTag = new Tag();
        defaultTag.setId(0);
        defaultTag.setTitle("我的收藏");
        ActivityUtil.gotoTagQuestionListActivity(getActivity(), defaultTag);
    }

    @OnClick(R.id.addLayout)
    void goShowMyAddList() {
        ((BaseActivity) getActivity()).goToActivity(MyAddQuestionListActivity.class);
    }

    @OnClick(R.id.createLayout)
    void createTag() {
        new MaterialDialog.Builder(getActivity())
                .title("创建收藏分组")
                .content("请输入分组名称")
                .inputType(InputType.TYPE_CLASS_TEXT)
                .inputRange(1, 20)
                .input("分组名称", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        String name = input.toString();
                        if (name.trim().length() == 0) {
                            Toast.makeText(getActivity(), "请输入分组名称", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // This only enqueues the creation; success arrives as OnTagAddEvent, which
                        // shows a toast and reloads the list.
                        TeacherApplication.getInstance().getJobManager().addJob(new AddTagJob(name));
                    }
                }).show();
    }

    void getList() {
        // Nothing waits here; the screen updates only when the matching OnGetTagsEvent is
        // delivered.
        TeacherApplication.getInstance().getJobManager().addJob(new GetTagsJob());
    }

    public void onEventMainThread(OnGetTagsEvent event) {
        // A null or empty result leaves the screen untouched, including the previously shown
        // count.
        if (event.getResult() != null && event.getResult().size() > 0) {

            // the first entry is the default collection, the rest are user groups
            int defaultSize = event.getResult().get(0).getQuestionCount();
            // For example, a result of [default(5), A(2), B(0)] sets the count to 5 and lists A
            // and B. A result of [default(5)] alone sets 5 and hides the list.
            tagCountTv.setText("" + defaultSize);

            if (event.getResult().size() > 1) {
                // Removing the first entry mutates the event's own list, and that same list is
                // then handed to the adapter.
                event.getResult().remove(0);
                showTagListData(event.getResult());
            } else {
                showEmptyTagData();
            }
        }
    }

    public void onEventMainThread(OnTagAddEvent event) {

        Toast.makeText(getActivity(), "创建分组成功", Toast.LENGTH_SHORT).show();
        // After any successful add, rename or delete, the list is fetched again instead of patched
        // in place, so names and counts match the fetched data.
        getList();
    }

    public void onEventMainThread(OnTagModifyEvent event) {
        Toast.makeText(getActivity(), "重命名分组成功", Toast.LENGTH_SHORT).show();
        getList();
    }

    public void onEventMainThread(OnTagDeleteEvent event) {

        Toast.makeText(getActivity(), "删除分组成功", Toast.LENGTH_SHORT).show();
        getList();
    }

    /**
     * Hides both the list and its tagText header but leaves the adapter's previous rows in place.
     * showTagListData makes both visible again.
     */
    private void showEmptyTagData() {
        tagText.setVisibility(View.GONE);
        tagList.setVisibility(View.GONE);
    }

    private void showTagListData(List<Tag> data) {
        tagText.setVisibility(View.VISIBLE);
        tagList.setVisibility(View.VISIBLE);

        // Clears before adding so rows from an earlier load are replaced rather than appended;
        // notifyDataSetChanged then redraws the list.
        mAdapter.clear();
        mAdapter.addAll(data);
        mAdapter.notifyDataSetChanged();
    }
}
