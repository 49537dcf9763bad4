/*
 * Shows a class's groups and students in one list: a header view holds the group list, and the
 * rows below hold the students. Groups come from AssignTaskPresenter through updateMates, and
 * students come from getStuList; both are requested again in onResume. Deleting a group takes
 * three steps. A swiped row calls the removeGroups callback, a confirm dialog stores the group id
 * in Id and asks the presenter to delete, and removeGroup then drops the matching entry from
 * classmates. The header's edit button forwards the loaded students to
 * EditorNumberInClassActivity, and its group button opens NewGroupingActivity.
 */
package cn.melnetra.android.teacher.reconstruct.person.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.Classmate;
import cn.melnetra.android.common.bean.ClazzBean;
import cn.melnetra.android.common.bean.GroupBean;
import cn.melnetra.android.common.bean.StudentBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.post.teacher.GetClassStudentPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.ClassGroupAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.DialogUtils;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.ui.MYListView;
import cn.melnetra.android.teacher.presenter.AssignTaskPresenter;
import cn.melnetra.android.teacher.reconstruct.group.ui.NewGroupingActivity;
import cn.melnetra.android.teacher.ui.ArrayListAdapter;
import cn.melnetra.android.teacher.view.IAssignTaskView;

import com.daimajia.swipe.SwipeLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements IAssignTaskView so the presenter can push group lists and delete results back into
 * this screen.
 */
public class ClassGroupActivity extends BaseActivity implements IAssignTaskView {

    private List<ClazzBean> clazzList;
    private ClassGroupAdapter classGroupAdapter;
    private MYListView listv_heard;
    private headrAdapter heardAdapter;
    /**
     * Group list shown by heardAdapter; updateMates and removeGroup change this same list in place
     * and then notify the adapter.
     */
    private List<Classmate> classmates = new ArrayList<>();

    /**
     * The list is put into the extras as Serializable, so every ClazzBean in it must be
     * serializable. The id travels as QUESTION_ID and is used on this screen as the class id for
     * every request.
     */
    public static void show(Activity activity, List<ClazzBean> list, String name,
                            String id) {
        Intent intent = new Intent(activity, ClassGroupActivity.class);
        intent.putExtra("LIST", (Serializable) list);
        intent.putExtra("QUESTION_ID", id);
        intent.putExtra("NAME", name);
        activity.startActivity(intent);
    }

    private AssignTaskPresenter presenter;
    private String id;
    private String name;
    ListView listV;
    private View heardView;
    /**
     * Students from the last getStuList response; it stays null until the first response arrives.
     */
    List<StudentBean> content;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_class_group;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitleBarLeftIcon();
        name = getIntent().getStringExtra("NAME");
        initTitle(name);
        setTitleBgWhite();

        presenter = new AssignTaskPresenter(this, this);
        // The cast is unchecked; it relies on show having put a List<ClazzBean> under LIST.
        clazzList = (List<ClazzBean>) getIntent().getSerializableExtra("LIST");
        id = getIntent().getStringExtra("QUESTION_ID");
        // Groups are also requested in onResume, so the first start sends this request twice.
        presenter.getClassMates(id);

