/*
 * Shows the signed-in teacher's profile, read from TeacherUserBiz, and lets the teacher replace
 * the avatar. Tapping the header opens a gallery picker. On a pick, a background thread fetches an
 * upload token, uploads the file to Qiniu and builds the remote URL, then the UI thread passes
 * that URL to PersonInfoPresenter. On success, changeAvatarSuccess saves the URL into the stored
 * teacher and posts a TchChangeAvatarPostBody on EventBus, and onEventMainThread uses that event
 * to redraw the avatar. A failure in the upload path hides the loading indicator and shows a
 * toast.
 */
package cn.melnetra.android.teacher.newcode;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.capture.GalleryFinal;
import cn.melnetra.android.capture.model.PhotoInfo;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.QiNiuToken;
import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.capture.GalleryFinalUtil;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.QiniuUploadResult;
import cn.melnetra.android.common.model.rest.UploadHelper;
import cn.melnetra.android.common.model.rest.UploadService;
import cn.melnetra.android.common.post.QiNiuPostBody;
import cn.melnetra.android.common.post.teacher.TchChangeAvatarPostBody;
import cn.melnetra.android.common.util.GlideCircleTransform;
import cn.melnetra.android.common.util.ImageUtil;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.presenter.PersonInfoPresenter;
import cn.melnetra.android.teacher.view.IPersonInfoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;
import java.util.Map;

import retrofit.mime.TypedFile;

public class TchPersonDetailActivity extends BaseActivity implements IPersonInfoView {

    @Bind(R.id.avater_teacher)
    ImageView headImage;
    @Bind(R.id.nameTextView)
    TextView personName;
    @Bind(R.id.schoolText)
    TextView personSchool;
    @Bind(R.id.subjectTextView)
    TextView personSubject;
    /**
     * Loaded once in onCreate. changeAvatarSuccess updates this same object and saves it back.
     */
    private TeacherDetailBean currentTch;
    private String headImageUrl;
    private PersonInfoPresenter presenter;
    /**
     * Set on the UI thread just before the avatar change request, from a fresh read of the stored
     * teacher.
     */
    private String userId;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tch_person_detail;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("");
        currentTch = TeacherUserBiz.getCurrentTch(this);
        headImageUrl = currentTch.getHeadImage();
        String realName = currentTch.getRealName();
        String schoolName = currentTch.getSchoolInfo().getName();
        String subjectString = currentTch.getSubjectInfoString();

        // A null or empty avatar path shows the bundled default image. Otherwise Glide loads the
        // full URL built by ImageUtil, crops it to a circle and caches the result on disk.
        if (TextUtils.isEmpty(headImageUrl)) {
            headImage.setImageResource(R.drawable.icon_teacher_header);
        } else {
            Glide.with(this)
                    .load(ImageUtil.getAvatarUrl(headImageUrl))
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new GlideCircleTransform(this))
                    .into(headImage);
        }
        personName.setText(realName);
        personSchool.setText(schoolName);
        personSubject.setText(subjectString);
        // The presenter is given this activity both as context and as its IPersonInfoView.
        presenter = new PersonInfoPresenter(this, this);
    }

    @OnClick(R.id.headerImageViewLayout)
    void onChangeHeader() {
        // The loading indicator is shown once a photo is picked and hidden in changeAvatarSuccess.
        GalleryFinalUtil.showGalleryChoose(this, mOnHanlderResultCallback);
    }

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {

            // A null or empty result does nothing, and only the first picked photo is used.
            if (resultList != null && resultList.size() > 0) {

                final String filePath = resultList.get(0).getPhotoPath();
                showLoading();

                // getUploadToken and uploadImageByQiniu return their results directly, so they run
                // on a new thread, and the UI is touched only through runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                        QiNiuPostBody body = new QiNiuPostBody(TchPersonDetailActivity.this);
                        // The token request body is flattened into a parameter map by
                        // Util.parseBody.
                        Map<String, String> map = Util.parseBody(body);
                        TeacherService service = NewApi.getBaseRestAdapter().create(TeacherService.class);

                        QiNiuToken qiNiuToken = service.getUploadToken(map);

                        //上传头像、拿到外链
                        QiniuUploadResult result = Api.getUploadAdapter().create(UploadService.class).uploadImageByQiniu(UploadHelper.getUserImageKey(currentTch.getId()),
                                qiNiuToken.getToken(), new TypedFile("image/png", new File(filePath)));
                        // The remote URL is the token's domain, a slash, then the returned key:
                        // domain d and key k give "d/k".
                        final String remotePath = qiNiuToken.getDomain() + "/" + result.getKey();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //调用修改头像接口
                                userId = TeacherUserBiz.getCurrentTch(TchPersonDetailActivity.this).getId();
                                presenter.changeUserAvatar(userId, remotePath);
                            }
                        });
                        } catch (Exception e) {
                            // Any exception from the token fetch, the upload or the URL build
                            // lands here, and the loading indicator shown before the thread
                            // started is hidden.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    Util.toastString(TchPersonDetailActivity.this, "修改头像失败");
                                }
                            });
                        }

                    }
                }).start();

            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // A picker failure only shows the picker's message, because no loading indicator has
            // been shown yet.
            Toast.makeText(TchPersonDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The stored teacher is saved before the event is posted, so a subscriber that reads
     * TeacherUserBiz when the event arrives sees the new URL.
     */
    @Override
    public void changeAvatarSuccess(String url) {
        Util.toastString(this, "修改头像成功");
        hideLoading();
        currentTch.setHeadImage(url);
        TeacherUserBiz.saveCurrentTch(this, currentTch);
        EventBus.getDefault().post(new TchChangeAvatarPostBody(this, url));
    }

    /**
     * EventBus delivers this on the main thread. It redraws the avatar with the same rules as
     * onCreate, so an empty URL falls back to the default image.
     */
    public void onEventMainThread(TchChangeAvatarPostBody body) {
        headImageUrl = body.getHeadImage();
        Util.loge("devlog", "url = " + headImageUrl);
        if (TextUtils.isEmpty(headImageUrl)) {
            headImage.setImageResource(R.drawable.icon_teacher_header);
        } else {
            Glide.with(this)
                    .load(ImageUtil.getAvatarUrl(headImageUrl))
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new GlideCircleTransform(this))
                    .into(headImage);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
