/*
 * Chooses the first screen at launch from the stored T_TOKEN: an empty or missing one leads to
 * login, otherwise the token is put into NewApi.TOKEN and home opens; a push bundle from the
 * launching intent rides along either way.
 */
package cn.melnetra.android.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.teacher.reconstruct.login.ui.MainActivity;
import cn.melnetra.android.teacher.reconstruct.login.ui.TchLoginActivity;

/**
 * The launcher: with a saved session (T_TOKEN) it opens the home, else the login screen; the push
 * extra (EXTRA_BUNDLE) is handed on.
 */
public class InitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String token = SharedPrefsUtils.getStringPreference(this, "T_TOKEN");
        Intent intent;
        if (TextUtils.isEmpty(token)) {
            intent = new Intent(this, TchLoginActivity.class);
        } else {
            NewApi.TOKEN = token;
            intent = new Intent(this, MainActivity.class);
        }
        Bundle push = getIntent().getBundleExtra("EXTRA_BUNDLE");
        if (push != null) {
            intent.putExtra("EXTRA_BUNDLE", push);
        }
        startActivity(intent);
        // finish() keeps this screen off the back stack, so Back from the next screen does not
        // land here.
        finish();
    }
}
