/*
 * Shows wrong-reason groups in a RecyclerView, one row per group, with each group's sub-reason
 * tags laid out as chips inside a TagsLayout. Each bind rebuilds the chips from scratch and
 * highlights those whose id is a key in the selection map. A chip tap goes to the reason listener
 * and a tap on a chip's delete icon goes to the add/delete listener, both with the group position
 * and the chip index. The shorter constructor leaves the map and the reason listener null, so
 * nothing is highlighted and chip taps do nothing.
 */
package cn.melnetra.android.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.WrongReasonBean;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.listener.OnReasonAddClickListener;
import cn.melnetra.android.teacher.listener.ReasonItemClickListener;
import cn.melnetra.android.teacher.mark.verticalimage.TagsLayout;

import java.util.List;
import java.util.Map;

public class ReasonManagerAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<WrongReasonBean> list;
    private List<WrongReasonBean> chooseList;
    private OnReasonAddClickListener listener;
    /**
     * Keys are sub-reason ids. A key being present marks its chip as selected; the mapped value is
     * not read here.
     */
    private Map<String, WrongReasonBean> map;
    private ReasonItemClickListener reasonItemClickListener;

    public ReasonManagerAdapter(Context context, List<WrongReasonBean> list, OnReasonAddClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    public ReasonManagerAdapter(Context context, Map<String, WrongReasonBean> map, List<WrongReasonBean> list, List<WrongReasonBean> chooseList, OnReasonAddClickListener listener, ReasonItemClickListener reasonItemClickListener) {
        this.context = context;
        this.list = list;
        this.chooseList = chooseList;
        this.listener = listener;
        this.reasonItemClickListener = reasonItemClickListener;
        this.map = map;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lable_layout, parent, false);
        WrongReasonViewHolder wrongReasonViewHolder = new WrongReasonViewHolder(view);
        return wrongReasonViewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder creates every row as a WrongReasonViewHolder, so this cast holds.
        WrongReasonViewHolder wrongReasonViewHolder = (WrongReasonViewHolder) holder;
        loadWrongReason(wrongReasonViewHolder, position);
    }

    private void loadWrongReason(WrongReasonViewHolder wrongReasonViewHolder, final int position) {
        // One params object is shared by all the chips of this row and is passed to each addView
        // call.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wrongReasonViewHolder.labelType.setText(list.get(position).getName());
        // Must be non-null, since its size is read without a check.
        final List<WrongReasonBean> subWrongReasonTags = list.get(position).getSubWrongReasonTags();
        // Holders are recycled, so without this clear a reused row would keep the chips of the
        // group it showed before.
        wrongReasonViewHolder.tagContainer.removeAllViews();
        for (int i = 0; i < subWrongReasonTags.size(); i++) {
            final int finalI = i;
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_label, null);
            RelativeLayout itemLable = (RelativeLayout) inflate.findViewById(R.id.item_lable);
            TextView tvLableType = (TextView) inflate.findViewById(R.id.tv_lable_type);
            ImageView imageViewDelete = (ImageView) inflate.findViewById(R.id.iv_delete);
            TextView tvItemLable = (TextView) inflate.findViewById(R.id.tv_item_lable);
            tvLableType.setVisibility(View.GONE);
            tvItemLable.setText(subWrongReasonTags.get(i).getName());
            // Returning true consumes the long press, so no click fires after it.
            inflate.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (reasonItemClickListener != null)
                        reasonItemClickListener.onItemClicked(position, finalI);
                }
            });
            // Chips are inflated fresh on each bind, so only a match needs a color; unmatched
            // chips keep the layout's default background.
            if (map != null && map.containsKey(subWrongReasonTags.get(i).getId())) {
                tvItemLable.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            }
            wrongReasonViewHolder.tagContainer.addView(inflate, params);
            ViewGroup.LayoutParams layoutParams = itemLable.getLayoutParams();
            // measure(0, 0) passes UNSPECIFIED specs, which gives the chip's natural size before
            // any layout pass.
            itemLable.measure(0, 0);
            //获得宽度
            int measuredHeight = itemLable.getMeasuredHeight();
            int measuredWidth = itemLable.getMeasuredWidth();

            imageViewDelete.measure(0, 0);
            int measuredHeight1 = imageViewDelete.getMeasuredHeight();
            int measuredWidth1 = imageViewDelete.getMeasuredWidth();
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) imageViewDelete.getLayoutParams();
            // The left margin pushes the delete icon to the chip's right edge; a chip 120px wide
            // with a 30px icon gives a margin of 90.
            layoutParams1.setMargins(measuredWidth - measuredWidth1, 0, 0, 0);
            imageViewDelete.setLayoutParams(layoutParams1);
            imageViewDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the chip tap, this call has no null check, so a listener must be
                    // supplied.
                    listener.deleteWrongReason(position, finalI);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class WrongReasonViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemLayout;
        private TextView labelType;
        private TagsLayout tagContainer;
        private TextView textViewAdd;

        public WrongReasonViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_lable);
            labelType = (TextView) itemView.findViewById(R.id.tv_lable_type);
            tagContainer = (TagsLayout) itemView.findViewById(R.id.lable_container);
            textViewAdd = (TextView) itemView.findViewById(R.id.tv_lable_add);
        }
    }
}
