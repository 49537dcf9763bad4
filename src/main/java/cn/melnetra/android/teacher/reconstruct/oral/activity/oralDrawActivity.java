/*
 * Fetches a batch of generated oral-arithmetic questions for a catalog selection and lists them,
 * and lets the teacher ask for a new batch or go on to assign the questions. show passes
 * catalogIdCount and an expected question count. initView reads both, puts the expected count on
 * the confirm text and sends the first request. Each answer replaces the stored questions and the
 * adapter, and the count shown is updated to the real size. Confirming collects the question ids
 * in order and opens TchConfirmAssignActivity with them.
 */
package cn.melnetra.android.teacher.reconstruct.oral.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.post.teacher.GetOralCalculationPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.reconstruct.oral.adapter.oralDrawAdapter;
import cn.melnetra.android.teacher.reconstruct.task.ui.TchConfirmAssignActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class oralDrawActivity extends BaseActivity {
    ListView listview;
    TextView tv_all_task;
    private oralDrawAdapter adapter;
    private List<QuestionBean> questionBeans;
    /**
     * Passed unchanged into every request's post body, so the first load and each "换一批" use the
     * same selection.
     */
    private String catalogIdCount;
    /**
     * Shown only until the first answer arrives, and 0 if the extra is missing.
     */
    private int oralSum =0;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_oral_draw;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    public static void show(Activity activity, String catalogIdCount, int questionCount) {
        Intent intent = new Intent(activity, oralDrawActivity.class);
        intent.putExtra("catalogIdCount", catalogIdCount);
        intent.putExtra("oralSum", questionCount);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView sets the title and starts the request before the rest of the title bar is
        // styled.
        initView();
        setTitleBgWhite();
        initTitleBarLeftIcon();
        initTitleBarRightTextH5("<font color=\"#51CCBA\">"+"换一批"+"  "+"</font>");
    }

    private void initView() {
        initTitle("出题栏");
        catalogIdCount = getIntent().getStringExtra("catalogIdCount");
        oralSum = getIntent().getIntExtra("oralSum",0);
        tv_all_task.setText("确认出题（ 共"+oralSum+"题"+" )");
        // The activity is the click listener here, and onClickEvent has the case for this id.
        tv_all_task.setOnClickListener(this);
        getOralCalculationQuestions(catalogIdCount);
    }

    /**
     * 智能出题 出题
     * @param catalogIdCount
     */
    private void getOralCalculationQuestions(String catalogIdCount) {
        // The loading view is hidden in onError or onNext. onCompleted does nothing.
        showLoading();
        Map<String, String> map = Util.parseBody(new GetOralCalculationPostBody(oralDrawActivity.this, catalogIdCount));
        String token = SharedPrefsUtils.getStringPreference(this,"T_TOKEN");
        TeacherService service = NewApi.getCommonAdapterWithToken(token).create(TeacherService.class);
        service.oralCalculationQuestion(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<QuestionBean>>() {
                    @Override
                    public void onCompleted() {

                     }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtil.showToast(e.getMessage());
                     }

                    @Override
                    public void onNext(List<QuestionBean> questionBeans) {
                        hideLoading();
                        // The whole previous batch is replaced. An empty answer shows "共0题", and
                        // confirming then shows a toast instead of opening the assign screen.
                        oralDrawActivity .this.questionBeans = questionBeans;
                        tv_all_task.setText("确认出题（ 共"+questionBeans.size()+"题"+" )");
                        // A fresh adapter is created for each answer and set on the list view.
                        adapter = new oralDrawAdapter(oralDrawActivity.this);
                        adapter.setList(oralDrawActivity.this.questionBeans);
                        listview.setAdapter(adapter);

                    }
                });
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.title_ll_right:
                // Asks again with the same catalog selection for a new batch.
                getOralCalculationQuestions(catalogIdCount);
                break;
            case R.id.tv_all_task:
                // Guards against there being no questions yet, such as before the first answer or
                // after a failed request, and against an empty batch.
                if (questionBeans != null && questionBeans.size()>0){
                    List<String>  lists = new ArrayList<>();
                    for (QuestionBean bean   :  questionBeans) {
                        lists.add(bean.getId());
                    }
                    Intent intent  = new Intent(oralDrawActivity.this, TchConfirmAssignActivity.class);
                    // The assign screen receives isOral as 2 and the question ids, in list order,
                    // under "LIST".
                    intent.putExtra("isOral",2);
                    intent.putExtra("LIST", (Serializable) lists);
                    startActivity(intent);
                }else {
                    ToastUtil.showToast("题目不能为空");
                }
                break;

        }
    }
}
