/*
 * Declares an empty class with no fields, methods or supertypes.
 */
package cn.melnetra.android.common.model.entity.homework;

public class MyObject {
}
