/*
 * Lets a teacher build one question: choose a question type from a tag row, type text, attach up
 * to MAX_COUNT images, mark the correct answer and submit it as a background job. The selected
 * type (typeText) decides which answer UI is shown. It also decides which answer holder onSubmit
 * checks: judgeAnswer, singleAnswer or multiAnswer. doSubmit shows progress and enqueues an
 * AddQuestionJob. The activity is registered on the default EventBus from onCreate to onDestroy
 * and waits for an OnAddQuestionEvent. It then adds the new question id to the teacher's assign
 * cart and finishes. Images live in imageList, which the inner horizontal adapter shows and
 * ShowPicActivity results can replace.
 */
package cn.melnetra.android.teacher.assign.add;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.melnetra.android.capture.GalleryFinal;
import cn.melnetra.android.capture.model.PhotoInfo;
import cn.melnetra.android.common.capture.GalleryFinalUtil;
import cn.melnetra.android.common.model.QuestionBiz;
import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.model.enumeration.QuestionType;
import cn.melnetra.android.common.ui.recycleview.RecyclerInsetsDecoration;
import cn.melnetra.android.common.util.ImageTools;
import cn.melnetra.android.common.util.ImageUtil;
import cn.melnetra.android.common.view.AddAndSubView;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.assign.add.async.AddQuestionJob;
import cn.melnetra.android.teacher.assign.add.async.OnAddQuestionEvent;
import cn.melnetra.android.teacher.common.AABaseActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import icepick.State;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.kaede.tagview.OnTagClickListener;
import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.ac_add_question)
public class AddQuestionActivity extends AABaseActivity {

