/*
 * Shows one question passed in through the launching Intent and lets the teacher place it in a
 * favorite group, shown as its tag. onCreate fills the header texts and picks one of two layouts
 * for the body and answer. It then builds the presenter and asks whether the question already has
 * a group. The IQuestionShowView callbacks below receive the presenter's results: checkIsFavorited
 * sets which tag button shows, showGroupsDialog lists the groups other than the current one, and
 * moveGroupSuccess records the new group. The group and otherTags fields carry that state from one
 * callback to the next.
 */
package cn.melnetra.android.teacher.reconstruct.question.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.FavoriteGroup;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.common.view.AnswerScoreView;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.presenter.QuestionShowPresenter;
import cn.melnetra.android.teacher.view.IQuestionShowView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.library.UIButton;

/**
 * 题目详情
 */

public class TchShowQuestionActivity extends BaseActivity implements IQuestionShowView {
    TextView pageTitle;
    TextView chapterView;
    TaskWebRichView content;//题目
    TaskWebRichView expalin;//解析
    TextView tag;
    UIButton addTagButton;//加入标签
    UIButton setTagButton;//設置标签
    AnswerScoreView explain_text;//说明
    AnswerScoreView expain_answer;//答案
    LinearLayout bottomLayout;
    TextView page;//页码
    TextView number;//题号
    TextView type;//题型
    TextView book_name;//手册

    /**
     * Read from the "QUESTION" extra in onCreate and used by every later step, so that extra must
     * be present.
     */
    private QuestionBean questionBean;

    private List<FavoriteGroup> groups;
    private QuestionShowPresenter presenter;

    /**
     * Stays null until a callback reports a real group, and getOtherChoice only filters when it is
     * set.
     */
    private FavoriteGroup group;// 如果有标签这个，group就有东西，改变标签/说明的时候，先排除它
    /**
     * Holds the group list in the same order as the dialog's item names, so a dialog index maps
     * directly to a group here.
     */
    private List<FavoriteGroup> otherTags;
    /**
     * Starts empty and is replaced by the "TYPE" extra, which can leave it null when that extra is
     * absent.
     */
    private String typeName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title goes into the pageTitle view instead, so the action bar title is blanked.
        getSupportActionBar().setTitle("");
        questionBean = (QuestionBean) getIntent().getSerializableExtra("QUESTION");
        typeName = getIntent().getStringExtra("TYPE");
        pageTitle.setText("题目详情");
        chapterView.setText(questionBean.getCatalogName());
        number.setText(questionBean.getTrunk().getNumber() + questionBean.getNumber());
        page.setText("P" + questionBean.getPage());
        type.setText(EnumQuestionType.getType(questionBean.getType()).getName());
        book_name.setText(questionBean.getBookName());
        // Questions of type 17 are shown in the two AnswerScoreView fields and have no tag bar at
        // all. Every other type is shown in the two TaskWebRichView fields, rendered by origin
        // type, with the tag bar visible.
        if (questionBean.getType() == 17) {
            content.setVisibility(View.GONE);
            expalin.setVisibility(View.GONE);
            explain_text.setVisibility(View.VISIBLE);
            expain_answer.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);

