package com.it.dailycaloriescounter.dao;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class MoreAppsDao {

    /**
     * Sends a GET to myUrl and returns the body with a "\n" after every line. An error status
     * makes getInputStream throw IOException, so callers never receive the body of an error page.
     */
    public String downloadUrl(String myUrl) throws IOException {
        InputStream is = null;

        try {
            URL url = new URL(myUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(10000 /* milliseconds */);
            conn.setConnectTimeout(15000 /* milliseconds */);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            // Starts the query
            conn.connect();
            // The status code is discarded. This call only makes the request complete before the
            // body is read.
            conn.getResponseCode();
            is = conn.getInputStream();
            String contentAsString = convertStreamToString(is);

            return contentAsString;
        } finally {
            // Makes sure that the InputStream is closed after the app is
            // finished using it.
            if (is != null) {
                is.close();
            }
        }
    }


    private String convertStreamToString(InputStream is) throws IOException {
        // Decodes with the platform default charset. A read error is printed and thrown on, so a
        // cut-off body never passes for a whole one. This method closes the stream, so the
        // caller's finally closes it a second time.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }


}
