/*
 * Searches a list of labels and returns the chosen text to the activity that started it. The int
 * extra TYPE picks the source: 1 and 2 fetch wrong-reason names, 3 and 4 fetch knowledge-point
 * names, and the results come back through EventBus handlers into wrongNames or kpNames. Each text
 * change rebuilds resultList by substring match and shows it in a fresh adapter. A tapped
 * suggestion is copied into the search box. An editor action returns the box's text under CATALOG
 * with RESULT_OK.
 */
package cn.melnetra.android.teacher.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.main.nets.GetKpNamesByIdEvent;
import cn.melnetra.android.teacher.main.nets.GetKpNamesJob;
import cn.melnetra.android.teacher.main.nets.GetWrongNamesEvent;
import cn.melnetra.android.teacher.main.nets.GetWrongNamesJob;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LabelSearchActivity extends BaseActivity {

    private Button cancleButton;
    private EditText searchEdit;
    private ListView mListView;
    private String questionId;

    private List<String> resultList;

    private List<String> wrongNames = new ArrayList<>();

    private List<String> kpNames = new ArrayList<>();

    /**
     * Read from the TYPE extra with a default of 0, which matches no type, so no job is queued and
     * every search finds nothing.
     */
    public static final int TYPE_ONE = 1;
    // 错因
    public static final int TYPE_TWO = 2;
    // 题目的知识点
    public static final int TYPE_THREE = 3;
    // 知识点
    public static final int TYPE_FOUR = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultList = new ArrayList<>();
        // EventBus rejects a second registration of the same subscriber, so registration is
        // checked first; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initListener();
        int type = getIntent().getIntExtra("TYPE", 0);
        if (type == TYPE_ONE) {
            TeacherApplication.getJobManager().addJobInBackground(new GetWrongNamesJob());
        } else if (type == TYPE_TWO) {
            TeacherApplication.getJobManager().addJobInBackground(new GetWrongNamesJob());
        } else if (type == TYPE_THREE) {
            questionId = getIntent().getStringExtra("QUESTIONID");
            searchEdit.setHint("请输入知识点");
            searchEdit.setHintTextColor(getResources().getColor(R.color.grey));
            TeacherApplication.getJobManager().addJobInBackground(new GetKpNamesJob(questionId));
        } else if (type == TYPE_FOUR) {
            searchEdit.setHint("请输入知识点");
            searchEdit.setHintTextColor(getResources().getColor(R.color.grey));
            TeacherApplication.getJobManager().addJobInBackground(new GetKpNamesJob(questionId));
        }

    }

    private void initListener() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A new list is made on every change, and the search and the new adapter share it,
                // so the previous adapter's list is never changed under it.
                resultList = new ArrayList<>();
                // An empty box gives an empty adapter, which clears the suggestions.
                if (s.length() >= 1) {
                    // Matching uses whatever names have arrived so far; text typed before the
                    // job's event lands finds nothing and is not searched again on arrival.
                    search(s.toString());
                    mListView.setAdapter(new LableAdapter(resultList));
                } else {
                    mListView.setAdapter(new LableAdapter(resultList));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {

        mListView = (ListView) findViewById(R.id.listview);
        searchEdit = (EditText) findViewById(R.id.et_search_content);
        cancleButton = (Button) findViewById(R.id.btn_cancle_search);
        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text empties the list through the watcher. Finishing without
                // setResult leaves the caller with RESULT_CANCELED.
                searchEdit.setText("");
                finish();
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Any editor action, not only a search key, ends the screen with the current text,
                // even when it is empty.
                Intent intent = new Intent();
                String point = searchEdit.getText().toString();
                intent.putExtra("CATALOG", point);
                setResult(RESULT_OK, intent);
                finish();
                return true;
            }
        });
    }


    public void onEventMainThread(GetWrongNamesEvent event) {
        // The list is replaced whole by the job's result.
        wrongNames = event.getWrongNames();
    }

    public void onEventMainThread(GetKpNamesByIdEvent event) {
        kpNames = event.getKpNames();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_label_search;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    public void search(String keyword) {
        if (getIntent().getIntExtra("TYPE", 0) == TYPE_ONE || getIntent().getIntExtra("TYPE", 0) == TYPE_TWO) {
            // Matching is by plain substring: with names "计算错误" and "审题错误", the keyword "错误" keeps
            // both and "计算" keeps one.
            for (int i = 0; i < wrongNames.size(); i++) {
                if (wrongNames.get(i).contains(keyword)) {
                    resultList.add(wrongNames.get(i));
                }
            }
        } else if (getIntent().getIntExtra("TYPE", 0) == TYPE_THREE || getIntent().getIntExtra("TYPE", 0) == TYPE_FOUR) {
            for (int i = 0; i < kpNames.size(); i++) {
                if (kpNames.get(i).contains(keyword)) {
                    resultList.add(kpNames.get(i));
                }
            }
        }
        // Set again on every search; it reads the resultList field at click time, which is the
        // list the current adapter shows. Setting the text fires the watcher again, so the list
        // narrows to matches of the chosen name.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                searchEdit.setText(resultList.get(position));
            }
        });
    }

    private class LableViewHolder {
        private TextView textView;
    }

    private class LableAdapter extends BaseAdapter {

        /**
         * The adapter keeps its own reference, so it always shows the list it was built with.
         */
        private List<String> resultList;

        public LableAdapter(List<String> resultList) {
            this.resultList = resultList;
        }

        @Override
        public int getCount() {
            return resultList.size();
        }

        @Override
        public Object getItem(int position) {
            return resultList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LableViewHolder holder;
            // A recycled row reuses the TextView held in its tag instead of inflating and
            // searching the layout again.
            if (convertView == null) {
                holder = new LableViewHolder();
                convertView = View.inflate(LabelSearchActivity.this, R.layout.item_string, null);
                holder.textView = (TextView) convertView.findViewById(R.id.textview);
                convertView.setTag(holder);
            } else {
                holder = (LableViewHolder) convertView.getTag();
            }
            holder.textView.setText(resultList.get(position));
            return convertView;
        }
    }
}
