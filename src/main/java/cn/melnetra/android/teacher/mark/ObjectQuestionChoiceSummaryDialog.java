/*
 * Dialog that lists which students chose one option of an objective question. newInstance puts the
 * title and the student name list into the fragment arguments. onCreateView reads them back, sets
 * the dialog title, and fills a grid with one list_student_item per name through a QuickAdapter.
 * ButterKnife.bind must run before studentGridView is touched, because the field is assigned
 * through ObjectQuestionChoiceSummaryDialog$$ViewBinder.
 */
package cn.melnetra.android.teacher.mark;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.ArrayList;

/**
 * 客观题的选项汇总对话框
 */
public class ObjectQuestionChoiceSummaryDialog extends DialogFragment {


    /**
     * Not private, because the binder class assigns it directly.
     */
    GridView studentGridView;

    public static final String BUNDLE_TITTLE = "title";
    public static final String BUNDLE_STUDENT_LIST = "studentList";

    QuickAdapter<String> choiceStudentAdapter;


    /**
     * Passing the values through setArguments keeps them when the fragment is recreated, which
     * fields set by a constructor would not survive.
     */
    public static ObjectQuestionChoiceSummaryDialog newInstance(String title, ArrayList<String> studentList) {
        ObjectQuestionChoiceSummaryDialog dialog = new ObjectQuestionChoiceSummaryDialog();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_TITTLE, title);
        bundle.putStringArrayList(BUNDLE_STUDENT_LIST, studentList);
        dialog.setArguments(bundle);
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dlg_choice_summary, container);
        ButterKnife.bind(this, view);
        String title = getArguments().getString(BUNDLE_TITTLE);
        //获取选择该项目的学生列表
        ArrayList<String> studentList = getArguments().getStringArrayList(BUNDLE_STUDENT_LIST);
        //设置对话框标题
        getDialog().setTitle(title);
        //将选择该项目的学生信息填入gridview
        choiceStudentAdapter = new QuickAdapter<String>(getActivity(), R.layout.list_student_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, final String item) {
                // Each grid cell shows one student name string as it is.
                helper.setText(R.id.studentName, item);
            }
        };
        // An empty list simply leaves the grid blank.
        choiceStudentAdapter.addAll(studentList);
        studentGridView.setAdapter(choiceStudentAdapter);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
