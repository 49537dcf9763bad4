/*
 * Has one callback, which gives the implementer a single Classmate object through getClassBean.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.Classmate;

public interface INewGroupingView {
    void getClassBean(Classmate classBean);
}
