/*
 * HTTPS server on the loopback address, port 443, that answers each request with the bytes
 * registered in files under its path, after an optional delay, plus a helper that builds zip
 * archives. The constructor binds the port, installs the TLS context and starts a cached thread
 * pool. sslContext makes the key and certificate once per JVM with the JDK's keytool and sets its
 * socket factory as the HttpsURLConnection default on every call. The files map is concurrent
 * because handler threads read it while tests write it. close stops the server without a grace
 * period.
 */
package com.midador.tafseerkalemeh;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stands in for the app's media hosts: an HTTPS file server on 127.0.0.1:443 (the hosts file in
 * surefire's argLine maps the host names here) with a certificate made now for those names, which
 * this JVM then trusts. Paths not put in {@link #files} answer 404.
 */
public final class MediaServer implements AutoCloseable {
    /**
     * Subject alternative names passed to keytool; a host a client connects to must be listed
     * here, or the certificate will not match it.
     */
    private static final String HOSTS = "dns:downloads.example,dns:media.example,dns:files.example,"
            + "dns:download.media.example,dns:download.media-host.example,dns:download.sampleapp.example";
    /**
     * Shared by all instances and built on the first call only.
     */
    private static SSLContext ssl;

    /**
     * Keys are request paths without query, as returned by getRequestURI().getPath().
     */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** How long each answer waits, to leave time for a cancel. */
    public volatile long delayMillis;
    private final HttpsServer server;

    public MediaServer() throws Exception {
        // Port 443 lets HTTPS URLs without a port reach this server; creation fails if the port is
        // taken, and backlog 0 means the system default.
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/", exchange -> {
            try {
                // An interrupt ends the wait early, restores the thread's interrupt flag and
                // answers at once.
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] body = files.get(exchange.getRequestURI().getPath());
            // A missing path gets 404 with length -1, which sends no body; a known path gets 200
            // with its exact length.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        // A cached pool, so one delayed answer does not hold up other requests.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    /**
     * Synchronized, so servers created at the same time do not both run keytool or race on ssl.
     */
    private static synchronized SSLContext sslContext() throws Exception {
        if (ssl == null) {
            File store = File.createTempFile("media", ".p12");
            // createTempFile only reserves a unique name; the file is removed so keytool writes a
            // new keystore at that path.
            store.delete();
            String keytool = System.getProperty("java.home") + "/bin/keytool";
            // RSA 2048-bit key valid for two days, stored as PKCS12 under the password changeit,
            // which the loads below reuse.
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "media", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "2", "-dname", "CN=media.example", "-ext", "SAN=" + HOSTS,
                    "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "changeit")
                    .inheritIO().start();
            // A non-zero exit code aborts before the missing or partial keystore is read.
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(store)) {
                ks.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "changeit".toCharArray());
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The same keystore feeds the trust managers, so this context trusts the certificate
            // it serves.
            tmf.init(ks);
            ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        }
        // Runs on each call, including when ssl was already built, so the default is set again for
        // every new server.
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        return ssl;
    }

    /** A zip archive holding the given entries (name, text or bytes, name, text or bytes, ...). */
    public static byte[] zip(Object... nameAndContent) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // Arguments go in name and content pairs; an odd count throws
            // ArrayIndexOutOfBoundsException at the last name. For example zip("a.txt", "hi")
            // gives one entry of two bytes.
            for (int i = 0; i < nameAndContent.length; i += 2) {
                Object content = nameAndContent[i + 1];
                zip.putNextEntry(new ZipEntry((String) nameAndContent[i]));
                // Strings are encoded as UTF-8, byte arrays are written as they are, and any other
                // type throws ClassCastException.
                zip.write(content instanceof byte[] ? (byte[]) content : ((String) content).getBytes("UTF-8"));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
