/*
 * Shows the current teacher's classes as an expandable list with each class's students below it.
 * onCreate asks the presenter for the classes; showClassList gives each class id an empty student
 * list in map and requests students for the first class. Each loadStudent stores one class's
 * students, builds the adapter on its first call and refreshes it after that, then expands
 * currentClass. Group clicks collapse or switch the open class and request its students.
 */
package cn.melnetra.android.teacher.reconstruct.person.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Bind;

import cn.melnetra.android.common.bean.ClazzBean;
import cn.melnetra.android.common.bean.StudentBean;
import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.ClassListAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.presenter.TeacherClassPresenter;
import cn.melnetra.android.teacher.view.ITeacherClassView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的班级
 */
public class TchMyClassesActivity extends BaseActivity implements ITeacherClassView {
    @Bind(R.id.expandelListView)
    ExpandableListView mListView;

    private TeacherClassPresenter presenter;
    private Map<String, List<StudentBean>> map = new HashMap<>();// 班级id->班级成员的映射
    private ClassListAdapter adapter;
    /**
     * Index into clazzList. loadStudent stores each incoming student list under the class it was
     * asked for, and expands this one.
     */
    private int currentClass = 0; // 当前选中班级
    /**
     * page and size are never changed here, so every request asks for page 0 with up to 100
     * students.
     */
    private int page = 0;
    private int size = 100;
    private List<ClazzBean> clazzList; // 班级列表
    /**
     * Stays true until the first student list arrives; the adapter is built then, so clazzList
     * must already be set.
     */
    private boolean isFirst = true;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tch_my_classes;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("");
        presenter = new TeacherClassPresenter(this, this);
        TeacherDetailBean teacher = TeacherUserBiz.getCurrentTch(this);
        presenter.getTeacherClass(teacher.getId()); // 显示班级列表
        mListView.setGroupIndicator(null); // 不显示默认的展开按钮
        // 点击时展开或折叠列表
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                // Tapping the open class collapses it; tapping it while it is collapsed fetches
                // its students again, and loadStudent reopens it.
                if(currentClass == groupPosition ) {
                    if(mListView.isGroupExpanded(currentClass)) {
                        mListView.collapseGroup(currentClass);
                    }else {
                        presenter.getClassStudents(clazzList.get(groupPosition).getId(), page, size);
                    }
                }else {
                    // currentClass is set before the fetch so loadStudent expands the tapped
                    // group: with class 0 open, tapping 2 collapses 0, sets currentClass to 2 and
                    // requests class 2's students.
                    if(mListView.isGroupExpanded(currentClass)) {
                        mListView.collapseGroup(currentClass);
                        currentClass = groupPosition;
                        presenter.getClassStudents(clazzList.get(groupPosition).getId(), page, size);  // 展开时获取当前班级学生列表
                    }else {
                        mListView.expandGroup(groupPosition);
                        currentClass = groupPosition;
                        presenter.getClassStudents(clazzList.get(groupPosition).getId(), page, size);  // 展开时获取当前班级学生列表
                    }
                }

                // Returning true marks the click as handled, so the list does not also run its own
                // expand or collapse.
                return true;
            }
        });
    }

    @Override
    public void showClassList(List<ClazzBean> clazzList) {
        this.clazzList = clazzList;
        for(ClazzBean clazz : clazzList) {
            // This gives map an entry for every class id before any students arrive.
            map.put(clazz.getId(), new ArrayList<StudentBean>());
        }
        currentClass = 0;
        // With no classes there are no students to request.
        if (clazzList.isEmpty()) {
            return;
        }
        presenter.getClassStudents(clazzList.get(currentClass).getId(), page, size);
    }

    @Override
    public void loadStudent(String classId, List<StudentBean> studentBeanList) {
        // This replaces any list stored for that class, so reopening a class shows the fresh
        // result.
        map.put(classId, studentBeanList);
        if(isFirst) {
            adapter = new ClassListAdapter(clazzList, map, this);
            mListView.setAdapter(adapter);
            mListView.expandGroup(currentClass);
            isFirst = false;
        }else {
            // Later calls reuse the adapter built on the first call and only notify it of the
            // change.
            adapter.notifyDataSetChanged();
            mListView.expandGroup(currentClass);
        }

    }
}
