/*
 * Reads the Tag passed under BUNDLE_TAG, titles the action bar with it, and on a fresh start adds
 * a TagQuestionListFragment carrying the same Tag into R.id.container.
 */
package cn.melnetra.android.teacher.assign.tag;

import android.os.Bundle;

import cn.melnetra.android.common.model.entity.Tag;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.assign.AssignCartBaseActivity;

/**
 * The questions of one favourite group (TagQuestionListFragment, given the group under "Tag"),
 * to put in the assign cart, with the cart's bar.
 */
public class TagQuestionListActivity extends AssignCartBaseActivity {

    public static final String BUNDLE_TAG = "Tag";

    @Override
    protected int getLayoutResource() {
        return R.layout.ac_tag_question_list;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callers must put a Tag under BUNDLE_TAG; without one, tag is null when the next line
        // reads its title.
        Tag tag = (Tag) getIntent().getSerializableExtra(BUNDLE_TAG);
        getSupportActionBar().setTitle(tag.getTitle());
        // After a recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            TagQuestionListFragment fragment = new TagQuestionListFragment();
            Bundle args = new Bundle();
            args.putSerializable(BUNDLE_TAG, tag);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
