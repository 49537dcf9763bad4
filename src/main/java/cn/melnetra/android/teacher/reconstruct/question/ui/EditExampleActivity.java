/*
 * Lets a teacher view and edit the pictures attached to one question as correct-answer and
 * wrong-answer examples, then submit them. onCreate reads the question, task id and typical flag
 * from the intent and fills the header and content views. If the flag is set, it asks the
 * presenter for existing pictures, and updateImage builds the grids in browse types 3/4; otherwise
 * onCreate builds the grids in edit types 1/2 itself. A picked photo is converted and uploaded on
 * a background thread using a token fetched from the teacher service, and its URL is appended to
 * the right or wrong list on the UI thread. The isChange flag is shared by the grid listeners, the
 * upload callback and back handling, and back asks for confirmation while it is set.
 */
package cn.melnetra.android.teacher.reconstruct.question.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.capture.GalleryFinal;
import cn.melnetra.android.capture.model.PhotoInfo;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.EnumQuestionType;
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
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.common.util.ImageUtil;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.EnteringQuestionAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.StringUtils;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.listener.ItemClickListener;
import cn.melnetra.android.teacher.presenter.EditExamplePresenter;
import cn.melnetra.android.teacher.ui.BaseBottomDialog;
import cn.melnetra.android.teacher.ui.BottomDialog;
import cn.melnetra.android.teacher.view.IEditExampleView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit.mime.TypedFile;

public class EditExampleActivity extends BaseActivity implements BottomDialog.ViewListener, IEditExampleView {

    private static final int REQUECT_CODE_PHOTO = 3;
    /**
     * Both adapters stay null until onCreate (non-typical) or updateImage builds them; edit()
     * returns early while either is null.
     */
    private EnteringQuestionAdapter rightAdapter;
    private EnteringQuestionAdapter wrongAdapter;

    /**
     * These lists are handed to the adapters and then changed in place, followed by
     * notifyDataSetChanged. The submit sends them as they stand.
     */
    private List<Image> rightImage = new ArrayList<>();
    private List<Image> wrongImage = new ArrayList<>();

    TextView edit;
    RecyclerView rightRecyclerView;
    RecyclerView wrongRecyclerView;
    LinearLayout btnSave;
    LinearLayout wrongLayout;
    LinearLayout rightLayout;
    TaskWebRichView contentRich;
    private BaseBottomDialog bottomDialog;
    LinearLayout rihgtEmptyLayout;
    LinearLayout wrongEmptyLayout;
    TextView tv_question_page;
    TextView tv_question_number;
    TextView tv_question_type;
    TextView tv_book_name;
    /**
     * Holds the type of the grid whose add tile was last tapped. The upload maps 1 and 3 to the
     * right list and 2 and 4 to the wrong list.
     */
    private int submitPicType; //提交图片时，区分是正确答案还是错误答案
    private QuestionBean questionBean;
    private EditExamplePresenter presenter;
    private String taskId;
    private String teacherId;

    /**
     * Read from the intent extra TYPICAL. When true, existing pictures are fetched and the page
     * opens in browse mode with the edit toggle visible.
     */
    private boolean isTypical;
    /**
     * Flipped only by edit(). addRightImage and addWrongNow call enterEditMode without changing
     * this flag.
     */
    private boolean isEdit; //是否处于编辑模式

    /**
     * Listener for the correct-answer grid. It treats the last adapter position as the add tile,
     * and any other position opens that picture from rightImage.
     */
    private ItemClickListener listener = new ItemClickListener() {
        @Override
        public void addImage(int position, int type) {
            if (position == rightAdapter.getItemCount() - 1) {
                //加号按钮点击
                submitPicType = type;
                // The camera check is made at tap time, so a permission revoked after onCreate
                // gives a toast instead of opening the chooser.
                if (Util.cameraIsCanUse()) {
                    GalleryFinalUtil.showGalleryChoose(EditExampleActivity.this, mOnHanlderResultCallback);
                } else {
                    ToastUtil.showToast("没有使用相机的权限,请在权限管理中开启");
                }
            } else {
                //图片点击
                ArrayList<String> list = new ArrayList<>();
                // The viewer gets a one-element list holding only the tapped picture's URL.
                list.add(rightImage.get(position).getUrl());
                StringUtils.showPhotoActivity(EditExampleActivity.this, list, type);
            }
        }

        @Override
        public void delete(int position, int type) {
            // The list is chosen by the type argument, not by which grid fired. Type 1 removes
            // from right, type 2 from wrong, and any other type removes nothing but still marks
            // the page changed.
            if (type == 1) {
                rightImage.remove(position);
                rightAdapter.notifyDataSetChanged();
            } else if (type == 2) {
                wrongImage.remove(position);
                wrongAdapter.notifyDataSetChanged();
            }
            isChange = true;
        }
    };

