// Stand-in for Easemob's EMOptions.
package com.hyphenate.chat;

public class EMOptions {

    public void setMipushConfig(String appId, String appKey) {
    }
}
