/*
 * Serializable marker with no fields, so a serialized instance carries no data.
 */
package cn.melnetra.android.common.model.entity.homework;

import java.io.Serializable;

public class HomeworkBean implements Serializable {
}
