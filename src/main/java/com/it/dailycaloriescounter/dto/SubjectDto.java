/*
 * Holder whose four strings are fixed by the constructor, with no setters for them; only
 * appInstall can change afterwards.
 */
package com.it.dailycaloriescounter.dto;

/**
 * One app of the more-apps list: its name, store link, icon address and package.
 */
public class SubjectDto {

    String className;
    String classLink;
    String classLogoString;
    String appId;
    /**
     * Not a constructor argument, so it starts false and changes only through setAppInstall.
     */
    boolean appInstall;

    public SubjectDto(String className, String classLink, String classLogoString, String appId) {
        this.className = className;
        this.classLink = classLink;
        this.classLogoString = classLogoString;
        this.appId = appId;
    }

    public String getClassName() {
        return className;
    }

    public String getClassLink() {
        return classLink;
    }

    public String getClassLogoString() {
        return classLogoString;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isAppInstall() {
        return appInstall;
    }

    public void setAppInstall(boolean appInstall) {
        this.appInstall = appInstall;
    }
}
