/*
 * Declares no fields or methods, so instances hold no data of their own.
 */
package cn.melnetra.android.common.model.entity.revise;

public class SubjectCost {
}
