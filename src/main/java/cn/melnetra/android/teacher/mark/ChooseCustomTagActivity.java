/*
 * Shows the CustomTag list from the launching intent as a multiple-choice list with every row
 * checked at start, and on confirm returns the still-checked tags in their original order. Row i
 * of the ListView and index i of tags stay aligned because names is built from tags in order; the
 * confirm handler depends on that to map checks back to tags. Leaving with back sets no result, so
 * the caller gets RESULT_CANCELED.
 */
package cn.melnetra.android.teacher.mark;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.melnetra.android.common.model.entity.wrong.CustomTag;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;

/**
 * 错因标签: the wrong question's tags ("CUSTOM"), each checked; the teacher unchecks the ones that
 * don't hold and confirms. The checked tags go back under "CUSTOM".
 */
public class ChooseCustomTagActivity extends BaseActivity {

    private ListView listView;
    private List<CustomTag> tags;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_choose_tag;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("错因标签");
        // A missing extra becomes an empty list: no rows show and confirm returns an empty list.
        tags = getIntent().getParcelableArrayListExtra("CUSTOM");
        if (tags == null) {
            tags = new ArrayList<>();
        }
        List<String> names = new ArrayList<>();
        for (CustomTag tag : tags) {
            names.add(tag.getName());
        }
        listView = (ListView) findViewById(R.id.listview);
        // Multiple choice lets several rows stay checked at once.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < names.size(); i++) {
            listView.setItemChecked(i, true);
        }
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<CustomTag> chosen = new ArrayList<>();
                // Example: three tags with row 1 unchecked give chosen = [tags[0], tags[2]].
                for (int i = 0; i < tags.size(); i++) {
                    if (listView.isItemChecked(i)) {
                        chosen.add(tags.get(i));
                    }
                }
                Intent data = new Intent();
                data.putParcelableArrayListExtra("CUSTOM", chosen);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
