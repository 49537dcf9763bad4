/*
 * Receives a TypicalImageResult through updateImage, and a primitive boolean outcome through
 * submitCallBack.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.TypicalImageResult;

public interface IEditExampleView {
    void updateImage(TypicalImageResult result);

    void submitCallBack(boolean isSuccess);
}
