/*
 * Shows a task's wrong-answer chart page for one user in a MyWebView, inside the same
 * fg_answer_details layout as the answer-details screen. The factory packs the task id, user id
 * and ISREVSISE flag into arguments. onActivityCreated unpacks them, loads the bracket or plain
 * chart page with them as query parameters, shows load progress in the bar and finishes the
 * activity on the web view's back action.
 */
package cn.melnetra.android.teacher.reconstruct.task.fragment;

import android.os.Bundle;
import android.widget.ProgressBar;

import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.view.MyWebView;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseFragment;

public class ErrorDistributionFragment extends BaseFragment {


    private String taskId;
    private String userId;
    private boolean isCollect = false;
    MyWebView webview;
    ProgressBar progress_bar;


    /**
     * The arguments bundle is the only way the values reach onActivityCreated, so build the
     * fragment here and not with new.
     */
    public static ErrorDistributionFragment newInstance(String taskId, String userId, boolean isCollect) {
        ErrorDistributionFragment answerDetailsFragment = new ErrorDistributionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TASK_ID", taskId);
        bundle.putString("UID", userId);
        bundle.putBoolean("ISREVSISE", isCollect);
        answerDetailsFragment.setArguments(bundle);
        return answerDetailsFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        taskId = (String) getArguments().get("TASK_ID");
        userId = (String) getArguments().get("UID");
        isCollect = (Boolean) getArguments().get("ISREVSISE");

        if (isCollect) {
            // The host comes from the teacher.server property and the same property fills the url
            // query value; the two defaults differ when it is unset.
            webview.loadUrl(System.getProperty("teacher.server", "http://s.teacher-app.example") + "/h5/app/t/task/report/bracket-wrongChart.html?url="
                    + System.getProperty("teacher.server", "http://api.teacher-app.example") + "&taskId=" + taskId + "&uid=" + userId);
        } else {
            webview.loadUrl(System.getProperty("teacher.server", "http://s.teacher-app.example") + "/h5/app/t/task/report/wrongChart.html?url="
                    + System.getProperty("teacher.server", "http://api.teacher-app.example") + "&taskId=" + taskId + "&uid=" + userId);
        }
        webview.setProgress(progress_bar);

        webview.setBack(new CommentInterface.setBack() {
            @Override
            public void goBack() {

                getActivity().finish();
            }
        });
    }

    @Override
    public void onDestroy() {

        // Calls dimessWebvie on the web view before the superclass teardown runs.
        webview.dimessWebvie();
        super.onDestroy();
    }

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_answer_details;
    }
}
