/*
 * Expandable list of students grouped into status buckets. Each group has exactly one child, a
 * grid of every student in that bucket. titles gives the group order and the map keys, countList
 * gives the count for each header, and totalCount is the shared denominator. The group count comes
 * from map.size(), so titles and countList need at least that many entries. The "订正待审阅" bucket
 * gets a size badge instead of a count/total header, and a placeholder text when it is empty.
 * setShowCount turns a per-student count label on or off for grids built after the call.
 */
package cn.melnetra.android.teacher.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnetra.android.common.bean.SimpleStudentBean;
import cn.melnetra.android.common.ui.widget.CustomGridView;
import cn.melnetra.android.common.util.ImageUtil;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.listener.OnGridItemClickLisenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;
import java.util.Map;

public class TaskStatusAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Students for each status title. It is read with the entries of titles as keys.
     */
    private Map<String, List<SimpleStudentBean>> map;
    private int totalCount;
    private List<String> titles;
    /**
     * Per-group count shown in the header as "(n/total)" when it is positive. It is indexed like
     * titles.
     */
    private List<Integer> countList;
    private OnGridItemClickLisenter listener;
    /**
     * When true, each student cell shows its signCount, or "全对" when that count is 0.
     */
    private boolean showCount = false; // 是否显示正误情况

    /**
     * Without a listener, grid taps are ignored because onItemClick checks for null.
     */
    public TaskStatusAdapter(Context context, Map<String, List<SimpleStudentBean>> map,
                             List<String> titles, int totalCount, List<Integer> countList) {
        this.context = context;
        this.map = map;
        this.totalCount = totalCount;
        this.titles = titles;
        this.countList = countList;
    }

    public TaskStatusAdapter(Context context, Map<String, List<SimpleStudentBean>> map,
                             List<String> titles, int totalCount, List<Integer> countList,
                             OnGridItemClickLisenter listener) {
        this.context = context;
        this.map = map;
        this.totalCount = totalCount;
        this.titles = titles;
        this.countList = countList;
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return map.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's single child is the whole grid of its students.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return map.size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // For the title "待审阅" this returns the bucket size, or 1 when the bucket is empty. For
        // other titles it returns the bucket's student at childPosition, which is always 0.
        if(titles.get(groupPosition).equals("待审阅")){
            if (map.get(titles.get(groupPosition)).size() == 0) {
                return 1;
            }
            return map.get(titles.get(groupPosition)).size();
        }
        return map.get(titles.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup
            parent) {
        // A new header is inflated on every call, so every visibility below starts from the layout
        // defaults.
        convertView = LinearLayout.inflate(context, R.layout.layout_class_header, null);
        TextView className = (TextView) convertView.findViewById(R.id.className);
        TextView classCount = (TextView) convertView.findViewById(R.id.classCount);
        TextView v = (TextView)convertView.findViewById(R.id.tv_count);
        ImageView classImage = (ImageView) convertView.findViewById(R.id.classImage);
        View view = convertView.findViewById(R.id.v1);
        className.setText(titles.get(groupPosition)); //设置parent的textView

        // The correction-review header hides the count/total text and shows the bucket size in
        // tv_count instead. The badge is hidden when the size is 0.
        if(titles.get(groupPosition).equals("订正待审阅")){
            v.setVisibility(View.VISIBLE);
            classCount.setVisibility(View.GONE);
            v.setText(""+map.get("订正待审阅").size());
            if(map.get("订正待审阅").size()==0){
                v.setVisibility(View.GONE);
            }else{
                v.setVisibility(View.VISIBLE);
            }
        }else{
            v.setVisibility(View.GONE);
            classCount.setVisibility(View.VISIBLE);
            // Other headers use countList when it is positive. Otherwise they fall back to the
            // size of the "未批改" bucket. With count 0, 7 entries in that bucket and totalCount 40,
            // the header reads "(7/40)". If neither applies, classCount keeps the layout text.
            if (countList.get(groupPosition) > 0) {
                classCount.setText("("+String.valueOf(countList.get(groupPosition))+"/"
                        +  totalCount + ")");
            }else if(map!=null && map.get("未批改")!=null){
                classCount.setText("("+map.get("未批改").size()+"/"
                        + totalCount +")");
            }
        }


        // An expanded group hides view v1 and shows the up arrow. A collapsed group shows v1 and
        // the down arrow.
        if (isExpanded) {
            view.setVisibility(View.GONE);
            classImage.setImageResource(R.drawable.wrong_up);
        } else {
            view.setVisibility(View.VISIBLE);
            classImage.setImageResource(R.drawable.wrong_down);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        // Only an empty correction-review bucket gets the placeholder. Other empty buckets get an
        // empty grid.
        if(titles.get(groupPosition).equals("订正待审阅")&&map.get(titles.get(groupPosition)).size() == 0) {
            convertView = View.inflate(context, R.layout.empty_layout, null);
            TextView emptyTv = (TextView) convertView.findViewById(R.id.tv_empty);
            emptyTv.setText("暂无订正待审阅题目");
        } else {
            convertView = View.inflate(context, R.layout.layout_class_child, null);
            CustomGridView gridView = (CustomGridView) convertView.findViewById(R.id.childGridview);
            // Each child view builds its own QuickAdapter and fills it with that group's whole
            // bucket.
            QuickAdapter<SimpleStudentBean> adapter = new QuickAdapter<SimpleStudentBean>(context,
                    R.layout.layout_class_child_item) {
                @Override
                protected void convert(BaseAdapterHelper helper,
                                       final SimpleStudentBean bean) {
                    helper.setText(R.id.nameTextView, bean.getRealName());
                    helper.setText(R.id.idTextView, bean.getId() + "");
                    TextView mCountTv = ((TextView) helper.getView().findViewById(R.id.countTextView));
                    ImageView mImgSupplementary = ((ImageView)helper.getView().findViewById(R.id.img_supplementary));//显示补交的图片
                    // When showCount is false, the label's visibility is left as the layout sets
                    // it unless a group rule below changes it.
                    if (showCount) {
                        mCountTv.setVisibility(View.VISIBLE);
                        if (bean.getSignCount() == 0) { // 显示全对
                            mCountTv.setText("全对");
                        } else {
                            mCountTv.setText("" + bean.getSignCount());
                        }
                    }
                    // These group rules run after the showCount step and override it.
                    // Correction-review cells show getAmount(), and the unsubmitted bucket hides
                    // the label.
                    if(titles.get(groupPosition).equals("订正待审阅")){
                        mCountTv.setText("" + bean.getAmount());
                        mCountTv.setVisibility(View.VISIBLE);
                    }
                    if(titles.get(groupPosition).equals("未提交")){
                        mCountTv.setVisibility(View.GONE);
                    }

                    ImageView imageView = (ImageView) helper.getView().findViewById(R.id
                            .headerImageView);
                    String imgUrl = bean.getHeadImage();
                    // The raw head image value goes through ImageUtil.getAvatarUrl before Glide
                    // loads it, with every disk cache strategy enabled.
                    imgUrl = ImageUtil.getAvatarUrl(imgUrl);
                    Glide.with(context)
                            .load(imgUrl)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imageView);
                    // The late-submission badge is set in both branches, so a reused cell never
                    // keeps another student's badge.
                    if(bean.getIsSubmitTaskAfterEnd()==1){//补交时显示图片
                        mImgSupplementary.setVisibility(View.VISIBLE);
                    }else{
                        mImgSupplementary.setVisibility(View.GONE);
                    }
                }
            };
            adapter.addAll(map.get(titles.get(groupPosition)));
            gridView.setAdapter(adapter);
            // position is the index within this group's bucket. It is reported together with the
            // group position.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long
                        id) {
                    if (listener != null) {
                        listener.onItemClicked(groupPosition, position);
                    }
                }
            });
            // A transparent selector removes the grid's default pressed highlight.
            gridView.setSelector(new ColorDrawable(0));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setShowCount(boolean showCount) {
        this.showCount = showCount;
    }

}
