/*
 * Holds a raw List given at construction; its element type is not checked.
 */
package cn.melnetra.android.teacher.mark.async;

import java.util.List;

public class OnDeleteAudioEvent {

    private List list;

    public OnDeleteAudioEvent(List list) {

        this.list = list;
    }

    public List getList() {
        return list;
    }
}
