/*
 * Callback that AudioHorizontalAdapter calls after a delete removed an audio from its list.
 */
package cn.melnetra.android.common.ui.adapter;

/**
 * 语音评语列表变了（删了一条）时重新提交整张列表
 */
public interface CommitAudioEvent {
    void CommitAudio();
}
