/*
 * Hosts the question list for one catalog, taking the catalog id and name from the launching
 * intent's extras and showing the name as the action-bar title.
 */
package cn.melnetra.android.teacher.assign.catalog;

import android.os.Bundle;

import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.assign.AssignCartBaseActivity;

public class CatalogQuestionListActivity extends AssignCartBaseActivity {

    public int catalogId;
    public String catalogName;
    public static final String BUNDLE_CATALOG_ID = "catalogId";
    public static final String BUNDLE_CATALOG_NAME = "catalogName";

    @Override
    protected int getLayoutResource() {
        return R.layout.ac_catalog_question_list;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras are read before super.onCreate, so the fields are set before base-class
        // setup runs; a missing id falls back to 1.
        catalogId = getIntent().getIntExtra(BUNDLE_CATALOG_ID, 1);
        catalogName = getIntent().getStringExtra(BUNDLE_CATALOG_NAME);
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(catalogName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
