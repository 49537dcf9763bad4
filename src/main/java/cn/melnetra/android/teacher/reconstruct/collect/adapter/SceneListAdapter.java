/*
 * Lists the failed analysis results for a collection task, where each RecycleViewItemData carries
 * a data type and a payload. Type 1 holds one student's failed images with a single reason. Type 2
 * holds images not matched to students, with several names and reasons. Each row shows the names,
 * the reasons and a cover picture loaded through Glide. A tap opens TaskCollectPhotoAlbumActivity
 * with the row's images and the task id, or shows a toast when there are no images.
 */
package cn.melnetra.android.teacher.reconstruct.collect.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.melnetra.android.common.bean.GetWithFailBean;
import cn.melnetra.android.common.util.GlideRoundTransform;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.reconstruct.collect.activity.TaskCollectPhotoAlbumActivity;
import cn.melnetra.android.teacher.reconstruct.collect.bean.RecycleViewItemData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

public class SceneListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<RecycleViewItemData> mData;
    /**
     * Passed unchanged to the photo album screen on every row tap.
     */
    private String taskId;

    public SceneListAdapter(Context context, List<RecycleViewItemData> list, String taskId) {
        mContext = context;
        mData = list;
        this.taskId = taskId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SceneListHolder(LayoutInflater.from(mContext).inflate(R.layout.item_scene_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SceneListHolder h = (SceneListHolder) holder;
        // The view type comes from the item's own data type, so the payload cast below must match
        // it; a type other than 1 or 2 binds nothing.
        final int dataType = getItemViewType(position);
        String reason = "";
        switch (dataType){
            case 1://只有一个同学
                final GetWithFailBean.AnalyseFailImageOfStudentBean analyseFailImageOfStudentBean = (GetWithFailBean.AnalyseFailImageOfStudentBean) mData.get(position).getT();
                // Prefixing an empty string turns the value into text, so a null name shows as the
                // word null instead of failing.
                h.tvName.setText("" + analyseFailImageOfStudentBean.getStudentName());
                h.tvReason.setText("" + analyseFailImageOfStudentBean.getFailReason());
                // The stacked background marks rows with more than one image; resource 0 removes
                // it, which recycled holders need.
                if (analyseFailImageOfStudentBean.getImages() != null && analyseFailImageOfStudentBean.getImages().size() > 1){//不止一张图片
                    h.rl_images.setBackgroundResource(R.drawable.img_scene_bg);
                }else{
                    h.rl_images.setBackgroundResource(0);
                }
                // Padding values are in pixels; single-student rows use less top and bottom
                // padding than type-2 rows.
                h.layout_bg.setPadding(0,26,0,24);
                // Center-crops the cover, then applies GlideRoundTransform with argument 4,
                // showing the placeholder until the image loads.
                Glide.with(mContext)
                        .load(analyseFailImageOfStudentBean.getCoverPictureUrl())
                        .transform(new CenterCrop(),new GlideRoundTransform(mContext, 4))
                        .placeholder(R.drawable.placeholder_img)
                        .into(h.imgStudent);
                // The listener captures this position's bean, and each rebind replaces it, so a
                // recycled row opens the right images.
                h.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(analyseFailImageOfStudentBean.getImages() != null && analyseFailImageOfStudentBean.getImages().size() > 0){
                            // With a name present, the album also gets a one-element name list;
                            // otherwise the overload without names is used.
                            if (!TextUtils.isEmpty(analyseFailImageOfStudentBean.getStudentName())){
                                List<String> studentNames = new ArrayList<>();
                                studentNames.add(analyseFailImageOfStudentBean.getStudentName());
                                // The context is cast to Activity, so the adapter must be built
                                // with an Activity context.
                                TaskCollectPhotoAlbumActivity.show((Activity) mContext,analyseFailImageOfStudentBean.getImages(),studentNames,taskId);
                            }else{
                                TaskCollectPhotoAlbumActivity.show((Activity) mContext,analyseFailImageOfStudentBean.getImages(),taskId);
                            }
                        }else {
                            ToastUtil.showToast("暂无问题图片");
                        }
                    }
                });
                break;
            case 2://多个名字
                final GetWithFailBean.StudentNotMatchImageBean studentNotMatchImageBean = (GetWithFailBean.StudentNotMatchImageBean) mData.get(position).getT();
                if (studentNotMatchImageBean.getStudentNames()!=null && studentNotMatchImageBean.getStudentNames().size() > 0){
                    // Util.toStrings turns the name list into the shown text; a null or empty list
                    // clears the text.
                    h.tvName.setText(Util.toStrings(studentNotMatchImageBean.getStudentNames()));
                }else{
                    h.tvName.setText("");
                }
                if (studentNotMatchImageBean.getAnalyseFailReasons() != null && studentNotMatchImageBean.getAnalyseFailReasons().size() > 0){
                    // Each reason is followed by an HTML line break, so the reasons [a, b] become
                    // a<br />b<br /> and Html.fromHtml shows them on separate lines. The string
                    // starts empty on each bind, so reasons never carry over between rows.
                    for (String s : studentNotMatchImageBean.getAnalyseFailReasons()) {
                        reason += s+"<br />";
                    }
                    h.tvReason.setText(Html.fromHtml(reason));
                }else{
                    h.tvReason.setText("");
                }
                h.layout_bg.setPadding(0,34,0,38);
                if (studentNotMatchImageBean.getImages() != null && studentNotMatchImageBean.getImages().size() > 1){//不止一张图片
                    h.rl_images.setBackgroundResource(R.drawable.img_scene_bg);
                }else{
                    h.rl_images.setBackgroundResource(0);
                }
                Glide.with(mContext)
                        .load(studentNotMatchImageBean.getCoverPictureUrl())
                        .transform(new CenterCrop(),new GlideRoundTransform(mContext, 4))
                        .placeholder(R.drawable.placeholder_img)
                        .into(h.imgStudent);
                h.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(studentNotMatchImageBean.getImages() != null && studentNotMatchImageBean.getImages().size() > 0){
                            TaskCollectPhotoAlbumActivity.show((Activity) mContext,studentNotMatchImageBean.getImages(),taskId);
                        }else {
                            ToastUtil.showToast("暂无问题图片");
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, but getItemViewType still expects a non-null list.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getDataType();
    }


    class SceneListHolder extends RecyclerView.ViewHolder{

        TextView tvName;
        TextView tvReason;
        ImageView imgStudent;
        RelativeLayout rl_images;
        LinearLayout layout_bg;

        public SceneListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
