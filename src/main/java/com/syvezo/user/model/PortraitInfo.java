/*
 * Read by UploadPortraitResponseHandler, which copies the key onto the manager's current user.
 */
package com.syvezo.user.model;

/**
 * The key of an uploaded portrait.
 */
public class PortraitInfo {
    private String portrait;

    public String getPortrait() {
        return portrait;
    }
}
