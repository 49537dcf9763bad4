/*
 * Lets a teacher put a list of books in a new order by dragging them in a three-column grid, then
 * sends that order to the server. show passes the list, title and grade name as intent extras,
 * onCreate reads them, and then initView builds the grid and the drag handling. The drag callback
 * swaps entries in list itself, so the order of list is the order that gets submitted. Tapping the
 * right title item collects the ids in that order and calls sortBooks. When the server answers
 * true, the reordered list is returned as a RESULT_OK result and the screen closes.
 */
package cn.melnetra.android.teacher.reconstruct.oral.activity;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.BookInfoBean;
import cn.melnetra.android.common.post.teacher.DragePostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.BookListSortingAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.ui.OnRecyclerItemClickListener;
import cn.melnetra.android.teacher.ui.SwipeRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class DrageActivity extends BaseActivity {

    /**
     * Package-private so that the generated binder in this package can assign these views.
     */
    SwipeRecyclerView mRecyclerView;
    TextView tvGradeSorting;
    TextView tv_title;
    /**
     * The books being sorted. It is read from the intent, reordered in place by onMove, sent as
     * ids and returned under "LIST".
     */
    private List<BookInfoBean> list;
    private BookListSortingAdapter mAdapter;
    /**
     * Assigned in initView after the long-click listener that uses it has been registered. That is
     * fine because a long press can only happen after setup has finished.
     */
    private ItemTouchHelper mItemTouchHelper;
    private String title;
    private String gradeName;
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_drage;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    /**
     * Request code 30 is the value HomeworkOralActivity.onActivityResult checks. The Serializable
     * cast fails at runtime if the list's class does not implement Serializable.
     */
    public static void show(Activity activity, List<BookInfoBean> list, String title, String gradeName) {
        Intent intent = new Intent(activity, DrageActivity.class);
        intent.putExtra("LIST", (Serializable) list);
        intent.putExtra("Title", title);
        intent.putExtra("gradeName", gradeName);
        activity.startActivityForResult(intent, 30);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.title_ll_right:
                // The ids follow the current on-screen order. A null or empty list sends no
                // request.
                List<String> ids = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    for (BookInfoBean bookInfo : list) {
                        ids.add(bookInfo.getId());
                    }
                    sortBooks(ids.toArray(new String[ids.size()]));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is an unchecked cast, and the result is null if the extra is missing. In that case
        // the done button does nothing.
        list = (List<BookInfoBean>) getIntent().getSerializableExtra("LIST");
        title = getIntent().getStringExtra("Title");
        gradeName = getIntent().getStringExtra("gradeName");
        initView();

    }

    private void initView() {
        initTitle(title +"排序");
        initTitleBarLeftText("取消");
        initTitleBarRightText("完成");
        setTitleBgWhite();
        // The coloured grade line appears only for a non-empty grade name. HomeworkOralActivity
        // passes "", so the line is hidden when the screen is opened from there.
        if (!TextUtils.isEmpty(gradeName)){
            tvGradeSorting.setVisibility(View.VISIBLE);
            tvGradeSorting.setText(Html.fromHtml("<font color=\"#FDAE38\">"+gradeName+"</font>" + "    " +
                    "<font color=\"#A6A6A6\">（按住拖动调整顺序）</font>"));
        }else {
            tvGradeSorting.setVisibility(View.GONE);
        }

        // Because the layout is a GridLayoutManager, getMovementFlags allows dragging in all four
        // directions.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new BookListSortingAdapter(this, list);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // A long press is the only way a drag starts, because isLongPressDragEnabled
                // returns false. The drag begins and the device vibrates for 70 ms.
                mItemTouchHelper.startDrag(vh);
                //获取系统震动服务
                Vibrator vib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                //震动70毫秒
                vib.vibrate(70);
            }

        });
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                //返回int表示是否监听该方向
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    // The swipe flags are 0, so items cannot be swiped away and onSwiped is never
                    // reached.
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                            ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
                } else {
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                //滑动事件
                int sourcePosition = viewHolder.getAdapterPosition();
                int targetPosition = target.getAdapterPosition();
                // The item is moved by swapping neighbours one at a time. For example, moving from
                // 1 to 4 swaps (1,2), (2,3) and (3,4): the item ends at 4 and the former items 2
                // to 4 each shift back by one. That is the single move that notifyItemMoved
                // reports.
                if (sourcePosition < targetPosition) {
                    for (int i = sourcePosition; i < targetPosition; i++) {
                        Collections.swap(list, i, i + 1);
                    }
                } else {
                    for (int i = sourcePosition; i > targetPosition; i--) {
                        Collections.swap(list, i, i - 1);
                    }
                }
                mAdapter.notifyItemMoved(sourcePosition, targetPosition);


                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            }

            @Override
            public boolean isLongPressDragEnabled() {
                //是否可拖拽
                return false;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                //拖拽结束后
                super.clearView(recyclerView, viewHolder);
            }
        });
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);

    }

    /**
     * Sends the ids in their new order together with the form fields built from DragePostBody,
     * using the stored "UID" and the "T_TOKEN" token. The answer is handled on the main thread so
     * that the UI can be updated.
     */
    private void sortBooks(String[] idList) {
        showLoading();
        String uid = SharedPrefsUtils.getStringPreference(this, "UID");
        Map<String, String> map = Util.parseBody(new DragePostBody(this, uid));
        String token = SharedPrefsUtils.getStringPreference(this, "T_TOKEN");
        TeacherService service = NewApi.getCommonAdapterWithToken(token).create(TeacherService.class);
        service.sortBooks(map, idList).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onNext(Boolean isSucceed) {
                // The list is returned and the screen closes only when the server answers true;
                // otherwise the screen stays open.
                hideLoading();
                if (!Boolean.TRUE.equals(isSucceed)) return;
                ToastUtil.showToast("已重新排序");
                Intent intent = new Intent();
                Bundle b = new Bundle();
                // Returned under "LIST", the same key HomeworkOralActivity reads in its
                // onActivityResult.
                b.putSerializable("LIST", (Serializable) list);
                intent.putExtras(b);
                setResult(Activity.RESULT_OK, intent);
                finish();

            }
        });
    }
}
