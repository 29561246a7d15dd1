/*
 * Builds a News from an RSS item whose description holds the title, source, image and body in
 * HTML, and checks each part read from it.
 */
package priratro.com.mofa.model;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mcsoxford.rss.RSSItem;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import priratro.com.mofa.Globals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Test
    public void anItemIsReadFromItsDescription() {
        // Set so the relative image path gets a known site prefix.
        Globals.siteURL = "http://127.0.0.1:1";
        String body = new String(new char[250]).replace('\0', 'x');
        News news = new News(new RSSItem("<div><b>Label:</b> Title</div><font size=\"-1\"></font>"
                + "<font size=\"+1\">Big</font><font size=\"-1\">Source</font><img src=\"/images/a b.png\">"
                + "<div>" + body + "<b>bold</b></div>", new Date(), Uri.parse("http://site/1")));
        assertEquals("Title", news.getTitle());
        assertEquals(body, news.getContent());
        // The summary is 195 characters of the 250-character body.
        assertEquals(195, news.getSummary().length());
        assertEquals("Source", news.getSource());
        // The relative src gets siteURL in front of it, and its space becomes +.
        assertEquals("http://127.0.0.1:1/images/a+b.png", news.getImageURL());
        assertTrue(news.hasImageURL());
    }
}
