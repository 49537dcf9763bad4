/*
 * Network job that submits an array of Audio entries as the teacher's audio explanation for a
 * question at a given index. When the call returns without throwing, it posts a
 * CommitTeacherExplainEvent that carries no data.
 */
package cn.melnetra.android.teacher.mark.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.answer.Audio;
import cn.melnetra.android.common.model.rest.HomeworkService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class CommitTeacherAudioExplainJob extends BaseJob {

    private int questionID;
    private int idx;
    private Audio[] audios;

    public CommitTeacherAudioExplainJob(int questionId, int idx, Audio[] audios) {
        super(new Params(1).requireNetwork());
        questionID = questionId;
        this.idx = idx;
        // The array reference is kept as given, so whatever the array holds when the job runs is
        // what gets sent.
        this.audios = audios;
    }


    @Override
    public void onAdded() {

    }


    @Override
    public void onRun() throws Throwable {
        Api.getRestAdapter().create(HomeworkService.class).
                CommitTeacherAudioExplain(questionID, idx, audios);
        EventBus.getDefault().post(new CommitTeacherExplainEvent());
    }

    @Override
    protected void onCancel() {

    }
}
