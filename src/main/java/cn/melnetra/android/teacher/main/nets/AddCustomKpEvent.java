/*
 * Empty class with no fields or methods, so an instance carries nothing beyond its own type.
 */
package cn.melnetra.android.teacher.main.nets;

public class AddCustomKpEvent {
}
