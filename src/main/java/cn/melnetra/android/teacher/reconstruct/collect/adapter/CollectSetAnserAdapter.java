/*
 * Lists the paper's parts, each row showing the part's description above a nested list of its
 * questions drawn by CollectListOfAdapter. Every nested adapter gets the one answer map given to
 * the constructor, so picks made in any part collect there and getHashMap returns them. isUpdate
 * is passed down to the option grids, where it decides whether checkboxes accept touches.
 * setUpdate turns it on and redraws.
 */
package cn.melnetra.android.teacher.reconstruct.collect.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melnetra.android.common.bean.ObjectiveQuestionKeyBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.ui.ArrayListAdapter;
import cn.melnetra.android.teacher.ui.MYListView;
import cn.melnetra.android.teacher.ui.ViewHolder;

import java.util.HashMap;

public class CollectSetAnserAdapter extends ArrayListAdapter<ObjectiveQuestionKeyBean> {


    private HashMap<String,String> hashMap;
    private boolean isIdentify = false;
    private boolean isUpdate = false;
    public CollectSetAnserAdapter(Activity activity,HashMap<String,String> hashMap, boolean isIdentify, boolean isUpdate) {
        super(activity);
        this.hashMap =hashMap;
        this.isIdentify = isIdentify;
        this.isUpdate = isUpdate;
    }
    private CollectListOfAdapter mAdapter;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ObjectiveQuestionKeyBean keyBean = getItem(position);

        if(convertView==null) {
            convertView = inflater.inflate(R.layout.item_collect_answer, null);
        }

        MYListView listview = ViewHolder.get(convertView, R.id.listview);
        TextView tv_base_info = ViewHolder.get(convertView,R.id.tv_base_info);

        // A part with no questions clears the row's list and description of the reused view.
        if(keyBean !=null && keyBean.getQuestionInfos() !=null && keyBean.getQuestionInfos().size()>0) {
            // A new child adapter is built on every bind so it picks up the current isUpdate and
            // isIdentify values. The refresh callback stores the map it gets back, which is the
            // same instance the child changed.
            mAdapter = new CollectListOfAdapter(mContext, isUpdate,isIdentify, hashMap, new CommentInterface.refreshAnswersLinstener() {
                @Override
                public void refresh(HashMap<String, String> hashMaps) {
                   CollectSetAnserAdapter.this.hashMap = hashMaps;
                }
            });
            mAdapter.setList(keyBean.getQuestionInfos());
            listview.setAdapter(mAdapter);
            if(keyBean.getPartBaseInfo()!=null) {
                tv_base_info.setText("" + keyBean.getPartBaseInfo().getDesc());
            } else {
                tv_base_info.setText("");
            }
        } else {
            // Clearing the adapter stops a recycled row from showing another part's questions.
            listview.setAdapter(null);
            tv_base_info.setText("");
        }


        return convertView;
    }



    /**
     * Returns the shared map, holding every answer chosen so far under its question id.
     */
    public HashMap<String,String> getHashMap(){
        return hashMap;
    }


    /**
     * A one-way switch: no method sets isUpdate back to false. The redraw rebuilds the child
     * adapters so the option checkboxes start taking touches.
     */
    public void setUpdate() {
        isUpdate = true;
        notifyDataSetChanged();
    }
}
