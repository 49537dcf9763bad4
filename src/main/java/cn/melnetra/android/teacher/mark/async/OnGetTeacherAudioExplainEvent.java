/*
 * Carries an AudioInfos value together with the question id and index it belongs to. The
 * constructor's third argument is stored as teacherAudioExplain and returned by getAudioInfos.
 */
package cn.melnetra.android.teacher.mark.async;

import cn.melnetra.android.common.model.rest.AudioInfos;

public class OnGetTeacherAudioExplainEvent {

    private int questionId;
    private int index;
    private AudioInfos teacherAudioExplain;

    public OnGetTeacherAudioExplainEvent(int questionId, int index, AudioInfos teacherAudioExpalin) {
        this.questionId = questionId;
        this.index = index;
        this.teacherAudioExplain = teacherAudioExpalin;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getIndex() {
        return index;
    }

    public AudioInfos getAudioInfos() {
        return teacherAudioExplain;
    }
}
