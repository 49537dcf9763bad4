/*
 * Shows the collected photos of one task as a swipeable, zoomable pager with a horizontal
 * thumbnail strip, plus a panel giving the analysis status of the current photo. The photo list
 * and task id arrive through the launching Intent. initView wires the pager and the strip, then
 * asks the server for the status of every image in the task. The reply is matched to the photos by
 * creation time and written into the shared beans, and the panel is redrawn for the photo at
 * lastLabelIndex. Swiping the pager or choosing a thumbnail keeps both views on the same index and
 * repeats the status request.
 */
package cn.melnetra.android.teacher.reconstruct.collect.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.AnalyseFailedBean;
import cn.melnetra.android.common.bean.ImageStatusByTaskIdBean;
import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.post.teacher.getPaperStatusPostBody;
import cn.melnetra.android.common.ui.CenterLayoutManager;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.reconstruct.collect.adapter.TaskCollectPhotoAlbumAdapter;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 资源采集详情
 */
public class TaskCollectPhotoAlbumActivity extends BaseActivity implements
        CommentInterface.ITaskCollectPhotoSelector, ViewPager.OnPageChangeListener {
    ImageView mImgStatus;
    TextView mTvStudentName;
    TextView mTvReason;

    RecyclerView mRecyclerView;
    ViewPager mViewPager;
    TextView tv_title;
    LinearLayout ll_finish;

    private TaskCollectPhotoAlbumAdapter adapter;
    private CenterLayoutManager manager;

    private List<AnalyseFailedBean> failedBeans;
    private String taskId;
    TextView mTvCreatTime;

    /**
     * Passes the photo list as a Serializable extra, so the caller's List must be serializable.
     * onCreate reads it back under "LIST".
     */
    public static void show(Activity activit, List<AnalyseFailedBean> list, String taskId) {
        Intent intent = new Intent(activit, TaskCollectPhotoAlbumActivity.class);
        intent.putExtra("LIST", (Serializable) list);
        intent.putExtra("TASK_ID", taskId);
        activit.startActivity(intent);
    }

    /**
     * Same as the other overload, but also stores a student list under "STUDENT".
     */
    public static void show(Activity activit, List<AnalyseFailedBean> list, List<String> student, String taskId) {
        Intent intent = new Intent(activit, TaskCollectPhotoAlbumActivity.class);
        intent.putExtra("LIST", (Serializable) list);
        intent.putExtra("STUDENT", (Serializable) student);
        intent.putExtra("TASK_ID", taskId);
        activit.startActivity(intent);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_task_collect_photo_album;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list must be present, because initView calls size() on it without a null check.
        failedBeans = (List<AnalyseFailedBean>) getIntent().getSerializableExtra("LIST");
        taskId = getIntent().getStringExtra("TASK_ID");
        initView();
    }

    private void initView() {
        manager = new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(manager);
        adapter = new TaskCollectPhotoAlbumAdapter(this, this, failedBeans);
        mRecyclerView.setAdapter(adapter);
        ll_finish.setOnClickListener(this);
        // The counter starts at 1 because the pager opens on index 0, which matches the initial
        // value of lastLabelIndex.
        tv_title.setText("1/" + failedBeans.size());
        mViewPager.addOnPageChangeListener(this);
        // Converts 15 dp to pixels for the gap between pages; at density 3.0 that is 45 px.
        mViewPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return failedBeans.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(TaskCollectPhotoAlbumActivity.this);
                photoView.enable();
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(TaskCollectPhotoAlbumActivity.this)
                        .load(failedBeans.get(position).getUrl()).into(photoView);
                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        getImageStatusByTaskId();

    }


    private void getImageStatusByTaskId() {
        // Queries statuses for the whole task, not just the current photo, so every call refreshes
        // every bean.
        Map<String, String> params = Util.parseBody(new getPaperStatusPostBody(this, taskId));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this,
                "T_TOKEN")).create(TeacherService.class)
                .getImageStatusByTaskId(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ImageStatusByTaskIdBean>>() {
                    @Override
                    public void onNext(List<ImageStatusByTaskIdBean> list) {
                        //先把所以状态刷新
                        failedBeans.stream().map(b -> {
                            return find(b, list);
                        }).collect(Collectors.toList());
                        // observeOn above delivers this on the main thread, so the panel and the
                        // adapter can be updated here.
                        setStudentResons();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Copies the student name, status and description from the first status entry whose image URL
     * contains the bean's creation time as text. For example, a createTime of 12345 matches a URL
     * ending in "12345.jpg". A bean with no match keeps its previous values. The bean is returned
     * so that it can be used in a mapping.
     */
    private AnalyseFailedBean find(AnalyseFailedBean failedB, List<ImageStatusByTaskIdBean> list) {
        for (ImageStatusByTaskIdBean bean : list) {
            if (bean.getImageUrl().contains(failedB.getCreateTime() + "")) {
                failedB.setStudentName(bean.getStudentRealName());
                failedB.setStatus(bean.getStatus());
                failedB.setReason(bean.getStatusDesc());
                break;
            }

        }
        return failedB;
    }

    /**
     * Returns the current teacher's school id. It returns an empty string when the teacher or the
     * school info is missing, or when the id is empty.
     */
    private String getSchoolTchId() {
        TeacherDetailBean bean = TeacherUserBiz.getCurrentTch(TeacherApplication.getAppContext());
        if (bean == null || bean.getSchoolInfo() == null
                || TextUtils.isEmpty(bean.getSchoolInfo().getId())) {
            return "";
        } else {
            return bean.getSchoolInfo().getId();
        }
    }

    /**
     * Index of the photo shown in both the pager and the strip. setCurrentItem and onPageSelected
     * compare against it to skip a selection of the page already shown.
     */
    private int lastLabelIndex = 0;

    private void setStudentResons() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Status 2 shows the success icon and the student name. Status 3 shows the failure icon,
        // the name and the reason. Any other value shows the animated analysing icon, with the
        // analysing text in place of the name.
        AnalyseFailedBean faile = failedBeans.get(lastLabelIndex);
        mTvCreatTime.setText(Util.getCurrentTime(faile.getCreateTime()));
        switch (faile.getStatus()) {
            case 2:
                mImgStatus.setImageResource(R.drawable.identify_successful);
                mTvStudentName.setText(faile.getStudentName());
                mTvReason.setText("");
                break;
            case 3:
                mImgStatus.setImageResource(R.drawable.identification_failure);
                mTvStudentName.setText(faile.getStudentName());
                mTvReason.setText(faile.getReason() + "");
                break;
            default:
                mImgStatus.setImageResource(R.drawable.to_identify_the);
                // The cast requires the drawable resource to be an animation list. start is needed
                // because an AnimationDrawable does not run by itself.
                AnimationDrawable animationDrawable = (AnimationDrawable) mImgStatus.getDrawable();
                animationDrawable.start();
                mTvStudentName.setText("分析中");
                mTvReason.setText("");
                break;
        }
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_finish:
                finish();
                break;
        }
    }

    @Override
    public void setCurrentItem(int position) {
        if (position == lastLabelIndex) {
            return;
        }
        adapter.setIndex(position);
        mViewPager.setCurrentItem(position);
        manager.smoothScrollToPosition(mRecyclerView, new RecyclerView.State(), position);
        adapter.notifyDataSetChanged();
        lastLabelIndex = position;
        getImageStatusByTaskId();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Skips all work when the page already matches lastLabelIndex.
        if (position == lastLabelIndex) {
            return;
        }
        tv_title.setText((position + 1) + "/" + failedBeans.size());
        // Jumps the strip to the position before the smooth scroll centres it, so a distant
        // thumbnail is reached at once.
        mRecyclerView.scrollToPosition(position);
        adapter.setIndex(position);
        manager.smoothScrollToPosition(mRecyclerView, new RecyclerView.State(), position);
        adapter.notifyDataSetChanged();
        lastLabelIndex = position;
        getImageStatusByTaskId();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
