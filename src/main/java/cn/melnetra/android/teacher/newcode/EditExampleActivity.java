/*
 * Shows one question's text with its answer and explanation, and lets a teacher view, add and
 * delete images in a right list and a wrong list, then submit both. onCreate reads the question,
 * task id and TYPICAL flag from the intent; in typical mode it asks the presenter for images and
 * updateImage then fills the lists, otherwise the grids start in edit mode at once. Picked photos
 * are compressed, uploaded on a background thread and then added on the main thread to the list
 * chosen by submitPicType. Edits set isChange, which onBackPressed checks before leaving, and save
 * passes both lists to the presenter, whose success reply ends the activity with a result.
 */
package cn.melnetra.android.teacher.newcode;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.capture.GalleryFinal;
import cn.melnetra.android.capture.model.PhotoInfo;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.QiNiuToken;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.TypicalImageResult;
import cn.melnetra.android.common.capture.GalleryFinalUtil;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.QiniuUploadResult;
import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.model.rest.UploadHelper;
import cn.melnetra.android.common.model.rest.UploadService;
import cn.melnetra.android.common.post.QiNiuPostBody;
import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.common.util.ImageUtil;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.BaseBottomDialog;
import cn.melnetra.android.teacher.BottomDialog;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.EnteringQuestionAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.listener.ItemClickListener;
import cn.melnetra.android.teacher.presenter.EditExamplePresenter;
import cn.melnetra.android.teacher.view.IEditExampleView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;
import com.zhy.m.permission.ShowRequestPermissionRationale;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit.mime.TypedFile;

public class EditExampleActivity extends BaseActivity implements BottomDialog.ViewListener,IEditExampleView{

    private EditExamplePresenter presenter;

    /**
     * Request code shared by the permission request, its annotations and the proxy's switch cases,
     * which all match on 3.
     */
    private static final int REQUECT_CODE_PHOTO = 3;

    @Bind(R.id.tv_editor)
    TextView edit;

    @Bind(R.id.right_recyclerView)
    RecyclerView rightRecyclerView;

    @Bind(R.id.wrong_recyclerView)
    RecyclerView wrongRecyclerView;

    @Bind(R.id.btn_save)
    Button btnSave;

    @Bind(R.id.ll_wrong_layout)
    LinearLayout wrongLayout;

    @Bind(R.id.ll_right_layout)
    LinearLayout rightLayout;

    @Bind(R.id.contentTexView)
    RichText contentRich;

    @Bind(R.id.explainTextView)
    RichText explainRich;

    @Bind(R.id.ll_right_empty)
    LinearLayout rihgtEmptyLayout;

    @Bind(R.id.ll_wrong_empty)
    LinearLayout wrongEmptyLayout;

    private BaseBottomDialog bottomDialog;

    //true edit状态
    //false 查看模式
    private boolean isEdit;

    /**
     * The pick callback captures this when the photo is chosen, so each upload goes to the list
     * it was picked for.
     */
    private int submitPicType;//1、3为right，2、4为wrong
    /**
     * Both adapters stay null until a grid is set up, either in onCreate for a direct entry with
     * source at most 2 or in updateImage; edit() returns early while either is null.
     */
    private EnteringQuestionAdapter rightAdapter;
    private EnteringQuestionAdapter wrongAdapter;

    /**
     * The backing lists of the two adapters; adding or removing here needs notifyDataSetChanged on
     * the matching adapter before the grid shows it.
     */
    private List<Image> rightImage=new ArrayList<>();
    private List<Image> wrongImage=new ArrayList<>();

    private QuestionBean questionBean;
    private String teacherId;//老师id
    private String taskId;//当前布置任务的id

    //true为针对典型题，false为针对整卷题目
    private boolean isTypical;

