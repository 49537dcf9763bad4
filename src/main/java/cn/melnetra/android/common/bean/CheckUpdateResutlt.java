/*
 * Holds the fields of an update check result: a download URL, version text and two int type codes.
 * It only stores and returns these values.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class CheckUpdateResutlt implements Serializable{

    /**
     * Stored as plain text, with no URL parsing or validation in this class.
     */
    private String apkUrl;
    private String latestVersionInfo;
    /**
     * The version is held as a string, so any comparison against another version has to parse it
     * first. Comparing the strings directly would order "10" before "9".
     */
    private String latestVersionNumber;
    /**
     * An int code whose accepted values are not limited by the type. The same is true of userType.
     */
    private int updateType;
    private int userType;

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getLatestVersionInfo() {
        return latestVersionInfo;
    }

    public void setLatestVersionInfo(String latestVersionInfo) {
        this.latestVersionInfo = latestVersionInfo;
    }

    public String getLatestVersionNumber() {
        return latestVersionNumber;
    }

    public void setLatestVersionNumber(String latestVersionNumber) {
        this.latestVersionNumber = latestVersionNumber;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