    /**
     * Mirror of the right-grid listener: the add tile is found with wrongAdapter's count and taps
     * open pictures from wrongImage.
     */
    private ItemClickListener wrongListener = new ItemClickListener() {
        @Override
        public void addImage(int position, int type) {
            if (position == wrongAdapter.getItemCount() - 1) {
                //加号按钮点击
                submitPicType = type;
                if (Util.cameraIsCanUse()) {
                    GalleryFinalUtil.showGalleryChoose(EditExampleActivity.this, mOnHanlderResultCallback);
                } else {
                    ToastUtil.showToast("没有使用相机的权限,请在权限管理中开启");
                }
            } else {
                //图片点击
                ArrayList<String> list = new ArrayList<>();
                list.add(wrongImage.get(position).getUrl());
                StringUtils.showPhotoActivity(EditExampleActivity.this, list, type);
            }
        }

        @Override
        public void delete(int position, int type) {
            if (type == 1) {
                rightImage.remove(position);
                rightAdapter.notifyDataSetChanged();
            } else if (type == 2) {
                wrongImage.remove(position);
                wrongAdapter.notifyDataSetChanged();
            }
            isChange = true;
        }
    };

    /**
     * Receives the chooser result and uploads the picked photo, then adds it to the list matching
     * the grid that opened the chooser.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, final List<PhotoInfo> resultList) {
            // A null or empty result is ignored silently. Only the first photo is used, even if
            // several are returned.
            if (resultList == null || resultList.size() <= 0) return;
            final PhotoInfo info = resultList.get(0);
            // The converted file path is both uploaded and kept as the image's initial path; the
            // timestamp comes from the current time.
            final String leftPath = ImageUtil.converBitmapBeforeUpload(info.getPhotoPath());
            final Image image = new Image(leftPath, info.getWidth(), info.getHeight(), System.currentTimeMillis());
            // Copying the type now keeps a later add-tile tap, which changes submitPicType, from
            // redirecting this upload to the other list.
            final int picType = submitPicType;
            // The token request and upload are blocking calls, so they run on a new thread. All
            // view and list changes are posted back with runOnUiThread.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                    // The token call is authorised with the T_TOKEN preference and sends the
                    // fields parsed from the upload post body.
                    Map<String, String> params = Util.parseBody(new QiNiuPostBody(EditExampleActivity.this));
                    TeacherService tokenService = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(EditExampleActivity.this, "T_TOKEN")).create(TeacherService.class);
                    QiNiuToken qiNiutoken = tokenService.getUploadToken(params);
                    TypedFile typedFileLeftData = new TypedFile("image/png", new File(leftPath));
                    // The storage key is derived from the question id. The file is sent with the
                    // image/png type whatever format the converted file has.
                    final QiniuUploadResult result = Api.getUploadAdapter().create(UploadService.class).uploadImageByQiniu(UploadHelper.getQuestionImageKey(questionBean.getId()), qiNiutoken.getToken(), typedFileLeftData);
                    // The public URL joins the token's domain and the returned key; for example,
                    // domain "d" and key "k" give "d/k".
                    final String url = qiNiutoken.getDomain() + "/" + result.getKey();
                    image.setUrl(url);
                    image.setHeight(info.getHeight());
                    image.setWidth(info.getWidth());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Types 1/3 add to the right list and 2/4 to the wrong list. Any other
                            // value adds nothing but still sets isChange.
                            if (picType == 1 || picType == 3) {
                                //将获取到的七牛的地址加入集合中，刷新正确答案的图片
                                rightImage.add(image);
                                rightAdapter.notifyDataSetChanged();
                            } else if (picType == 2 || picType == 4) {
                                wrongImage.add(image);
                                wrongAdapter.notifyDataSetChanged();
                            }
                            isChange = true;
                        }
                    });
                    } catch (Exception e) {
                        // Any exception from the token, upload or URL step ends here: the image is
                        // not added, isChange is left as it was, and a toast is shown.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Util.toastString(EditExampleActivity.this, "图片上传失败");
                            }
                        });
                    }
                }
            });
            thread.start();
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {

            // The chooser's own error message is shown unchanged.
            Util.toastString(EditExampleActivity.this, errorMsg);
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_edit_example;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    public void bindView(View v) {

    }

    /**
     * Only the left title button is handled. It goes through back(), so unsaved changes still get
     * the confirmation dialog.
     */
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_ll_left:
                back();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are used only after super.onCreate, which must run first so the bound fields are
        // set.
        super.onCreate(savedInstanceState);
        initTitle("添加典型");
        setTitleBgWhite();
        edit.setText(Html.fromHtml("<font color=\"#51CCBA\">编辑</font>"));


