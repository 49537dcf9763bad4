/*
 * Lets the user pick a grade book, enter how many questions to take from each of its catalogs, and
 * open oralDrawActivity with those choices. onActivityCreated creates the presenter, and initView
 * requests the grade books. gradeBookIdsBean chooses a book from the saved grade name, the current
 * teacher's first grade, or the first book, and then asks for that book's catalogs. getCatalog
 * fills catalogsMap with an empty entry per catalog id and hands it to a new oralCatalogAdapter,
 * whose edits come back through oralCatalog to update the counts. Choosing another grade saves its
 * name, resets index and reloads the catalogs, and the generate button sends the non-zero entries
 * as JSON along with index.
 */
package cn.melnetra.android.teacher.reconstruct.oral.frgment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnetra.android.common.bean.CatalogBean;
import cn.melnetra.android.common.bean.GradeBookIdsBean;
import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.common.util.DialogUtils;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.presenter.oralAutomaticOutPresenter;
import cn.melnetra.android.teacher.reconstruct.oral.activity.HomeworkOralActivity;
import cn.melnetra.android.teacher.reconstruct.oral.activity.oralDrawActivity;
import cn.melnetra.android.teacher.reconstruct.oral.adapter.oralCatalogAdapter;
import cn.melnetra.android.teacher.view.IoralAutomaticOutView;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//自动生成口语作业
public class oralAutomaticOutFragment extends BaseFragment implements View.OnClickListener, IoralAutomaticOutView, CommentInterface.oralCatalogSumListener {
    LinearLayout linearSelectGrade;//选择其他年级
    ListView listview;
    TextView tvAllTask;//全部生成题目
    TextView tvOralSum;
    TextView tvGradeName;
    /**
     * Created in onActivityCreated with this fragment as its view; its results come back through
     * gradeBookIdsBean, getCatalog and onFail.
     */
    oralAutomaticOutPresenter presenter;
    private List<CatalogBean> catalogBean;
    private List<GradeBookIdsBean> beans;
    private oralCatalogAdapter adapter;
    private Dialog dialog;
    private String bookId;//教材ID
    private String gradeName;//年级名称
    /**
     * Holds the last value given to setUserVisibleHint; onAttach reads it to decide whether to
     * show the host's right title.
     */
    protected boolean isVisible;
    /**
     * The summed question count over all catalogs, set by oralCatalog and reset to 0 on a grade
     * change; the generate button needs it to be between 1 and 300.
     */
    private int index;
    /**
     * Maps catalog id to the entered count as text, with "" meaning none. The adapter holds and
     * writes this same instance, so clearing it resets the rows' counts.
     */
    private Map<String, String> catalogsMap = new HashMap<>();
    /**
     * The grade name saved under the preference key "oralAutomation"; an empty value means no
     * grade was chosen before.
     */
    private String oldGradeBookName = "";
    private catalogIdCountBean bean;
    /**
     * Rebuilt on each generate tap and sent as JSON.
     */
    private List<catalogIdCountBean> catalogIdCountBeans = new ArrayList<>();

    public static oralAutomaticOutFragment newInstance() {
        oralAutomaticOutFragment fragment = new oralAutomaticOutFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new oralAutomaticOutPresenter(getActivity(), this);
        initView();
    }

