/*
 * Screen for picking students of one class and returning them to the caller. show starts it for a
 * result with a class id and the already picked students. onCreate turns those students into an id
 * list, and initview asks the presenter for the class roster. loadStudent then builds an
 * AddStudentAdapter seeded with those ids. Each checkbox toggle in the adapter calls
 * setSelectedStuList, which updates the count on the right title button. That button returns the
 * adapter's selected beans under "BEAN" with RESULT_OK, and typing in the search field filters the
 * rows through the adapter's filter.
 */
package cn.melnetra.android.teacher.reconstruct.group.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import cn.melnetra.android.common.bean.ClazzBean;
import cn.melnetra.android.common.bean.StudentBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.view.ClearEditText;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.presenter.TeacherClassPresenter;
import cn.melnetra.android.teacher.view.ITeacherClassView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddStudentActivity extends BaseActivity implements ITeacherClassView, CommentInterface.ISelectedStuList {
    private TeacherClassPresenter presenter;
    private List<StudentBean> list=new ArrayList<>();
    private List<String> stringList=new ArrayList<>();
    private AddStudentAdapter adapter;
    private String classId=null;
    public static final int REQUEST_CODE = 30;
    @Bind(R.id.mEdit_student)
    ClearEditText mEdit_student;
    @Bind(R.id.tv_stuList)
    TextView tv_stuList;
    @Bind(R.id.listv)
    ListView listv;
    @Bind(R.id.tv_title_right)
    TextView tv_title_right;

    /**
     * stuList is cast to Serializable, so callers must pass an implementation such as ArrayList.
     * The result reaches ctx's onActivityResult with REQUEST_CODE.
     */
    public static void show(Activity ctx,String classId,List<StudentBean> stuList) {
        Intent intent = new Intent(ctx, AddStudentActivity.class);
        intent.putExtra("CLASS_ID",classId);
        intent.putExtra("LIST", (Serializable) stuList);
        ctx.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onClickEvent(View view) {
        switch(view.getId()){
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.title_ll_right:
                // adapter stays null until the roster arrives in loadStudent, so pressing done
                // before then does nothing.
                if (adapter==null) return;
                // getDataList resolves ids against the loaded roster, so preselected ids that are
                // missing from it are not counted here and are not returned.
                if (adapter.getDataList().size()<=0){
                    ToastUtil.showToast("请选择学生");
                    return;
                }
                Intent intent=new Intent();
                Bundle bundle=new Bundle();
                // The cast holds because getDataList builds an ArrayList.
                bundle.putSerializable("BEAN", (Serializable) adapter.getDataList());
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("添加学生");
        initTitleBarRightText("<font color=\"#51CCBA\">"+"完成"+"</font>");
        initTitleBarLeftText("<font color=\"#999999\">" + "取消" + "</font>");
        setTitleBgWhite();
        presenter = new TeacherClassPresenter(this, this);
        classId= getIntent().getStringExtra("CLASS_ID");
        // Only the ids of the passed students are kept; the beans themselves are rebuilt from the
        // roster when the result is returned.
        List<StudentBean> StuList= (List<StudentBean>) getIntent().getSerializableExtra("LIST");
        if (StuList !=null&&StuList.size()>0){
            for (int i=0;i<StuList.size();i++){
                stringList.add(StuList.get(i).getId());
            }
        }
        initview();
    }

    private void initview() {
        // Shows the preselected count on the done button before the roster has loaded.
        setSelectorList(stringList);
        // Asynchronous; the roster comes back through loadStudent.
        presenter.getClassStudents(classId, 0, 100);
        listv.setTextFilterEnabled(true);
        mEdit_student.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The list header switches between the roster label and the search-results label
                // depending on whether any text is entered.
                if (TextUtils.isEmpty(s)){
                    tv_stuList.setText("学生名单");
                }else{
                    tv_stuList.setText("搜索结果");
                }
                // Text typed before the roster loads is not applied to the list.
                if (adapter!=null) adapter.getFilter().filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.act_add_student;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


    @Override
    public void showClassList(List<ClazzBean> list) {

    }

    @Override
    public void loadStudent(String classId, List<StudentBean> list) {
        // On a null roster a toast is shown, and any earlier adapter stays in place.
        if (list==null){
            ToastUtil.showToast("数据返回错误！");
            return;
        }
        this.list=list;
        // The adapter copies stringList, so later toggles change only the adapter's own id list,
        // never stringList.
        adapter = new AddStudentAdapter(this,stringList,list,this);
        adapter.setList(list);
        listv.setAdapter(adapter);
    }

    @Override
    public void setSelectedStuList(List<String> list) {
        mEdit_student.getText().clear();
        adapter.notifyDataSetChanged();
        setSelectorList(list);
    }

    /**
     * For example, three ids give an enabled button reading "完成(3)" in the accent color. A null or
     * empty list greys the button out and disables it.
     */
    private void setSelectorList(List<String> list) {
        if (list!=null&&list.size()>0){
            tv_title_right.setEnabled(true);
            tv_title_right.setTextColor(Color.parseColor("#51CCBA"));
            tv_title_right.setText("完成" + "(" + list.size() + ")");
        }else{
            tv_title_right.setTextColor(Color.parseColor("#999999"));
            tv_title_right.setEnabled(false);
            tv_title_right.setText("完成");
        }
    }
}
