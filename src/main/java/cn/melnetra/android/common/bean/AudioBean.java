package cn.melnetra.android.common.bean;

import cn.melnetra.android.common.model.entity.answer.Audio;

/** One recorded audio comment (seconds, url, recording time): an Audio under the name the marking screens use. */
public class AudioBean extends Audio {

    public AudioBean(int seconds, String url, String recodeTime) {
        super(seconds, url, recodeTime);
    }
}
