/*
 * A plain holder for one push record that the store keeps, with a getter and a setter per field
 * and no checks. There is no key field; icon identifies the row. Strings start null and ints and
 * time start 0 until set.
 */
package com.lanbetix.lzlj.push.model;

/**
 * A push record as PushStore keeps it; its icon names the row.
 */
public class PushPayload {
    /**
     * The row's identifier; nothing here keeps it unique or non-null.
     */
    private String icon;
    private int type;
    private String title;
    private String image;
    private int sequence;
    private int flags;
    /**
     * A long, stored as given, with no unit check.
     */
    private long time;
    private int priority;
    private String url;
    private String body;
    private int code;
    private int level;
    private int status;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getSequence() {
        return sequence;
    }

    /**
     * Accepts any int, and nothing here orders records by it.
     */
    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
