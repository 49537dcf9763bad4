/*
 * Pair of hooks a fragment implements to react to being paused and resumed.
 */
package cn.melnetra.android.common.view;

public interface FragmentLifecycle {

    public void onPauseFragment();


    public void onResumeFragment();
}
