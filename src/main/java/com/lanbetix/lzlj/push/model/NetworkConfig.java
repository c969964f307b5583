/*
 * A plain holder for one push entry, with a field, a getter and a setter for each property the
 * store keeps. The class checks no values and has no constructor that sets them. getName and
 * getKey read the same field, and getRetries is fixed at 0.
 */
package com.lanbetix.lzlj.push.model;

/**
 * A push message (an entry) as PushStore keeps it, found by its key.
 */
public class NetworkConfig {
    /**
     * The lookup key. getName and getKey both return it, so setKey changes both answers at once.
     */
    private String key;
    private String title;
    /**
     * Each int field starts at 0 and each String at null until its setter runs; a reader cannot
     * tell an unset field from a stored zero or null.
     */
    private int type;
    private String content;
    private String icon;
    private int showFlag;
    /**
     * startTime and endTime are stored as given, with no check that start comes before end.
     */
    private long startTime;
    private long endTime;
    private int soundFlag;
    private int vibrateFlag;
    private String image;
    private String url;
    private String action;
    private String target;
    private String extra;
    private String tag;
    private String group;
    private String channel;
    private String buttonText;
    private String subtitle;
    private String summary;
    private String largeIcon;
    private String banner;
    private int clearFlag;
    private String source;
    private String category;
    private String label;
    private String description;
    private int state;
    private int stateCode;

    // the entry's id: the key the store finds it by
    public String getName() {
        return key;
    }

    // times the entry was shown before: the store keeps no such count, so every entry it gives is new
    public int getRetries() {
        return 0;
    }

    public String getKey() {
        return key;
    }

    /**
     * Accepts null, after which getName and getKey both return null.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returned as stored; this class gives the number no meaning.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    /**
     * Returned as stored; the class defines no flag values.
     */
    public int getShowFlag() {
        return showFlag;
    }

    public void setShowFlag(int showFlag) {
        this.showFlag = showFlag;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getSoundFlag() {
        return soundFlag;
    }

    public void setSoundFlag(int soundFlag) {
        this.soundFlag = soundFlag;
    }

    public int getVibrateFlag() {
        return vibrateFlag;
    }

    public void setVibrateFlag(int vibrateFlag) {
        this.vibrateFlag = vibrateFlag;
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

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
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

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getLargeIcon() {
        return largeIcon;
    }

    public void setLargeIcon(String largeIcon) {
        this.largeIcon = largeIcon;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public int getClearFlag() {
        return clearFlag;
    }

    public void setClearFlag(int clearFlag) {
        this.clearFlag = clearFlag;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * state and stateCode are separate fields; setting one leaves the other unchanged.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getStateCode() {
        return stateCode;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }
}
