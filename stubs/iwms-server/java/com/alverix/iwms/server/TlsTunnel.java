/*
 * Part of the iWMS stand-in: the HTTPS side of the proxy. The app's https:// requests (the photo upload
 * service app.upload.example) arrive as CONNECT through the JVM's https.proxyHost/https.proxyPort; the
 * tunnel ends in TLS here, with a certificate made for this run by the JDK's keytool, and the request
 * inside goes on to the stand-in's plain HTTP port, where the same routes answer it. clientTls() is the
 * socket factory that trusts that certificate.
 */
package com.alverix.iwms.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

class TlsTunnel {
    private static final char[] PASSWORD = "stand-in".toCharArray();
    private static KeyStore keys;

    private final ServerSocket listener;
    private final int target;

    TlsTunnel(int target) throws IOException {
        this.target = target;
        listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        SSLSocketFactory tls = context(true).getSocketFactory();
        Thread accept = new Thread(() -> {
            while (!listener.isClosed()) {
                try {
                    Socket client = listener.accept();
                    new Thread(() -> tunnel(client, tls)).start();
                } catch (IOException closed) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    int port() {
        return listener.getLocalPort();
    }

    void stop() throws IOException {
        listener.close();
    }

    static SSLSocketFactory clientTls() throws IOException {
        return context(false).getSocketFactory();
    }

    private void tunnel(Socket client, SSLSocketFactory tls) {
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString(StandardCharsets.ISO_8859_1.name()).endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    client.close();
                    return;
                }
                head.write(b);
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            SSLSocket secure = (SSLSocket) tls.createSocket(client, "127.0.0.1", client.getPort(), true);
            secure.setUseClientMode(false);
            Socket plain = new Socket(InetAddress.getLoopbackAddress(), target);
            new Thread(() -> copy(plain, secure)).start();
            copy(secure, plain);
        } catch (IOException e) {
            // the app sees the broken connection
        } catch (RuntimeException e) {
            e.printStackTrace(); // and so does the app; no crash of the host here
        }
    }

    private static void copy(Socket from, Socket to) {
        try (InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException closed) {
            // one side ended
        }
    }

    /** TLS of the platform the app runs on (the phone's provider), with the certificate made for this run. */
    private static synchronized SSLContext context(boolean server) throws IOException {
        try {
            if (keys == null) {
                File store = new File(Files.createTempDirectory("iwms-tls").toFile(), "stand-in.p12");
                Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                        "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                        "-dname", "CN=app.upload.example", "-ext", "SAN=dns:app.upload.example",
                        "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "stand-in",
                        "-keypass", "stand-in").inheritIO().start();
                keytool.waitFor();
                keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(store)) {
                    keys.load(in, PASSWORD);
                }
            }
            SSLContext context = SSLContext.getInstance("TLS");
            if (server) {
                KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                km.init(keys, PASSWORD);
                context.init(km.getKeyManagers(), null, null);
            } else {
                TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tm.init(keys);
                context.init(null, tm.getTrustManagers(), null);
            }
            return context;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }
}