            explain_text.setTopic(questionBean.getContent().getBody(), false);
            expain_answer.setTopic(questionBean.getContent().getAnswer(), false);
            // When the answer is empty, the answer view, its label tv_answer and the separator v2
            // are hidden together. Otherwise all three are shown again.
            if (TextUtils.isEmpty(questionBean.getContent().getAnswer())) {//没有答案时，把显示答案那一栏隐藏掉
                expain_answer.setVisibility(View.GONE);
                findViewById(R.id.v2).setVisibility(View.GONE);
                findViewById(R.id.tv_answer).setVisibility(View.GONE);
            } else {
                expain_answer.setVisibility(View.VISIBLE);
                findViewById(R.id.v2).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_answer).setVisibility(View.VISIBLE);
            }
        } else {
            bottomLayout.setVisibility(View.VISIBLE);

            content.setVisibility(View.VISIBLE);
            expalin.setVisibility(View.VISIBLE);
            explain_text.setVisibility(View.GONE);
            expain_answer.setVisibility(View.GONE);
            content.setTaskDetail(questionBean.getOriginType(), questionBean.getContent().getBody());
            expalin.setTaskDetail(questionBean.getOriginType(), questionBean.getContent().getAnswer());
            if (TextUtils.isEmpty(questionBean.getContent().getAnswer())) {//没有答案时，把显示答案那一栏隐藏掉
                expalin.setVisibility(View.GONE);
                findViewById(R.id.v2).setVisibility(View.GONE);
                findViewById(R.id.tv_answer).setVisibility(View.GONE);
            } else {
                expalin.setVisibility(View.VISIBLE);
                findViewById(R.id.v2).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_answer).setVisibility(View.VISIBLE);
            }
        }
        //RELATED 类型不显示编辑标签那一栏
        if(!TextUtils.isEmpty(typeName)){
            if(TextUtils.equals(typeName,"RELATED")){
                bottomLayout.setVisibility(View.GONE);
            }

        }

        // The presenter is created only after the views are filled, and the favorite check is its
        // first request.
        presenter = new QuestionShowPresenter(this, this);

        presenter.checkIsFavorited(questionBean.getId());

    }

    //加入新标签
    void addFavorite() {
        // Both buttons open the same group chooser, so the only difference between adding and
        // changing is which button is visible.
        presenter.showGroups();
    }

    //设置/修改标签
    void changeFavorite() {
        presenter.showGroups();
    }

    @Override
    public void checkIsFavorited(FavoriteGroup favoriteGroup) {
        // A null id and the id "0" are treated the same way, as having no group: only the add
        // button shows. Any other id shows the change button and that group's name, and records
        // the group.
        if (favoriteGroup.getId() == null) {
            addTagButton.setVisibility(View.VISIBLE);
            setTagButton.setVisibility(View.GONE);
        } else {
            if (favoriteGroup.getId().equals("0")) {
                addTagButton.setVisibility(View.VISIBLE);
                setTagButton.setVisibility(View.GONE);
            } else {
                addTagButton.setVisibility(View.GONE);
                setTagButton.setVisibility(View.VISIBLE);
                tag.setText(favoriteGroup.getName());
                group = favoriteGroup;//①初始化
            }
        }

    }


    @Override
    public void showGroupsDialog(List<FavoriteGroup> groups) {
        new MaterialDialog.Builder(this)
                .title("选择分组")
                .items(getOtherChoice(groups))
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // which indexes otherTags, whose order matches the names from
                        // getOtherChoice. The request sends the question id together with the
                        // chosen group id.
                        FavoriteGroup favoriteGroup = otherTags.get(which);
                        presenter.addFavorite(questionBean.getId(), favoriteGroup.getId());
                        return true;
                    }
                })
                .show();
    }

    @Override
    public void moveGroupSuccess(FavoriteGroup favoriteGroup) {
        // Records the new group so that the next chooser leaves it out. The first successful move
        // also turns the add button into the change button.
        group = favoriteGroup;//②初始化
        tag.setText(favoriteGroup.getName());
        if (setTagButton.getVisibility() == View.GONE) {
            setTagButton.setVisibility(View.VISIBLE);
            addTagButton.setVisibility(View.GONE);
        }
    }


    public String[] getOtherChoice(List<FavoriteGroup> groups) {
        for (int index = 0; index < groups.size(); index++) {
            // Groups are compared by id, and a matching entry is removed from the list that was
            // passed in, not from a copy. The result is that otherTags and the caller's list are
            // the same object.
            if (group != null && group.getId().equals(groups.get(index).getId())) {

                groups.remove(groups.get(index));//③这个就是当前的标签，从候选中删除
            }

        }
        otherTags = groups;
        ArrayList<String> tag = new ArrayList();
        for (FavoriteGroup fvGroup : otherTags) {
            tag.add(fvGroup.getName());

        }
        // Names follow the order of otherTags. For example, groups A, B and C with current group B
        // give ["A", "C"], and picking index 1 selects C.
        return tag.toArray(new String[0]);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tch_show_question;
    }

    @Override
    public void onClickEvent(View view) {

    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }
}
