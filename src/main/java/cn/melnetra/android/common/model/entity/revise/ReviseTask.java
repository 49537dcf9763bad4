/*
 * Serializable, read-only revision task: a title plus the ReviseTaskAnswer that goes with it.
 */
package cn.melnetra.android.common.model.entity.revise;

import java.io.Serializable;

public class ReviseTask implements Serializable {
    private String title;
    private ReviseTaskAnswer answer;

    public String getTitle() {
        return title;
    }

    public ReviseTaskAnswer getAnswer() {
        return answer;
    }
}