        // Permission is requested up front, but taps still re-check the camera with
        // Util.cameraIsCanUse.
        getPermission(Manifest.permission.CAMERA);

        teacherId = SharedPrefsUtils.getStringPreference(this, "UID");
        isTypical = getIntent().getBooleanExtra("TYPICAL", false);
        questionBean = (QuestionBean) getIntent().getSerializableExtra("QUESTION");
        taskId = getIntent().getStringExtra("TASK_ID");
        presenter = new EditExamplePresenter(this, this);
        // In the typical branch, the grids are built later in updateImage, once the presenter
        // returns the existing pictures.
        if (isTypical) {
            //获取已有的图片地址
            presenter.getTypicalImage(taskId, teacherId, questionBean.getId());
        } else {
            //显示保存按钮，隐藏空布局
            btnSave.setVisibility(View.VISIBLE);
            rihgtEmptyLayout.setVisibility(View.GONE);
            wrongEmptyLayout.setVisibility(View.GONE);
        }

        // The page number gets a "P" prefix; for example, page 12 shows "P12".
        tv_question_page.setText("P" + questionBean.getPage());
        String number = questionBean.getNumber();
        // TextUtils.isEmpty covers both null and "", so either case hides the number view.
        if (TextUtils.isEmpty(number)) {
            tv_question_number.setVisibility(View.GONE);
        } else {
            tv_question_number.setVisibility(View.VISIBLE);
            tv_question_number.setText(number);
        }
        EnumQuestionType enumType = EnumQuestionType.getType(questionBean.getType());
        tv_question_type.setText(enumType.getName());
        tv_book_name.setText(questionBean.getBookName());
        // Shows the trunk content followed directly by the question body, with no separator
        // between them.
        contentRich.setTaskDetail(questionBean.getOriginType(), questionBean.getTrunk().getContent() + questionBean.getContent().getBody());
        String explanation = questionBean.getContent().getExplanation();
        String answer = questionBean.getContent().getAnswer();
        // A missing answer or explanation is replaced with a placeholder.
        if (TextUtils.isEmpty(explanation)) {
            explanation = "略";
        }
        if (TextUtils.isEmpty(answer)) {
            answer = "略";
        }
        StringBuilder sb = new StringBuilder();

        sb.append("[正确答案]").append("<br/>").append(answer).append("<br/>")
                .append("[解析]").append("<br/>").append(explanation);

