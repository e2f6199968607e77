/*
 * Sends one form-encoded POST carrying the id and returns the response body as a UTF-8 string. It
 * blocks the calling thread for up to the connect and read timeouts. Any exception or non-200
 * status yields null, and the finally block always disconnects.
 */
package org.eldelio.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Blocking HTTP calls for worker threads. */
public class HttpTool {
    /** POSTs jours_id=id to url; the body, or null on any failure. */
    public static String getJourDetail(String url, String id) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            // The id is URL-encoded so that characters such as & or = cannot split the form field.
            out.write(("jours_id=" + URLEncoder.encode(id, "UTF-8")).getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                body.write(buf, 0, n);
            }
            in.close();
            // The bytes are collected first and decoded once, so a multi-byte character split
            // across two reads stays intact.
            return body.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
