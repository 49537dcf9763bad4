/*
 * Declares no fields or methods; it only marks the type as Serializable.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class RecordProblemBean implements Serializable {

}