        // The header is inflated without a parent because it is attached to listV through
        // addHeaderView further down.
        heardView = View.inflate(this, R.layout.item_head_classs_group, null);
        RelativeLayout rltvGroup = (RelativeLayout) heardView.findViewById(R.id.relat_group);
        final LinearLayout editor = (LinearLayout) heardView.findViewById(R.id.layout_editor);
        listv_heard = (MYListView) heardView.findViewById(R.id.listv_heard);
        editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit screen needs the student list, so taps before the first getStuList
                // response do nothing.
                if (content != null) {
                    EditorNumberInClassActivity.show(ClassGroupActivity.this, content, id);
                }
            }
        });
        rltvGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewGroupingActivity.show(ClassGroupActivity.this, "新建分组", id);
            }
        });
        heardAdapter = new headrAdapter(this, new CommentInterface.item() {
            @Override
            public void removeGroups(final String id) {

                // The dialog is kept in a field so its own click listener can dismiss it.
                dialog = DialogUtils.generalDialog(ClassGroupActivity.this, true,
                        "删除后无法恢复，确定删除？", "取消", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {

                                    //左边
                                    case R.id.tv_left:
                                        dialog.dismiss();
                                        break;

                                    //右边
                                    case R.id.tv_right:
                                        dialog.dismiss();
                                        if (!TextUtils.isEmpty(id)) {
                                            // removeGroup receives only a success flag, so the
                                            // group id is kept here to find the entry to remove
                                            // later.
                                            Id = id;
                                            presenter.deleteGroups(id);
                                        } else {
                                            ToastUtil.showToast("分组Id不能为空");
                                        }
                                        break;
                                }
                            }
                        });
            }

            @Override
            public void setRemoveStuId(String id, String classT, boolean isCheck) {

            }

            @Override
            public void setRemovelist(String id, boolean isCheck) {

            }


        }, id);
        heardAdapter.setList(classmates);
        listv_heard.setAdapter(heardAdapter);
        // listV must already be bound to R.id.listV before this line runs.
        listV.addHeaderView(heardView);


    }

    private Dialog dialog;
    /**
     * Id of the group whose deletion was last confirmed; it is read by removeGroup.
     */
    private String Id;

    /**
     * Asks TeacherService for the class's students with the saved T_TOKEN. Results are delivered
     * on the main thread, because onNext touches views.
     */
    private void getStuList() {
        // The request body carries the class id with fixed arguments 0 and 1000.
        Map<String, String> map = Util.parseBody(new GetClassStudentPostBody(this, id, 0, 1000));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "T_TOKEN")).create(TeacherService.class)
                .getClassStudents(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseListBean<StudentBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only shows the exception message, and content keeps its
                        // previous value.
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListBean<StudentBean> bean) {
                        // Each response replaces content and builds a new ClassGroupAdapter. This
                        // drops the old adapter rather than refreshing it.
                        content = bean.getContent();

                        classGroupAdapter = new ClassGroupAdapter(ClassGroupActivity.this);
                        classGroupAdapter.setList(content);
                        listV.setAdapter(classGroupAdapter);
                    }

                });
    }


    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {

            // 左侧按钮，关闭当前页面
            case R.id.title_ll_left:
                finish();
                break;
        }
    }


    @Override
    public void showClass(List<ClazzBean> classBeannList) {

    }

    @Override
    public void updateGroups(List<GroupBean> groupBeanList) {

    }

    /**
     * The view v1 is visible only while there is at least one group. For example, an empty
     * response clears the list and hides v1.
     */
    @Override
    public void updateMates(List<Classmate> classmates) {
        // The list is refilled in place rather than reassigned, so heardAdapter keeps working on
        // the same list object.
        if (this.classmates.size() != 0) {
            this.classmates.clear();
        }
        this.classmates.addAll(classmates);
        if (this.classmates.size() > 0) {
            findViewById(R.id.v1).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.v1).setVisibility(View.GONE);
        }
        heardAdapter.notifyDataSetChanged();
    }

    @Override
    public void removeGroup(Boolean success) {
        // On failure nothing changes and no message is shown.
        if (success) {
            for (int i = 0; i < classmates.size(); i++) {
                // Group ids are compared as strings, because Id came from the row as getId() + "".
                if (TextUtils.equals(classmates.get(i).getId() + "", Id)) {
                    classmates.remove(i);
                }
            }
            heardAdapter.notifyDataSetChanged();
            ToastUtil.showToast("删除成功");
        }
    }

    @Override
    public void assignSuccess() {

    }

    @Override
    public void onResume() {
        // Both lists are reloaded on every resume, so returning from the grouping or editing
        // screens shows their changes.
        presenter.getClassMates(id);
        getStuList();
        super.onResume();
    }

    @Override
    public void showError(String error) {

    }

    /**
     * Adapter for the header's group rows. Each row is a SwipeLayout whose pulled-out side offers
     * edit and delete, and currentExpandedSwipeLayout tracks the one row allowed to stay open.
     */
    class headrAdapter extends ArrayListAdapter<Classmate> {
        private Activity activity;
        private CommentInterface.item lisiner;
        private SwipeLayout currentExpandedSwipeLayout;
        /**
         * Class id, passed on to NewGroupingActivity when a group is edited.
         */
        private String id;
        /**
         * Scratch buffer reused across getView calls: it collects one row's student names and is
         * emptied right after they are displayed.
         */
        private List<String> strings = new ArrayList<>();

        public headrAdapter(Activity activity, CommentInterface.item lisiner, String id) {
            super(activity);
            this.lisiner = lisiner;
            this.activity = activity;
            this.id = id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every click listener is set again on each call to point at the
            // current classmate. The swipe listener names no classmate and is added once per row.
            boolean newRow = convertView == null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_chid_myclass, null);
            }
            final Classmate classmate = (Classmate) getItem(position);
            final SwipeLayout swip_layout = (SwipeLayout) convertView.findViewById(R.id.swip_layout);
            RelativeLayout bottom_wrapper = (RelativeLayout) convertView.findViewById(R.id.bottom_wrapper);
            LinearLayout linear_editor = (LinearLayout) convertView.findViewById(R.id.linear_editor);
            LinearLayout linear_remove = (LinearLayout) convertView.findViewById(R.id.linear_remove);
            // setPadding takes pixels, so this left inset is 10 pixels whatever the screen
            // density.
            bottom_wrapper.setPadding(10, 0, 0, 0);
            linear_editor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the grouping screen in edit mode with this row's group.
                    NewGroupingActivity.show(activity, "编辑分组", id, classmate);
                }
            });
            linear_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The group id is passed as a string to the activity's callback, which asks
                    // for confirmation before deleting. The row then closes with animation.
                    lisiner.removeGroups(classmate.getId() + "");
                    swip_layout.close(true);
                }
            });

            swip_layout.setShowMode(SwipeLayout.ShowMode.PullOut);
            // The left edge pulls out the child tagged Bottom2.
            swip_layout.addDrag(SwipeLayout.DragEdge.Left, swip_layout.findViewWithTag("Bottom2"));
            if (newRow) swip_layout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {
                    // 单列表避免打开多个item
                    if (currentExpandedSwipeLayout != null && currentExpandedSwipeLayout != layout) {
                        currentExpandedSwipeLayout.close(true);
                    }
                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    // The row that finished opening is remembered, so the next row that starts to
                    // open can close it.
                    currentExpandedSwipeLayout = layout;
                }

                @Override
                public void onStartClose(SwipeLayout layout) {

                }

                @Override
                public void onClose(SwipeLayout layout) {

                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

                }
            });


            TextView tv_student = (TextView) convertView.findViewById(R.id.tv_student);
            TextView tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
            ImageView cb_class_check = (ImageView) convertView.findViewById(R.id.cb_class_check);
            // The real names of every student in this group are gathered into strings.
            for (int i = 0; i < classmate.getClassmate().size(); i++) {
                strings.add(classmate.getClassmate().get(i).getRealName());
            }
            if (strings != null) {
                // The list's toString is trimmed of its brackets. For example, names A and B give
                // "[A, B]", which becomes "A, B". An empty group gives "[]", which becomes an
                // empty text.
                tv_student.setText(strings.toString().substring(1, strings.toString().length() - 1));
                // Clearing here keeps this row's names from showing up in the next row.
                strings.clear();
            }

            cb_class_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the check image opens the row's swipe actions instead of toggling a
                    // check.
                    swip_layout.open(true);
                }
            });
            // Shows the name with the student count. For example, a group G with 3 students reads
            // "G(3人)".
            tv_group_name.setText(classmate.getName() + "(" + classmate.getStudentCount() + "人)");
            return convertView;
        }
    }


}
