/*
 * Holds one news item: title, text, an image URL and a Facebook post URL, with an id, a creation
 * time and a version. The constructor stamps addTime with the current time, while version stays 0
 * until setVersion is called. getKeyByName builds an image address under the "facebook_img/" path
 * of the default config URL taken from AbTestConfig.
 */
package com.telsaren.colorbook.db.entity;

import android.content.Context;

import app.abtest.AbTestConfig;

public class News {

    private String title;
    private String content;
    // Facebook 图片URL
    private String imgUrl;
    // FB消息URL
    private String fbUrl;
    private long id;
    private long addTime;

    private int version;

    public News(long id, String title, String content, String imgUrl, String fbUrl) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.imgUrl = imgUrl;
        this.fbUrl = fbUrl;
        // Creation time in milliseconds; setAddTime can overwrite it with another value.
        this.addTime = System.currentTimeMillis();
    }

    public static String getKeyByName(String sKey, Context context) {
        // Joins the configured base URL, "facebook_img/" and the key, so "n1.jpg" becomes base +
        // "facebook_img/n1.jpg"; the Context argument is not used.
        return new StringBuffer().append(AbTestConfig.getInstance().getDefaultConfigUrl())
                .append("facebook_img/")
                .append(sKey).toString();
    }

    public long getAddTime() {
        return addTime;
    }

    public String getContent() {
        return content;
    }

    public String getFbUrl() {
        return fbUrl;
    }

    public long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getVersion() {
        return version;
    }

    public void setAddTime(long addtime) {
        this.addTime = addtime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFbUrl(String fbUrl) {
        this.fbUrl = fbUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
