/*
 * Lists the current teacher's classes as expandable groups of students, and tapping a student
 * opens that student's revise subjects. Both lists are read from the teacher's ACache under
 * "CLASS_LIST" and "CLASS_AND_STUDENTS". If either is missing or empty, a GetClassStudentsJob is
 * queued, and its completion event triggers a second cache read with loadAgain true. That second
 * read shows the empty-state text instead of fetching again, so a failed fetch does not repeat.
 * Pull-to-refresh queues the same job directly.
 */
package cn.melnetra.android.teacher.revise;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;

import cn.melnetra.android.common.model.entity.ClassStudent;
import cn.melnetra.android.common.util.ACache;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.EventBaseFragment;
import cn.melnetra.android.teacher.setting.ExpandListAdapter;
import cn.melnetra.android.teacher.setting.async.GetClassStudentsJob;
import cn.melnetra.android.teacher.setting.async.OnGetClassStudentsEvent;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

public class ReviseStudentFragment extends EventBaseFragment {
    @Bind(R.id.list)
    ExpandableListView listView;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.emptyTextView)
    TextView emptyTextView;

    ExpandListAdapter adapter;

    List<cn.melnetra.android.common.model.entity.Class> teacherClasses;
    HashMap<Integer, List<ClassStudent>> data;

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_teacher_class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRemoteData();
            }
        });
        loadLocalData(false);
        return rootView;
    }

    @Override
    public void showLoading() {
        // The refresh change is posted to the view's message queue rather than applied inline, so
        // it runs after the current view-creation work finishes.
        if (swipeRefreshLayout.getVisibility() == View.VISIBLE) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
        }
    }

    @Override
    public void hideLoading() {
        if (swipeRefreshLayout.getVisibility() == View.VISIBLE) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    /**
     * With loadAgain false, a missing or empty cache starts a remote fetch. With true, which is
     * the call made after a fetch completes, a missing or empty cache shows the empty-state text.
     */
    void loadLocalData(boolean loadAgain) {
        teacherClasses = ACache.getUserCache(TeacherApplication.getCurrentTeacher().getId())
                .getList("CLASS_LIST", new TypeToken<List<cn.melnetra.android.common.model.entity.Class>>() {
                });
        data = ACache.getUserCache(TeacherApplication.getCurrentTeacher().getId())
                .getByType("CLASS_AND_STUDENTS", new TypeToken<HashMap<Integer, List<ClassStudent>>>() {
                });

        // Both the class list and the student map must be non-empty before anything is shown.
        if (teacherClasses == null || teacherClasses.size() <= 0 || data == null || data.size() <= 0) {
            if (!loadAgain) {
                showLoading();
                loadRemoteData();
            } else {
                hideLoading();
                // Once the swipe container is GONE, showLoading and hideLoading do nothing,
                // because both check that it is visible.
                swipeRefreshLayout.setVisibility(View.GONE);
                emptyTextView.setVisibility(View.VISIBLE);
            }
            return;
        }
        showView(teacherClasses, data);
    }

    void loadRemoteData() {
        TeacherApplication.getJobManager().addJobInBackground(new GetClassStudentsJob());
    }

    public void onEventMainThread(OnGetClassStudentsEvent event) {
        // The event's contents are not read; the fragment re-reads the cache with loadAgain true.
        loadLocalData(true);
    }

    void showView(List<cn.melnetra.android.common.model.entity.Class> classes, HashMap<Integer, List<ClassStudent>> data) {
        // Stops the spinner directly, and this also ends the spinner started by a pull-to-refresh.
        swipeRefreshLayout.setRefreshing(false);

        adapter = new ExpandListAdapter(getActivity(), classes, data, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Name and id are read back from the row's text views, so idTextView must hold a
                // plain integer or parseInt throws NumberFormatException.
                TextView nameTextView = (TextView) view.findViewById(R.id.nameTextView);
                TextView idTextView = (TextView) view.findViewById(R.id.idTextView);
                String studentName = nameTextView.getText().toString();
                int studentId = Integer.parseInt(idTextView.getText().toString());
                Intent intent = new Intent(getActivity(), ReviseStudentSubjectQuestionActivity.class);
                intent.putExtra("BUNDLE_STUDENT_NAME", studentName);
                intent.putExtra("BUNDLE_STUDENT_ID", studentId);
                startActivity(intent);
            }
        });
        listView.setAdapter(adapter);

        // Keep only one class group expanded at a time
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            public void onGroupExpand(int groupPosition) {
                // Collapses every other group, so with four groups and group 2 expanding, groups
                // 0, 1 and 3 are collapsed.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        listView.collapseGroup(i);
                    }
                }
            }
        });

        // Starts with the first class open; showView is only reached from loadLocalData once the
        // class list has been checked non-empty.
        listView.expandGroup(0);

    }
}
