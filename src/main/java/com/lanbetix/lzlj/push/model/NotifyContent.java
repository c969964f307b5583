/*
 * A plain holder for one notification item that the store keeps under its key, with a getter and a
 * setter per field and no checks. Strings start null and ints start 0 until set, so an item read
 * back with missing fields shows those defaults.
 */
package com.lanbetix.lzlj.push.model;

/**
 * A notification item as PushStore keeps it, found by its key.
 */
public class NotifyContent {
    /**
     * The lookup key; nothing here keeps it unique or non-null.
     */
    private String key;
    private String title;
    private String content;
    private String icon;
    private String image;
    private String url;
    private String action;
    /**
     * mode, order and state are plain ints returned as stored; the class sorts and compares
     * nothing.
     */
    private int mode;
    private String extra;
    private String tag;
    private String group;
    private int order;
    private int state;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public int getOrder() {
        return order;
    }

    /**
     * Accepts any int, negatives included.
     */
    public void setOrder(int order) {
        this.order = order;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
