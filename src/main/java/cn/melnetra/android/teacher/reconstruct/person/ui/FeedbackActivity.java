/*
 * Feedback screen where the user writes an opinion, may add a phone number and may attach up to
 * four images before submitting. Choosing an image starts a worker thread. That thread fetches an
 * upload token, sends the file to Qiniu storage and, on success, adds the image to fBackImage.
 * fBackImage is the list shared with the grid adapter, and the "n/4" counter is refreshed after
 * each change. Submitting validates the text, serialises fBackImage to JSON and posts it with the
 * text and phone. A true reply clears the form and the list. A touch listener and a text watcher
 * on the opinion box handle scrolling and the "n/500" counter.
 */
package cn.melnetra.android.teacher.reconstruct.person.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.capture.GalleryFinal;
import cn.melnetra.android.capture.model.PhotoInfo;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.QiNiuToken;
import cn.melnetra.android.common.capture.GalleryFinalUtil;
import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.model.rest.UploadHelper;
import cn.melnetra.android.common.post.AddFeedBackPostBody;
import cn.melnetra.android.common.post.QiNiuPostBody;
import cn.melnetra.android.common.util.ImageTools;
import cn.melnetra.android.common.util.ImageUtil;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.ClearEditText;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.EnteringQuestionAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.StringUtils;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.listener.ItemClickListener;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class FeedbackActivity extends BaseActivity implements View.OnTouchListener {
    RecyclerView mRecyclerView;
    ClearEditText mEditTextOpinion;
    ClearEditText mEditTextPhone;
    TextView tvLimitedNumber;
    TextView tvImgGraphics;
    TextView tvCommit;
    LinearLayout mainLayout;
    LinearLayout linearEdittext;

    private static final int REQUECT_CODE_PHOTO = 3;

    /**
     * Holds only images whose upload has finished and which have a remote URL; the adapter reads
     * this same list, so every change must be followed by notifyDataSetChanged.
     */
    private List<Image> fBackImage = new ArrayList<>();
    EnteringQuestionAdapter fBackdapter;

    private ItemClickListener listener = new ItemClickListener() {
        @Override
        public void addImage(int position, int Id) {
            // The last grid position is treated as the add-image cell; any other position previews
            // the images already attached.
            if (position == fBackdapter.getItemCount() - 1) {
                // With four images attached the picker is not opened at all, so the list cannot
                // grow past four from this path.
                if (fBackImage.size() >= 4) {
                    ToastUtil.showToast("最多上传4张哦！");
                    return;
                }
                if (isPermission()) {
                    addMarkImage();
                } else
                    Toast.makeText(FeedbackActivity.this, "没有使用相机的权限,请在权限管理中开启", Toast.LENGTH_SHORT).show();
            } else {
                // Collects the remote URLs in list order for the preview screen; Id is passed
                // through unchanged.
                ArrayList<String> listData = new ArrayList<>();
                for (Image s : fBackImage) {
                    listData.add(s.getUrl());
                }
                StringUtils.showPhotoActivity(FeedbackActivity.this, listData, Id);
            }
        }

        @Override
        public void delete(int position, int Id) {
            // Removes by index, so position must match the image's index in fBackImage; the
            // counter then drops, e.g. from "3/4" to "2/4".
            fBackImage.remove(position);
            fBackdapter.notifyDataSetChanged();
            tvImgGraphics.setText(fBackImage.size() + "/4");
        }
    };

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.ac_feedback;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("意见反馈");
        setTitleBgWhite();
        // The touch listener lets the opinion box scroll its own text inside the page; see
        // onTouch.
        mEditTextOpinion.setOnTouchListener(this);
        mEditTextOpinion.addTextChangedListener(mTextWatcher);
        // Clicks on tvCommit arrive in onClickEvent, which checks the view id.
        tvCommit.setOnClickListener(this);
        mainLayout.setBackgroundColor(Color.parseColor("#F4F4F4"));
        linearEdittext.setBackgroundResource(R.drawable.shape_edittext_backg);
        mRecyclerView.setBackgroundColor(Color.WHITE);
        getPermission(Manifest.permission.CAMERA);
        init();
    }

    private void init() {
        mRecyclerView.setVisibility(View.VISIBLE);
        // Lays the images out three per row.
        GridLayoutManager gm = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gm);
        // The adapter receives the fBackImage list itself together with listener, so add and
        // delete both act on the list this activity holds.
        fBackdapter = new EnteringQuestionAdapter(this, fBackImage, 0, listener);
        mRecyclerView.setAdapter(fBackdapter);
    }

    private void addMarkImage() {
        // Stops here with a toast when the camera check fails, before any chooser is shown.
        if (!Util.cameraIsCanUse()) {
            ToastUtil.showToast("请打开拍照权限");
            return;
        }
        GalleryFinalUtil.showImageChoose(this, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                // Only the first chosen photo is used, even if the chooser returns several.
                String photoPath = resultList.get(0).getPhotoPath();
                // The upload and the stored size both use the converted file's path, not the
                // original.
                String newPhotoPath = ImageUtil.converBitmapBeforeUpload(photoPath);
                final int[] bitmapWidthAndHeight = ImageTools.getBitmapWidthAndHeight(newPhotoPath);
                // Width and height come from the converted file; the Image has no URL yet, and one
                // is set only after a successful upload.
                final Image image = new Image(newPhotoPath, bitmapWidthAndHeight[0], bitmapWidthAndHeight[1], 0L);
                // uploadImage calls getUploadToken directly and waits for the reply, so it is
                // started on its own thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        uploadImage(image);
                    }
                }).start();
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                ToastUtil.showToast("新增照片失败");
            }
        });
    }


    private void uploadImage(final Image image) {
        // The storage key comes from the user id saved under "UID".
        final String styleKey = UploadHelper.getWrongImageKey(SharedPrefsUtils.getStringPreference(this, "UID"));
        try {
            Map<String, String> body = Util.parseBody(new QiNiuPostBody(this));
            StudentService userService = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "T_TOKEN")).create(StudentService.class);
            // Synchronous call: if it throws, the outer catch shows the retry dialog and the file
            // is never sent.
            final QiNiuToken qiNiuToken = userService.getUploadToken(body);

            String token = qiNiuToken.getToken();
            File file = new File(image.getLocalPath());

            UploadManager uploadManager = new UploadManager(NewApi.getQiniuConfiguration());
            // The trailing null passes no extra upload options.
            uploadManager.put(file, styleKey, token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            try {
                                // When the upload fails, res can be null; getString then throws
                                // NullPointerException, which the catch below turns into the retry
                                // dialog.
                                String imgUrlKey = res.getString("key");
                                if (!TextUtils.isEmpty(imgUrlKey)) {
                                    // The public URL joins the token's domain and the returned
                                    // key, e.g. domain "d" and key "k" give "d/k".
                                    String portraitUrl = qiNiuToken.getDomain() + "/" + imgUrlKey;
                                    image.setUrl(portraitUrl);
                                    afterUploadSuccess(image);
                                } else {
                                    showUploadRetry(image);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showUploadRetry(image);
                            }
                        }
                    }, null);
        } catch (Exception e) {
            e.printStackTrace();
            // This runs on the upload's worker thread, and the dialog must be shown on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showUploadRetry(image);
                }
            });
        }
    }

    /**
     * Adds the uploaded image and refreshes both the grid and the counter, e.g. a second image
     * shows "2/4".
     */
    private void afterUploadSuccess(Image image) {
        fBackImage.add(image);
        fBackdapter.notifyDataSetChanged();
        tvImgGraphics.setText(fBackImage.size() + "/4");

    }

    /**
     * Retry resends the same Image, with the same local path, instead of asking for a new photo;
     * Cancel just closes the dialog and drops the image.
     */
    private void showUploadRetry(final Image image) {
        new MaterialDialog.Builder(FeedbackActivity.this)
                .content("上传图片失败,需要重试")
                .positiveText("重试")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // As in addMarkImage: the blocking token request runs on a new thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                uploadImage(image);
                            }
                        }).start();
                    }
                }).negativeText("取消")
                .show();
    }


    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_ll_left:
                finish();
                break;

            case R.id.tvCommit:
                String content = mEditTextOpinion.getText().toString().trim();
                // Text is trimmed first, so blank input and anything under five characters both
                // get the same toast, e.g. "abcd" (length 4) is rejected.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast("请提交5个字以上的问题描述!");
                    return;
                } else if (content.length() < 5) {
                    ToastUtil.showToast("请提交5个字以上的问题描述!");
                    return;
                }
                // The phone number is sent untrimmed and may be empty.
                String contactsPhone = mEditTextPhone.getText().toString();
                if (fBackImage.size() > 4) {
                    ToastUtil.showToast("最多上传4张图片!");
                    return;
                }
                // All attached images, with path, size and URL, are sent as one JSON array string.
                getQuestionReason(content, new Gson().toJson(fBackImage), contactsPhone);
                break;
        }
    }

    /**
     * 提交意见反馈
     */
    public void getQuestionReason(String content, String frileData, String contactsPhone) {
        Map<String, String> body = Util.parseBody(new AddFeedBackPostBody(this, content, frileData, contactsPhone));
        String token = SharedPrefsUtils.getStringPreference(this, "T_TOKEN");
        StudentService studentService = NewApi.getCommonAdapterWithToken(token).create(StudentService.class);
        // observeOn moves the callbacks to the main thread, since onNext touches views.
        studentService.addFeedBack(body).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any failure, such as a network error, is shown as the exception's own text.
                ToastUtil.showToast(e.toString());
            }

            @Override
            public void onNext(Boolean b) {
                // Only a true reply clears the text, phone and images and resets the counter to
                // "0/4"; false keeps everything so the user can resend.
                if (b) {
                    ToastUtil.showToast("上传成功");
                    mEditTextOpinion.getText().clear();
                    mEditTextPhone.getText().clear();
                    fBackImage.clear();
                    tvImgGraphics.setText(fBackImage.size() + "/4");
                    fBackdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast("上传失败");
                }
            }
        });
    }

    /**
     * onTextChanged keeps the current text in temp, and afterTextChanged shows its length against
     * 500, e.g. twelve characters give "12/500".
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            tvLimitedNumber.setText(temp.length() + "/500");
        }
    };

    /**
     * While the opinion box can scroll, the parent is told not to take over the touch, so a drag
     * scrolls the text rather than the page. The block is lifted again on ACTION_UP.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.mEditTextOpinion:
                if (Util.canVerticalScroll(mEditTextOpinion)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
        }

        // Returning false leaves the event to the edit text's own handling, so typing, cursor
        // placement and scrolling still work.
        return false;
    }
}
