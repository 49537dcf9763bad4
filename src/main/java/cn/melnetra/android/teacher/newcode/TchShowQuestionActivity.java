/*
 * Shows one question taken from the intent (its type name, catalog, body and explanation) and lets
 * the teacher place it in a favorite group. onCreate fills the views and asks the presenter
 * whether the question is already favorited, and the answer comes back through checkIsFavorited,
 * which decides which of the two buttons is visible and remembers the current group. Either button
 * asks the presenter for groups. showGroupsDialog then lists every group except the current one
 * and sends the chosen one to presenter.addFavorite. moveGroupSuccess shows a new group and
 * switches to the change button. The group, otherTags and questionBean fields carry state between
 * these callbacks.
 */
package cn.melnetra.android.teacher.newcode;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.FavoriteGroup;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.presenter.QuestionShowPresenter;
import cn.melnetra.android.teacher.view.IQuestionShowView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.library.UIButton;

public class TchShowQuestionActivity extends BaseActivity implements IQuestionShowView{

    @Bind(R.id.tv_page_title)
    TextView pageTitle;
    @Bind(R.id.chapterTexView)
    TextView chapterView;
    @Bind(R.id.contentTexView)
    RichText content;
    @Bind(R.id.explainTextView)
    RichText expalin;
    @Bind(R.id.tagInfo)
    TextView tag;
    @Bind(R.id.addTagBtn)
    UIButton addTagButton;
    @Bind(R.id.setTagBtn)
    UIButton setTagButton;
    private QuestionShowPresenter presenter;
    private List<FavoriteGroup> groups;
    /**
     * Group the question is in; null until checkIsFavorited or moveGroupSuccess sets it, and
     * getOtherChoice uses it to leave that group out of the dialog.
     */
    private FavoriteGroup group;
    private QuestionBean questionBean;
    /**
     * Groups in the order the last dialog listed them, so a selected row index maps straight back
     * to its FavoriteGroup.
     */
    private List<FavoriteGroup> otherTags;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("");
        // The caller must put a QuestionBean under QUESTION; if it is missing,
        // getSerializableExtra returns null and the next line throws.
        questionBean = (QuestionBean) getIntent().getSerializableExtra("QUESTION");
        EnumQuestionType type = EnumQuestionType.getType(questionBean.getType());
        pageTitle.setText(type.getName());

        chapterView.setText(questionBean.getCatalogName());
        content.setRichText(questionBean.getContent().getBody());
        expalin.setRichText(questionBean.getContent().getExplanation());

        presenter = new QuestionShowPresenter(this,this);
        // The answer arrives later through checkIsFavorited.
        presenter.checkIsFavorited(questionBean.getId());

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tch_show_question;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @OnClick(R.id.addTagBtn) void addFavorite() {
        presenter.showGroups();
    }

    @OnClick(R.id.setTagBtn) void changeFavorite() {
        presenter.showGroups();
    }

    @Override
    public void checkIsFavorited(FavoriteGroup favoriteGroup) {
        // A null id and the id "0" are both treated as not favorited and show the add button; any
        // other id shows the set button with the group's name and records that group.
        if(favoriteGroup.getId() == null) {
            addTagButton.setVisibility(View.VISIBLE);
            setTagButton.setVisibility(View.GONE);
        } else if(favoriteGroup.getId().equals("0")) {
            addTagButton.setVisibility(View.VISIBLE);
            setTagButton.setVisibility(View.GONE);
        } else {
            addTagButton.setVisibility(View.GONE);
            setTagButton.setVisibility(View.VISIBLE);
            tag.setText(favoriteGroup.getName());
            group = favoriteGroup;
        }
    }

    @Override
    public void showGroupsDialog(List<FavoriteGroup> groups) {
        new MaterialDialog.Builder(this)
                .title("选择分组")
                .items(getOtherChoice(groups))
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        FavoriteGroup favoriteGroup = otherTags.get(which);
                        presenter.addFavorite(questionBean.getId(),favoriteGroup.getId());
                        return true;
                    }
                })
                .show();
    }

    @Override
    public void moveGroupSuccess(FavoriteGroup favoriteGroup) {
        group = favoriteGroup;
        tag.setText(favoriteGroup.getName());
        // The buttons are swapped only while the change button is hidden, that is, when the
        // question gets its first group here.
        if (setTagButton.getVisibility() == View.GONE) {
            setTagButton.setVisibility(View.VISIBLE);
            addTagButton.setVisibility(View.GONE);
        }
    }

    // Drops the group the question is already in and returns the names of the rest
    public String[] getOtherChoice(List<FavoriteGroup> groups) {
        // Entries are removed from the list passed in, so the caller's list changes too; with no
        // current group, nothing is removed.
        for (int i = 0; i < groups.size(); i++) {
            if (group != null) {
                if (group.getId().equals(groups.get(i).getId())) {
                    groups.remove(groups.get(i));
                }
            }
        }
        // otherTags shares that same list, so the names built below keep its order; for example,
        // groups A, B, C with current B give names [A, C], and picking row 1 sends C's id.
        this.otherTags = groups;
        ArrayList<String> tags = new ArrayList<>();
        for(FavoriteGroup item:otherTags) {
            tags.add(item.getName());
        }
        return tags.toArray(new String[0]);
    }



}
