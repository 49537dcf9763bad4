/*
 * Edits the in-class numbers of a class's students and submits them to the server. initView builds
 * two maps from student id to number text: numberMap is handed to the adapter, and oldNumberMap
 * keeps the starting values. Saving checks adapter.isEditor(), turns adapter.getNumber() into a
 * JSON list of StudentNumberBean, and posts it with the class id. The activity closes only when
 * the server answers true. Leaving compares the two maps and asks whether to save only when they
 * differ.
 */
package cn.melnetra.android.teacher.reconstruct.person.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.StudentBean;
import cn.melnetra.android.common.post.teacher.GetClassStudentPostBody;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.EditorNumberInClassAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.DialogUtils;
import cn.melnetra.android.teacher.common.util.ToastUtil;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class EditorNumberInClassActivity extends BaseActivity {
    RecyclerView recyclerView;
    EditorNumberInClassAdapter adapter;
    private List<StudentBean> content;
    private String classID;
    /**
     * Both this field and the list below are filled anew on each save.
     */
    private StudentNumberBean studentNumberBean;
    private List<StudentNumberBean> studentNumberBeanList;
    private Map<String, String> numberMap;
    private Map<String, String> oldNumberMap;


    /**
     * The students are put into the extras as Serializable, so the list and its items must be
     * serializable.
     */
    public static void show(Activity activity, List<StudentBean> content, String classID) {
        Intent intent = new Intent(activity, EditorNumberInClassActivity.class);
        intent.putExtra("CLASS_ID", classID);
        intent.putExtra("BEAN", (Serializable) content);
        activity.startActivity(intent);
    }

    /**
     * Gson turns each entry into an object with studentId and numberInClass fields, both strings.
     */
    class StudentNumberBean implements Serializable {
        private String studentId;
        private String numberInClass;

        public String getStudentId() {
            return studentId;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;

        }

        public String getNumberInClass() {
            return numberInClass;
        }

        public void setNumberInClass(String numberInClass) {
            this.numberInClass = numberInClass;

        }
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.ac_editor_number_class;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("编辑学生编号");
        initTitleBarLeftText("取消");
        setTitleBgWhite();
        initTitleBarRightTextH5("<font color=\"#51CCBA\">保存</font>");
        initView();
    }

    private void initView() {
        numberMap = new HashMap<>();
        oldNumberMap = new HashMap<>();
        classID = getIntent().getStringExtra("CLASS_ID");
        // The cast is unchecked; it relies on show having put a List<StudentBean> under BEAN.
        content = (List<StudentBean>) getIntent().getSerializableExtra("BEAN");

        // Numbers are stored as text; for example, number 7 becomes "7". If a student id appears
        // twice, the later entry wins in both maps.
        for (StudentBean student : content) {
            numberMap.put(student.getId(), student.getNumberInClass() + "");
            // A separate map keeps the starting values, so goBack can tell whether anything was
            // changed.
            oldNumberMap.put(student.getId(), student.getNumberInClass() + "");
        }
        adapter = new EditorNumberInClassAdapter(EditorNumberInClassActivity.this, content, numberMap);
        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(EditorNumberInClassActivity.this));
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onClickEvent(View v) {

        switch (v.getId()) {

            // 左侧按钮，关闭当前页面
            case R.id.title_ll_left:
                goBack();
                break;
            case R.id.title_ll_right:
                setEditor();
                break;

        }
    }

    private void setEditor() {
        if (adapter != null) {
            // Submission is blocked while the adapter reports its input as invalid; only a toast
            // is shown.
            if (adapter.isEditor()) {
                studentNumberBeanList = new ArrayList<>();
                // Each id and number pair from the adapter becomes one StudentNumberBean in the
                // list sent to the server.
                for (Map.Entry<String, String> map : adapter.getNumber().entrySet()) {
                    studentNumberBean = new StudentNumberBean();
                    studentNumberBean.setStudentId(map.getKey());
                    studentNumberBean.setNumberInClass(map.getValue());
                    studentNumberBeanList.add(studentNumberBean);
                }
                Gson gson = new Gson();
                String beansSort = gson.toJson(studentNumberBeanList);
                sentStuNumber(beansSort);
            } else {
                ToastUtil.showToast("数字不合法 无法提交");
            }


        }

    }

    private void sentStuNumber(String beansSort) {
        // The JSON list and the class id go into the request body, which is sent with the saved
        // T_TOKEN.
        Map<String, String> map = Util.parseBody(new GetClassStudentPostBody(this, classID, beansSort));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "T_TOKEN")).create(TeacherService.class)
                .isEditor(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean success) {
                        // A false answer leaves the screen open with no message.
                        if (success) {
                            ToastUtil.showToast("编辑成功");
                            finish();
                        }
                    }

                });

    }

    private Dialog dialog;

    private void goBack() {
        // Map equality compares every id and number. Any difference, including one typed and then
        // typed back differently, triggers the save prompt.
        if (!oldNumberMap.equals(numberMap)) {
            dialog = DialogUtils.generalDialog(this, true, "是否保存修改", "不保存", "保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before either choice runs.
                    dialog.dismiss();
                    switch (v.getId()) {
                        case R.id.tv_left:
                            // Leaving without saving discards the edits.
                            finish();
                            break;
                        case R.id.tv_right:
                            // If the input is invalid, saving only shows a toast and the screen
                            // stays open.
                            setEditor();
                            break;

                    }
                }
            });
        } else {
            finish();
        }
    }

}
