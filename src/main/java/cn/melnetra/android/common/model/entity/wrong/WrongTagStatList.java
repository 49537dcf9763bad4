/*
 * Serializable holder for one list of WrongTagStat entries, kept and returned by reference. The
 * list stays null until setWrongTagStatList is called.
 */
package cn.melnetra.android.common.model.entity.wrong;

import java.io.Serializable;
import java.util.List;

public class WrongTagStatList implements Serializable {

    private List<WrongTagStat> wrongTagStatList;

    public List<WrongTagStat> getWrongTagStatList() {
        return wrongTagStatList;
    }

    public void setWrongTagStatList(List<WrongTagStat> wrongTagStatList) {
        this.wrongTagStatList = wrongTagStatList;
    }

}
