package com.ralrelio.btwo;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;

/**
 * Test side of the firmware server: serves the files under stubs/ on loopback, and points the
 * app's https firmware URLs at it (the app's URLs stay as written).
 */
public final class FirmwareServer {
    private static final String PORT = "btwo.fw.port";
    private HttpServer server;

    public FirmwareServer start() throws IOException {
        redirectHttpsToLoopback();
        // Port 0 picks a free port; bound to loopback only.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // getRawPath keeps percent escapes, so a request for T98%2B maps to a folder literally
            // named that.
            File file = new File("stubs", exchange.getRequestURI().getRawPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            // -1 means no body, so a missing file gives a bare 404 and an empty file a bare 200.
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Published as a system property so the handler, installed only once, finds the current
        // port.
        System.setProperty(PORT, String.valueOf(server.getAddress().getPort()));
        return this;
    }

    public void stop() {
        // Closes at once; requests then reach a closed port until the next start.
        server.stop(0);
    }

    /** Once per JVM: every https URL opens an http connection to the port of the server last started. */
    private static void redirectHttpsToLoopback() {
        // URL.setURLStreamHandlerFactory throws if set twice in a JVM; the port property marks it
        // as done.
        if (System.getProperty(PORT) != null) {
            return;
        }
        // null leaves every other protocol to the default handlers.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                int port = Integer.parseInt(System.getProperty(PORT));
                // Keeps the path and query from url.getFile and drops the original host and port.
                return (HttpURLConnection) new URL("http", InetAddress.getLoopbackAddress().getHostAddress(), port, url.getFile()).openConnection();
            }
        });
    }
}
