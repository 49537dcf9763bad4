/*
 * Screen for creating or editing a group of students in a class, started for a result by one of
 * the two show methods. In edit mode, the Classmate extra fills in the name box and the member
 * list. The current members live in list, which is shared with GroupingAdapter. Three things
 * update list: removals from the adapter callback, replacement by the student picker's result, and
 * the initial fill. Each of them also refreshes the count label and the colour of the save text.
 * Saving checks that there are members and a trimmed name, then sends the member ids to the
 * presenter. getClassBean then reports back and closes the screen. Cancel and system back both go
 * through isFinish, which may ask before leaving.
 */
package cn.melnetra.android.teacher.reconstruct.group.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnetra.android.common.bean.Classmate;
import cn.melnetra.android.common.bean.StudentBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.view.ClearEditText;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.DialogUtils;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.presenter.NewGroupingPresenter;
import cn.melnetra.android.teacher.view.INewGroupingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组： 自定义新建分组
 * <p>
 * 新建或编辑分组，成功后返回班级id
 */
public class NewGroupingActivity extends BaseActivity implements INewGroupingView {
    /**
     * Also used by onActivityResult, which only accepts results carrying this code.
     */
    public static final int REQUEST_CODE = 30;// 请求码

    /**
     * Package-private so the generated ViewBinder can assign these five views; they are null after
     * unbind.
     */
    ClearEditText mEditGroup;
    TextView tv_group_sum;
    ListView listv;
    TextView tv_title_right;
    TextView tvGroup;
    private GroupingAdapter adapter;// 成员适配器
    /**
     * The adapter holds this same instance, so the list is only changed in place and then
     * notifyDataSetChanged is called.
     */
    private List<StudentBean> list = new ArrayList<>();// 小组成员
    /**
     * Filled in initView with the same StudentBean objects as list; isFinish compares it with list
     * to detect unsaved edits.
     */
    private List<StudentBean> dataList = new ArrayList<>();// 初始小组成员，用于比较
    /**
     * Only a temporary used while copying members in initView.
     */
    private StudentBean bean;

    private NewGroupingPresenter presenter;
    private String title;

    private String classId;
    private Classmate classmate;
    private Dialog dialog;


    /**
     * 新建：传班级id,标题
     */
    public static void show(Activity activity, String title, String classId) {
        Intent intent = new Intent(activity, NewGroupingActivity.class);
        intent.putExtra("TITLE", title);// 标题
        intent.putExtra("CLASS_ID", classId);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }


