/*
 * Class management screen for the current teacher. On creation it asks a presenter for the
 * teacher's classes, and showClass fills a plain list with them. Tapping a class there opens
 * ClassGroupActivity for that class. An expandable list handles group clicks by hand: it tracks
 * the open group in currentPosition, asks the presenter for that class's members, and keeps each
 * returned list in mapMates under the class id. Several presenter callbacks are left empty.
 */
package cn.melnetra.android.teacher.reconstruct.person.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnetra.android.common.bean.Classmate;
import cn.melnetra.android.common.bean.ClazzBean;
import cn.melnetra.android.common.bean.GroupBean;
import cn.melnetra.android.common.view.CustomExpandleListView;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.presenter.AssignTaskPresenter;
import cn.melnetra.android.teacher.ui.ArrayListAdapter;
import cn.melnetra.android.teacher.ui.ViewHolder;
import cn.melnetra.android.teacher.view.IAssignTaskView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyClassActivity extends BaseActivity implements IAssignTaskView {
    CustomExpandleListView mListView;
    ListView listView;

    /**
     * Member lists cached per class id; filled by updateMates and edited by removeGroup.
     */
    private Map<String, List<Classmate>> mapMates = new HashMap<>();

    /**
     * Index in clazzList of the group last expanded or requested; starts at 0, and updateMates and
     * removeGroup both rely on it.
     */
    private int currentPosition;

    private AssignTaskPresenter presenter;

    private Dialog dialog;

    private String Id;

    /**
     * Set by showClass; group clicks, updateMates and removeGroup index into it, so they need it
     * set first.
     */
    private List<ClazzBean> clazzList;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_my_class;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("班级管理");
        initTitleBarLeftIcon();
        setTitleBgWhite();
        initView();
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_ll_left:
                finish();
                break;

            default:
                break;
        }

    }

    private void initView() {
        mListView.setGroupIndicator(null);
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Tapping the open group collapses it. Tapping it while closed fetches its members
                // again, and updateMates expands it. Tapping another group collapses the current
                // one if open, expands the new one, fetches its members and moves currentPosition
                // there.
                if (currentPosition == groupPosition) {
                    if (mListView.isGroupExpanded(currentPosition)) {
                        mListView.collapseGroup(groupPosition);
                    } else {
                        presenter.getClassMates(clazzList.get(groupPosition).getId());
                    }
                } else {
                    if (mListView.isGroupExpanded(currentPosition)) {
                        mListView.collapseGroup(currentPosition);
                        mListView.expandGroup(groupPosition);
                        presenter.getClassMates(clazzList.get(groupPosition).getId());
                        currentPosition = groupPosition;
                    } else {
                        mListView.expandGroup(groupPosition);
                        presenter.getClassMates(clazzList.get(groupPosition).getId());
                        currentPosition = groupPosition;
                    }
                }
                // Returning true consumes the click, so the list's own expand and collapse does
                // not also run.
                return true;
            }
        });

        presenter = new AssignTaskPresenter(this, this);
        String tId = TeacherUserBiz.getCurrentTch(this).getId();
        // The presenter's reply to this request comes back through showClass.
        presenter.getMineClass(tId);
    }

    @Override
    public void showClass(List<ClazzBean> clazzList) {
        this.clazzList = clazzList;
        // The field is replaced with a new adapter each time, so a repeated showClass simply
        // rebuilds the list.
        classAdapter = new classAdapter(this);
        classAdapter.setList(clazzList);
        listView.setAdapter(classAdapter);
    }

    @Override
    public void updateGroups(List<GroupBean> groups) {

    }

    @Override
    public void updateMates(List<Classmate> mates) {
        // Stores the members under the class at currentPosition and expands that group; a reply
        // that arrives after the user picked another group is filed under the newer group.
        mapMates.put(clazzList.get(currentPosition).getId(), mates);
        mListView.expandGroup(currentPosition);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 30 && resultCode == Activity.RESULT_OK) {
            String classId = data.getStringExtra("CLASS_ID");

        }
    }

    @Override
    public void showError(String errorString) {

    }

    @Override
    public void assignSuccess() {

    }

    /**
     * 删除成功后从当前班级的成员列表中移除该学生
     *
     * @param flag
     */
    @Override
    public void removeGroup(Boolean flag) {
        // Only a true flag changes anything. Members whose id, turned to a string, equals Id are
        // then removed from the current class's cached list. A class with no cached list is
        // skipped by the null check in the loop condition.
        if (flag) {
            List<Classmate> clazzmateTemps = mapMates.get(clazzList.get(currentPosition).getId());
            for (int i = 0; clazzmateTemps != null && i < clazzmateTemps.size(); i++) {
                if (TextUtils.equals(clazzmateTemps.get(i).getId() + "", Id)) {
                    clazzmateTemps.remove(i);
                }
            }
            // Writes the same list back under the same class id.
            mapMates.put(clazzList.get(currentPosition).getId(), clazzmateTemps);
            ToastUtil.showToast("删除成功");
        }
    }

    /**
     * Builds each class row from a reused or newly inflated item_myclass view and shows the
     * right-hand arrow.
     */
    class classAdapter extends ArrayListAdapter<ClazzBean> {
        private Activity activity;

        public classAdapter(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.item_myclass, null);
            }
            final ClazzBean beans = (ClazzBean) getItem(position);
            TextView nametv = ViewHolder.get(convertView, R.id.tv_class_name);
            ImageView img = ViewHolder.get(convertView, R.id.img_right);
            img.setVisibility(View.VISIBLE);
            // Shows grade, name and student count, e.g. grade "G1", name "A" and 30 students give
            // "G1A(30人)", passed through Html.fromHtml.
            nametv.setText(Html.fromHtml(beans.getGradeName() + beans.getName() + "(" + beans.getStudentCount() + "人)"));
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the group screen with the whole class list, the row's display name and
                    // the id of the class at this position.
                    ClassGroupActivity.show(MyClassActivity.this, clazzList, beans.getGradeName() + beans.getName(), clazzList.get(position).getId());
                }
            });
            return convertView;
        }
    }

    classAdapter classAdapter;
}
