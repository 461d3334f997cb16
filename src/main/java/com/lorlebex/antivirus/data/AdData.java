package com.lorlebex.antivirus.data;

/**
 * One offer of the ad server's list: id, title, text, icon and banner images, the link it opens,
 * and its rating.
 */
public class AdData {
    private final String id;
    private final String title;
    private final String body;
    private final String iconUrl;
    private final String imageUrl;
    private final String clickUrl;
    private final float rating;

    public AdData(String id, String title, String body, String iconUrl, String imageUrl, String clickUrl, float rating) {
        this.id = id;
        this.title = title;
        this.body = body;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        this.clickUrl = clickUrl;
        this.rating = rating;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public float getRating() {
        return rating;
    }

    // Other spellings callers use (offer fields of the ad server reply).
    public String getSubject() { return title; }
    public String getDescription() { return body; }
    public String getImageIcon() { return iconUrl; }
    public String getImageBanner() { return imageUrl; }
    public String getLink() { return clickUrl; }
}
