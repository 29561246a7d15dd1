/*
 * Holds a news item built either from a title, source and URL, or from an RSS item whose HTML
 * description is scraped with Jsoup for the title, content, image link and source name. A static
 * list holds the loaded items, with helpers to clear it, append to it, filter it by source and
 * check a URL against a list. selectedItem is a static slot for one chosen item.
 */
package priratro.com.mofa.model;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.mcsoxford.rss.RSSItem;

import priratro.com.mofa.Globals;

public class News {
    /**
     * getNewsList and getAllHeadLines return this list itself, not a copy, so changes by callers
     * show here; setNewsList replaces it.
     */
    private static List<News> newsList = new ArrayList<>();

    public static News selectedItem = null;

    String author;
    Bitmap image;
    String imageURL;
    String content;
    String sourceDescription;
    String commentsLink;
    String commentsCount;
    String language;
    String copyright;
    ArrayList<String> test;
    Date pubDate;
    boolean isArabic = false;
    String source = "unknown";
    String title;
    String url;
    /**
     * Only the RSS constructor sets this, as dd/MM/yyyy; the other constructor leaves "".
     */
    String date = "";

    public String getSourceDescription() {
        return sourceDescription;
    }

    public void setSourceDescription(String sourceDescription) {
        this.sourceDescription = sourceDescription;
    }

    /**
     * Content, pubDate and imageURL stay null here until their setters are called, and getSummary
     * needs content to be set.
     */
    public News(String title, String source, String url) {

        this.title = title;
        this.source = source;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static List<News> getNewsList() {
        return newsList;
    }

    public static void setNewsList(List<News> newsList) {
        News.newsList = newsList;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDate() {
        return date;
    }

    public Date getPubDate() {
        return pubDate;
    }

    public void setPubDate(Date pubDate) {
        this.pubDate = pubDate;
    }

    /**
     * The US locale keeps the digits ASCII whatever the device language; 5 March 2021 becomes
     * "05/03/2021".
     */
    static SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

    public News(RSSItem item) {
        Document document = Jsoup.parse(item.getDescription());

        pubDate = item.getPubDate();

        // The item must have a publication date, because format throws on null.
        date = sdf.format(pubDate);

        String domain = Globals.siteURL;

        // Takes the last img, the first div as the title and the last div as the content, and
        // strips bold elements from both. The description needs at least one div, because first()
        // and last() return null otherwise. With one div, title and content are the same element.
        final Element img = document.getElementsByTag("img").last();
        final Element title = document.getElementsByTag("div").first();
        title.getElementsByTag("b").remove();
        final Element content = document.getElementsByTag("div").last();
        content.getElementsByTag("b").remove();

        Log.d("mofa", "========================");
        Log.d("mofa", "title: " + title.text());

        if (img != null && img.hasAttr("src")) {
            // The src is appended to Globals.siteURL as a relative path, then the last segment is
            // encoded by fixURL.
            String raw = domain + img.attr("src");
            Log.d("mofa", raw);
            imageURL = fixURL(raw);
            Log.d("mofa", "found: " + imageURL);
        }

        this.content = content.text().trim();
        // The first non-empty font with size "-1" gives the source name; if none exists, source
        // stays "unknown".
        for (Element font : document.getElementsByTag("font")) {
            if (!font.text().isEmpty() && font.hasAttr("size")) {
                if (font.attr("size").equals("-1")) {
                    this.source = font.text();
                    break;
                }
            }
        }

        this.title = title.text();
        url = item.getLink().toString();
    }


    /**
     * True only for a non-empty string that parses as a URL; hasImage checks only for non-null.
     */
    public boolean hasImageURL() {
        try {
            if (imageURL != null && !imageURL.isEmpty()) {
                new URL(imageURL);
                return true;
            }
        } catch (MalformedURLException e) {
        }
        return false;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getContent() {
        return content;
    }

    public String getSummary() {
        // Content under 200 characters is returned whole, otherwise the first 195: 199 characters
        // give 199, and 200 or 250 give 195.
        return content.length() < 200 ? content : content.substring(0, 195);
    }

    public void setContent(String content) {
        this.content = content.trim();
    }

    public String getCommentsLink() {
        return commentsLink;
    }

    public void setCommentsLink(String commentsLink) {
        this.commentsLink = commentsLink;
    }

    public String getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(String commentsCount) {
        this.commentsCount = commentsCount;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public boolean isArabic() {
        return isArabic;
    }

    public void setIsArabic(boolean isArabic) {
        this.isArabic = isArabic;
    }

    // URL-encodes the last path segment of the given URL
    public String fixURL(String raw) {
        int index = raw.lastIndexOf("/") + 1;

        if (index != -1) {
            String lastPart = raw.substring(index);
            String before = raw.substring(0, index);
            try {
                String encoded = URLEncoder.encode(lastPart, "UTF-8");
                String fixed = before + encoded;

                Log.d("mofa", "fixed to: " + fixed);

                return fixed;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return raw;
    }

    boolean hasImage() {
        return imageURL != null;
    }

    String arabicSourceName() {
        return this.source;
    }

    /**
     * Gets the list of news by source.
     *
     * @param source the news source.
     * @return the list of News from that source.
     */
    public static List<News> getNews(String source) {
        List<News> uniqueNews = new ArrayList<News>();
        // Exact, case-sensitive match on source, returned as a new list.
        for (News news : newsList) {
            if (news.source.equals(source))
                uniqueNews.add(news);
        }
        return uniqueNews;
    }

    /**
     * Gets all the headlines from all sources.
     *
     * @return all the headlines from all sources.
     */
    public static List<News> getAllHeadLines() {
        return newsList;
    }

    /**
     * Clears all the news from the list.
     */
    public static void clearNews() {
        newsList.clear();
    }

    /**
     * Add the news to the list.
     *
     * @param news the news item to add
     */
    public static void addToNews(News news) {
        newsList.add(news);
    }

    /**
     * Checks whether the news URL has in the existing list or not.
     *
     * @param list carry the list of news
     * @param url  the news url
     * @return whether the news has duplicate or not.
     */
    public static boolean isDuplicate(List<News> list, String url) {
        for (News news : list) {
            if (news.getUrl().equals(url.trim()))
                return true;
        }
        return false;
    }
}
