/*
 * Empty class with no members, state or behaviour of any kind.
 */
package cn.melnetra.android.common.listener;

public class OnKnowledgeCallBackListener {
}
