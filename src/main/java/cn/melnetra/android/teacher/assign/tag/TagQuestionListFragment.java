/*
 * Lists the questions saved under one tag, one row per sub-question, with a checkbox that adds or
 * removes that sub-question from the shared teacher assign cart. Pages are requested through
 * GetTagQuestionListJob, and its result event feeds the base list. Long-pressing a row opens a
 * menu to move the question to another tag or drop it from this one. Each choice queues
 * SetQuestionInTagJob or RemoveQuestionInTagJob, and their result events clear nextPage and reload
 * the list. A plain tap opens ShowQuestionActivity for that sub-question.
 */
package cn.melnetra.android.teacher.assign.tag;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.melnetra.android.common.model.Enumeration;
import cn.melnetra.android.common.model.entity.SubQuestion;
import cn.melnetra.android.common.model.entity.Tag;
import cn.melnetra.android.common.model.entity.TagQuestion;
import cn.melnetra.android.common.model.result.TagQuestionList;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.assign.AssignCartBaseActivity;
import cn.melnetra.android.teacher.assign.async.OnAssignCartChangeEvent;
import cn.melnetra.android.teacher.assign.tag.async.GetTagQuestionListJob;
import cn.melnetra.android.teacher.assign.tag.async.OnGetTagQuestionListEvent;
import cn.melnetra.android.teacher.assign.tag.async.OnRemoveTagInQuestionEvent;
import cn.melnetra.android.teacher.assign.tag.async.OnSetQuestionTagEvent;
import cn.melnetra.android.teacher.assign.tag.async.RemoveQuestionInTagJob;
import cn.melnetra.android.teacher.assign.tag.async.SetQuestionInTagJob;
import cn.melnetra.android.teacher.common.BaseListFragment;
import cn.melnetra.android.teacher.common.ShowQuestionActivity;
import cn.melnetra.android.teacher.common.util.StringUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import icepick.State;

import java.util.ArrayList;
import java.util.List;

/**
 * @class
 * @description 教师端收藏管理
 */
