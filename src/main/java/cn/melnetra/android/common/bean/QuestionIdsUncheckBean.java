/*
 * Serializable type that declares no members.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class QuestionIdsUncheckBean implements Serializable {
}
