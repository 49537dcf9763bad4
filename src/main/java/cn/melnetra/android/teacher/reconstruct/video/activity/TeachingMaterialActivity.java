/*
 * Lets the user pick one textbook from a list handed over by the caller, and returns the chosen
 * book id and name as the activity result. The caller starts it through show(), which passes the
 * list under "BEAN" and the current book id under "BOOK" with request code 100. onCreate reads
 * those extras before initView builds the adapter, because the adapter uses them to mark the
 * current book. bookId and catalogName are shared between the activity and its inner adapter:
 * tapping a row's checkbox overwrites both and finishes at once. Leaving via the back button or
 * the title bar returns the values as they stand, with RESULT_OK in both cases.
 */
package cn.melnetra.android.teacher.reconstruct.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnetra.android.common.bean.BookInfoBean;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.ui.ArrayListAdapter;
import cn.melnetra.android.teacher.ui.ViewHolder;

import java.io.Serializable;
import java.util.List;

public class TeachingMaterialActivity extends BaseActivity {
    ListView listView;

    private  List<BookInfoBean> list;
    private TeachingMaterialAdapter adapter;
    private String  bookId,catalogName;


    /**
     * The list travels as a serialized extra, so it must be a Serializable List implementation;
     * the caller's onActivityResult should look for request code 100.
     */
    public static void show(Activity activity,List<BookInfoBean> list,String bookId) {
        Intent intent = new Intent(activity, TeachingMaterialActivity.class);
        intent.putExtra("BEAN", (Serializable) list);
        intent.putExtra("BOOK", bookId);
        activity.startActivityForResult(intent,100);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list=(List<BookInfoBean>) getIntent().getSerializableExtra("BEAN");
        bookId=getIntent().getStringExtra("BOOK");
        // initView hands the list to listView, so listView must already be bound when onCreate
        // reaches this call.
        initView();
    }

    private void initView() {
        initTitle("选择教材");
        initTitleBarLeftIcon();
        setTitleBgWhite();
        adapter=new TeachingMaterialAdapter(this);
        adapter.setList(list);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClickEvent(View v) {
        int id=v.getId();
        if (id==R.id.title_ll_left){//返回按钮
            goBack();
        }
    }


    @Override
    public void onBackPressed() {
        // goBack sets the result before finishing; without it, pressing back would return the
        // default result with no extras.
        goBack();
        super.onBackPressed();
    }

    /**
     * Returns RESULT_OK even when nothing was tapped; in that case "BOOK" is the id passed in and
     * "NAME" is null, because only a row click sets catalogName.
     */
    private void goBack(){
        Intent intent = new Intent();
        intent.putExtra("BOOK", bookId);
        intent.putExtra("NAME",catalogName);
        setResult(RESULT_OK, intent);
        finish();
    }
    @Override
    protected int getLayoutResource() {

        return R.layout.activity_teaching_material;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }
    /**
     * Row adapter over the BookInfoBean list; it reads and writes the enclosing activity's bookId,
     * so the check marks and the returned value always agree.
     */
    class TeachingMaterialAdapter extends ArrayListAdapter<BookInfoBean> {
        public TeachingMaterialAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_teaching_mater, null);
            }
            final BookInfoBean bookInfoBean=getItem(position);
            CheckBox cb_class_check=(CheckBox)ViewHolder.get(convertView,R.id.cb_class_check);
            TextView tv_student_name=(TextView)ViewHolder.get(convertView,R.id.tv_student_name);
            tv_student_name.setText(bookInfoBean.getName());
            // TextUtils.equals is null-safe: with bookId "5", only the row whose id is "5" is
            // checked. If both ids are null, that row counts as a match.
            if (TextUtils.equals(bookInfoBean.getId(),bookId)){
                cb_class_check.setChecked(true);
            }else{
                // Rows are recycled, so the unchecked state must be set explicitly or a reused
                // view would keep an old check mark.
                cb_class_check.setChecked(false);
            }
            cb_class_check.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Store the selection in the activity fields first, so the refresh and the
                    // returned extras both use the tapped book.
                    bookId=bookInfoBean.getId();
                    catalogName=bookInfoBean.getName();
                    TeachingMaterialAdapter.this.notifyDataSetChanged();
                    Intent intent = new Intent();
                    intent.putExtra("BOOK", bookId);
                    intent.putExtra("NAME",catalogName);
                    setResult(RESULT_OK, intent);
                    // Selecting a row ends the screen immediately; there is no separate confirm
                    // step.
                    finish();
                }
            });
            return convertView;
        }
    }


}
