/*
 * Carries one news entry for a feed: its id, date, summary, tags, links, image, source and author,
 * plus the ContentType and the FeedSlot it occupies. Both constructors set the type to News, but
 * only the full one also sets a slot.
 */
package com.lorlebex.antivirus.data;

import com.lorlebex.antivirus.ContentType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class NewsItem implements Serializable {
    ContentType type;
    String id;
    Date date;
    String summary;
    List<String> tags;
    String url;
    String imageUrl;
    String source;
    String author;
    String link;
    String category;
    String shareUrl;

    FeedSlot feedSlot;

    /**
     * Only the type is set here; feedSlot stays null until setFeedSlot is called, whereas the full
     * constructor starts it at NewsNormal.
     */
    public NewsItem() {
        this.type = ContentType.News;
    }

    public NewsItem(String id, Date date, String summary, List<String> tags, String url, String imageUrl, String source, String author, String link, String category, String shareUrl) {
        this.id = id;
        this.date = date;
        this.summary = summary;
        // The list is stored as passed, not copied, and getTags hands back that same list.
        this.tags = tags;
        this.url = url;
        this.imageUrl = imageUrl;
        this.source = source;
        this.author = author;
        this.link = link;
        this.category = category;
        this.shareUrl = shareUrl;

        this.type = ContentType.News;

        this.feedSlot = FeedSlot.NewsNormal;
    }

    public Date getDate() {
        return date;
    }

    public String getSummary() {
        return summary;
    }

    public String getLink() {
        return link;
    }

    public void setFeedSlot(FeedSlot feedSlot) {
        this.feedSlot = feedSlot;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getUrl() { return url; }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAuthor() {
        return author;
    }
}