    /**
     * This order sets the order of the type tags, and index 0 is the type that init preselects.
     */
    static QuestionType[] types = new QuestionType[] {QuestionType.IT008, QuestionType.IT005, QuestionType
            .IT001, QuestionType.IT002, QuestionType.IT003};
    /**
     * Labels of the two judge options; the tapped tag's text becomes judgeAnswer.
     */
    static String[] judgeTexts = new String[] {"对", "错"};
    /**
     * Option letters for choice questions. onNumChange takes the first num entries, so the option
     * count must stay at or below these 20. onSubmit walks them in this order to build a
     * multi-choice answer.
     */
    static String[] options = new String[] {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T"};
    /**
     * Image limit: once imageList holds this many, the adapter drops its add slot.
     */
    static int MAX_COUNT = 4;
    /**
     * Request code that pairs the ShowPicActivity launch with its result in onActivityResult.
     */
    public static final int SHOW_PIC = 3;
    /**
     * Created in initPictureView. The adapter reads this field on every call, so a reassignment in
     * onActivityResult shows after the next notify.
     */
    private List<Image> imageList;
    private ImageHorizontalAdapter adapter;

    @ViewById(R.id.recyclerView)
    RecyclerView mRecycleView;

    @ViewById
    TagView answerTagView;

    @ViewById
    AddAndSubView count;

    @ViewById
    Toolbar toolbar;

    @ViewById
    LinearLayout countLayout;

    @ViewById
    EditText questionContent;

    @ViewById
    LinearLayout answerLayout;

    @ViewById
    TagView typeTagView;

    /**
     * Name of the selected QuestionType. It is set to the first type in init and replaced on each
     * type tap. The QuestionBiz checks on it pick both the visible answer UI and the validation in
     * onSubmit.
     */
    @State
    String typeText;

    /**
     * An empty string means no option is chosen, and onSubmit rejects a single-choice submit in
     * that case.
     */
    @State
    String singleAnswer = "";

    @State
    String judgeAnswer = "";
    /**
     * Chosen letters for a multi-choice question. A set lets one tap add a letter and a second tap
     * remove it.
     */
    Set<String> multiAnswer = new HashSet<>();

    /**
     * Uses only the first picked photo and ignores a null or empty result. The photo path goes
     * through ImageUtil before it is wrapped in an Image with its width, height and the current
     * time.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal
            .OnHanlderResultCallback() {

        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {

            if (resultList != null && resultList.size() > 0) {
                PhotoInfo info = resultList.get(0);
                String compressedImagePath = ImageUtil.converBitmapBeforeUpload(info.getPhotoPath());
                Image image = new Image(compressedImagePath, info.getWidth(), info.getHeight(), System
                        .currentTimeMillis());
                imageList.add(image);
                // No limit check here; the adapter stops offering the add slot once MAX_COUNT
                // images are present.
                adapter.update();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(AddQuestionActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEventMainThread receive the job's completion event; onDestroy undoes
        // it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // An exception from unregistering is logged rather than thrown, so super.onDestroy still
        // runs.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            Logger.e(e, "");
        }
        super.onDestroy();
    }

    @AfterViews
    protected void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initPictureView();
        // Builds one tag per type, with its name as both text and value. Only the first tag starts
        // selected, which matches the initial typeText.
        for (int i = 0; i < types.length; i++) {
            Tag t = generateTag(types[i].getName(), types[i].getName());
            if (i == 0) {
                setTagSelected(t);
                typeText = types[i].getName();
            } else {
                setTagNormal(t);
            }

            typeTagView.addTag(t);
        }

        // A type tap restyles every type tag by value, then swaps the answer UI. Judge shows two
        // fixed tags, single and multi choice show the count control and lettered options, and any
        // other type hides both layouts. Each branch clears its own answer and installs a new
        // answer tag listener.
        typeTagView.setOnTagClickListener(new OnTagClickListener() {

            @Override
            public void onTagClick(Tag tag, int position) {
                typeText = tag.value;
                for (Tag t : typeTagView.getTags()) {
                    if (typeText.equals(t.value)) {
                        setTagSelected(t);
                    } else {
                        setTagNormal(t);
                    }
                }
                typeTagView.drawTags();

                if (QuestionBiz.isJudge(typeText)) {
                    countLayout.setVisibility(View.GONE);
                    answerLayout.setVisibility(View.VISIBLE);
                    judgeAnswer = "";
                    generateJudgeTagView();
                    // Works like a radio group: all tags go normal first. A tap on the current
                    // answer clears it; otherwise the tapped text becomes the answer and only that
                    // tag is selected. Example: if judgeAnswer is the first label, tapping it
                    // again leaves judgeAnswer empty and no tag selected.
                    answerTagView.setOnTagClickListener(new OnTagClickListener() {

                        @Override
                        public void onTagClick(Tag tag, int position) {
                            String choiceResult = tag.text;
                            for (Tag t : answerTagView.getTags()) {
                                setTagNormal(t);
                            }
                            if (choiceResult.equals(judgeAnswer)) {
                                judgeAnswer = "";
                            } else {
                                judgeAnswer = choiceResult;
                                setTagSelected(tag);
                            }
                            answerTagView.drawTags();
                        }
                    });

                } else if (QuestionBiz.isSingleChoice(typeText)) {
                    countLayout.setVisibility(View.VISIBLE);
                    answerLayout.setVisibility(View.VISIBLE);
                    singleAnswer = "";
                    answerTagView.removeAllTags();
                    // Installs the count listener that rebuilds the option tags on each count
                    // change, then sets the count to 4.
                    initCount(4);
                    // Same toggle rule as the judge listener, applied to singleAnswer.
                    answerTagView.setOnTagClickListener(new OnTagClickListener() {

                        @Override
                        public void onTagClick(Tag tag, int position) {
                            String choiceResult = tag.text;
                            for (Tag t : answerTagView.getTags()) {
                                setTagNormal(t);
                            }
                            if (choiceResult.equals(singleAnswer)) {
                                singleAnswer = "";
                            } else {
                                singleAnswer = choiceResult;
                                setTagSelected(tag);
                            }
                            answerTagView.drawTags();
                        }
                    });
                    answerTagView.drawTags();

                } else if (QuestionBiz.isMultiChoice(typeText)) {
                    countLayout.setVisibility(View.VISIBLE);
                    answerLayout.setVisibility(View.VISIBLE);
                    multiAnswer = new HashSet<>();
                    answerTagView.removeAllTags();
                    initCount(4);
                    // Toggles the tapped letter in multiAnswer, then restyles every tag from the
                    // set. Example: {A, C} and a tap on C give {A}, so only A stays selected.
                    answerTagView.setOnTagClickListener(new OnTagClickListener() {

                        @Override
                        public void onTagClick(Tag tag, int position) {
                            String choiceResult = tag.text;
                            if (multiAnswer.contains(choiceResult)) {
                                multiAnswer.remove(choiceResult);
                            } else {
                                multiAnswer.add(choiceResult);
                            }

                            for (Tag t : answerTagView.getTags()) {
                                if (multiAnswer.contains(t.text)) {
                                    setTagSelected(t);
                                } else {
                                    setTagNormal(t);
                                }
                            }
                            answerTagView.drawTags();
                        }
                    });
                    answerTagView.drawTags();

                } else {
                    countLayout.setVisibility(View.GONE);
                    answerLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Clears any earlier answer tags and adds the two judge labels as unselected tags.
     */
    @UiThread
    protected void generateJudgeTagView() {
        answerTagView.removeAllTags();
        for (int i = 0; i < 2; i++) {
            Tag t = generateTag(judgeTexts[i], judgeTexts[i]);
            answerTagView.addTag(t);
        }
        answerTagView.drawTags();
    }

    /**
     * Sets up the horizontal image strip with an empty imageList, so the adapter at first shows
     * only the add slot.
     */
    protected void initPictureView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleView.addItemDecoration(new RecyclerInsetsDecoration(this));
        mRecycleView.setLayoutManager(layoutManager);

        imageList = new ArrayList<>();
        adapter = new ImageHorizontalAdapter(this);
        mRecycleView.setAdapter(adapter);
    }

