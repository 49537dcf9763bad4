/*
 * Screen where a teacher records, lists and deletes voice explanations for one sub-question of a
 * homework, and sees its stem, body and answer. The TYPE extra picks the entry path: 3 and 4 pass
 * the question id, sub index and task id as strings along with a ready-made sub-item, while other
 * values read a serialized TeacherHomework and a serial number. Either way the screen queues two
 * background jobs, one for the explanation audios and one for the question details, and the
 * onEventMainThread handlers fill the audio grid and the answer when results arrive. A finished
 * recording is uploaded, and the commit event triggers a fresh fetch of the audio list.
 */
package cn.melnetra.android.teacher.mark;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melnetra.android.audio.AudioRecorderButton;
import cn.melnetra.android.audio.MediaManager;
import cn.melnetra.android.common.model.domain.ErrorQuestionItem;
import cn.melnetra.android.common.model.entity.SubQuestion;
import cn.melnetra.android.common.model.entity.Teacher;
import cn.melnetra.android.common.model.entity.answer.Audio;
import cn.melnetra.android.common.model.entity.question.QuestionDetail;
import cn.melnetra.android.common.model.entity.question.QuestionPath;
import cn.melnetra.android.common.model.entity.wrong.SubItem;
import cn.melnetra.android.common.model.rest.AudioInfos;
import cn.melnetra.android.common.permission.PerMissionManager;
import cn.melnetra.android.common.ui.adapter.CommitAudioEvent;
import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.StringUtils;
import cn.melnetra.android.teacher.mark.adapter.AudioOtherAdapter;
import cn.melnetra.android.teacher.mark.async.CommitAudioJob;
import cn.melnetra.android.teacher.mark.async.CommitTeacherExplainEvent;
import cn.melnetra.android.teacher.mark.async.DeleteAudioJob;
import cn.melnetra.android.teacher.mark.async.GetHomeworkDetailsJob;
import cn.melnetra.android.teacher.mark.async.GetQuestionExplainJob;
import cn.melnetra.android.teacher.mark.async.OnCommitAudioEvent;
import cn.melnetra.android.teacher.mark.async.OnDeleteAudioEvent;
import cn.melnetra.android.teacher.mark.async.OnGetHomeworkDetailEvent;
import cn.melnetra.android.teacher.mark.async.OnGetTeacherAudioExplainEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VoiceExplainActivity extends BaseActivity {
    private Audio[] audioArray;
    private List<Audio> audios;
    private TextView textViewAnswer;
    private AudioRecorderButton speakButton;
    /**
     * Set only on the serial-based entry; it stays null for TYPE 3 and 4, which editAudio checks.
     */
    private TeacherHomework teacherHomework;
    private QuestionPath question;
    private SubQuestion subQuestion;
    /**
     * questionId, homeworkId and questionIndex identify the sub-question for every job this screen
     * queues and for filtering returned events.
     */
    private int questionId;
    private int homeworkId;
    private int questionIndex;
    /**
     * Serial number from the intent, used only to find the question inside teacherHomework.
     */
    private int serial;
    private TextView textViewNumber;
    private RichText content;
    private RecyclerView mRecyclerView;
    private LinearLayout contentLinearLayout, audioLinearLayout, answerLinearLayout;
    /**
     * Created in initData on the serial entry, otherwise only when the first audio list arrives;
     * onDestroy checks it for null.
     */
    private AudioOtherAdapter mAdapter;
    /**
     * Starts empty and is replaced by the list from each matching explanation event.
     */
    private List<AudioInfos.AudiosBean> audioList = new ArrayList<>();
    private CommitAudioEvent commitAudioEvent;
    private WebView webView;
    private LinearLayout linearLayoutAnswer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

        // TYPE 3 carries a SubItem and TYPE 4 an ErrorQuestionSubItem; both branches parse the
        // string extras with Integer.valueOf, which throws if an extra is absent or not a number.
        if (getIntent().getIntExtra("TYPE", 0) == 3) {
            String sourceId = getIntent().getStringExtra("ID");
            String sourceIndex = getIntent().getStringExtra("INDEX");
            String sourceTaskId = getIntent().getStringExtra("TASK_ID");
            SubItem subItem = (SubItem) getIntent().getSerializableExtra("SUBITEM");
            questionId = Integer.valueOf(sourceId);
            questionIndex = Integer.valueOf(sourceIndex);
            homeworkId = Integer.valueOf(sourceTaskId);
            // A one-element id array, since the details job takes many ids and the answer handler
            // reads only the first result.
            int[] intQuestions = {questionId};
            textViewNumber.setText(subItem.getNumber());
            String s = subItem.getBody();
            content.setRichText(s);
            // No adapter is set on this path; one is created only when the explanation event comes
            // back.
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 4);
            mRecyclerView.setLayoutManager(layoutManager);

            TeacherApplication.getJobManager().addJobInBackground(new GetQuestionExplainJob(questionId, questionIndex, homeworkId));
            //传入题目ID来获取题目答案
            TeacherApplication.getJobManager().addJobInBackground(new GetHomeworkDetailsJob(intQuestions));
        } else if (getIntent().getIntExtra("TYPE", 0) == 4) {
            // Type = 4 从错题整理中点击过来的

            String sourceId = getIntent().getStringExtra("ID");
            String sourceIndex = getIntent().getStringExtra("INDEX");
            String sourceTaskId = getIntent().getStringExtra("TASK_ID");
            ErrorQuestionItem.ErrorQuestionSubItem subItem = (ErrorQuestionItem.ErrorQuestionSubItem) getIntent().getSerializableExtra("SUBITEM");
            questionId = Integer.valueOf(sourceId);
            questionIndex = Integer.valueOf(sourceIndex);
            homeworkId = Integer.valueOf(sourceTaskId);
            int[] intQuestions = {questionId};
            textViewNumber.setText(subItem.getNumber());

            //传入题目的body
            String s = subItem.getBody();
            content.setRichText(s);
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 4);
            mRecyclerView.setLayoutManager(layoutManager);

            TeacherApplication.getJobManager().addJobInBackground(new GetQuestionExplainJob(questionId, questionIndex, homeworkId));
            //传入题目ID来获取题目答案
            TeacherApplication.getJobManager().addJobInBackground(new GetHomeworkDetailsJob(intQuestions));
        } else {
            initData();
        }

        // Request code 1 ties this check to the branch in onRequestPermissionsResult.
        PerMissionManager.checkPermission(this, 1);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Only the first result is checked, and a denial shows nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Util.toastString(this, "录音权限已打开");
            }
        }
    }

    private void initData() {
        audios = new ArrayList<>();
        // Defaults to 0 if absent, which matches nothing unless some sub-question has serial 0.
        serial = getIntent().getIntExtra("SERIAL", 0);
        // The sender must have built the objective or subjective list on this object before
        // serializing it, since the serial lookups search those lists.
        teacherHomework = (TeacherHomework) getIntent().getSerializableExtra("BUNDLE_TEACHER_HOME_WORK");
        homeworkId = teacherHomework.getHomeworkInfo().getId();
        int type = getIntent().getIntExtra("TYPE", 0);
        // TYPE 1 searches objective questions and TYPE 2 subjective ones; the caller must pass one
        // of these, because question and subQuestion are used right after.
        if (type == 1) {
            question = teacherHomework.getSerialQuestion(serial, true);
            subQuestion = teacherHomework.getSerialSubQuestion(serial, true);
            questionId = question.getQuestionInfo().getId();
        } else if (type == 2) {
            question = teacherHomework.getSerialQuestion(serial, false);
            subQuestion = teacherHomework.getSerialSubQuestion(serial, false);
            questionId = question.getQuestionInfo().getId();
        }

        // The sub-question's index, not the serial, is what the explanation, upload, delete and
        // answer lookups use.
        questionIndex = subQuestion.getIndex();
        String body = question.getRunTImeQuestion().getBody();
        StringUtils.setStemHtml(webView, body);
        textViewNumber.setText(subQuestion.getNumber());

        // 在只有一个小题的情况下，隐藏题干
        if (question.getRunTImeQuestion().getSubQuestions().size() == 1) {
            webView.setVisibility(View.GONE);
        }

        content.setRichText(subQuestion.getBody());

        //传入题目的ID来获取题目答案
        int[] intQuestions = {questionId};

        //获取单个题目的语音讲解
        TeacherApplication.getJobManager().addJobInBackground(new GetQuestionExplainJob(questionId, questionIndex, teacherHomework.getHomeworkInfo().getId()));

        TeacherApplication.getJobManager().addJobInBackground(new GetHomeworkDetailsJob(intQuestions));


        //用于播放语音的adapter
        mAdapter = new AudioOtherAdapter(this, audioList, 1);
        mAdapter.commitAudioEvent = commitAudioEvent;
        // The grid shows four audio items per row.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

    }

    private void initView() {
        textViewAnswer = (TextView) findViewById(R.id.tv_answer);
        speakButton = (AudioRecorderButton) findViewById(R.id.button_speak);
        textViewNumber = (TextView) findViewById(R.id.tv_numver);
        content = (RichText) findViewById(R.id.contentTexView);
        webView = (WebView) findViewById(R.id.body);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        contentLinearLayout = (LinearLayout) findViewById(R.id.contentOpenLayout);
        audioLinearLayout = (LinearLayout) findViewById(R.id.audioOpenLayout);
        answerLinearLayout = (LinearLayout) findViewById(R.id.answerOpenLayout);
        linearLayoutAnswer = (LinearLayout) findViewById(R.id.ll_answer);

        //初始化题干的打开和关闭
        contentLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each toggle swaps only between VISIBLE and GONE; a view in the INVISIBLE state
                // is left as it is.
                if (content.getVisibility() == View.VISIBLE) {
                    content.setVisibility(View.GONE);
                } else if (content.getVisibility() == View.GONE) {
                    content.setVisibility(View.VISIBLE);
                }

            }
        });

        //初始化语音列表的打开和关闭
        audioLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRecyclerView.getVisibility() == View.VISIBLE) {
                    mRecyclerView.setVisibility(View.GONE);
                } else if (mRecyclerView.getVisibility() == View.GONE) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                }

            }
        });

        //初始化答案的打开和关闭
        answerLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linearLayoutAnswer.getVisibility() == View.VISIBLE) {
                    linearLayoutAnswer.setVisibility(View.GONE);
                } else if (linearLayoutAnswer.getVisibility() == View.GONE) {
                    linearLayoutAnswer.setVisibility(View.VISIBLE);
                }

            }
        });

        //初始化按钮
        speakButton.init(this);
        speakButton.setAudioFinshRecoderListener(new AudioRecorderButton.AudioFinshRecoderListener() {

            @Override
            public void onFinish(float seconds, String filePath) {
                // The existence check below only logs; the upload runs either way.
                Log.e("TAG", "FilePath = " + filePath);

                File recordFile = new File(filePath);

                if (recordFile.exists()) {
                    String absolutePath = recordFile.getAbsolutePath();
                    Log.e("TAG", "Absolute = " + "文件存在");
                }


                // Requires a logged-in teacher; the upload is tagged with that teacher's id plus
                // the current question, homework and sub index.
                Teacher currentTeacher = TeacherApplication.getCurrentTeacher();
                int teacherId = currentTeacher.getId();

                // The loading indicator stays up until the refreshed audio list arrives in the
                // OnGetTeacherAudioExplainEvent handler.
                showLoading();

                TeacherApplication.getJobManager().addJobInBackground(new CommitAudioJob(teacherId, questionId, homeworkId, recordFile, questionIndex));

            }
        });

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_voice_explain;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    public void onEventMainThread(OnCommitAudioEvent event) {
        //提交语音讲解event

        TeacherApplication.getJobManager().addJobInBackground(new GetQuestionExplainJob(questionId, questionIndex, homeworkId));
        Log.e("TAG", "提交教师语音讲解");
    }

    public void onEventMainThread(OnGetTeacherAudioExplainEvent event) {
        //获取语音统一讲解
        Log.e("TAG", "获取语音统一讲解");

        // Any explanation event hides loading, including the first fetch.
        hideLoading();

        // Events for a different question leave audioList unchanged, but the adapter is still
        // rebuilt from it below.
        if (questionId == event.getQuestionId()) {
            AudioInfos audioInfos = event.getAudioInfos();
            int size = audioInfos.getAudios().size();
            Log.e("TAG", "SIZE = " + size);
            audioList = audioInfos.getAudios();
        }

        // A new adapter replaces the old one rather than updating it in place.
        mAdapter = new AudioOtherAdapter(this, audioList, 1);
        mAdapter.commitAudioEvent = commitAudioEvent;
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Only logs; no screen state changes.
     */
    public void onEventMainThread(CommitTeacherExplainEvent event) {
        Log.e("TAG", "提交教师语音讲解");


    }

    public void onEventMainThread(OnGetHomeworkDetailEvent event) {
        //根据小题index找到对应的答案
        List<QuestionDetail> questionDetails = event.getQuestionDetail();
        // Only the first detail is read because the request carried a single id; questionIndex is
        // used as a position, so index 2 selects the third sub-item and must lie within the list.
        QuestionDetail questionDetail = questionDetails.get(0);
        List<QuestionDetail.SubItemsBean> subItems = questionDetail.getSubItems();
        QuestionDetail.SubItemsBean subItemsBean = subItems.get(questionIndex);
        String answer = subItemsBean.getAnswer();
        StringUtils.setTextHtml(textViewAnswer, answer);
    }


    /*
     * 判断是否有外部存储设备sdcard
     * @return true | false
     */
    public static boolean isSdCardExist() {
        // True only when the external storage state is exactly MEDIA_MOUNTED; a read-only mount
        // counts as false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public void editAudio(String s) {

        // Queues deletion of the audio identified by s for this sub-question; the homework id
        // comes from teacherHomework when present, otherwise from the id parsed from the intent.
        if (teacherHomework != null) {
            TeacherApplication.getJobManager().addJobInBackground(new DeleteAudioJob(teacherHomework.getHomeworkInfo().getId(), questionId, questionIndex, s));
        } else {
            TeacherApplication.getJobManager().addJobInBackground(new DeleteAudioJob(homeworkId, questionId, questionIndex, s));
        }
    }

    public void onEventMainThread(OnDeleteAudioEvent event) {
        List<Integer> result = event.getList();
        // An empty result list is treated as success; otherwise nothing is shown, and the audio
        // list is not fetched again here.
        if (result.size() == 0) {
            Toast.makeText(this, "删除语音成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback that the adapter started through the static MediaManager, so audio does
        // not continue after the screen closes.
        if (mAdapter != null && mAdapter.isPlaying) {
            MediaManager.pause();
        }
    }
}
