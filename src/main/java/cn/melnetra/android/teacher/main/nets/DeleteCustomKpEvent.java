/*
 * Empty class with no state or behaviour, so an instance conveys nothing beyond its type.
 */
package cn.melnetra.android.teacher.main.nets;

public class DeleteCustomKpEvent {

}