    /**
     * Each count change clears all three answer holders, because earlier letters may no longer
     * exist. num serves as an index bound into options, so it must not exceed 20.
     */
    @UiThread
    protected void initCount(final int size) {
        count.setOnNumChangeListener(new AddAndSubView.OnNumChangeListener() {

            @Override
            public void onNumChange(View view, int num) {
                judgeAnswer = "";
                singleAnswer = "";
                multiAnswer = new HashSet<>();
                answerTagView.removeAllTags();
                // Example: num 3 gives tags A, B and C.
                for (int i = 0; i < num; i++) {
                    Tag t = generateTag(options[i], options[i]);
                    answerTagView.addTag(t);
                }
            }
        });
        count.setNum(size);
        count.setVisibility(View.VISIBLE);
    }

    /**
     * Text and value are separate parameters, but every caller here passes the same string for
     * both.
     */
    private Tag generateTag(String tagName, String value) {
        Tag tag = new Tag(tagName);
        tag.value = value;
        setTagNormal(tag);
        return tag;
    }

    /**
     * Unselected look: white fill with a primary-colour border and text.
     */
    protected void setTagNormal(Tag tag) {
        tag.layoutBorderSize = 2f;
        tag.layoutBorderColor = getResources().getColor(R.color.colorPrimary);
        tag.layoutColor = getResources().getColor(R.color.c_white);
        tag.layoutColorPress = getResources().getColor(R.color.colorPrimaryDark);
        tag.tagTextColor = getResources().getColor(R.color.colorPrimary);
    }

