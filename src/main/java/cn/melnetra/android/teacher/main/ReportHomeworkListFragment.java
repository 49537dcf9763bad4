/*
 * Lists the teacher's finished homework, one row per item labelled with its title and class title,
 * and opens the report for a tapped row by the homework's id. BaseListFragment supplies the list
 * view, adapter field, page counter and result handling: loadListData queues a job for nextPage,
 * and the result event hands the response and its homework list back to onLoadData.
 */
package cn.melnetra.android.teacher.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.melnetra.android.common.model.entity.homework.TeacherHomeworkInfo;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.BaseListFragment;
import cn.melnetra.android.teacher.common.util.ActivityUtil;
import cn.melnetra.android.teacher.main.async.GetFinishHomeworkListJob;
import cn.melnetra.android.teacher.main.async.OnGetHomeworkListEvent;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

public class ReportHomeworkListFragment extends BaseListFragment {

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The adapter is created only once per fragment instance, so a recreated view reuses it
        // and keeps the rows already loaded.
        if (mAdapter == null) {
            mAdapter = new QuickAdapter<TeacherHomeworkInfo>(getActivity(),
                R.layout.list_finish_homework_item) {
                @Override protected void convert(BaseAdapterHelper helper, TeacherHomeworkInfo item) {
                    // E.g. title "Unit 3" in class "Class 2" shows as "Unit 3(Class 2)".
                    helper.setText(R.id.homeworkName,
                        item.getTitle() + "(" + item.getClazz().getTitle() + ")");
                }
            };
        }
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
                TeacherHomeworkInfo info = (TeacherHomeworkInfo) mAdapter.getItem(position);

                ActivityUtil.gotoShowReport(getActivity(), info.getId());
            }
        });

        return v;
    }

    @Override public int setFragmentLayout() {
        return R.layout.fg_homework_list;
    }

    @Override protected void loadListData() {
        TeacherApplication.callRemoteJob(new GetFinishHomeworkListJob(nextPage));
    }

    public void onEventMainThread(OnGetHomeworkListEvent event) {
        super.onLoadData(event.getResult(), event.getResult().getHomeworkList());
    }
}
