/*
 * A screen with no layout of its own that launches the system camera or image picker for a result.
 * It stores the photo as a timestamped JPEG in the cache and reports it through the static
 * GalleryFinal callback. onCreate picks the intent from the mode extra. onActivityResult copies a
 * picked image into the file unless the camera already filled it, then reads only the image bounds
 * to get width and height. Each result is either a success or a failure call, followed by finish.
 * The target path is kept in the saved instance state when the activity is recreated.
 */
package cn.melnetra.android.capture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import cn.melnetra.android.capture.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 无界面的中转页：打开系统拍照或选图，把得到的照片（存成本地文件）交给 {@link GalleryFinal} 的回调后关闭。
 */
public class PhotoSelectActivity extends Activity {

    static final String EXTRA_MODE = "MODE";
    static final int MODE_CAMERA = 1;
    static final int MODE_GALLERY = 2;

    /**
     * FileProvider authority used to give the camera app a writable content URI for photoFile.
     */
    private static final String AUTHORITY = "cn.melnetra.android.teacher.fileProvider";
    private static final int REQUEST_PICK = 1;
    private static final String STATE_PHOTO_FILE = "photoFile";

    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Global.mPhotoSelectActivity = this;
        // After recreation, only the file path is restored and no second intent is launched, so
        // the pending result still arrives in onActivityResult for the same file.
        if (savedInstanceState != null && savedInstanceState.getString(STATE_PHOTO_FILE) != null) {
            photoFile = new File(savedInstanceState.getString(STATE_PHOTO_FILE));
            return;
        }
        File dir = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "photo");
        dir.mkdirs();
        photoFile = new File(dir, System.currentTimeMillis() + ".jpg");
        Intent intent;
        // Any mode other than camera, including a missing extra, falls back to the gallery picker.
        if (getIntent().getIntExtra(EXTRA_MODE, MODE_GALLERY) == MODE_CAMERA) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes straight into photoFile through this URI, so its result intent may
            // carry no data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, AUTHORITY, photoFile));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (Exception e) {
            // The intent's action tells which app failed to open, and the message names the
            // gallery or the camera.
            fail("无法打开" + (intent.getAction().equals(Intent.ACTION_GET_CONTENT) ? "相册" : "相机"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            fail("已取消");
            return;
        }
        try {
            // The copy runs only when a URI came back and photoFile is still empty (length is 0
            // for a file that does not exist), so a photo the camera already wrote is kept.
            if (data != null && data.getData() != null && photoFile.length() == 0) {
                copy(data.getData(), photoFile);
            }
            if (!photoFile.isFile()) {
                fail("没有拿到照片");
                return;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decoding only the bounds fills outWidth and outHeight without loading pixels; an
            // undecodable file leaves both at -1.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photoFile.getAbsolutePath(), options);
            List<PhotoInfo> list = new ArrayList<>();
            list.add(new PhotoInfo(photoFile.getAbsolutePath(), options.outWidth, options.outHeight));
            if (GalleryFinal.callback != null) {
                GalleryFinal.callback.onHanlderSuccess(GalleryFinal.requestCode, list);
            }
            finish();
        } catch (Exception e) {
            fail("读取照片失败");
        }
    }

    private void copy(Uri uri, File file) throws Exception {
        // try-with-resources closes both streams, including when the read or the write throws.
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * Reports the message with the stored request code, then closes this screen.
     */
    private void fail(String msg) {
        if (GalleryFinal.callback != null) {
            GalleryFinal.callback.onHanlderFailure(GalleryFinal.requestCode, msg);
        }
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString(STATE_PHOTO_FILE, photoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the global reference only while it still points at this instance, so a newer
        // instance's registration is kept.
        if (Global.mPhotoSelectActivity == this) {
            Global.mPhotoSelectActivity = null;
        }
        super.onDestroy();
    }
}