    /**
     * Selected look: primary fill with white text, and the same border and pressed colour as the
     * normal look.
     */
    protected void setTagSelected(Tag tag) {
        tag.layoutBorderSize = 2f;
        tag.layoutBorderColor = getResources().getColor(R.color.colorPrimary);
        tag.layoutColor = getResources().getColor(R.color.colorPrimary);
        tag.layoutColorPress = getResources().getColor(R.color.colorPrimaryDark);
        tag.tagTextColor = getResources().getColor(R.color.textColorWhite);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_question, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only add_qeustion starts validation and submit; every other item goes to the superclass.
        switch (item.getItemId()) {
            case R.id.add_qeustion:
                onSubmit();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Checks in order. The question needs text or at least one image, then the selected type's
     * answer must be set. Each failure shows a toast and sends nothing. Types outside the three
     * checked ones submit an empty answer.
     */
    protected void onSubmit() {

        if (TextUtils.isEmpty(questionContent.getText().toString()) && imageList.size() == 0) {
            Toast.makeText(this, "请录入题目内容", Toast.LENGTH_SHORT).show();
        } else if (QuestionBiz.isJudge(typeText)) {
            if (TextUtils.isEmpty(judgeAnswer)) {
                Toast.makeText(this, "请选择判断题的正确答案", Toast.LENGTH_SHORT).show();
            } else {
                doSubmit(judgeAnswer);
            }
        } else if (QuestionBiz.isSingleChoice(typeText)) {
            if (TextUtils.isEmpty(singleAnswer)) {
                Toast.makeText(this, "请选择单项选择题的正确答案", Toast.LENGTH_SHORT).show();
            } else {
                doSubmit(singleAnswer);
            }
        } else if (QuestionBiz.isMultiChoice(typeText)) {
            if (multiAnswer.isEmpty()) {
                Toast.makeText(this, "请选择多项项选择题的正确答案", Toast.LENGTH_SHORT).show();
            } else {
                // Walks options rather than the set, so the answer always comes out in letter
                // order. Example: tapping C then A gives "AC".
                StringBuffer answer = new StringBuffer();
                for (String s : options) {
                    if (multiAnswer.contains(s)) {
                        answer.append(s);
                    }
                }
                doSubmit(answer.toString());
            }
        } else {
            doSubmit("");
        }

    }

    /**
     * The result arrives later as OnAddQuestionEvent. The job gets imageList, the text, the type
     * name, the current option count and the answer.
     */
    void doSubmit(String answer) {
        showProgress(false, "正在添加题目");
        TeacherApplication.getJobManager().addJobInBackground(new AddQuestionJob(imageList, questionContent
                .getText().toString(), typeText, count.getNum(), answer));
    }

    /**
     * EventBus calls this on the main thread when the event arrives. It hides progress and adds
     * the question to the assign cart with "TEACHER", the current teacher's id, the event's
     * question id and 0. Then it closes the screen.
     */
    public void onEventMainThread(OnAddQuestionEvent event) {
        hideProgress();
        Toast.makeText(this, "录题成功", Toast.LENGTH_SHORT).show();
        TeacherApplication.getTeacherAssignCart().addQuestion("TEACHER", TeacherApplication.getCurrentTeacher()
                .getId(), event.getQuestionId(), 0);
        finish();
    }

    /**
     * Shows imageList in a row with a trailing add slot, reading the activity's imageList and
     * adapter fields directly.
     */
    public class ImageHorizontalAdapter extends RecyclerView.Adapter<ImageHorizontalAdapter.RecorderViewHolder> {

        private LayoutInflater mInflater;

        public ImageHorizontalAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public RecorderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecorderViewHolder holder = new RecorderViewHolder(mInflater.inflate(R.layout.item_published_grida, parent,
                    false));
            return holder;
        }

        // One extra slot for the "add image" button until the limit is reached
        @Override
        public int getItemCount() {
            // With MAX_COUNT 4: 0 images give 1 item, 3 give 4, and 4 give 4 with no add slot.
            return imageList.size() == MAX_COUNT ? MAX_COUNT : imageList.size() + 1;
        }

        @Override
        public void onBindViewHolder(RecorderViewHolder holder, final int position) {
            // The position just past the last image is the add slot. Tapping it opens the gallery
            // picker, whose result arrives in mOnHanlderResultCallback.
            if (position == imageList.size()) {

                holder.image.setImageDrawable(getResources().getDrawable(R.drawable.icon_add_image));
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GalleryFinalUtil.showGalleryChoose(AddQuestionActivity.this, mOnHanlderResultCallback);
                    }
                });
                if (position == MAX_COUNT) {
                    holder.image.setVisibility(View.GONE);
                }
                // The add slot has nothing to remove, so its delete button is hidden; a reused
                // holder needs this explicit reset.
                holder.removeBtn.setVisibility(View.GONE);

            } else {
                Image image = imageList.get(position);

                // Clearing first stops a reused holder from showing an older image when the path
                // is empty or loading fails.
                holder.image.setImageDrawable(null);
                if (!TextUtils.isEmpty(image.getLocalPath())) {
                    try {
                        // On IOException the trace is printed and the item is left blank.
                        holder.image.setImageBitmap(ImageTools.revitionImageSize(image.getLocalPath()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Opens ShowPicActivity with a copy of the list and this position; the result
                // comes back under SHOW_PIC.
                holder.image.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(AddQuestionActivity.this, ShowPicActivity.class);
                        ArrayList<Image> images = new ArrayList<>();
                        images.addAll(imageList);
                        intent.putParcelableArrayListExtra("picList", images);
                        intent.putExtra("position", position);
                        startActivityForResult(intent, SHOW_PIC);
                    }
                });

                // Set visible explicitly, because this holder may earlier have served the add
                // slot, where the button was hidden.
                holder.removeBtn.setVisibility(View.VISIBLE);
                holder.removeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion runs from the negative-button callback, so the negative button
                        // confirms, and the positive button has no callback. Removal uses the
                        // position captured at bind time.
                        new MaterialDialog.Builder(AddQuestionActivity.this).content("确认删除此图片么").positiveText
                                ("取消").negativeText("确认删除").onNegative(new MaterialDialog.SingleButtonCallback() {

                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                imageList.remove(position);
                                update();
                            }
                        }).show();
                    }
                });

            }
        }


        /**
         * runOnUiThread runs the notify at once on the main thread or posts it there from another
         * thread, so any thread may call this.
         */
        public void update() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });

        }

        /**
         * Holds the image view and the delete button from item_published_grida.
         */
        class RecorderViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            ImageView removeBtn;

            public RecorderViewHolder(View view) {
                super(view);
                image = (ImageView) view.findViewById(R.id.item_grida_image);
                removeBtn = (ImageView) view.findViewById(R.id.removeBtn);
            }
        }


    }

    /**
     * Handles only RESULT_OK. For SHOW_PIC the returned picList replaces imageList whole, and then
     * the strip is refreshed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SHOW_PIC:
                    // data is read with no null check, so a RESULT_OK for SHOW_PIC must carry an
                    // intent.
                    imageList = data.getParcelableArrayListExtra("picList");
                    adapter.update();
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
