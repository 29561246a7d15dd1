/*
 * Stand-in for the org.mcsoxford.rss library, which no registry serves: written from this app's
 * calls. One item of an RSS 2.0 feed.
 */
package org.mcsoxford.rss;

import android.net.Uri;

import java.util.Date;

public class RSSItem {
    private final String description;
    private final Date pubDate;
    private final Uri link;

    public RSSItem(String description, Date pubDate, Uri link) {
        this.description = description;
        this.pubDate = pubDate;
        this.link = link;
    }

    public String getDescription() {
        return description;
    }

    public Date getPubDate() {
        return pubDate;
    }

    public Uri getLink() {
        return link;
    }
}
