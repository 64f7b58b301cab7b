// Stand-in for the servers the app calls (its backend at WebSite.HOST, the JXW API at WebSite.JXW_DETAILS and the
// GetGames API): not rebuilt, it answers each request from a JSON file under stubs/server/replies, chosen by host
// and path (and the "act" parameter), or sends a file named as the path itself (a picture), unless a test has set
// the reply. The app's URLs stay as written: the JVM's proxy and trust-store settings send every call here (one
// plain proxy, one HTTPS tunnel), on this machine only.
package standin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

public final class StandInServer {
    public static final File REPLIES = new File("stubs/server/replies");
    /** a reply set to this drops the connection, as an unreachable server would */
    public static final String UNREACHABLE = "<unreachable>";

    private static final Map<String, String> OVERRIDES = new ConcurrentHashMap<>();
    private static final List<String[]> REQUESTS = new ArrayList<>();
    private static boolean started;

    private StandInServer() {
    }

    /** Starts both servers once per JVM and points the JVM's proxies and trust store at them. */
    public static synchronized void start() throws IOException {
        if (started) {
            return;
        }
        Dispatcher dispatcher = new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }

            @Override
            public MockResponse peek() {
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        };
        MockWebServer plain = new MockWebServer();
        plain.setDispatcher(dispatcher);
        plain.start(0);

        HeldCertificate certificate = new HeldCertificate.Builder()
                .addSubjectAlternativeName("gameapi.example")
                .addSubjectAlternativeName("app-server.example")
                .build();
        HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder()
                .heldCertificate(certificate)
                .build();
        MockWebServer tunnel = new MockWebServer();
        tunnel.setDispatcher(dispatcher);
        tunnel.useHttps(serverCertificates.sslSocketFactory(), true);
        tunnel.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        tunnel.start(0);

        File trustStore = File.createTempFile("standin", ".p12");
        trustStore.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(trustStore)) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(null, null);
            store.setCertificateEntry("standin", certificate.certificate());
            store.store(out, "standin".toCharArray());
        } catch (Exception e) {
            throw new IOException(e);
        }
        System.setProperty("javax.net.ssl.trustStore", trustStore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(plain.getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getPort()));
        System.setProperty("http.nonProxyHosts", "");
        started = true;
    }

    /** Sets the reply for a name such as "app-server.example/api/login" (UNREACHABLE drops the call). */
    public static void reply(String name, String body) {
        OVERRIDES.put(name, body);
    }

    /** Forgets the replies set and the requests seen. */
    public static void reset() {
        OVERRIDES.clear();
        synchronized (REQUESTS) {
            REQUESTS.clear();
        }
    }

    /** The parameters (query and form) of the last request under that name, or null when none came. */
    public static Map<String, String> lastParams(String name) {
        String[] last = last(name);
        return last == null ? null : params(last[1]);
    }

    /** Whether the last request under that name came through the HTTPS tunnel. */
    public static boolean lastSecure(String name) {
        String[] last = last(name);
        return last != null && last[2].equals("https");
    }

    private static String[] last(String name) {
        synchronized (REQUESTS) {
            for (int i = REQUESTS.size() - 1; i >= 0; i--) {
                if (REQUESTS.get(i)[0].equals(name)) {
                    return REQUESTS.get(i);
                }
            }
        }
        return null;
    }

    private static MockResponse answer(RecordedRequest request) {
        if ("CONNECT".equals(request.getMethod())) {
            return new MockResponse();
        }
        String target = request.getRequestLine().split(" ")[1];
        HttpUrl url = target.startsWith("http") ? HttpUrl.get(target)
                : HttpUrl.get("https://" + request.getHeader("Host").replaceAll(":\\d+$", "") + target);
        String query = url.encodedQuery() == null ? "" : url.encodedQuery();
        String form = request.getBody().readUtf8();
        String all = query.isEmpty() ? form : form.isEmpty() ? query : query + "&" + form;
        String name = url.host() + url.encodedPath().replaceAll("/$", "");
        String act = params(all).get("act");
        if (act != null) {
            name = name + "/" + act;
        }
        synchronized (REQUESTS) {
            REQUESTS.add(new String[]{name, all, url.scheme()});
        }
        String body = OVERRIDES.get(name);
        if (UNREACHABLE.equals(body)) {
            return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
        }
        File raw = new File(REPLIES, name);
        if (body == null && raw.isFile()) {
            try {
                return new MockResponse().setBody(new Buffer().write(Files.readAllBytes(raw.toPath())));
            } catch (IOException e) {
                return new MockResponse().setResponseCode(500);
            }
        }
        if (body == null) {
            File file = new File(REPLIES, name + ".json");
            if (!file.isFile()) {
                return new MockResponse().setResponseCode(404);
            }
            try {
                body = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            } catch (IOException e) {
                return new MockResponse().setResponseCode(500);
            }
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }

    private static Map<String, String> params(String encoded) {
        Map<String, String> map = new LinkedHashMap<>();
        HttpUrl parsed = HttpUrl.get("http://x/?" + encoded.replace("+", "%20"));
        for (String key : parsed.queryParameterNames()) {
            map.put(key, parsed.queryParameter(key));
        }
        return map;
    }
}
