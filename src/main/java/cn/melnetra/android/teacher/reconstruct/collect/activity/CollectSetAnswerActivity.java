/*
 * Lets a teacher enter or change the answer key for a task's objective questions. onCreate reads
 * the extras and asks the presenter for the current keys. The getAllKey callback fills two
 * id-to-key maps and builds the list adapter. The title's right button either switches an
 * identified task into edit mode or saves: sendAnswer turns the adapter's map back into
 * ObjectiveBean pairs, serializes them with Gson and calls the presenter's set or update method.
 * onBack compares the untouched snapshot with the adapter's map to decide whether leaving needs a
 * confirmation dialog.
 */
package cn.melnetra.android.teacher.reconstruct.collect.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnetra.android.common.bean.ObjectiveBean;
import cn.melnetra.android.common.bean.ObjectiveQuestionKeyBean;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.DialogUtils;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.presenter.CollectSetAnswerPresenter;
import cn.melnetra.android.teacher.reconstruct.collect.adapter.CollectSetAnserAdapter;
import cn.melnetra.android.teacher.view.ICollectSetAnswerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 智批---单个任务批改---设置答案/修改答案
 *
 */

public class CollectSetAnswerActivity extends BaseActivity implements ICollectSetAnswerView {

    /**
     * These three views are assigned by the companion ViewBinder, not in this class.
     */
    ListView listView;//选择题答案
    View no_recycle;
    TextView tv_empty;

    private String taskId;//任务ID
    /**
     * Chooses between the "set" and "modify" flows, both for the title text and for which
     * presenter call sendAnswer makes.
     */
    private boolean isIdentify;//是否已经识别
    /**
     * Starts from the intent extra and becomes true when the teacher taps 修改 on an identified
     * task.
     */
    public boolean isUpdate;//是否是修改答案

    private CollectSetAnswerPresenter presenter;
    private List<ObjectiveBean> dataBeanList;
    private Dialog dialog;
    /**
     * Maps question id to the displayed key, with T/F shown as 正确/错误; sendAnswer replaces it with
     * the adapter's map.
     */
    private HashMap<String, String> hashMap = new HashMap<>();
    private CollectSetAnserAdapter adapter;
    private ObjectiveBean objectiveBean;
    /**
     * Snapshot of the keys as loaded, never edited afterwards, so onBack can detect changes.
     */
    private HashMap<String, String> oldMap = new HashMap<>();

    /**
     * The extra names written here must match the ones read in onCreate.
     */
    public static void show(Activity activity, String taskId, boolean isIdentify,boolean isUpdate){
        Intent intent = new Intent(activity, CollectSetAnswerActivity.class);
        intent.putExtra("isIdentify",isIdentify);
        intent.putExtra("isUpdate",isUpdate);
        intent.putExtra("TASK_ID",taskId);
        activity.startActivity(intent);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_collect_set_answer;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskId = getIntent().getStringExtra("TASK_ID");
        isIdentify = getIntent().getBooleanExtra("isIdentify",false);
        isUpdate = getIntent().getBooleanExtra("isUpdate",false);
        presenter = new CollectSetAnswerPresenter(this,this);
        // getAllKey is the view callback that receives the key list and builds the adapter. Until
        // it has run, adapter stays null, and sendAnswer and onBack both check for that.
        presenter.getAllQuestionKey(taskId);
        objectiveBean = new ObjectiveBean();
        initView();
    }


