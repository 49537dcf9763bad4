/*
 * LitePal-backed row pairing a video id with a path, both readable and settable; it declares no id
 * field of its own.
 */
package cn.melnetra.android.common.db;

import java.io.Serializable;
import org.litepal.crud.LitePalSupport;

public class UnifiedMicroClassDeleteQueueBean extends LitePalSupport implements Serializable {
    private String videoId;
    private String path;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
