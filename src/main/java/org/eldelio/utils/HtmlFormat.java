/*
 * Parses an HTML fragment with jsoup, gives every img a width of 100% and an auto height, and
 * serializes the whole parsed document back. A null input becomes an empty document.
 */
package org.eldelio.utils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class HtmlFormat {
    /** Fits the pictures of an HTML fragment to the width of the web view. */
    public static String getNewContent(String html) {
        Document doc = Jsoup.parse(html == null ? "" : html);
        for (Element img : doc.getElementsByTag("img")) {
            img.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }
}
