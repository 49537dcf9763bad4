/*
 * Hosts a three-column, non-scrolling image grid whose items live in one list that the adapter
 * shares. Tapping the last grid position picks a photo from the gallery. A background thread
 * fetches an upload token, sends the file with Qiniu's UploadManager, and on success adds the
 * image, with its server URL, to the list. Every upload failure opens a retry dialog that runs the
 * whole upload again. setType must run first, because every method that changes the list also
 * refreshes the adapter it creates.
 */
package cn.melnetra.android.teacher.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.capture.GalleryFinal;
import cn.melnetra.android.capture.model.PhotoInfo;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.QiNiuToken;
import cn.melnetra.android.common.capture.GalleryFinalUtil;
import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.model.rest.UploadHelper;
import cn.melnetra.android.common.post.QiNiuPostBody;
import cn.melnetra.android.common.util.ImageTools;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.EnteringQuestionAdapter;
import cn.melnetra.android.teacher.common.util.StringUtils;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.listener.ItemClickListener;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import easypermission.davidinchina.com.easylibrary.EasyPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ScratchableLatexView extends RelativeLayout {
    private static final int REQUECT_CODE_PHOTO = 3;

    private RecyclerView recyclerView;

    /**
     * Backing list that the adapter is built on, so changes made here show in the grid after
     * notifyDataSetChanged; getData hands out this same list.
     */
    private List<Image> fBackImage = new ArrayList<>();

    private EnteringQuestionAdapter adapter;

    /**
     * Upper limit on images; it stays 0 until setData or setImgeSize sets it, and with 0 every add
     * attempt fails the size check.
     */
    private int sum = 0;

    public ScratchableLatexView(Context context) {
        super(context);
        initView(context);
    }

    public ScratchableLatexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ScratchableLatexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycleview_scratchable_latex, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // The cast requires the view to be inflated with an Activity context; turning scrolling
        // off lets an enclosing scroll container move the grid as a whole.
        MyGridLayoutManager manager = new MyGridLayoutManager((Activity) getContext(), 3);
        manager.setScrollEnabled(false);
        recyclerView.setLayoutManager(manager);
        addView(view);
    }

    /**
     * Creates the adapter, so setData, cleanView, deleting and a finished upload all depend on
     * this having been called first.
     */
    public void setType(int type) {
        adapter = new EnteringQuestionAdapter(getContext(), fBackImage, type, listener);
        recyclerView.setAdapter(adapter);
    }

    private void addMarkImage() {
        GalleryFinalUtil.showGalleryChoose((Activity) getContext(), new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                // Only the first selected photo is used; an empty or null result does nothing.
                if (resultList != null && resultList.size() > 0) {
                    String path = resultList.get(0).getPhotoPath();
                    int[] bit = ImageTools.getBitmapWidthAndHeight(path);
                    // Width and height are read from the local file before upload so the Image
                    // carries its size.
                    final Image image = new Image(path, bit[0], bit[1], 0L);
                    // uploadImage makes a blocking token request, so it is started on a new thread
                    // rather than on the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            uploadImage(image);
                        }
                    }).start();
                }
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                ToastUtil.showToast("新增照片失败");
            }
        });
    }

    private void uploadImage(final Image image) {
        // Storage key is built from the UID saved in shared preferences.
        final String uploadKey = UploadHelper.getWrongImageKey(SharedPrefsUtils.getStringPreference(getContext(), "UID"));
        try {
            Map<String, String> params = Util.parseBody(new QiNiuPostBody((Activity) getContext()));
            // Synchronous call that returns both the upload token and the domain used later to
            // form the image URL.
            final QiNiuToken qiNiuToken = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference((Activity) getContext(), "T_TOKEN")).create(StudentService.class).getUploadToken(params);
            final String uploadTKN = qiNiuToken.getToken();
            File file = new File(image.getLocalPath());
            UploadManager uploadManager = new UploadManager(NewApi.getQiniuConfiguration());
            uploadManager.put(file, uploadKey, uploadTKN, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject data) {
                    try {
                        String location = data.getString("key");
                        if (!TextUtils.isEmpty(location)) {
                            // A domain d and a returned key k give the URL d/k; an empty key
                            // counts as a failed upload.
                            String serverUrl = qiNiuToken.getDomain() + "/" + location;
                            image.setUrl(serverUrl);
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
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showUploadRetry(image);
                }
            });
        }
    }

    private void afterUploadSuccess(Image image) {
        fBackImage.add(image);
        adapter.notifyDataSetChanged();
    }

    private void showUploadRetry(final Image image) {
       new MaterialDialog.Builder((Activity) getContext())
                .content("上传图片失败,需要重试")
                .positiveText("重试")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Retry repeats the whole flow on a new thread, including a new token and
                        // a new storage key.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                uploadImage(image);
                            }
                        }).start();
                    }
                }).negativeText("取消").show();
    }

    private ItemClickListener listener = new ItemClickListener() {
        @Override
        public void addImage(int position, int pos) {
            // The last adapter position is treated as the add action, and every other position
            // opens a preview of that image.
            if (position == adapter.getItemCount() - 1) {
                // With sum 3 and three images already in the list, 3 >= 3, so only the limit toast
                // is shown.
                if (fBackImage.size() >= sum) {
                    ToastUtil.showToast("最多上传" + sum + "张哦！");
                    return;
                }
                // The permission request is sent, and the camera check runs straight after it; if
                // the camera cannot be used, only the toast is shown.
                EasyPermission.with((Activity) getContext()).code(100)
                        .permissions("android.permission.CAMERA").request();
                if (Util.cameraIsCanUse()){
                    addMarkImage();
                }else {
                    ToastUtil.showToast("没有使用相机的权限,请在权限管理中开启");
                }
            }else {
                // 展示更大的图片。
                ArrayList<String> list = new ArrayList<>();
                // The preview receives only the tapped image's URL, together with the pos index
                // from the adapter.
                list.add(fBackImage.get(position).getUrl());
                StringUtils.showPhotoActivity((Activity) getContext(), list, pos);
            }
        }

        @Override
        public void delete(int position, int pos) {
            // position indexes straight into the list, so it must match the image's index in
            // fBackImage.
            fBackImage.remove(position);
            adapter.notifyDataSetChanged();
        }
    };

    public void cleanView(){
        // Clears the RecyclerView's child views and empties the list, then refreshes the adapter
        // so the grid is redrawn from the empty list.
        recyclerView.removeAllViews();
        fBackImage.clear();
        adapter.notifyDataSetChanged();
    }
    /**
     * Appends to the current images instead of replacing them; the limit is updated even when
     * images is null.
     */
    public void setData(List<Image> images, int sum){
        if (images != null){
            fBackImage.addAll(images);
            adapter.notifyDataSetChanged();
        }
        this.sum = sum;
    }

    public void setImgeSize(int size){
        this.sum = size;
    }

    public List<Image> getData(){
        return fBackImage;
    }
}
