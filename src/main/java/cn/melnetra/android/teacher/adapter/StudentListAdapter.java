/*
 * Lists students with their avatar, name, an amount, and optionally a "/total" suffix. An empty
 * list yields one placeholder row showing emptyText when it is non-empty, and the layout's own
 * text otherwise.
 */
package cn.melnetra.android.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnetra.android.common.bean.StudentWrongBean;
import cn.melnetra.android.teacher.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class StudentListAdapter extends BaseAdapter {
    private Context context;
    private List<StudentWrongBean> list;
    /**
     * Null under the two-argument constructor, so the placeholder keeps its layout text.
     */
    private String emptyText;
    /**
     * 0, the default, shows "/total" after the amount; any other value hides it. Changing it takes
     * effect on the next redraw.
     */
    private int statu=0;
    public StudentListAdapter(Context context, List<StudentWrongBean> list){
        this.context=context;
        this.list=list;
    }
    public StudentListAdapter(Context context, List<StudentWrongBean> list,String emptyText){
        this.context=context;
        this.list=list;
        this.emptyText=emptyText;
    }

    @Override
    public int getCount() {
        // Returns 1 for an empty list to make room for the placeholder row. That row has no bean,
        // so getView checks the list size rather than the position.
        if(list.size()==0){
            return 1;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A new view is inflated on every call and convertView is not reused, so the placeholder
        // and student layouts are never confused.
        if(list.size()==0){
            view=View.inflate(context,R.layout.empty_layout,null);
            TextView tv= (TextView) view.findViewById(R.id.tv_empty);
            if(!TextUtils.isEmpty(emptyText)){
                tv.setText(emptyText);
            }
        }else{
            view=View.inflate(context,R.layout.new_item_student,null);
            ImageView headerview=(ImageView)view.findViewById(R.id.iv_header);
            TextView stuName = (TextView)view.findViewById(R.id.tv_stu_name);
            TextView textView=(TextView)view.findViewById(R.id.tv_count);
            TextView total=(TextView)view.findViewById(R.id.tv_count_total);
            stuName.setText(list.get(position).getStudentInfo().getRealName());
            textView.setText(list.get(position).getAmount()+"");
            if(statu!=0){
                total.setVisibility(View.GONE);
            }else {
                total.setVisibility(View.VISIBLE);
                total.setText("/" + list.get(position).getTotal());
            }
            // Glide loads the avatar scaled with fitCenter. DiskCacheStrategy.ALL keeps both the
            // source image and the transformed image on disk.
            Glide.with(context).load(list.get(position).getStudentInfo().getHeadImage()).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).into(headerview);
        }
        return view;
    }
    public void setStatu(int statu){
        this.statu=statu;
    }
}