    private void initView() {
        if (!isIdentify){
            initTitle("设置答案");
        }else {
            initTitle("修改答案");
        }
        setTitleRightText();
        setTitleBgWhite();
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.title_ll_left:
                onBack();
                break;
            case R.id.title_ll_right:
                // On an identified task in read-only state, the first tap only puts the adapter
                // into edit mode and relabels the button to 保存; the next tap reaches sendAnswer.
                // If no adapter exists yet, the tap falls through to sendAnswer, which then does
                // nothing.
                if (isIdentify && !isUpdate){
                    if (adapter != null){
                        isUpdate = true;
                        adapter.setUpdate();
                        setTitleRightText();
                        return;
                    }
                }
                sendAnswer();
                break;
        }
    }

    private void setTitleRightText() {
        // The label follows the same condition as onClickEvent: 修改 only while identified and not
        // yet editing, 保存 otherwise.
        if (isIdentify && !isUpdate){
            initTitleBarRightTextH5("<font color=\"#51CCBA\">修改</font>");
        }else {
            initTitleBarRightTextH5("<font color=\"#51CCBA\">保存</font>");
        }
    }

    @Override
    public void getAllKey(List<ObjectiveQuestionKeyBean> list) {
        // A null or empty list leaves adapter null, so saving does nothing and back finishes at
        // once.
        if (list != null && list.size() > 0){
            for (ObjectiveQuestionKeyBean bean : list){
                if (bean.getQuestionInfos() != null && bean.getQuestionInfos().size() > 0){
                    for (int i = 0; i < bean.getQuestionInfos().size(); i++){
                        String id =  bean.getQuestionInfos().get(i).getId();
                        String key =  bean.getQuestionInfos().get(i).getKey();
                        // Stored keys T and F are shown as 正确 and 错误; every other key is kept as
                        // is. Both maps receive the same converted value, so onBack compares like
                        // with like. A repeated id keeps the last value seen.
                        if(TextUtils.equals(key, "T")){
                            key = "正确";
                        }else if(TextUtils.equals(key, "F")) {
                            key = "错误";
                        }
                        hashMap.put(id, key);
                        oldMap.put(id,key);
                    }
                }
            }
            // The adapter gets the flags as they are now; a later switch to edit mode is passed on
            // through adapter.setUpdate.
            adapter = new CollectSetAnserAdapter(this,hashMap,isIdentify,isUpdate);
            adapter.setList(list);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void setQuestionKey(Boolean isSuccess) {
        // Success closes the screen, while failure keeps it open with the edits intact.
        if (isSuccess){
            ToastUtil.showToast("答案设置成功");
            finish();
        }else {
            ToastUtil.showToast("答案设置失败");
        }
    }

    @Override
    public void updateQuestionKey(Boolean isSuccess) {
        if (isSuccess){
            ToastUtil.showToast("答案更新成功");
            finish();
        }else {
            ToastUtil.showToast("答案更新失败");
        }
    }

    private void sendAnswer() {
        dataBeanList = new ArrayList<>();
        if (adapter != null && adapter.getHashMap() != null){
            // The adapter's map, holding the teacher's edits, becomes the source of the request.
            hashMap = adapter.getHashMap();
            Set<Map.Entry<String,String>> entry = hashMap.entrySet();
            for (Map.Entry<String, String>  map: entry){
                String key = map.getKey();
                String value = map.getValue();
                objectiveBean = new ObjectiveBean();
                objectiveBean.setId(key);
                // Reverses the mapping from getAllKey: 错误 becomes F, 正确 becomes T, and anything
                // else, including empty values, is sent unchanged. For example, {q1: 正确, q2: B}
                // yields pairs (q1, T) and (q2, B).
                if(TextUtils.equals(value, "错误")){
                    objectiveBean.setKey("F");
                }else if(TextUtils.equals(value, "正确")) {
                    objectiveBean.setKey("T");
                }else {
                    objectiveBean.setKey(value);
                }

                dataBeanList.add(objectiveBean);
            }
            // Declared final so the dialog listener below can capture the same JSON.
            final  String strings = new Gson().toJson(dataBeanList);
            // An unidentified task is saved directly. An identified task goes through a
            // confirmation first, because existing grading will be redone. An identified task not
            // in edit mode sends nothing.
            if (!isIdentify) {//设置答案
                presenter.setObjectQuestionKey(taskId,strings);
            }else if (isIdentify && isUpdate){//修改答案
                dialog = DialogUtils.generalDialog(this, true, "修改后,已批改的题目将按新的答案修正批改结果,确定修改？", "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // The dialog is dismissed first. 取消 then closes the screen without saving,
                        // and 确定 submits the update.
                        switch (view.getId()) {
                            case R.id.tv_left:
                                finish();
                                break;
                            case R.id.tv_right:
                                presenter.updateObjectQuestionKey(taskId,strings);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * The hardware back key goes through the same unsaved-change check as the title's back button.
     */
    @Override
    public void onBackPressed() {
        onBack();
    }

    private void onBack(){
        // With no adapter nothing was loaded or edited, so the screen simply closes.
        HashMap<String, String> mapNew = null;
        if (adapter != null){
            mapNew = adapter.getHashMap();
        }
        if (mapNew == null){
            finish();
            return;
        }
        int count = 0;
        boolean isModify = false;
        // Only ids present in the original snapshot are compared; one differing value is enough to
        // mark the data as modified.
        Iterator<String> it = oldMap.keySet().iterator();
        while(it.hasNext()){
            String key = it.next();
            if (!TextUtils.equals(oldMap.get(key), mapNew.get(key))){
                isModify = true;
            }
        }
        if (!isModify){
            finish();
            return;
        }
        // In set mode, every empty answer in the adapter's map is counted. For example, 5
        // questions with 2 left blank gives "还有2题没有设置答案哦！". Only 退出 closes the screen; 取消 just
        // dismisses the dialog.
        if (!isIdentify) {//设置答案
            for (String key : mapNew.keySet()){
                if (TextUtils.isEmpty(mapNew.get(key))){
                    count ++;
                }
            }
            dialog = DialogUtils.generalDialog(this,true,"还有"+count+"题没有设置答案哦！","取消","退出",new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    if (dialog != null){
                        dialog.dismiss();
                    }
                    switch (view.getId()){
                        case R.id.tv_right:
                            finish();
                            break;
                    }
                }
            });
        }else {//修改答案
            // In modify mode, 不保存 closes the screen and 保存 calls sendAnswer. That only submits
            // when isUpdate is true, and then shows its own confirmation.
            dialog = DialogUtils.generalDialog(this, true, "确定不保存已修改的答案？", "不保存", "保存", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    switch (view.getId()) {
                        case R.id.tv_left:
                            finish();
                            break;
                        case R.id.tv_right:
                            sendAnswer();
                            break;
                    }
                }
            });
        }

    }
}
