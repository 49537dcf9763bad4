/*
 * Shows a teacher's books grouped by grade as a tab strip over a ViewPager, with one page per
 * grade. onCreate picks the subject id, then initView starts the network request. Its onNext
 * handler fills gradeBookInfos and fragments in the same order, builds the adapter, attaches the
 * tabs and swaps in custom tab views. Because gradeBookInfos, fragments and the pager index stay
 * aligned, the sort button and onActivityResult can both use the current pager item to reach the
 * matching grade or fragment.
 */
package cn.melnetra.android.teacher.reconstruct.task.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.GradeBookInfo;
import cn.melnetra.android.common.bean.SubjectInfosBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.post.teacher.GetBookListPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.FragmentPagesAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.DialogUtils;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.reconstruct.oral.activity.DrageActivity;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 年级列表
 */
public class TchBookListGradeActivity extends BaseActivity {
    ViewPager mViewPager;
    TabLayout tabLayout;
    View no_data;
    TextView tv_empty;
    private FragmentPagesAdapter adapter;
    private List<Fragment> fragments = new ArrayList<>();
    private List<GradeBookInfo> gradeBookInfos = new ArrayList<>();
    /**
     * Stays 0 when the teacher has no subject infos; otherwise onCreate sets it to the first
     * subject's id.
     */
    private int subjectId = 0;
    TchBookListFragment tchBookListFragment;
    /**
     * Ensures changeTabView colours the first tab's indicator only on its first run.
     */
    boolean firstShow = true;
    private Dialog dialog;

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, TchBookListGradeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first subject in the list is used, even when the teacher has several.
        if (TeacherUserBiz.getCurrentTch(this).getSubjectInfos() != null
                && TeacherUserBiz.getCurrentTch(this).getSubjectInfos().size() > 0) {
            subjectId = ((SubjectInfosBean) TeacherUserBiz.getCurrentTch(this).getSubjectInfos().get(0)).getId();
        }
        initView();
    }

    private void initView() {
        initTitle("同步教辅");
        initTitleBarLeftIcon();
        setTitleBgWhite();
        getBooklistGrade(subjectId);
        initTitleBarRightText("排序");

        // The dialog appears until the user clicks it once, which stores true under "oralDrage" so
        // later visits skip it.
        boolean showDialog = SharedPrefsUtils.getBooleanPreference(this, "oralDrage", false);
        if (!showDialog) {
            dialog = DialogUtils.oralRacingDialog(this, new CommentInterface.oralRacingListener() {
                @Override
                public void oralRacingClick() {
                    SharedPrefsUtils.setBooleanPreference(TchBookListGradeActivity.this, "oralDrage", true);
                    // The listener only runs after dialog.show(), by which point the field has
                    // already been assigned.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        }

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_booklist_grade;
    }

    /**
     * 年级列表
     *
     * @param subjectId
     */
    private void getBooklistGrade(int subjectId) {
        showLoading();
        // The arguments 1 and 0 are passed through to the request body unchanged, and parseBody
        // flattens the body into the form map that the service call takes.
        GetBookListPostBody body = new GetBookListPostBody(this, subjectId, 1, 0);
        final Map<String, String> map = Util.parseBody(body);
        TeacherService teacherService = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(TchBookListGradeActivity.this, "T_TOKEN")).create(TeacherService.class);
        Observable<List<GradeBookInfo>> getGradeBookList = teacherService.getGradeBookList(map);
        // Results are delivered on the main thread, so onNext can update views directly.
        getGradeBookList.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<GradeBookInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(List<GradeBookInfo> t) {
                        hideLoading();
                        // A null or empty list takes the else branch and shows the empty state
                        // instead of the pager.
                        if (t != null && !TextUtils.isEmpty(t.toString()) && t.size() > 0) {
                            gradeBookInfos = t;
                            List<String> slist = new ArrayList<String>();
                            for (int i = 0; i < t.size(); i++) {
                                slist.add(t.get(i).getGradeName());
                            }
                            String[] str = new String[slist.size()];
                            String[] arr = slist.toArray(str);
                            // One fragment is created per grade in list order, so page i, tab
                            // title arr[i] and gradeBookInfos.get(i) all describe the same grade.
                            for (int i = 0; i < t.size(); i++) {
                                TchBookListFragment tchBookListFragment = TchBookListFragment.newInstance(t.get(i).getBookInfoList());
                                fragments.add(tchBookListFragment);
                            }
                            adapter = new FragmentPagesAdapter(getSupportFragmentManager(),
                                    fragments, arr);
                            mViewPager.setAdapter(adapter);
                            // setupWithViewPager builds the tabs from the adapter's titles.
                            // changeTabView must run after this, because it calls getTabAt(i),
                            // which needs those tabs to exist.
                            tabLayout.setupWithViewPager(mViewPager);
                            tabLayout.setSelectedTabIndicatorHeight(0);//去掉tab原有下划线
                            changeTabView();
                            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                @Override
                                public void onTabSelected(TabLayout.Tab p) {

                                    // Shows the indicator under the selected tab and hides it
                                    // under the others. For example, selecting tab 2 of 4 makes
                                    // only index 2 visible.
                                    for (int i = 0; i < tabLayout.getTabCount(); i++) {
                                        View mView = tabLayout.getTabAt(i).getCustomView();
                                        // If any tab lacks a custom view, the loop stops there,
                                        // and later tabs keep their previous indicator state.
                                        if (mView == null) {
                                            return;
                                        }
                                        View mImageView = mView.findViewById(R.id.tab_item_indicator);
                                        if (i == p.getPosition()) {
                                            mImageView.setBackgroundColor(Color.parseColor("#51CCBA"));
                                            mImageView.setVisibility(View.VISIBLE); //选中tab 高亮下划线
                                        } else {
                                            mImageView.setVisibility(View.INVISIBLE);  //其他为不可见状态
                                        }
                                    }
                                }

                                @Override
                                public void onTabUnselected(TabLayout.Tab p) {
                                }

                                @Override
                                public void onTabReselected(TabLayout.Tab p) {
                                }
                            });
                            // The pager and the empty-state view are toggled as a pair, so only
                            // one of them is visible at a time.
                            no_data.setVisibility(View.GONE);
                            mViewPager.setVisibility(View.VISIBLE);

                        } else {
                            tv_empty.setText("暂时没有书籍");
                            no_data.setVisibility(View.VISIBLE);
                            mViewPager.setVisibility(View.GONE);
                        }
                    }
                });
    }

    public void changeTabView() {

        // Loops over gradeBookInfos rather than the tab count; the two are equal because the tabs
        // come from the same list.
        for (int i = 0; i < gradeBookInfos.size(); i++) {
            //设置自定义的标题
            View view = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
            TextView tvName = (TextView) view.findViewById(R.id.tv_tab_name);
            View tabItemIndicator = (View) view.findViewById(R.id.tab_item_indicator);
            tvName.setText(gradeBookInfos.get(i).getGradeName() + "");
            if (i == 0 && firstShow) {
                tabItemIndicator.setBackgroundColor(Color.parseColor("#51CCBA"));
                firstShow = false;
            }
            // The custom view is cleared first and then set, so each tab ends up holding the
            // freshly inflated layout.
            tabLayout.getTabAt(i).setCustomView(null);
            tabLayout.getTabAt(i).setCustomView(view);
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.title_ll_right:
                // adapter is still null if loading failed or returned no grades, so the sort
                // button shows a toast instead of opening the next screen.
                if (adapter == null || mViewPager == null) {
                    ToastUtil.showToast("加载失败 请重新进入！");
                } else {
                    // Passes the books and name of the grade on the current page, using the page
                    // index as the index into gradeBookInfos.
                    DrageActivity.show(this, gradeBookInfos.get(mViewPager.getCurrentItem()).getBookInfoList(), "同步教辅", gradeBookInfos.get(mViewPager.getCurrentItem()).getGradeName());
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data for request code 30 is handled; any other result is
        // ignored.
        if (requestCode == 30 && resultCode == Activity.RESULT_OK && data != null) {
            List cancelList;
            cancelList = (List) data.getExtras().getSerializable("LIST");
            // The adapter returns the fragment at the current page, which receives the "LIST"
            // extra through setCancel.
            tchBookListFragment = (TchBookListFragment) adapter.getItem(mViewPager.getCurrentItem());
            tchBookListFragment.setCancel(cancelList);
        }
    }
}