    private ItemClickListener listener=new ItemClickListener() {

        @Override
        public void addImage(int flag) {
            // The flag is kept for the pick callback, which copies it before uploading; a flag of
            // 3 sends the image to the right list, 4 to the wrong one.
            submitPicType = flag;
            GalleryFinalUtil.showGalleryChoose(EditExampleActivity.this,mOnHanlderResultCallback);

        }

        @Override
        public void delete(int position,int flag) {

            // Only flags 1 and 2 remove anything; a delete with 3 or 4 leaves both lists as they
            // are, yet still marks the screen changed.
            if (flag==1){//1为right
                rightImage.remove(position);
                rightAdapter.notifyDataSetChanged();
            }else if (flag==2){//2为wrong
                wrongImage.remove(position);
                wrongAdapter.notifyDataSetChanged();
            }
            isChange=true;
        }
    };

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback =  new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // Only the first picked photo is used; an empty or null result does nothing.
            if (resultList != null && resultList.size() > 0) {
                final PhotoInfo info = resultList.get(0);
                // The Image keeps the compressed path, and the upload below sends that file.
                final String compressedImagePath = ImageUtil.converBitmapBeforeUpload(info.getPhotoPath());
                final Image image = new Image(compressedImagePath,info.getWidth(),info.getHeight(),System.currentTimeMillis());
                // Example: a pick started with flag 1 keeps picType 1 here even if a later tap
                // sets submitPicType to 2 before this upload ends, so the image still goes to
                // rightImage.
                final int picType = submitPicType;

                //后台线程上传到七牛，完成后回到主线程加入列表
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                        QiNiuPostBody body = new QiNiuPostBody(EditExampleActivity.this);
                        Map<String, String> map = Util.parseBody(body);
                        // Both network calls run synchronously on this worker thread, so they must
                        // not move to the main thread; any exception, including a failed token
                        // fetch, ends in the failure toast.
                        QiNiuToken qiNiuToken = NewApi.getBaseRestAdapter().create(TeacherService.class).getUploadToken(map);
                        QiniuUploadResult result = Api.getUploadAdapter().create(UploadService.class).
                                uploadImageByQiniu(UploadHelper.getQuestionImageKey(questionBean
                                        .getId()), qiNiuToken.getToken(), new TypedFile
                                        ("image/png", new File(compressedImagePath)));
                        // The URL is the token's domain, a slash and the key returned by the
                        // upload; domain d and key k give d/k.
                        final String remotePath = qiNiuToken.getDomain() + "/" + result.getKey();
                        image.setUrl(remotePath);
                        image.setHeight(info.getHeight());
                        image.setWidth(info.getWidth());
                        // List and adapter updates happen back on the main thread, since the
                        // adapters may only be notified there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Flags 1 and 3 both mean the right list, and 2 and 4 the wrong
                                // one, so the edit-mode and view-mode adapter types map to the
                                // same list.
                                if (picType==1||picType==3){

                                    rightImage.add(image);
                                    rightAdapter.notifyDataSetChanged();
                                }else if (picType==2||picType==4){
                                    wrongImage.add(image);
                                    wrongAdapter.notifyDataSetChanged();
                                }
                                isChange=true;

                            }
                        });
                        } catch (Exception e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Util.toastString(EditExampleActivity.this, "图片上传失败");
                                }
                            });
                        }
                    }
                }).start();
           }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Util.toastString(EditExampleActivity.this, errorMsg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("");

        // A direct request is made only when no rationale is due; otherwise the proxy's rationale
        // path for code 3 reaches whyNeedSdCard, which asks again.
        if (!MPermissions.shouldShowRequestPermissionRationale(this, Manifest.permission
                .CAMERA, REQUECT_CODE_PHOTO)) {
            MPermissions.requestPermissions(EditExampleActivity.this, REQUECT_CODE_PHOTO, Manifest
                    .permission.CAMERA);
        }

        // QUESTION is dereferenced below without a null check, so the caller has to supply it;
        // TYPICAL defaults to false when absent.
        teacherId=SharedPrefsUtils.getStringPreference(this,"UID");
        isTypical=getIntent().getBooleanExtra("TYPICAL",false);
        questionBean= (QuestionBean) getIntent().getSerializableExtra("QUESTION");
        taskId=getIntent().getStringExtra("TASK_ID");
        presenter=new EditExamplePresenter(this,this);
        // Typical mode waits for updateImage to build the grids; direct entry shows the save
        // button and hides the empty placeholders, since it starts in edit mode.
        if (isTypical){//查看典型下方的图片
            presenter.getTypicalImage(taskId,teacherId,questionBean.getId());
        }else {//录入状态下
            btnSave.setVisibility(View.VISIBLE);
            rihgtEmptyLayout.setVisibility(View.GONE);
            wrongEmptyLayout.setVisibility(View.GONE);
        }
        //试题内容
        contentRich.setRichText(
                questionBean.getTrunk().getContent()
                        +questionBean.getContent().getBody());
        String explanation = questionBean.getContent().getExplanation();
        String answer=questionBean.getContent().getAnswer();
        // Missing parts are shown as 略. Example: answer A with no explanation gives
        // [正确答案]<br/>A<br/>[解析]<br/>略.
        if (TextUtils.isEmpty(explanation)) {
            explanation= "略";
        }
        if (TextUtils.isEmpty(answer)) {
            answer= "略";
        }
        StringBuilder explain= new StringBuilder();
        explain.append("[正确答案]").append("<br/>")
                .append(answer).append("<br/>").append("[解析]").append("<br/>")
                .append(explanation);
        explainRich.setRichText(explain.toString());

        // With source above 2 both image sections are hidden; onCreate then builds no adapter, and
        // the edit button is left as the layout sets it.
        if (questionBean.getSource() <= 2) {//来源不大于2时才显示图片区域
            if (isTypical){//进入该页面经过选择典型题
                edit.setVisibility(View.VISIBLE);

            }else {//直接进入该页面

                //不显示编辑按钮,直接就是编辑状态
                edit.setVisibility(View.GONE);
                //对正确和错误的图片进行处理
                //显示正确图片
                GridLayoutManager rightLayoutManager = new GridLayoutManager(this, 3);
                // Three-column grids; the adapters start in types 1 and 2, the editable types that
                // enterEditMode also sets.
                rightRecyclerView.setLayoutManager(rightLayoutManager);
                rightAdapter = new EnteringQuestionAdapter(this,rightImage,1,listener);
                rightRecyclerView.setAdapter(rightAdapter);

                //显示错误图片
                GridLayoutManager wrongLayoutManager=new GridLayoutManager(this,3);
                wrongRecyclerView.setLayoutManager(wrongLayoutManager);
                wrongAdapter=new EnteringQuestionAdapter(this,wrongImage,2,listener);
                wrongRecyclerView.setAdapter(wrongAdapter);

            }
                    }else {
                        wrongLayout.setVisibility(View.GONE);
                        rightLayout.setVisibility(View.GONE);
                    }
          }

       /**
        * Re-requests the camera permission when a rationale is due, without showing any
        * explanation first.
        */
       @ShowRequestPermissionRationale(REQUECT_CODE_PHOTO)
       public void whyNeedSdCard(){
                    MPermissions.requestPermissions(EditExampleActivity.this, REQUECT_CODE_PHOTO, Manifest.permission.CAMERA);
               }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Hands the result to MPermissions, which calls the annotated grant or denied method
            // for code 3 through the proxy.
            MPermissions.onRequestPermissionsResult(EditExampleActivity.this, requestCode, permissions, grantResults);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                 }

         @PermissionGrant(REQUECT_CODE_PHOTO)
         public void requestSdcardSuccess() {
         }

         @PermissionDenied(REQUECT_CODE_PHOTO)
         public void requestSdcardFailed() {
                Toast.makeText(this, "DENY ACCESS CAMERA!", Toast.LENGTH_SHORT).show();
                }

    //控制编辑状态的变化
    @OnClick(R.id.tv_editor) void edit(){
        // Adapters exist only once a grid is built, so taps before that are ignored.
        if (rightAdapter==null||wrongAdapter==null){
            return;
        }
        // isEdit starts false, so the first tap enters edit mode and the next one leaves it.
        isEdit=!isEdit;
        if (isEdit){//编辑状态
           enterEditMode();
        }else {//查看状态
            outEditMode();
        }

    }

    /**
     * Marks the screen changed before any image is added, so backing out from here prompts.
     */
    @OnClick(R.id.tv_add_right_now) void addRightImage(){
        isChange=true;
        enterEditMode();
    }

    /**
     * Shows both grids, switches the adapters to the editable types 1 and 2 and turns the edit
     * button into cancel; the up arrow is hidden while editing and outEditMode brings it back.
     */
    private void enterEditMode() {
        rightRecyclerView.setVisibility(View.VISIBLE);
        wrongRecyclerView.setVisibility(View.VISIBLE);
        rihgtEmptyLayout.setVisibility(View.GONE);
        wrongEmptyLayout.setVisibility(View.GONE);
        rightAdapter.setType(1);
        rightAdapter.notifyDataSetChanged();
        wrongAdapter.setType(2);
        wrongAdapter.notifyDataSetChanged();
        edit.setText("取消");
        btnSave.setVisibility(View.VISIBLE);

        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @OnClick(R.id.tv_add_wrong_now)
    void addWrongNow(){
        isChange=true;
        enterEditMode();
    }

    /**
     * Leaves edit mode: each list shows its grid when it has images or its empty placeholder when
     * it has none, then the adapters go back to view types 3 and 4.
     */
    private void outEditMode() {

        if (rightImage.size()==0){
            rightRecyclerView.setVisibility(View.GONE);
            rihgtEmptyLayout.setVisibility(View.VISIBLE);
        }else {
            rightRecyclerView.setVisibility(View.VISIBLE);
            rihgtEmptyLayout.setVisibility(View.GONE);
        }

        if (wrongImage.size()==0){
            wrongRecyclerView.setVisibility(View.GONE);
            wrongEmptyLayout.setVisibility(View.VISIBLE);
        }else {
            wrongRecyclerView.setVisibility(View.VISIBLE);
            wrongEmptyLayout.setVisibility(View.GONE);
        }
        //1,设置为典型题下的正确状态
        rightAdapter.setType(3);
        rightAdapter.notifyDataSetChanged();
        //2，设置为典型题下的错误状态
        wrongAdapter.setType(4);
        wrongAdapter.notifyDataSetChanged();
        //3.隐藏保存按钮
        btnSave.setVisibility(View.GONE);
        //4,切换编辑按钮文字重置
        edit.setText("编辑");

        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected int getLayoutResource() {

        return R.layout.activity_edit_example;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    public void bindView(View view) {



    }

    /**
     * Each string in the result is a JSON Image parsed with Gson and appended to the existing
     * lists, which are not cleared first.
     */
    @Override
    public void updateImage(TypicalImageResult result) {
        Gson gson=new Gson();

        //处理正确答案
        List<String> rightImageUrls = result.getRightImageUrls();
        // An empty list shows its placeholder and hides the grid; the grid is still given an
        // adapter below, so edit mode can show it later.
        if (rightImageUrls.size()==0){
            rightRecyclerView.setVisibility(View.GONE);
            rihgtEmptyLayout.setVisibility(View.VISIBLE);
        }else {
            rightRecyclerView.setVisibility(View.VISIBLE);
            rihgtEmptyLayout.setVisibility(View.GONE);
            for (String rightImageUrl : rightImageUrls) {
                  Image image=gson.fromJson(rightImageUrl,new TypeToken<Image>(){}.getType());
                    rightImage.add(image);
            }
        }

        //处理错误答案
        List<String> wrongImageUrls = result.getWrongImageUrls();
        if (wrongImageUrls.size()==0){
            wrongRecyclerView.setVisibility(View.GONE);
            wrongEmptyLayout.setVisibility(View.VISIBLE);
        }else {
            wrongRecyclerView.setVisibility(View.VISIBLE);
            wrongEmptyLayout.setVisibility(View.GONE);
            for (String rightImageUrl : wrongImageUrls) {
                Image image=gson.fromJson(rightImageUrl,new TypeToken<Image>(){}.getType());
                wrongImage.add(image);
            }
        }

        //设置初始化为查看状态
        //1,正确答案
        GridLayoutManager rightLayoutManager = new GridLayoutManager(this, 3);
        rightRecyclerView.setLayoutManager(rightLayoutManager);
        // The adapters start in view types 3 and 4, matching isEdit being false.
        rightAdapter = new EnteringQuestionAdapter(this,rightImage,3,listener);
        rightRecyclerView.setAdapter(rightAdapter);

        //2,错误答案
        GridLayoutManager wrongLayoutManager=new GridLayoutManager(this,3);
        wrongRecyclerView.setLayoutManager(wrongLayoutManager);
        wrongAdapter=new EnteringQuestionAdapter(this,wrongImage,4,listener);
        wrongRecyclerView.setAdapter(wrongAdapter);
    }

    //提交答案的回调
    @Override
    public void submitCallBack(boolean isSuccess) {
        // Only success closes the screen, returning RESULT_OK with TYPICAL true; on failure the
        // activity stays open with its lists unchanged.
        if (isSuccess){//提交成功
            Intent intent=new Intent();
            intent.putExtra("TYPICAL",true);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow goes through onBackPressed so unsaved changes still prompt; every item
        // returns true, including unknown ones.
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    @OnClick(R.id.btn_save)
    void save(){
        // Sends the current lists as they are; images still uploading are not yet in them.
        presenter.submitPic(taskId,teacherId,questionBean.getId(),rightImage,wrongImage);

    }

    @Override
    public void onBackPressed() {
        // Confirming finishes the activity without saving; cancelling does nothing here, leaving
        // the screen as it was.
        if (isChange) {
            String msg = "内容还未保存，确定将丢失未保存的内容";
            String toDoMsg = "确定";
            new MaterialDialog.Builder(this)
                    .content(msg)
                    .positiveText(toDoMsg)
                    .negativeText("取消")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finish();
                        }
                    }).show();


        } else {
            super.onBackPressed();
        }
    }

    /**
     * Set by every add, delete and successful upload and never reset to false in this class, so
     * after any change leaving always asks first.
     */
    private boolean isChange = false;
}
