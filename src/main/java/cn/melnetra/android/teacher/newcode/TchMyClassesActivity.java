/*
 * Shows the teacher's classes as an expandable list, with each group listing its students.
 * onCreate asks the presenter for the current teacher's classes. showClassList stores them, gives
 * each class an empty student list and requests the first class's students. Group clicks and
 * loadStudent work as a pair: a click records the group and requests its students, and loadStudent
 * stores the result, builds or refreshes the adapter and expands the recorded group.
 */
package cn.melnetra.android.teacher.newcode;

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

public class TchMyClassesActivity extends BaseActivity implements ITeacherClassView {
    @Bind(R.id.expandelListView)    ExpandableListView mListView;
    private ClassListAdapter adapter;
    private List<ClazzBean> clazzList;
    /**
     * Keyed by class id and handed to the adapter together with the class list.
     */
    private Map<String, List<StudentBean>> map=new HashMap<>();
    /**
     * The group that loadStudent expands; each result is stored under the class it was asked for.
     */
    private int currentClass = 0;
    /**
     * Every student request asks for page 0 with size 100, and neither value is changed anywhere.
     */
    private int page=0;
    private int size=100;
    private TeacherClassPresenter presenter;
    /**
     * Stays true until the first loadStudent result creates the adapter.
     */
    private boolean isFirst=true;

    @Override protected int getLayoutResource() {
        return R.layout.activity_tch_my_classes;
    }

    @Override protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("");
        // The presenter answers these requests through showClassList and loadStudent.
        presenter=new TeacherClassPresenter(this,this);
        TeacherDetailBean currentTch = TeacherUserBiz.getCurrentTch(this);
        presenter.getTeacherClass(currentTch.getId());
        // Passing null removes the default expand arrow on groups.
        mListView.setGroupIndicator(null);
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // There are three cases. Clicking the current group collapses it if open and
                // reloads it if closed. Clicking another group while the current one is open
                // collapses the current one, and the new group opens when loadStudent expands it.
                // Otherwise the new group is expanded at once and its students are fetched.
                if (currentClass == groupPosition) {
                    if (mListView.isGroupExpanded(currentClass)) {
                        mListView.collapseGroup(currentClass);
                    } else {
                        presenter.getClassStudents(clazzList.get(groupPosition).getId(),page,size);
                    }
                } else if (mListView.isGroupExpanded(currentClass)) {
                    mListView.collapseGroup(currentClass);
                    currentClass = groupPosition;
                    presenter.getClassStudents(clazzList.get(groupPosition).getId(),page,size);
                } else {
                    mListView.expandGroup(groupPosition);
                    currentClass = groupPosition;
                    presenter.getClassStudents(clazzList.get(groupPosition).getId(),page,size);
                }
                // Returning true consumes the click, so the list's own expand/collapse toggle does
                // not also run.
                return true;
            }
        });
    }

    @Override public void showClassList(List<ClazzBean> list) {
        this.clazzList = list;

        for(ClazzBean clazzBean:list){
            // Each class gets an empty list first so the adapter has an entry for every group
            // before its students arrive. A repeated id keeps a single entry.
            map.put(clazzBean.getId(),new ArrayList<StudentBean>());
        }
        // loadStudent expands this group, so it has to match the class requested below.
        currentClass=0;
        // no classes: nothing to load
        if(list.isEmpty()){
            return;
        }
        presenter.getClassStudents(list.get(currentClass).getId(),page,size);
    }

    @Override public void loadStudent(String classId, List<StudentBean> list) {
        // Replaces the placeholder list stored for that class id.
        map.put(classId,list);
        if(isFirst){
            // The adapter is built only once and relies on clazzList having been set by
            // showClassList.
            adapter = new ClassListAdapter(clazzList, map, this);
            mListView.setAdapter(adapter);
            mListView.expandGroup(currentClass);
            isFirst=false;
        }else{
            // Later results reuse the adapter. The group is expanded again because a clicked group
            // may be collapsed while its students load.
            adapter.notifyDataSetChanged();
            mListView.expandGroup(currentClass);
        }
    }
}