    //初始化view
    private void initView() {
        linearSelectGrade.setOnClickListener(this);
        tvAllTask.setOnClickListener(this);
        // Starts at zero selected questions, before any catalog is loaded.
        tvOralSum.setText(Html.fromHtml("已选<font color=\"#FDA738\">" + 0 + "</font>题"));
        // The progress dialog is dismissed by gradeBookIdsBean, getCatalog or onFail.
        showProgressDialog();
        presenter.getGradeBookIds();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_select_grade://选择其他年级
                // beans holds the grade books from gradeBookIdsBean, and gradeName decides which
                // row the dialog highlights.
                dialog = DialogUtils.selectGrade(getActivity(), beans, gradeName, new CommentInterface.oralSelectGradeListener() {
                    @Override
                    public void selectGradeBookId(String gradeBookId, String name) {//选择年级
                        tvGradeName.setText(name);
                        gradeName = name;
                        // Saving the name makes the next gradeBookIdsBean call pick this grade
                        // again.
                        SharedPrefsUtils.setStringPreference(getActivity(), "oralAutomation", name);
                        // The counts are reset because the catalogs are reloaded and getCatalog
                        // empties catalogsMap.
                        index = 0;
                        tvOralSum.setText(Html.fromHtml("已选<font color=\"#FDA738\">" + index + "</font>题"));
                        tvAllTask.setText("生成题目（" + index + "）");
                        presenter.getGatalogs(gradeBookId);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                break;
            case R.id.tv_all_task:
                if (index == 0) {
                    ToastUtil.showToast("请选择题目");
                    return;
                }
                if (index > 300) {
                    ToastUtil.showToast("最多只能布置300道题");
                    return;
                }
                // Clearing first keeps repeated taps from sending earlier entries twice.
                if (catalogIdCountBeans != null && catalogIdCountBeans.size() > 0) {
                    catalogIdCountBeans.clear();
                }
                // Only catalogs with a non-empty, non-"0" count are sent, in HashMap iteration
                // order rather than list order; for example {a:"3", b:""} yields one entry with
                // catalogId a and count "3".
                for (Map.Entry<String, String> entry : catalogsMap.entrySet()) {
                    if (!TextUtils.isEmpty(entry.getValue()) && !TextUtils.equals(entry.getValue(), "0")) {
                        bean = new catalogIdCountBean();
                        bean.setCatalogId(entry.getKey());
                        bean.setCount(entry.getValue());
                        catalogIdCountBeans.add(bean);
                    }
                }
                Gson gson = new Gson();
                // Gson writes each entry's catalogId and count fields, and index passes the total
                // count along.
                oralDrawActivity.show(getActivity(), gson.toJson(catalogIdCountBeans), index);
                break;
        }
    }

    //获取年级
    @Override
    public void gradeBookIdsBean(List<GradeBookIdsBean> beans) {
        dismissProgressDialog();
        oldGradeBookName = SharedPrefsUtils.getStringPreference(getActivity(), "oralAutomation");
        this.beans = beans;
        // If no book matches the saved name or the teacher's grade, bookId and gradeName keep their
        // previous values, or take the first book when there are none yet.
        if (!TextUtils.isEmpty(oldGradeBookName)) {
            // The first book whose grade name equals the saved name wins.
            for (GradeBookIdsBean gradeBookIdsBean : beans) {
                // Appending "" makes a null grade name compare as the text "null".
                if (TextUtils.equals(gradeBookIdsBean.getGradeName() + "", oldGradeBookName)) {
                    bookId = gradeBookIdsBean.getBookId() + "";
                    gradeName = gradeBookIdsBean.getGradeName();
                    break;
                }
            }
        } else {
            TeacherDetailBean currentTch = TeacherUserBiz.getCurrentTch(getActivity());
            if (currentTch.getGradeInfos() != null && currentTch.getGradeInfos().size() > 0) {
                gradeName = currentTch.getGradeInfos().get(0).getName();
                for (GradeBookIdsBean gradeBookIdsBean : beans) {
                    if (TextUtils.equals(gradeBookIdsBean.getGradeName() + "", gradeName)) {
                        bookId = gradeBookIdsBean.getBookId() + "";
                        break;
                    }
                }
                // The teacher's grade name is saved even if no book matched it, so later loads
                // take the saved-name branch.
                SharedPrefsUtils.setStringPreference(getActivity(), "oralAutomation", gradeName);
            } else if (beans.size() > 0) {
                // An empty list leaves bookId unset.
                bookId = beans.get(0).getBookId() + "";
                gradeName = beans.get(0).getGradeName();
                SharedPrefsUtils.setStringPreference(getActivity(), "oralAutomation", gradeName);
            }
        }
        if (bookId == null && beans.size() > 0) {
            bookId = beans.get(0).getBookId() + "";
            gradeName = beans.get(0).getGradeName();
        }
        tvGradeName.setText(gradeName + "");
        presenter.getGatalogs(bookId);
    }

    //获取目录
    @Override
    public void getCatalog(List<CatalogBean> catalogBean) {
        dismissProgressDialog();
        this.catalogBean = catalogBean;
        // Entries from the previous grade are removed so their counts do not carry into the new
        // totals.
        if (catalogsMap != null) {
            catalogsMap.clear();
        }
        for (CatalogBean catalogBean1 : catalogBean
                ) {
            // Every catalog starts with "", which the adapter shows as nothing selected; duplicate
            // ids collapse into one entry.
            catalogsMap.put(catalogBean1.getId(), "");
        }
        // A new adapter is built for each load and shares catalogsMap, so row edits come back
        // through oralCatalog.
        adapter = new oralCatalogAdapter(getActivity(), this, catalogsMap);
        adapter.setList(catalogBean);
        listview.setAdapter(adapter);
    }

    @Override
    public void onFail(String message) {
        dismissProgressDialog();
        ToastUtil.showToast(message);
    }


    @Override
    public void onDestroyView() {//清空map
        // Entered counts are dropped together with the view.
        if (catalogsMap != null) {
            catalogsMap.clear();
        }
        super.onDestroyView();
    }

    @Override
    public void oralCatalog(int catalogCount, int index) {
        this.index = index;
        tvOralSum.setText(Html.fromHtml("已选<font color=\"#FDA738\">" + catalogCount + "</font>题"));
        tvAllTask.setText("生成题目（" + index + "）");
    }

    private HomeworkOralActivity getHomeworkOralActivity() {
        // Casts the host: a host of another type throws ClassCastException, and a detached
        // fragment gets null.
        return (HomeworkOralActivity) getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // isVisible holds the last value from setUserVisibleHint, or false if none has been set. A
        // visible page hides the host's right title, and any other page shows it.
        if (isVisible) {
            if (getHomeworkOralActivity() != null) {
                getHomeworkOralActivity().setRightTitleVisible(false);
            }
        } else {
            if (getHomeworkOralActivity() != null) {
                getHomeworkOralActivity().setRightTitleVisible(true);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        this.isVisible = isVisible;
    }

    @Override
    public int setFragmentLayout() {
        return R.layout.frg_oral_automaticout;
    }

    //目录出题实体
    private class catalogIdCountBean implements Serializable{
        /**
         * Gson serializes these two fields for oralDrawActivity, and count keeps the entered text,
         * such as "3".
         */
        private String catalogId;
        private String count;

        public String getCatalogId() {
            return catalogId;
        }

        public void setCatalogId(String catalogId) {
            this.catalogId = catalogId;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}
