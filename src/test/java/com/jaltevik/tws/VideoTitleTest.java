package com.jaltevik.tws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The oEmbed look-ups go through the JVM's HTTP proxy setting to a server of the test's own on
 * 127.0.0.1, which answers with the title of the video URL it was asked about.
 */
public class VideoTitleTest {

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String videoUrl = URLDecoder.decode(query.replaceAll("^url=|&format=json$", ""), "UTF-8");
            int status = 200;
            String body = "{\"title\":\"Title of " + videoUrl + "\"}";
            if (videoUrl.endsWith("broken")) {
                status = 500;
                body = "{\"title\":\"not this\"}";
            } else if (videoUrl.endsWith("untitled")) {
                body = "{\"author_name\":\"someone\"}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    @Test
    public void titleOfTheVideoAskedAbout() {
        assertEquals("Title of https://www.youtube.com/watch?v=abc&list=x",
                SimpleYouTubeHelper.getTitleQuietly("https://www.youtube.com/watch?v=abc&list=x"));
        assertEquals("Title of https://www.youtube.com/watch?v=abc123",
                MainActivity.getVideoTitle("https://www.youtube.com/watch?v=abc123"));
        assertEquals("Title of https://www.youtube.com/watch?v=zzz999",
                MainActivity.getVideoTitle("https://www.youtube.com/watch?v=zzz999"));
    }

    @Test
    public void nullForNoUrlServerErrorOrMissingTitle() {
        assertNull(SimpleYouTubeHelper.getTitleQuietly(null));
        assertNull(MainActivity.getVideoTitle(null));
        assertNull(SimpleYouTubeHelper.getTitleQuietly("https://www.youtube.com/watch?v=broken"));
        assertNull(SimpleYouTubeHelper.getTitleQuietly("https://www.youtube.com/watch?v=untitled"));
    }
}
