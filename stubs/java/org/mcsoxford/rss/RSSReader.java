/*
 * Stand-in for the org.mcsoxford.rss library, which no registry serves: written from this app's
 * calls. Reads an RSS 2.0 feed over HTTP into its items.
 */
package org.mcsoxford.rss;

import android.net.Uri;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class RSSReader {

    /**
     * Fetches the feed at the address and returns its items in feed order. An unreadable feed, or
     * an item without a valid pubDate, throws IOException.
     */
    public List<RSSItem> load(String uri) throws IOException {
        SimpleDateFormat rfc822 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
        List<RSSItem> items = new ArrayList<RSSItem>();
        InputStream in = new URL(uri).openStream();
        try {
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getElementsByTagName("item");
            for (int i = 0; i < nodes.getLength(); i++) {
                Element item = (Element) nodes.item(i);
                items.add(new RSSItem(text(item, "description"),
                        rfc822.parse(text(item, "pubDate").trim()),
                        Uri.parse(text(item, "link").trim())));
            }
        } catch (ParseException | ParserConfigurationException | SAXException e) {
            throw new IOException(e);
        } finally {
            in.close();
        }
        return items;
    }

    private static String text(Element item, String tag) {
        NodeList nodes = item.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
    }
}
