/*
 * Screen where dictated speech fills an EditText through the iFlytek cloud recognizer. onCreate
 * opens the private "melnetra" preferences and builds both a bare recognizer and a
 * RecognizerDialog. The speak button starts dictation through the dialog or directly, chosen by
 * the iat_show preference. Results from either path go to printResult, which stores each one in
 * mIatResults under its sn value and rewrites the whole field from that map. onDestroy cancels and
 * releases both recognizers.
 */
package cn.melnetra.android.teacher.mark;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.iflytek.JsonParser;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WordInputActivity extends BaseActivity {

    /**
     * Package-private so the ViewBinder in this package can assign it; the same holds for
     * mEditText.
     */
    @Bind(R.id.ib_speak)
    ImageButton mSpeakButton;
    @Bind(R.id.edit_text)
    EditText mEditText;

    // 语音识别对象
    private SpeechRecognizer mIat;

    private RecognizerDialog mIatDialog;
    private SharedPreferences mSharedPreferences;

    /**
     * Insertion order is kept, so text is rebuilt in the order results arrived. Putting an sn that
     * already exists replaces its text but leaves it in the same place.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();

    @Override
    public void onClickEvent(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // startSpeak reads iat_show from these preferences. It defaults to true, so the dialog is
        // used unless it is set to false.
        mSharedPreferences = getSharedPreferences("melnetra", Context.MODE_PRIVATE);

        getSupportActionBar().setTitle("批改作业");

        initSpeechRecognizer();
    }

    private void initSpeechRecognizer() {
        // The bare recognizer gets no InitListener, so init failures are reported only through
        // mInitListener on the dialog.
        mIat = SpeechRecognizer.createRecognizer(this, null);
        mIat.setParameter("engine_type", "cloud");
        mIat.setParameter("domain", "iat");
        mIat.setParameter("language", "zh_cn");
        mIat.setParameter("accent", "mandarin");

        // mInitListener is set by a field initializer during construction, so it is already
        // non-null when onCreate reaches this line.
        mIatDialog = new RecognizerDialog(this, mInitListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_show_question, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // show_question only shows a toast; every other item is passed to the superclass.
        switch (item.getItemId()) {
            case R.id.show_question:
                Toast.makeText(this, "查看原题", Toast.LENGTH_SHORT).show();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_word_input;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onDestroy() {
        // cancel stops any running session before destroy releases the recognizer. The null checks
        // cover fields that were never created.
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        if (mIatDialog != null) {
            mIatDialog.dismiss();
        }
        super.onDestroy();
    }

    @OnClick(R.id.ib_speak)
    void startSpeak() {
        // A new session restarts its sn numbering, so earlier text is kept as one leading entry.
        StringBuilder earlier = new StringBuilder();
        // Example: after a first session the map holds earlier="", 1="ab", 2="cd". Pressing again
        // folds these into earlier="abcd". A new result with sn 1 and text "ef" then shows as
        // "abcdef".
        for (String value : mIatResults.values()) {
            earlier.append(value);
        }
        mIatResults.clear();
        mIatResults.put("earlier", earlier.toString());
        // With the dialog, results arrive through mRecognizerDialogListener; without it, they
        // arrive through listener. On the direct path a return code other than 0 is reported as a
        // failure.
        boolean isShowDialog = mSharedPreferences.getBoolean("iat_show", true);
        if (isShowDialog) {
            // The dialog listener is set again on every press, just before show.
            mIatDialog.setListener(mRecognizerDialogListener);
            mIatDialog.show();
            Toast.makeText(WordInputActivity.this, "请开始说话…", Toast.LENGTH_SHORT).show();
        } else {
            int ret = mIat.startListening(listener);
            Log.e("TAG", "开始听写" + ret);
            if (ret != 0) {
                Toast.makeText(WordInputActivity.this, "听写失败,错误码：" + ret, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(WordInputActivity.this, "请开始说话...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.e("TAG", "SpeechRecognizer init() code = " + code);
            if (code != 0) {
                Toast.makeText(WordInputActivity.this, "初始化失败，错误码：" + code, Toast.LENGTH_SHORT).show();
            }
        }
    };

    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);
        }

        @Override
        public void onError(SpeechError speechError) {
            Toast.makeText(WordInputActivity.this, speechError.getPlainDescription(true), Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Callbacks for the direct path. Apart from onResult they only log, so errors on this path
     * never reach the user.
     */
    private RecognizerListener listener = new RecognizerListener() {

        @Override
        public void onVolumeChanged(int arg0, byte[] arg1) {
            Log.e("TAG", "onVolumeChanged");
        }

        @Override
        public void onBeginOfSpeech() {
            Log.e("TAG", "onBeginOfSpeech");
        }

        @Override
        public void onEndOfSpeech() {
            Log.e("TAG", "onEndOfSpeech");
        }

        @Override
        public void onResult(RecognizerResult results, boolean islast) {
            Log.e("TAG:", results.getResultString());
            printResult(results);
        }

        @Override
        public void onError(SpeechError error) {
            Log.e("TAG", "onError = " + error.getErrorCode());
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            Log.e("TAG", "onEvent");
        }
    };

    private void printResult(RecognizerResult results) {
        // The text comes from JsonParser, and the sn comes from a second parse of the same JSON
        // string.
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // If parsing throws, sn stays null and the text is stored under a null key, which
            // LinkedHashMap accepts. Later failed parses overwrite that same entry.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        // Text from earlier presses is folded into one leading entry, so it stays in front of new
        // text.
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        // The field is rebuilt from the map alone, so it always shows every stored entry joined in
        // map order.
        mEditText.setText(resultBuffer.toString());
        // Puts the cursor after the rebuilt text.
        mEditText.setSelection(mEditText.length());
    }
}
