/*
 * Shows the oral-arithmetic screen as two tabs, a book list and automatic question generation,
 * paged by a ViewPager. onCreate makes the presenter and asks for the books of the teacher's first
 * subject. The pages, tab titles' pager link and tab listener are built only when the presenter
 * calls loadBookList. The right "sort" item opens DrageActivity with the loaded books, and the
 * reordered list comes back through onActivityResult and is handed to the book-list fragment. A
 * notice dialog appears each time the screen opens until its button stores a flag in shared
 * preferences.
 */
package cn.melnetra.android.teacher.reconstruct.oral.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.melnetra.android.common.bean.BookInfoBean;
import cn.melnetra.android.common.bean.SubjectInfosBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.FragmentPagesAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.DialogUtils;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.presenter.BookListPresenter;
import cn.melnetra.android.teacher.reconstruct.oral.frgment.oralAutomaticOutFragment;
import cn.melnetra.android.teacher.reconstruct.task.fragment.TchBookListFragment;
import cn.melnetra.android.teacher.view.IBookListView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeworkOralActivity extends BaseActivity implements IBookListView {


    ViewPager mViewPager;
    TabLayout tabLayout;
    TextView tv_title_right;
    /**
     * Assigned in onActivityResult from the page showing when the sort screen returns.
     */
    TchBookListFragment tchBookListFragment;
    /**
     * Stays 0 if the teacher has no subjects, and the book request is still sent with 0.
     */
    private int subjectId;
    private BookListPresenter presenter;
    private FragmentPagesAdapter adapter;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The tab titles in page order. They must line up with the order in which loadBookList adds
     * fragments.
     */
    String[] strings = null;
    /**
     * Null until the books load, so a sort tap before then only shows a toast.
     */
    List<BookInfoBean> dataList;
    private  Dialog dialog;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_oral_homework;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, HomeworkOralActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new BookListPresenter(this, this);
        initView();
    }

    private void initView() {
        setTitleBgWhite();
        initTitle("口算题");
        initTitleBarLeftIcon();
        List<String> list = new ArrayList<>();
        list.add("口算教辅");
        list.add("自动出题");
        strings = new String[list.size()];
        list.toArray(strings);
        initTitleBarRightText("排序"+"  ");


        if (TeacherUserBiz.getCurrentTch(this).getSubjectInfos() != null && TeacherUserBiz
                .getCurrentTch(this).getSubjectInfos().size()>0
                ){
            subjectId =  ((SubjectInfosBean) TeacherUserBiz.getCurrentTch(this).getSubjectInfos().get(0)).getId();
        }

        presenter.getBookList(subjectId);
        // The flag defaults to false, and only the dialog's button sets it to true, so the dialog
        // keeps appearing until that button is pressed.
        boolean isDrageClick =   SharedPrefsUtils.getBooleanPreference(this,"oralDrage",false);
        if (!isDrageClick){

           dialog = DialogUtils.oralRacingDialog(this, new CommentInterface.oralRacingListener() {
               @Override
               public void oralRacingClick() {
                   SharedPrefsUtils.setBooleanPreference(HomeworkOralActivity.this,"oralDrage",true);
                   if (dialog!=null){
                       dialog.dismiss();
                   }
               }
           });
            dialog.show();
        }

    }

    /**
     * true shows the right title text and false hides it.
     */
    public void setRightTitleVisible(boolean isVisible) {
        if (isVisible) {
            tv_title_right.setVisibility(View.VISIBLE);
        } else {
            tv_title_right.setVisibility(View.GONE);}
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 30 is the request code used by DrageActivity.show. The extras are null-checked through
        // data, and the list is read under "LIST".
        if (requestCode == 30 && resultCode == Activity.RESULT_OK && data != null) {
            // This cast relies on the current page being the book list. The sort item is shown
            // only while tab 0 is selected, so the sort screen can only be opened from that page.
            tchBookListFragment = (TchBookListFragment) adapter.getItem(mViewPager.getCurrentItem());
            List<BookInfoBean> bookInfoBeans = (List<BookInfoBean>) data.getExtras().getSerializable("LIST");
            tchBookListFragment.setCancel(bookInfoBeans);
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.title_ll_right:
                // dataList is null until loadBookList runs. In that case the sort screen is not
                // opened and a toast is shown.
                if (dataList != null){
                    DrageActivity.show(HomeworkOralActivity.this, dataList, "口算教辅", "");}
                    else {
                    ToastUtil.showToast("暂时没有口算教辅");
                }

                break;

        }
    }

    @Override
    public void loadBookList(List<BookInfoBean> bookList) {
        // The book list goes first and the automatic page second, matching the "口算教辅", "自动出题"
        // order in strings.
        fragments.add(TchBookListFragment.newInstance(bookList));
        dataList = bookList;
        fragments.add(oralAutomaticOutFragment.newInstance());
        adapter = new FragmentPagesAdapter(getSupportFragmentManager(), fragments, strings);
        mViewPager.setAdapter(adapter);
        // 将 TabLayout和ViewPager关联起来。
        tabLayout.setupWithViewPager(mViewPager);
        mViewPager.setVisibility(View.VISIBLE);
        // Selecting tab 0 brings back the sort item, and any other tab hides it. The selected
        // title is enlarged to 20 and styled, while an unselected title goes back to 16 with no
        // style.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
                if (tab.getPosition() == 0) {
                    initTitleBarRightText("排序"+"  ");
                } else { initTitleBarRightGone();
                }
                // Reaches the title TextView through TabLayout's own child views: the first child
                // is the tab strip, and each tab view's second child is the title. The code
                // depends on that view hierarchy.
                LinearLayout tabStrip = (LinearLayout) HomeworkOralActivity.this.tabLayout.getChildAt(0);
                LinearLayout tabView = (LinearLayout) tabStrip.getChildAt(tab.getPosition());
                TextView titleView = (TextView) tabView.getChildAt(1);
                titleView.setTextSize(20);
                titleView.setTextAppearance(HomeworkOralActivity.this, R.style.TabLayoutTextStyle);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
                LinearLayout tabStrip = (LinearLayout) HomeworkOralActivity.this.tabLayout.getChildAt(0);
                LinearLayout tabView = (LinearLayout) tabStrip.getChildAt(tab.getPosition());
                TextView titleView = (TextView) tabView.getChildAt(1);
                titleView.setTextSize(16);
                titleView.setTextAppearance(HomeworkOralActivity.this, 0);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onFail(String msg) {
        ToastUtil.showToast(msg);
    }


}
