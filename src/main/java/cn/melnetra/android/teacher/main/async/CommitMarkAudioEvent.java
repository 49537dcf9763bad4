/*
 * Event object whose constructor accepts a list of audios but keeps nothing from it.
 */
package cn.melnetra.android.teacher.main.async;

import cn.melnetra.android.common.model.entity.answer.Audio;

import java.util.List;

public class CommitMarkAudioEvent {
    public CommitMarkAudioEvent(List<Audio> audios) {

    }
}