        int source = questionBean.getSource();
        // For source 3 and above, both picture sections are hidden and no adapters are built, so
        // edit() returns early and the grid listeners never fire.
        if (source <= 2) {
            //题源不大于2时显示答案图片区域，否则隐藏
            if (isTypical) {
                //右上角显示编辑按钮，非编辑状态
                edit.setVisibility(View.VISIBLE);
            } else {
                //直接进入编辑状态
                edit.setVisibility(View.GONE);
                // Both grids use three columns. Adapter types 1 and 2 are the editable modes,
                // matching the type checks in the listeners and the upload callback.
                GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
                rightRecyclerView.setLayoutManager(layoutManager);
                rightAdapter = new EnteringQuestionAdapter(this, rightImage, 1, listener);
                rightRecyclerView.setAdapter(rightAdapter);

                GridLayoutManager wrongManager = new GridLayoutManager(this, 3);
                wrongRecyclerView.setLayoutManager(wrongManager);
                wrongAdapter = new EnteringQuestionAdapter(this, wrongImage, 2, wrongListener);
                wrongRecyclerView.setAdapter(wrongAdapter);
            }
        } else {
            wrongLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles between edit and browse mode. outEditMode hides the save button, but it is shown
     * again right after if isChange is set, so unsaved work can still be submitted from browse
     * mode.
     */
    void edit() {
        //在右上角，点击进行切换编辑模式和浏览模式
        if (rightAdapter == null || wrongAdapter == null) {
            return;
        }
        isEdit = !isEdit;
        if (isEdit) {
            enterEditMode();
        } else {
            outEditMode();
        }
        if (isChange) {
            btnSave.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks the page changed before any picture is chosen, so back asks for confirmation even if
     * the chooser is cancelled.
     */
    void addRightImage() {
        //浏览状态下立即添加正确答案图片，进入编辑状态
        isChange = true;
        enterEditMode();
    }

    /**
     * Shows both grids even when empty, so the add tiles can be reached. It switches the adapters
     * to types 1/2 and shows the save button.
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
        edit.setText(Html.fromHtml("<font color=\"#51CCBA\">取消</font>"));
        btnSave.setVisibility(View.VISIBLE);
    }


    void addWrongNow() {
        //浏览状态下立即添加错误答案图片，进入编辑状态
        isChange = true;
        enterEditMode();
    }

    /**
     * In browse mode, each grid is shown only if its list has pictures; otherwise its empty layout
     * takes its place. The adapters switch to types 3/4.
     */
    private void outEditMode() {
        if (rightImage.size() == 0) {
            rightRecyclerView.setVisibility(View.GONE);
            rihgtEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            rightRecyclerView.setVisibility(View.VISIBLE);
            rihgtEmptyLayout.setVisibility(View.GONE);
        }

        if (wrongImage.size() == 0) {
            wrongRecyclerView.setVisibility(View.GONE);
            wrongEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            wrongRecyclerView.setVisibility(View.VISIBLE);
            wrongEmptyLayout.setVisibility(View.GONE);
        }
        rightAdapter.setType(3);
        rightAdapter.notifyDataSetChanged();
        wrongAdapter.setType(4);
        wrongAdapter.notifyDataSetChanged();
        btnSave.setVisibility(View.GONE);
        edit.setText(Html.fromHtml("<font color=\"#51CCBA\">编辑</font>"));
    }

    @Override
    public void updateImage(TypicalImageResult result) {
        //根据已有图片切换列表和空布局的显示
        Gson gson = new Gson();
        // Each returned string is a JSON-encoded Image. Entries are appended to whatever the list
        // already holds.
        List<String> rightUrls = result.getRightImageUrls();
        if (rightUrls.size() == 0) {
            rightRecyclerView.setVisibility(View.GONE);
            rihgtEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            rightRecyclerView.setVisibility(View.VISIBLE);
            rihgtEmptyLayout.setVisibility(View.GONE);
            for (String content : rightUrls) {
                // The anonymous TypeToken subclass captures the Image type for Gson to parse into.
                Image image = gson.fromJson(content, new TypeToken<Image>() {
                }.getType());
                rightImage.add(image);
            }
        }
        List<String> wrongUrls = result.getWrongImageUrls();
        if (wrongUrls.size() == 0) {
            wrongRecyclerView.setVisibility(View.GONE);
            wrongEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            wrongRecyclerView.setVisibility(View.VISIBLE);
            wrongEmptyLayout.setVisibility(View.GONE);
            for (String content : wrongUrls) {
                Image image = gson.fromJson(content, new TypeToken<Image>() {
                }.getType());
                wrongImage.add(image);
            }
        }

        //展示正确答案
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rightRecyclerView.setLayoutManager(layoutManager);
        // The adapters are created in browse types 3/4, so the page opens read-only until edit()
        // is tapped.
        rightAdapter = new EnteringQuestionAdapter(this, rightImage, 3, listener);
        rightRecyclerView.setAdapter(rightAdapter);
        //展示错误答案
        GridLayoutManager wrongManager = new GridLayoutManager(this, 3);
        wrongRecyclerView.setLayoutManager(wrongManager);
        wrongAdapter = new EnteringQuestionAdapter(this, wrongImage, 4, wrongListener);
        wrongRecyclerView.setAdapter(wrongAdapter);
    }

    @Override
    public void submitCallBack(boolean bool) {
        // On false nothing happens: the page stays open and isChange is kept. On true, the caller
        // gets RESULT_OK with TYPICAL set to true.
        if (bool) {
            //保存成功
            Intent intent = new Intent();
            intent.putExtra("TYPICAL", true);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up/home item is sent through onBackPressed, so it gets the same unsaved-change
        // check. Every item reports itself as handled.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    /**
     * Sends the current lists as they stand. isChange is not cleared here; the page only closes
     * through submitCallBack on success.
     */
    void save() {
        //提交照片地址到服务器
        presenter.submitPic(taskId, teacherId, questionBean.getId(), rightImage, wrongImage);
    }

    /**
     * 是否有未保存的修改：
     * 没有修改时，返回直接关闭当前页面；
     * 有修改时，返回弹窗提醒用户。
     */
    private boolean isChange = false;

    /**
     * The hardware back key is routed through back() instead of closing the page directly.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // With no changes, the page closes at once. Otherwise only the dialog's positive button
        // finishes the page, and the negative button leaves it open.
        if (!isChange) finish();
        else
            new MaterialDialog.Builder(this).content("内容还未保存，确定将丢失未保存的内容").positiveText("确定").negativeText("取消").onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                }
            }).onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    finish();
                }
            }).show();
    }

}
