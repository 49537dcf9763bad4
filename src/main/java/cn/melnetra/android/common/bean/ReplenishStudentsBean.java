/*
 * Serializable type whose only member is an empty nested StudentsBean type.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class ReplenishStudentsBean implements Serializable {

    public static class StudentsBean implements Serializable {
    }
}