    /**
     * 编辑：传分组对象(成员和名称),班级id，标题
     */
    public static void show(Activity activity, String title, String classId, Classmate classmate) {
        Intent intent = new Intent(activity, NewGroupingActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("CLASS_ID", classId);
        // Read back in onCreate with getSerializableExtra.
        intent.putExtra("BEAN", classmate);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }


    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.title_ll_left:// 左侧
                isFinish();
                break;
            case R.id.title_ll_right:// 右侧
                // 保存：成员和名称不能为空
                if (list.size() <= 0) {
                    ToastUtil.showToast("请先添加学生");
                    return;
                }
                String name = mEditGroup.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast("还没有设置分组名称");
                    return;
                }
                List<String> ids = new ArrayList<>();
                // Collects the ids in list order into a String array for the presenter.
                for (int i = 0; i < list.size(); i++) {
                    ids.add(list.get(i).getId());
                }
                String[] listid = new String[ids.size()];
                ids.toArray(listid);
                // Edit versus create is decided by the title text, not by whether a Classmate was
                // passed.
                if (TextUtils.equals(title, "编辑分组")) {
                    // The group's id is turned into a String by appending an empty string.
                    presenter.updateClass(classmate.getId() + "", name, listid);
                } else {
                    presenter.addClass(classId, name, listid);
                }
                break;
            case R.id.tv_group:// 点击添加
                // The selected students come back through onActivityResult, which replaces list.
                AddStudentActivity.show(this, classId, list);
                break;
        }
    }


    /**
     * 生命周期
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // title and classmate must be read before initTitle and initView, because both use them.
        title = getIntent().getStringExtra("TITLE");// 标题
        classmate = (Classmate) getIntent().getSerializableExtra("BEAN");
        presenter = new NewGroupingPresenter(this, this);
        initTitle(title);// 标题
        initTitleBarRightText("保存");// 右侧内容
        initTitleBarLeftText("<font color=\"#999999\">取消</font>");// 左侧
        setTitleBgWhite();// 背景颜色
        tvGroup.setOnClickListener(this);// 添加点击
        initView();
    }

    private void initView() {
        if (classmate != null) {
            mEditGroup.setText(classmate.getName());
            // Each member is copied into a new StudentBean holding only id and real name. The same
            // object goes into both lists, so an untouched list equals dataList.
            if (classmate.getClassmate() != null && classmate.getClassmate().size() > 0) {
                for (int i = 0; i < classmate.getClassmate().size(); i++) {
                    bean = new StudentBean();
                    bean.setId(classmate.getClassmate().get(i).getId() + "");
                    bean.setRealName(classmate.getClassmate().get(i).getRealName());
                    list.add(bean);
                    dataList.add(bean);
                }
            }
        }

        // The label shows the member count in parentheses; for example, three members give (3).
        if (list != null && list.size() != 0) {
            tv_group_sum.setText("小组成员(" + list.size() + ")");
        } else {
            tv_group_sum.setText("小组成员(0)");
        }

        // 设置右侧内容颜色
        changeStatus();


        // Read here, before the adapter and click handlers that pass classId on.
        classId = getIntent().getStringExtra("CLASS_ID");

        // 成员适配器(去除成员)
        adapter = new GroupingAdapter(this, new CommentInterface.IRemoveStuId() {
            @Override
            public void setRemoveStuId(String id) {
                // Removes from the shared list the entries whose id matches, then refreshes the
                // label, the colour and the view.
                for (int i = 0; i < list.size(); i++) {
                    if (TextUtils.equals(list.get(i).getId(), id)) {
                        list.remove(i);// 删除指定数据
                    }
                }
                tv_group_sum.setText("小组成员(" + list.size() + ")");
                changeStatus();// 改变颜色
                adapter.notifyDataSetChanged();// 更新视图
            }
        });
        adapter.setList(list);
        listv.setAdapter(adapter);


        // 输入变化时更新右侧颜色
        mEditGroup.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Follows the same rule as changeStatus, but checks the new text s directly.
                if (!TextUtils.isEmpty(s) && list != null && list.size() > 0) {
                    tv_title_right.setTextColor(Color.parseColor("#51CCBA"));
                } else {
                    tv_title_right.setTextColor(Color.parseColor("#999999"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 回调结果(成员添加),刷新视图
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled results and results without data. The extra is cast without a check to
        // a list of StudentBean and copied into list in place.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            list.clear();
            list.addAll((List<StudentBean>) data.getSerializableExtra("BEAN"));
            tv_group_sum.setText("小组成员(" + list.size() + ")");
            changeStatus();// 改变颜色
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 新建或编辑完成回调，返回班级id
     */
    @Override
    public void getClassBean(Classmate classmate) {
        // A null result means the save failed; the screen stays open after the toast.
        if (classmate != null) {// 新建或编辑成功
            if (TextUtils.equals(title, "编辑分组")) {
                ToastUtil.showToast("分组编辑成功");
            } else {
                ToastUtil.showToast("分组创建成功");
            }
            // Returns the class id this screen was opened with, not an id from the returned
            // Classmate.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("CLASS_ID", classId);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtil.showToast("数据异常,请重新操作!");
        }
    }


    /**
     * 退出前检查是否需要保存
     */
    private void isFinish() {
        final String name = mEditGroup.getText().toString().trim();
        // Leaves at once if the form is empty, or in edit mode if the name and member list are
        // unchanged. Otherwise it asks: with an empty name it offers to leave without saving, and
        // in every other case it offers to save.
        if (TextUtils.isEmpty(name) && list.size() == 0) {// 新建状态
            finish();
        } else if (TextUtils.equals(title, "编辑分组") && TextUtils.equals(classmate.getName(), name) && dataList.equals(list)) {// 编辑状态
            finish();
        } else if (TextUtils.isEmpty(name)) {
            // The dialog is kept in a field so its click handler can dismiss it.
            dialog = DialogUtils.generalDialog(this, true, "还没有设置分组名称，退出将不保存本次编辑，确定退出？", "退出", "现在设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.tv_left://退出
                            dialog.dismiss();
                            finish();
                            break;
                        case R.id.tv_right://现在设置
                            dialog.dismiss();
                            break;
                    }
                }
            });
        } else {
            dialog = DialogUtils.generalDialog(this, true, "保存本次编辑？", "不保存", "保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.tv_left:// 不保存
                            dialog.dismiss();
                            finish();
                            break;
                        case R.id.tv_right:// 保存
                            dialog.dismiss();
                            // Repeats the save checks except the name check; name is not empty in
                            // this branch.
                            if (list.size() <= 0) {
                                ToastUtil.showToast("请先添加学生");
                                return;
                            }
                            List<String> ids = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                ids.add(list.get(i).getId());
                            }

                            String[] listid = new String[ids.size()];
                            ids.toArray(listid);
                            if (TextUtils.equals(title, "编辑分组")) {
                                presenter.updateClass(classmate.getId() + "", name, listid);
                            } else {
                                presenter.addClass(classId, name, listid);
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * 设置颜色状态
     */
    private void changeStatus() {
        // Reads the untrimmed text, so a name of only spaces counts as present here, while saving
        // trims it.
        if (!TextUtils.isEmpty(mEditGroup.getText().toString()) && list != null && list.size() > 0) {
            tv_title_right.setTextColor(Color.parseColor("#51CCBA"));
        } else {
            tv_title_right.setTextColor(Color.parseColor("#999999"));
        }
    }


    /**
     * 系统返回事件
     */
    @Override
    public void onBackPressed() {
        // Leaving is handed to isFinish instead of super, so back can show a confirm dialog
        // instead of closing at once.
        isFinish();
    }

    /**
     * 父类方法
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.act_new_grouping;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }
}
