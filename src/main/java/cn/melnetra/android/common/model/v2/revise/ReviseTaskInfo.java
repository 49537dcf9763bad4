/*
 * Serializable marker with no fields, so a serialized instance carries no data.
 */
package cn.melnetra.android.common.model.v2.revise;

import java.io.Serializable;

public class ReviseTaskInfo implements Serializable {
}
