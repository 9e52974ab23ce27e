/*
 * Makes a blocking HTTP GET and returns the whole body as a string. Because it blocks, it must run
 * off the main thread, and callers use an AsyncTask for this.
 */
package com.valrero.gifchristmas.webservices;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Webservice {

    //------------------------------------------
    // Returns the body of an HTTP GET to the url
    //------------------------------------------
    public static String GET(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200 throws, including other 2xx codes, so callers get either a
            // full body or an exception.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            InputStream input = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            // The body is copied in 8 KB chunks until read() returns -1 at end of stream.
            while ((count = input.read(buffer)) != -1) {
                body.write(buffer, 0, count);
            }
            input.close();
            // The body is always decoded as UTF-8, whatever charset the response declares.
            return body.toString("UTF-8");
        } finally {
            // The finally block runs on success and on every throw, including the status error
            // above.
            connection.disconnect();
        }
    }
}