public class TagQuestionListFragment extends BaseListFragment<TagQuestionList, TagQuestion> {
    /**
     * The Icepick injector saves and restores this field, but onCreateView reassigns it from the
     * arguments each time.
     */
    @State
    Tag tag;

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_list;
    }

    public Tag getThisTag() {
        return this.tag;
    }

    /**
     * Delegates to TagHeler. Position i here must match position i of getOtherChoice, because the
     * move dialog maps a picked title back to a tag by index.
     */
    public List<Tag> getOhterTags() {
        return TagHeler.getOtherTags(getThisTag());
    }

    /**
     * Builds the titles in the same order as getOhterTags. For other tags titled "A" and "B" it
     * gives {"A", "B"}, and with no other tags it gives an empty array.
     */
    public String[] getOtherChoice() {
        List<Tag> tags = TagHeler.getOtherTags(getThisTag());
        ArrayList<String> titles = new ArrayList<String>();
        for (Tag t : tags) {
            titles.add(t.getTitle());
        }
        return titles.toArray(new String[0]);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // The fragment must be created with arguments holding a Serializable Tag under "Tag".
        // getThisTag and loadListData both depend on it.
        tag = (Tag) getArguments().getSerializable("Tag");

        // The adapter is built once and reused when the view is recreated, so its rows keep their
        // loaded data.
        if (mAdapter == null) {
            mAdapter = new QuickAdapter<TagQuestion>(getActivity(), R.layout.layout_tag_question_selector_item) {
                @Override
                protected void convert(BaseAdapterHelper helper, final TagQuestion item) {
                    TextView txtQuestionType = (TextView) helper.getView().findViewById(R.id.txtQuestionType);

                    TextView page = (TextView) helper.getView().findViewById(R.id.page);
                    // A page of 12 shows "P12". Zero or less sets an empty text so a recycled row
                    // does not keep an old page.
                    if (item.getTag().getPath().getQuestionInfo().getPage() > 0) {
                        page.setText("P" + item.getTag().getPath().getQuestionInfo().getPage());
                    } else {
                        page.setText("");
                    }
                    helper.setText(R.id.txtSource, item.getTag().getPath().gerSourceName());
                    final CheckBox selector = (CheckBox) helper.getView().findViewById(R.id.selector);
                    final TextView content = (TextView) helper.getView().findViewById(R.id.content);
                    // A focusable CheckBox would take the row's touch events, so the row's click
                    // and long-click listeners would not fire.
                    selector.setFocusable(false);
                    // After GetTagQuestionListJob splits multi-part questions, each row holds at
                    // most one sub-question, so index 0 is the row's own part. Rows without
                    // sub-questions skip type, body and checkbox setup.
                    if (item.getSubQuestions() != null && item.getSubQuestions().size() > 0) {
                        String questionType = item.getSubQuestions().get(0).getType();
                        txtQuestionType.setText(Enumeration.questionType.get(questionType));
                        StringUtils.setTextHtml(content, item.getSubQuestions().get(0).getBody());
                        selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Cart entries are keyed by question id plus sub-question index.
                                // Adding also passes the source and owner id from the tag path.
                                if (isChecked) {
                                    TeacherApplication.getTeacherAssignCart().addQuestion(item.getTag().getPath().getSource(),
                                            item.getTag().getPath().getOwner().getId(),
                                            item.getQuestionId(), item.getSubQuestions().get(0).getIndex());
                                } else {
                                    TeacherApplication.getTeacherAssignCart().removeQuestion(item.getQuestionId(), item.getSubQuestions().get(0).getIndex());
                                }
                                // dispatchMessage runs the handler at once on this thread, so the
                                // host activity must be an AssignCartBaseActivity or this cast
                                // fails.
                                Message message = Message.obtain();
                                message.what = AssignCartBaseActivity.ACTION_UPDATE_COUNT;
                                ((AssignCartBaseActivity) context).handler.dispatchMessage(message);
                            }
                        });

                        // Sets the box from the cart so recycled rows show the right state.
                        boolean contains = TeacherApplication.getTeacherAssignCart().checkContainsQuestion(item.getQuestionId(), item.getSubQuestions().get(0).getIndex());
                        selector.setChecked(contains);
                    }

                    helper.getView().setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Returns true below to consume the long press, so the row's click
                            // listener does not also open the question.
                            new MaterialDialog.Builder(getActivity())
                                    .title(getThisTag().getTitle())
                                    .items("移动分组", "取消收藏")
                                    .itemsCallback(new MaterialDialog.ListCallback() {
                                        @Override
                                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                            switch (which) {
                                                // The first menu item opens a single-choice list of
                                                // the other tags' titles, with nothing preselected.
                                                case 0:
                                                    new MaterialDialog.Builder(getActivity())
                                                            .title("选择分组")
                                                            .items(getOtherChoice())
                                                            .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                                                                @Override
                                                                public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                                                    // which is a position in getOtherChoice, so it
                                                                    // resolves to the tag at the same position in a
                                                                    // fresh getOhterTags list.
                                                                    Tag t = getOhterTags().get(which);
                                                                    TeacherApplication.getInstance().getJobManager().addJob(new SetQuestionInTagJob(item.getTag().getSource(), item.getRelatedId(),
                                                                            item.getTag().getQuestionId(), t.getId()));
                                                                    return true;
                                                                }
                                                            })
                                                            .show();
                                                    break;
                                                // The second menu item asks for confirmation. Only
                                                // the positive button queues the removal, and the
                                                // negative button just closes the dialog.
                                                case 1:
                                                    new MaterialDialog.Builder(getActivity())
                                                            .title("取消收藏")
                                                            .content("确认取消本题的收藏")
                                                            .positiveText("确认")
                                                            .negativeText("取消")
                                                            .onAny(new MaterialDialog.SingleButtonCallback() {
                                                                @Override
                                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                    switch (which) {
                                                                        case POSITIVE:
                                                                            TeacherApplication.getInstance().getJobManager().addJob(new RemoveQuestionInTagJob(item.getTag().getQuestionId()));
                                                                            break;
                                                                        case NEGATIVE:
                                                                            break;
                                                                    }
                                                                }
                                                            })
                                                            .show();
                                                    break;
                                            }
                                        }
                                    })
                                    .show();
                            return true;
                        }
                    });

                    helper.getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Identifies the question by source, related id and question id. These
                            // are the same values used by the move job.
                            Intent intent = new Intent(TagQuestionListFragment.this.getActivity().getBaseContext(), ShowQuestionActivity.class);
                            intent.putExtra("SOURCE", item.getTag().getSource());
                            intent.putExtra("RELATED_ID", item.getRelatedId());
                            intent.putExtra("QUESTION_ID", item.getTag().getQuestionId());
                            // Falls back to index 0 when the row has no sub-questions.
                            intent.putExtra("QUESTION_INDEX", item.getSubQuestions() != null && item.getSubQuestions().size() > 0
                                    ? item.getSubQuestions().get(0).getIndex() : 0);
                            startActivity(intent);
                        }
                    });
                }
            };
        }
        // Lets the list pass focus into row children, together with the non-focusable checkbox set
        // up in each row.
        mListView.setItemsCanFocus(true);
        mListView.setAdapter(mAdapter);
        return v;
    }

    @Override
    protected void loadListData() {
        // nextPage is null on the first request, and GetTagQuestionListJob then uses index 0 and
        // size 20.
        TeacherApplication.getJobManager().addJobInBackground(new GetTagQuestionListJob(nextPage, getThisTag().getId()));
    }

    public void onEventMainThread(OnGetTagQuestionListEvent event) {
        // The list in the result has already been split into one row per sub-question.
        onLoadData(event.getResult(), event.getResult().getQuestions());
    }

    public void onEventMainThread(OnAssignCartChangeEvent event) {
        // Redraws the rows so each checkbox re-reads its cart membership after the cart changes
        // elsewhere.
        mAdapter.notifyDataSetChanged();
    }

    public void onEventMainThread(OnSetQuestionTagEvent event) {
        // Clears paging before reloading, so the moved question disappears and the list restarts
        // from its first page.
        nextPage = null;
        Toast.makeText(getActivity(), "移动收藏分组成功", Toast.LENGTH_SHORT).show();
        loadData();
    }

    public void onEventMainThread(OnRemoveTagInQuestionEvent event) {
        // Same reset as after a move, so the list restarts after a removal.
        nextPage = null;
        Toast.makeText(getActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show();
        loadData();
    }
}
