/*
 * Delivers an error string, a list of SmallClassVideoBean items, and the Boolean outcome of
 * removeVideo, each through its own callback.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.db.SmallClassVideoBean;

import java.util.List;

public interface IGetVideoView {
    void showError(String error);
    void getVideo(List<SmallClassVideoBean> smallClassVideoBeen);

    void removeVideo(Boolean success);

}
