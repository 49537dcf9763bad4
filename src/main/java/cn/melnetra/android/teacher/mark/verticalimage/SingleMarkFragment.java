/*
 * Shows one homework's questions in a vertical list for the student chosen in the hosting
 * activity. Once the activity exists, onActivityCreated registers the fragment on the default
 * EventBus and reads the homework, student id and student name from MarkSingleActivity. It then
 * queues a background GetQuestionsStudentJob for the homework's task id, shows the homework title
 * and attaches a QuestionTeacherAdapter. onDestroy unregisters the fragment, which pairs with that
 * registration.
 */
package cn.melnetra.android.teacher.mark.verticalimage;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import cn.melnetra.android.common.ui.recycleview.RecyclerInsetsDecoration;
import cn.melnetra.android.common.view.FragmentLifecycle;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.main.MarkSingleActivity;
import cn.melnetra.android.teacher.mark.QuestionTeacherAdapter;
import cn.melnetra.android.teacher.mark.TeacherHomework;
import cn.melnetra.android.teacher.mark.async.GetQuestionsStudentJob;
import cn.melnetra.android.teacher.mark.async.OnGetQuestionStudentEvent;

import de.greenrobot.event.EventBus;

/**
 * Views are injected into the package-private fields by SingleMarkFragment$$ViewBinder, so the two
 * fields must stay non-private.
 */
public class SingleMarkFragment extends BaseFragment implements FragmentLifecycle {
    public static final String TAG = SingleMarkFragment.class.getSimpleName();
    @Bind(R.id.rv_homeworkContent)
    RecyclerView mRecyclerView;
    private QuestionTeacherAdapter adapter;
    @Bind(R.id.sourceName)
    TextView sourceName;
    @Override
    public void onPauseFragment() {//Tab切换时调用
    }
    @Override
    public void onResumeFragment() {//自定义Tab切换时调用

    }
    @Override
    public int setFragmentLayout() {
        return R.layout.fragment_single_mark;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The isRegistered check keeps a second onActivityCreated on the same instance from
        // registering it twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Precondition: the host must be a MarkSingleActivity, or this cast throws
        // ClassCastException; its teacher_homework must also be set, because the next lines read
        // it.
        MarkSingleActivity markSingleActivity= (MarkSingleActivity) getActivity();

        final TeacherHomework teacher_homework=markSingleActivity.teacher_homework;

        int student_id=markSingleActivity.student_id;
        int taskId=teacher_homework.getTaskId();

        String studentName=markSingleActivity.student_name;
        // The job runs on the application's job manager, off the main thread; this method does not
        // wait for it.
        TeacherApplication.getJobManager().addJobInBackground(new GetQuestionsStudentJob(taskId));

        sourceName.setText(teacher_homework.getHomeworkInfo().getTitle());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mRecyclerView.addItemDecoration(new  RecyclerInsetsDecoration(getContext()));

        adapter=new QuestionTeacherAdapter(getActivity(),teacher_homework,studentName);

        mRecyclerView.setAdapter(adapter);

    }
    /**
     * Named by the EventBus convention, so it is invoked on the main thread for each
     * OnGetQuestionStudentEvent posted to the default bus; here it only logs the content title.
     */
    public void onEventMainThread(OnGetQuestionStudentEvent event){
        Log.e("TAG", "onEventMainThread" + event.getHomeworkContent().getTitle());
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in onActivityCreated, so the bus no longer delivers events
        // to this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
