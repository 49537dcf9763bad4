/*
 * Has one callback, which gives the implementer a list of ClazzBean items through saveClasses.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.ClazzBean;

import java.util.List;

public interface IReviseManagerView {
    void saveClasses(List<ClazzBean> allClasses);
}
