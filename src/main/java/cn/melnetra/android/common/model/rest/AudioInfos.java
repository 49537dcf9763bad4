/*
 * Read-only list of audio entries. Each AudiosBean holds a url and a length in seconds kept as a
 * double, so fractions of a second survive.
 */
package cn.melnetra.android.common.model.rest;

import java.util.List;

/**
 * A question's spoken explanations.
 */
public class AudioInfos {
    private List<AudiosBean> audios;

    public List<AudiosBean> getAudios() {
        return audios;
    }

    public static class AudiosBean {
        private String url;
        private double seconds;

        public String getUrl() {
            return url;
        }

        public double getSeconds() {
            return seconds;
        }
    }
}
