/*
 * Serializable marker with no fields, so a serialized instance carries no data.
 */
package cn.melnetra.android.common.model.entity.wrong;

import java.io.Serializable;

public class CustomTagList implements Serializable {
}
