/*
 * Declares setListener, which every model interface in this package inherits from here.
 */
package cn.melnetra.android.teacher.Imodel;

import cn.melnetra.android.teacher.listener.ConenectionListener;

public interface BaseModel {
    void setListener(ConenectionListener conenectionListener);
}
