/*
 * Empty class with no fields; it carries nothing beyond its type.
 */
package cn.melnetra.android.teacher.mark.async;

public class CommitTeacherExplainEvent {
}
