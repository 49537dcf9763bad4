package cn.melnetra.android.teacher.common;

import android.os.Bundle;

import de.greenrobot.event.EventBus;

/**
 * A BaseFragment that receives EventBus events (its onEventMainThread methods, and the
 * ErrorEvent handling of BaseFragment) from its creation to its destruction.
 */
public abstract class EventBaseFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
