/*
 * Checks that SimpleYouTubeHelper.getTitleQuietly and MainActivity.getVideoTitle return the oEmbed
 * title. They must return null for a null URL, a server error or a reply without a title. Setup
 * swaps in a TLS context built from a test key store and points both proxy properties at a local
 * socket served on a daemon thread. Teardown undoes each of these changes, so later tests see the
 * JVM as it was.
 */
package com.jaltevik.tws;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The oEmbed look-ups go through the JVM's HTTP and HTTPS proxy settings to a proxy of the test's
 * own on 127.0.0.1. Like the real endpoint, it moves plain HTTP requests to HTTPS; HTTPS requests
 * it answers itself, under a certificate for www.youtube.com that the test trusts, with the title
 * of the video URL it was asked about.
 */
public class VideoTitleTest {

    /**
     * Opens the test key store, which holds both the server key and the certificate the client
     * trusts.
     */
    private static final char[] PASSWORD = "changeit".toCharArray();

    private ServerSocket proxy;
    private SSLContext tls;
    private SSLSocketFactory defaultFactory;
    private Provider conscrypt;

    @Before
    public void startProxy() throws Exception {
        // Robolectric's tests install Conscrypt first among the JVM's providers, and the JDK's own
        // TLS, which both ends use here, can't start with it there.
        conscrypt = Security.getProvider("Conscrypt");
        // Removed before any TLS object is made; stopProxy puts it back at the front.
        Security.removeProvider("Conscrypt");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = getClass().getResourceAsStream("/oembed-test.p12")) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same store serves as the trust store, so clients accept the proxy's certificate.
        trustManagers.init(keys);
        tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        // Saved so that stopProxy can restore the JVM's default for later tests.
        defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());

        // Port 0 picks a free port, which is read back for the proxy properties.
        proxy = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        // Serves one connection at a time until the socket closes; a failed connection is dropped
        // without ending the loop.
        Thread serving = new Thread(() -> {
            while (!proxy.isClosed()) {
                try (Socket socket = proxy.accept()) {
                    serve(socket);
                } catch (Exception dropped) {
                    // The proxy was closed, or a client went away; serve the next one.
                    if (!proxy.isClosed()) {
                        dropped.printStackTrace();
                    }
                }
            }
        });
        // A daemon thread does not keep the JVM alive if stopProxy never runs.
        serving.setDaemon(true);
        serving.start();
        for (String scheme : new String[] {"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(proxy.getLocalPort()));
        }
    }

    private void serve(Socket socket) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), UTF_8));
        String[] request = readRequest(in);
        OutputStream out = socket.getOutputStream();
        // A plain HTTP request arrives as a GET with an absolute URL and is redirected to the same
        // URL under https; any other method is taken as a CONNECT tunnel.
        if (request[0].equals("GET")) {
            respond(out, "301 Moved Permanently", "Location: " + request[1].replace("http:", "https:") + "\r\n", "");
            return;
        }
        out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(UTF_8));
        out.flush();
        // The three-argument createSocket with a null consumed stream makes a server-side TLS
        // socket over the tunnel, which closes the plain socket along with it.
        Socket secure = tls.getSocketFactory().createSocket(socket, null, true);
        String path = readRequest(new BufferedReader(new InputStreamReader(secure.getInputStream(), UTF_8)))[1];
        // A path of /oembed?url=X&format=json leaves X once both anchored parts are stripped, and
        // X is then URL-decoded; for example, /oembed?url=a%3Fb&format=json gives a?b.
        String videoUrl = URLDecoder.decode(path.replaceAll("^/oembed\\?url=|&format=json$", ""), "UTF-8");
        // Video URLs ending in broken or untitled get the error reply and the missing-title reply
        // that the null test expects.
        if (videoUrl.endsWith("broken")) {
            respond(secure.getOutputStream(), "500 Server Error", "", "{\"title\":\"not this\"}");
        } else if (videoUrl.endsWith("untitled")) {
            respond(secure.getOutputStream(), "200 OK", "", "{\"author_name\":\"someone\"}");
        } else {
            respond(secure.getOutputStream(), "200 OK", "", "{\"title\":\"Title of " + videoUrl + "\"}");
        }
        secure.close();
    }

    /** The request line's words; the headers are read past. */
    private static String[] readRequest(BufferedReader in) throws IOException {
        // Only the request line's words are kept: method, target and version.
        String[] request = in.readLine().split(" ");
        // Stops at the blank line that ends the headers, or at the end of the stream.
        for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
            // Nothing in the headers matters here.
        }
        return request;
    }

    private static void respond(OutputStream out, String status, String headers, String body) throws IOException {
        byte[] bytes = body.getBytes(UTF_8);
        // Content-Length counts UTF-8 bytes, not characters; Connection: close tells the client
        // not to reuse the socket.
        out.write(("HTTP/1.1 " + status + "\r\n" + headers + "Content-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes(UTF_8));
        out.write(bytes);
        out.flush();
    }

    @After
    public void stopProxy() throws IOException {
        for (String scheme : new String[] {"http", "https"}) {
            System.clearProperty(scheme + ".proxyHost");
            System.clearProperty(scheme + ".proxyPort");
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory);
        // Closing makes the pending accept throw, which ends the serving loop without printing.
        proxy.close();
        if (conscrypt != null) {
            // Restored at position 1, where it was found.
            Security.insertProviderAt(conscrypt, 1);
        }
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
