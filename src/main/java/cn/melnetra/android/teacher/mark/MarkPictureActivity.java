/*
 * Lets a teacher mark up an answer picture. The Image from the intent is loaded as a Bitmap on an
 * io thread, trying the local path first and then the URL. The bitmap is wrapped in a
 * DoubleMoveView and added to the frame layout. A touch listener then handles two-finger pinch
 * zoom, while single-finger events fall through to the view. Toolbar buttons reset, undo, redo,
 * rotate or save. Saving writes the marked bitmap to a file, stores its path on the Image and
 * returns the Image as the activity result.
 */
package cn.melnetra.android.teacher.mark;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.util.ImageTools;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.ui.DoubleMoveView;
import cn.melnetra.android.teacher.common.util.ToastUtil;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.Serializable;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MarkPictureActivity extends Activity {
    /**
     * Not private, because MarkPictureActivity$$Icepick reads and writes this field directly, as
     * it does image.
     */
    String answerUrl;
    public static final String BUNDLE_IMAGE = "image";
    public static final String BUNDLE_ROATA_END = "end";
    public static final String BUNDLE_NAME = "name";
    public static final String BUNDLE_IMAGE_BACK = "image_back";
    public static final String BUNDLE_ANSWER_URL = "answer_url";
    private DoubleMoveView dragImageView;
    private TextView btn_reset;
    private TextView btn_undo;
    private TextView btn_redo;
    private TextView btn_move;
    private TextView btn_save;
    RelativeLayout mainContent;
    /**
     * Midpoint of the two fingers, in screen coordinates, taken when the second finger touched
     * down.
     */
    private PointF mTouchCenterPt;
    /**
     * Finger distance when the pinch began; each move divides the current distance by it to get
     * the scale.
     */
    private float mOldDist;
    private float mNewDist;
    /**
     * The pinch midpoint mapped into bitmap coordinates, paired with each new screen midpoint to
     * compute the translation.
     */
    private float mToucheCentreXOnGraffiti;
    private float mToucheCentreYOnGraffiti;
    /**
     * Count of fingers down: 0 when idle, 1 for a single touch, 2 for a pinch; pointer down and up
     * events add or subtract one.
     */
    private int mTouchMode;
    /**
     * The loaded source bitmap, kept so that reset can hand it back to the view.
     */
    Bitmap bitmap;
    private FrameLayout act_main_mainlayout;
    Image image;
    private int screenWidth;
    private int screenHeight;
    /**
     * Kept so that onDestroy can cancel the load before its callbacks reach finished views.
     */
    private Subscription loadSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mark);
        // The caller must pass an Image under BUNDLE_IMAGE, because image is used below without a
        // null check.
        image = ((Image) getIntent().getSerializableExtra(BUNDLE_IMAGE));
        answerUrl = getIntent().getStringExtra(BUNDLE_ANSWER_URL);
        mainContent = (RelativeLayout) findViewById(R.id.mainContent);
        btn_reset = (TextView) findViewById(R.id.btn_reset);
        btn_undo = (TextView) findViewById(R.id.btn_undo);
        btn_redo = (TextView) findViewById(R.id.btn_redo);
        btn_move = (TextView) findViewById(R.id.btn_move);
        btn_save = (TextView) findViewById(R.id.btn_save);
        act_main_mainlayout = (FrameLayout) findViewById(R.id.act_main_mainlayout);
        // One listener serves all five buttons and switches on the clicked view's id.
        MyOnclick myOnclick = new MyOnclick();
        btn_reset.setOnClickListener(myOnclick);
        btn_undo.setOnClickListener(myOnclick);
        btn_redo.setOnClickListener(myOnclick);
        btn_move.setOnClickListener(myOnclick);
        btn_save.setOnClickListener(myOnclick);
        // A non-empty local path is chosen over the remote URL.
        if (TextUtils.isEmpty(image.getLocalPath())) {
            loadBitmapAndDisplay(image.getUrl());
        } else {
            loadBitmapAndDisplay(image.getLocalPath());
        }
    }

    @Override
    protected void onDestroy() {
        // After unsubscribing, onNext and onError no longer add views or call finish on a
        // destroyed activity.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * 获取手机屏幕的宽
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay().getWidth();

    }
    /**
     * 获取手机屏幕的高
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay().getHeight();

    }
    /**
     * Loads the given path or URL as a bitmap sized to the screen, then builds the marking view on
     * the main thread.
     */
    private void loadBitmapAndDisplay(final String url) {
        screenWidth = getScreenWidth(this);
        screenHeight = getScreenHeight(this);

        loadSubscription = Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                // subscribeOn(Schedulers.io()) runs this blocking Glide get off the main thread;
                // any exception it throws is sent to onError.
                try {
                    subscriber.onNext(Glide.with(getApplicationContext())
                            .asBitmap()
                            .load(url).into(screenWidth, screenHeight)
                            .get());
                } catch (Exception e) {
                    subscriber.onError(e);

                }
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load leaves nothing to mark, so the user is told and the screen
                        // closes.
                        Toast.makeText(MarkPictureActivity.this, "加载图片失败,请稍后重试", Toast.LENGTH_SHORT).show();
                        finish();
                    }


                    @Override
                    public void onNext(Bitmap loadedBitmap) {
                        // The view is created only here, so until a load succeeds dragImageView
                        // stays null and the button listener refuses to act.
                        bitmap = loadedBitmap;
                        dragImageView = new DoubleMoveView(MarkPictureActivity.this, bitmap);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        act_main_mainlayout.addView(dragImageView, layoutParams);

                        // The touch listener can be attached only now that the view exists.
                        initview();
                    }
                });
    }

    /**
     * Attaches a touch listener that performs pinch zoom itself and returns false for
     * single-finger events, so DoubleMoveView's own touch handling receives them.
     */
    private void initview() {
        dragImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // ACTION_MASK removes the pointer index bits, so secondary-pointer events match
                // their cases.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        mTouchMode = 1;
                        return false;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mTouchMode = 0;
                        return false;

                    // The second finger records the midpoint, the starting distance and that point
                    // on the bitmap, and saves the current scale as the base. A third finger
                    // raises the count to 3, which matches no move branch, so moves are consumed
                    // and do nothing.
                    case MotionEvent.ACTION_POINTER_DOWN:
                        mTouchMode += 1;
                        if (mTouchMode == 2) {
                            mTouchCenterPt = getMid(event);
                            mOldDist = spacing(event);
                            mToucheCentreXOnGraffiti = dragImageView.screenToBitmapX(mTouchCenterPt.x);
                            mToucheCentreYOnGraffiti = dragImageView.screenToBitmapY(mTouchCenterPt.y);
                            dragImageView.saveCurrentScale();
                        }
                        return true;
                    // Dropping from two fingers to one tells the view that the pinch has ended.
                    case MotionEvent.ACTION_POINTER_UP:
                        mTouchMode -= 1;
                        if (mTouchMode == 1) {
                            dragImageView.PointertUp();
                        }
                        return true;
                    // Example: the fingers start 200 px apart and move to 300 px apart, so the
                    // scale is 1.5 relative to the scale saved when the second finger went down.
                    case MotionEvent.ACTION_MOVE:
                        if (mTouchMode == 2) {
                            PointF midPt2 = getMid(event);
                            mNewDist = spacing(event);
                            float scale = mNewDist / mOldDist;
                            float toTransX = dragImageView.toTransX(midPt2.x, mToucheCentreXOnGraffiti);
                            float toTransY = dragImageView.toTransY(midPt2.y, mToucheCentreYOnGraffiti);
                            dragImageView.setTransScale(scale, toTransX, toTransY);
                        } else if (mTouchMode == 1) {
                            return false;
                        }
                        return true;
                }
                return false;
            }
        });

    }

    /**
     * Euclidean distance between pointers 0 and 1; points (0,0) and (30,40) give 50. Callers use
     * it only when the finger count is 2.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Midpoint of pointers 0 and 1; points (100,200) and (300,400) give (200,300).
     */
    private PointF getMid(MotionEvent event) {
        float midX = (event.getX(1) + event.getX(0)) / 2;
        float midY = (event.getY(1) + event.getY(0)) / 2;
        return new PointF(midX, midY);
    }


    /**
     * Each action needs the DoubleMoveView, which exists only after the bitmap has loaded.
     */
    class MyOnclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (dragImageView == null) {
                ToastUtil.showToast("暂时无法操作 请重新进入当前页面");
                return;
            }
            switch (v.getId()) {
                case R.id.btn_reset:         //删除所有笔迹
                    // Handing the original bitmap back to the view discards every mark. Failures
                    // are caught and shown as a toast, and the screen stays open.
                    try {
                        if (dragImageView != null && bitmap != null) {
                            dragImageView.setOriginal(bitmap);
                        } else {
                            ToastUtil.showToast("暂时无法清除 请重新进入当前页面");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast("暂时无法清除 请重新进入当前页面");
                    }
                    break;
                //撤销
                case R.id.btn_undo:
                    dragImageView.onClickUndo();
                    break;
                case R.id.btn_redo:
                    dragImageView.onClickRedo();
                    break;
                case R.id.btn_move:
                    // Each tap rotates the view by -90 degrees.
                    dragImageView.setRotatings(-90);
                    break;
                case R.id.btn_save:
                    // A null bitmap closes the screen without setting a result, so the caller
                    // receives the default RESULT_CANCELED.
                    Bitmap bmp = dragImageView.onRoactClickGetBmp();
                    if (bmp == null) {
                        finish();
                        break;
                    }
                    Intent intent = new Intent();
                    // The bitmap is written at quality 80 to the directory and name supplied by
                    // ImageTools, and then the file is checked. Only if the file exists is the
                    // Image updated and returned as RESULT_OK.
                    String photopath = ImageTools.getPhotopath();// 保存的确切位置
                    String photoname = ImageTools.getTimePhotoName();
                    // 保存图片
                    ImageTools.savePhotoToSDCard(bmp, photopath, photoname, 80);
                    File imgfile = new File(photopath, photoname);
                    if (imgfile.exists()) {
                        image.setLocalPath(photopath + photoname);
                        // The bitmap is recycled only once the file exists; the caller receives
                        // the Image, not the bitmap.
                        bmp.recycle();
                        intent.putExtra(BUNDLE_IMAGE_BACK, (Serializable) image);
                        setResult(RESULT_OK, intent);
                    } else {
                        Toast.makeText(MarkPictureActivity.this, "保存批改图片失败", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_CANCELED);
                    }

                    finish();
                    break;
            }
        }
    }
}
