/*
 * Two integer ids that tell the boot location from the app location.
 */
package cn.bralarix.array;

public class ProgramLoc {
    public static final int BOOT = 0;
    public static final int APP = 1;
}
