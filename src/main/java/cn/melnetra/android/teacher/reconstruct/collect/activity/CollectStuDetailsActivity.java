/*
 * Shows one student's result for a task: a thumbnail of the answer sheet, the score, correct and
 * wrong counts, and a five-column grid of per-question scores. onCreate reads the task id, student
 * id and name and sets up the title bar. Each onResume fetches the answer info again, and onPause
 * cancels the pending request. The response fills the views together with two shared fields: imgs,
 * used by the photo viewer, and answerMap, which is passed to the grid adapter and to
 * UpdateAnswerCorrectActivity when the right title icon is tapped.
 */
package cn.melnetra.android.teacher.reconstruct.collect.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.GetAnswerInfoBean;
import cn.melnetra.android.common.post.teacher.getPaperStatusPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.StringUtils;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.reconstruct.collect.adapter.CollectStuDetailsAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 智批---个人答题情况
 *
 */

public class CollectStuDetailsActivity extends BaseActivity {

    ImageView img_results;//查看答题卡
    TextView tv_sum;
    TextView tv_first;//初判得分
    TextView tv_correct;//正确题数
    TextView tv_error;//错误题数
    RecyclerView recyclerView;

    private GetAnswerInfoBean answerInfoBean;
    private CollectStuDetailsAdapter cAdapter;
    private String taskId,studentId,studentName;
    /**
     * Question id to that question's score. Entries are overwritten on each load but never
     * removed, and the adapter and the edit screen receive this same map.
     */
    private HashMap<Integer,Integer> answerMap = new HashMap<>();
    /**
     * Image addresses for the photo viewer. They are replaced only when a response contains
     * images, so a response without any keeps the previous list.
     */
    private ArrayList<String> imgs = new ArrayList<>();
    private Subscription answerSubscription;

    public static void show(Activity activity, String taskId, String studentId,String studentName){
        Intent intent = new Intent(activity,CollectStuDetailsActivity.class);
        intent.putExtra("TASK_ID",taskId);
        intent.putExtra("STUDENT_ID",studentId);
        intent.putExtra("NAME",studentName);
        activity.startActivity(intent);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_collect_stu_details;
    }

    @Override
    protected int getRootViewId() {
        return R.id.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskId = getIntent().getStringExtra("TASK_ID");
        studentId = getIntent().getStringExtra("STUDENT_ID");
        studentName = getIntent().getStringExtra("NAME");
        initTitle(studentName);

        initTitleBarRightIcon(R.drawable.editor_stu_answer);
        setTitleBgWhite();
        initTitleBarLeftIcon();
        img_results.setOnClickListener(this);
    }


    /**
     * The task and student ids are flattened into form fields by Util.parseBody and sent with the
     * token stored under "T_TOKEN". Results are observed on the main thread, and the subscription
     * is kept so onPause can cancel it.
     */
    private void getAnswerInfo() {//获取学生答题详情
        getPaperStatusPostBody body = new getPaperStatusPostBody(this, taskId,studentId);
        Map<String, String> map = Util.parseBody(body);
        answerSubscription = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "T_TOKEN"))
                .create(TeacherService.class)
                .getAnswerInfo(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetAnswerInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only shows its message; the views keep whatever the last
                        // successful load set.
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(GetAnswerInfoBean bean) {
                        if (bean != null){
                            answerInfoBean = bean;
                            if (answerInfoBean.getImages() != null && answerInfoBean.getImages().size() > 0){
                                imgs.clear();
                                imgs.addAll(answerInfoBean.getImages());
                                // Only the first image is shown as the thumbnail; the rest are
                                // reached through the photo viewer.
                                Glide.with(CollectStuDetailsActivity.this).load(answerInfoBean.getImages().get(0)).placeholder(R.drawable.placeholder_img).into(img_results);
                            }
                            // Dividing by 100.0 gives a decimal, e.g. a score of 8550 becomes 85.5
                            // before Util.doubleTrans formats it.
                            double scores = answerInfoBean.getScore() / 100.0;
                            tv_first.setText(Util.doubleTrans(scores));
                            tv_correct.setText(answerInfoBean.getRightCount() + "");
                            // The subtraction happens before the string concatenation because
                            // evaluation is left to right, e.g. 20 - 17 + "" gives "3".
                            tv_error.setText(answerInfoBean.getQuestionCount() - answerInfoBean.getRightCount() +"");//题总数减去对的题数等于错题数
                            // The count badge appears only for more than one image, e.g. 3 images
                            // shows "3张". Alpha 150 out of 255 makes its background translucent.
                            if (answerInfoBean.getImages() != null && answerInfoBean.getImages().size() > 1){
                                tv_sum.setText(answerInfoBean.getImages().size() + "张");
                                tv_sum.getBackground().setAlpha(150);
                                tv_sum.setVisibility(View.VISIBLE);
                            }else {
                                tv_sum.setVisibility(View.GONE);
                            }
                            if (answerInfoBean.getAnswerInfos() != null && answerInfoBean.getAnswerInfos().size() > 0){
                                for (int i = 0; i < answerInfoBean.getAnswerInfos().size(); i++){
                                    answerMap.put(answerInfoBean.getAnswerInfos().get(i).getQuestionId(),answerInfoBean.getAnswerInfos().get(i).getScore());
                                }
                                // The adapter is created on the first load with that load's answer
                                // list and a five-column grid. Later loads refresh answerMap and
                                // redraw through notifyDataSetChanged.
                                if (cAdapter == null){
                                    cAdapter = new CollectStuDetailsAdapter(CollectStuDetailsActivity.this,answerInfoBean.getAnswerInfos(),answerMap);
                                    recyclerView.setLayoutManager(new GridLayoutManager(CollectStuDetailsActivity.this,5));
                                    recyclerView.setAdapter(cAdapter);
                                }else {
                                    cAdapter.notifyDataSetChanged();
                                }

                            }
                        }
                    }
                });
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.title_ll_right:
                // The edit screen opens only after a load has returned at least one answer.
                if (answerInfoBean != null && answerInfoBean.getAnswerInfos() != null && answerInfoBean.getAnswerInfos().size() > 0){
                    UpdateAnswerCorrectActivity.show(this,taskId,answerInfoBean,answerMap);
                }
                break;
            case R.id.img_results://查看答题卡
                // Opens the viewer at the first image; before any images have loaded, imgs is
                // empty.
                StringUtils.showPhotoActivity(this,imgs,0);
                break;
        }
    }

    @Override
    public void onResume() {
        // Loading in onResume means returning from the edit screen shows fresh data. The matching
        // unsubscribe in onPause stops callbacks from updating views while the screen is paused.
        getAnswerInfo();
        super.onResume();
    }

    @Override
    public void onPause() {
        if (answerSubscription != null && !answerSubscription.isUnsubscribed()) {
            answerSubscription.unsubscribe();
        }
        super.onPause();
    }

}
