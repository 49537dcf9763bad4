/*
 * Shows each question of one part as a numbered row with a five-column grid of answer options, and
 * records the teacher's picks in an answer map keyed by question id. getView builds the option
 * labels: two true/false labels for type 1, otherwise letters up to the option count. It hands
 * them to a new CollectionPotionsAdapter seeded with the stored answer for that question. When an
 * option is clicked, the callback works out the new answer string from the question type, writes
 * it into the map passed to the constructor, redraws every row and passes the map to the refresh
 * listener.
 */
package cn.melnetra.android.teacher.reconstruct.collect.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melnetra.android.common.bean.ObjectiveQuestionKeyBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.ui.BenefitsGridview;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.ui.ArrayListAdapter;
import cn.melnetra.android.teacher.ui.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectListOfAdapter extends ArrayListAdapter<ObjectiveQuestionKeyBean.QuestionInfosBean> {

    private HashMap<String,String> hashMap;
    private CommentInterface.refreshAnswersLinstener linstener;
    private boolean isIdentify;
    private boolean isUpdate;
    public CollectListOfAdapter(Activity activity, boolean isUpdate, boolean isIdentify, HashMap<String,String> hashMap, CommentInterface.refreshAnswersLinstener linstener) {
        super(activity);
        this.hashMap = hashMap;
        this.linstener = linstener;
        this.isIdentify = isIdentify;
        this.isUpdate = isUpdate;
    }


    /**
     * Replaced on every getView call, so each row's grid keeps its own adapter and this field only
     * refers to the one built last.
     */
    private CollectionPotionsAdapter mAdapter;
    /**
     * Option letters for choice questions, taken by index; getOptionCount must not exceed 11, the
     * length of this array.
     */
    private String[] strings = new String[]{"A","B","C","D","E","F","G","H","I","J","K"};
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        List<String> list = new ArrayList<>();
        final ObjectiveQuestionKeyBean.QuestionInfosBean questionInfosBean = getItem(position);
        if(convertView==null) {
            convertView = inflater.inflate(R.layout.item_collect_list,null);
        }
        BenefitsGridview gridview = ViewHolder.get(convertView,R.id.gridview);
        TextView tv_list_of  = ViewHolder.get(convertView,R.id.tv_list_of);
        // Rows are numbered from 1, so position 0 shows "1、".
        tv_list_of.setText(( position+1) + "、");

        if(questionInfosBean !=null){
            if(questionInfosBean.getType() == 1){//判断题
                list.add("正确");
                list.add("错误");
            }else {//选择题
                // An option count of zero leaves the list empty and the grid shows no options.
                if(questionInfosBean.getOptionCount()!=0){
                    for (int i=0;i<questionInfosBean.getOptionCount();i++ ){
                        list.add(strings[i].toString());
                    }
                }
            }
        }


        // The stored answer, which may be null, decides which option boxes start checked.
        mAdapter  = new CollectionPotionsAdapter(mContext, isUpdate,hashMap.get(questionInfosBean.getId()), new CommentInterface.sendAnswerLinstener() {
            @Override
            public void setAnswer(String s) {
                // Read again at click time, so the toggle works on the latest answer rather than
                // the value present when the row was drawn.
                String string = hashMap.get(questionInfosBean.getId());
                switch (questionInfosBean.getType()){
                    case 1: //判断题
                        // Outside identify mode, clicking the option that is already chosen clears
                        // the answer to ""; in identify mode the click always replaces it.
                        if(!isIdentify){
                            s = TextUtils.equals(string,s)? "":s;
                        }
                        break;
                    case 2: //单选题
                        if(!isIdentify){
                            s = TextUtils.equals(string,s)? "":s;
                        }
                        break;
                    case 3:
                        if(string==null){
                            string = "";
                        }
                        // Multiple choice toggles one letter: with "AC" stored, clicking "B" gives
                        // "ACB" and clicking "A" gives "C"; letters stay in click order, and in
                        // identify mode a single remaining pick cannot be removed.
                        if(string.contains(s)){
                            if(string.length()==1&&isIdentify){
                                // 保留唯一已选的选项
                            }else{
                                s = string.replace(s,"");
                            }

                        }else{
                            s = string+s;
                        }
                        break;
                    default:
                        ToastUtil.showToast("本题类型出现异常");
                        // An unknown type keeps the stored answer unchanged after showing the
                        // toast.
                        s = string;
                        break;
                }

                // The map is changed in place, so every holder of the same instance sees the new
                // answer; redrawing rebuilds the grids with the new checked state.
                hashMap.put(questionInfosBean.getId(),s);
                notifyDataSetChanged();
                linstener.refresh(hashMap);
            }
        });

        gridview.setNumColumns(5);
        mAdapter.setList(list);
        gridview.setAdapter(mAdapter);
        return convertView;
    }
}
