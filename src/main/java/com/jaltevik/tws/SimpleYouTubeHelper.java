/*
 * Fetches a video's title from YouTube's oEmbed JSON endpoint in one blocking call, and returns
 * null on null input or on any failure.
 */
package com.jaltevik.tws;

import java.net.URL;
import java.net.URLEncoder;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

public class SimpleYouTubeHelper {


        public static String getTitleQuietly(String videoUrl) {
            if (videoUrl != null) {
                try {
                    // Encoding keeps the video URL's own ? and & from splitting the outer query.
                    URL embeddedURL = new URL("https://www.youtube.com/oembed?url="
                            + URLEncoder.encode(videoUrl, "UTF-8") +
                            "&format=json");
                    String s = IOUtils.toString(embeddedURL);
                    JSONObject jsonObject=new JSONObject(s);
                    // A missing title key throws here and also ends in null.
                    return jsonObject.getString("title");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return null;
        }

}
