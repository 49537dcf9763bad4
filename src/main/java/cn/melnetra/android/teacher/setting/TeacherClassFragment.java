/*
 * Shows the teacher's classes as an expandable list, one group per class with its students, read
 * from the per-user cache. A background job fills that cache when it is empty. onCreateView wires
 * pull-to-refresh to loadRemoteData and calls loadLocalData(false). When the job finishes, its
 * event arrives in onEventMainThread, which calls loadLocalData(true) to read the cache again. The
 * isFromJob flag ends the cycle: if the cache is still empty after a job, the empty text is shown
 * and no new job starts. Only one group stays expanded at a time.
 */
package cn.melnetra.android.teacher.setting;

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
import cn.melnetra.android.teacher.setting.async.GetClassStudentsJob;
import cn.melnetra.android.teacher.setting.async.OnGetClassStudentsEvent;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

public class TeacherClassFragment extends EventBaseFragment {

    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.list)
    ExpandableListView listView;
    @Bind(R.id.emptyTextView)
    TextView emptyTextView;

    /**
     * All three are replaced on each loadLocalData; data maps the cached Integer keys to lists of
     * students.
     */
    ExpandListAdapter adapter;
    HashMap<Integer, List<ClassStudent>> data;
    List<cn.melnetra.android.common.model.entity.Class> teacherClasses;

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_teacher_class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound views are used right after this call, so it must come before them.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRemoteData();
            }
        });
        // Passing false lets an empty cache start a remote fetch on first display.
        loadLocalData(false);
        return rootView;
    }

    @Override
    public void showLoading() {
        // Skipped once the layout is GONE after the empty state, so the spinner is never set on a
        // hidden view.
        if(swipeRefreshLayout.getVisibility() == View.VISIBLE){
            // Posted to the view's queue, so the change runs after the current work on that view.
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
        if(swipeRefreshLayout.getVisibility() == View.VISIBLE){
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Both cache entries are read under the current teacher's id. For example, if CLASS_LIST has
     * classes but CLASS_AND_STUDENTS is missing, nothing is shown. From onCreateView that starts a
     * fetch; after a job it shows the empty text.
     */
    void loadLocalData(boolean isFromJob){
        teacherClasses = ACache.getUserCache(TeacherApplication
                .getCurrentTeacher().getId()).getList("CLASS_LIST",
                new TypeToken<List<cn.melnetra.android.common.model.entity.Class>>(){});
        data = ACache.getUserCache(TeacherApplication.getCurrentTeacher().getId())
                .getByType("CLASS_AND_STUDENTS", new TypeToken<HashMap<Integer, List<ClassStudent>>>() {
                });
        // Both the class list and the student map must be non-null and non-empty for the list to
        // be drawn.
        if(teacherClasses != null && teacherClasses.size() > 0 && data != null && data.size() > 0){
            showView(teacherClasses, data);
        } else if(!isFromJob){
            showLoading();
            loadRemoteData();
        } else{
            hideLoading();
            // Hiding the refresh layout also removes pull-to-refresh, so this screen offers no
            // retry after this point.
            swipeRefreshLayout.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
        }
    }

    void loadRemoteData(){
        // Only queues the job; its result is not returned here but comes back through the event
        // and the cache.
        TeacherApplication.getJobManager().addJobInBackground(new GetClassStudentsJob());
    }

    /**
     * Called for the job's completion event; isFromJob true prevents queuing another job on an
     * empty cache.
     */
    public void onEventMainThread(OnGetClassStudentsEvent event) {
        loadLocalData(true);
    }

    void showView(List<cn.melnetra.android.common.model.entity.Class> teacherClasses, HashMap<Integer, List<ClassStudent>> data){
        // Set directly rather than posted, so the spinner stops as soon as data is shown.
        swipeRefreshLayout.setRefreshing(false);
        // A new adapter is built on every call, replacing the previous one along with its data.
        adapter = new ExpandListAdapter(getActivity(), teacherClasses, data, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

            }
        });
        listView.setAdapter(adapter);
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every other group, so expanding one class closes whichever was open.
                for(int i = 0; i < adapter.getGroupCount(); i++){
                    if(groupPosition != i){
                        listView.collapseGroup(i);
                    }
                }
            }
        });
        // loadLocalData only calls this with a non-empty class list, so the first group is opened
        // by default.
        listView.expandGroup(0);
    }

}
