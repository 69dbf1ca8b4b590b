package bioserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the bio-session server that the face capture module (com.dramevik.facecapturesdk:
 * LivenessMetadataService, FileUploadService) talks to at EnvironmentInfo.baseUrl. A small HTTP server on
 * the loopback address: it hands out a session's liveness parameters with its own self-signed RSA
 * certificate and a server random, unwraps the master secret and opens the device id that prepare-liveness-metadata
 * sends (crypto.CryptoImpl's scheme) and signs the device id with its key, takes the video PUT to the address it
 * gives, and opens the metadata that replay-liveness-metadata sends. A device whose attempts failed maxFailures times is blocked
 * for a minute and answered with 429. Requests must carry the API key given at start.
 */
public final class BioSessionServer {
    public static final class Session {
        public final String id;
        public final String type;
        public final String securityLevel;
        public final byte[] serverRandom = new byte[32];
        public volatile String deviceId;
        public volatile String deviceInfo;
        public volatile byte[] video;
        public volatile byte[] metadata;
        public final List<String> sdkInfos = new CopyOnWriteArrayList<>();
        byte[] masterSecret;

        Session(String id, String type, String securityLevel) {
            this.id = id;
            this.type = type;
            this.securityLevel = securityLevel;
        }
    }

    private static final Pattern PATH = Pattern.compile("/bioserver-app/v3/bio-sessions/([^/]+)/([a-z-]+)");
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Integer> failures = new ConcurrentHashMap<>();
    private final Map<String, Long> blockedUntil = new ConcurrentHashMap<>();
    private final String apiKey;
    private final int maxFailures;
    private final KeyPair keys;
    private final byte[] certificate;
    private final HttpServer http;

    public BioSessionServer(String apiKey, int maxFailures) throws IOException, GeneralSecurityException {
        this.apiKey = apiKey;
        this.maxFailures = maxFailures;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
        certificate = selfSignedCertificate();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                reply(exchange, 500, e.toString());
            } finally {
                exchange.close();
            }
        });
        http.start();
    }

    public String baseUrl() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Opens a session of a liveness type (LIVENESS_PASSIVE, ...) and security level (LOW, MEDIUM, HIGH). */
    public Session createSession(String type, String securityLevel) {
        Session session = new Session(Long.toHexString(random.nextLong()), type, securityLevel);
        random.nextBytes(session.serverRandom);
        sessions.put(session.id, session);
        return session;
    }

    private void handle(HttpExchange exchange) throws Exception {
        if (!apiKey.equals(exchange.getRequestHeaders().getFirst("apikey"))) {
            reply(exchange, 401, "{\"message\":\"Unauthorized\"}");
            return;
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/videos/") && "PUT".equals(exchange.getRequestMethod())) {
            Session session = sessions.get(path.substring("/videos/".length()));
            if (session == null) {
                reply(exchange, 403, "");
                return;
            }
            session.video = body;
            exchange.getResponseHeaders().add("x-amz-version-id", "v-" + hex(sha256(body)).substring(0, 8));
            reply(exchange, 200, "");
            return;
        }
        Matcher matcher = PATH.matcher(path);
        Session session = matcher.matches() ? sessions.get(matcher.group(1)) : null;
        if (session == null) {
            reply(exchange, 404, "{\"message\":\"Unknown session\"}");
            return;
        }
        switch (matcher.group(2)) {
            case "liveness-parameters":
                JsonObject parameters = new JsonObject();
                parameters.addProperty("id", session.id);
                parameters.addProperty("correlationId", "corr-" + session.id);
                parameters.addProperty("type", session.type);
                parameters.addProperty("securityLevel", session.securityLevel);
                parameters.addProperty("nbChallenge", 2);
                parameters.addProperty("seed", random.nextInt(100000));
                parameters.add("certificates", new Gson().toJsonTree(new String[] {b64(certificate)}));
                parameters.addProperty("serverRandom", b64(session.serverRandom));
                reply(exchange, 200, parameters.toString());
                break;
            case "prepare-liveness-metadata":
                prepare(exchange, session, multipart(exchange, body));
                break;
            case "replay-liveness-metadata":
                replay(exchange, session, multipart(exchange, body));
                break;
            default:
                reply(exchange, 404, "{\"message\":\"Unknown call\"}");
        }
    }

    private void prepare(HttpExchange exchange, Session session, Map<String, byte[]> parts) throws Exception {
        Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
        rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        session.masterSecret = rsa.doFinal(parts.get("encryptedMasterSecret"));
        session.deviceId = new String(decrypt(session, parts.get("encryptedDeviceId"), "deviceId"), StandardCharsets.UTF_8);
        session.deviceInfo = new String(parts.get("livenessDeviceInfo"), StandardCharsets.UTF_8);
        Long until = blockedUntil.get(session.deviceId);
        if (until != null && until > System.currentTimeMillis()) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            JsonObject lock = new JsonObject();
            lock.addProperty("id", session.id);
            lock.addProperty("message", "Device is blocked");
            lock.addProperty("unlockDateTime", format.format(new Date(until)));
            reply(exchange, 429, lock.toString());
            return;
        }
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(keys.getPrivate());
        signature.update(session.deviceId.getBytes(StandardCharsets.UTF_8));
        JsonObject settings = new JsonObject();
        JsonObject urls = new JsonObject();
        urls.addProperty("videoRecord", baseUrl() + "videos/" + session.id);
        urls.addProperty("ttl", 600);
        settings.add("urls", urls);
        JsonObject recording = new JsonObject();
        recording.addProperty("fps", 30);
        recording.addProperty("resolution", "1280x720");
        settings.add("recordingOptions", recording);
        JsonObject capture = new JsonObject();
        capture.addProperty("timeout", 120);
        settings.add("capture", capture);
        JsonObject response = new JsonObject();
        response.addProperty("deviceIdSignature", b64(signature.sign()));
        response.add("sdkSettings", settings);
        reply(exchange, 200, response.toString());
    }

    private void replay(HttpExchange exchange, Session session, Map<String, byte[]> parts) throws Exception {
        String sdkInfo = new String(parts.get("livenessSdkInfo"), StandardCharsets.UTF_8);
        session.sdkInfos.add(sdkInfo);
        byte[] encrypted = parts.get("encryptedMetaData");
        if (encrypted != null) {
            session.metadata = decrypt(session, encrypted, null);
        } else if (session.deviceId != null && failures.merge(session.deviceId, 1, Integer::sum) >= maxFailures) {
            blockedUntil.put(session.deviceId, System.currentTimeMillis() + 60_000);
        }
        reply(exchange, 200, "");
    }

    /** AES-GCM under the master secret: iv(12) || cipher text, with the server random and the label as associated data. */
    private byte[] decrypt(Session session, byte[] data, String label) throws GeneralSecurityException {
        Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(session.masterSecret, "AES"), new GCMParameterSpec(128, data, 0, 12));
        aes.updateAAD(session.serverRandom);
        if (label != null) {
            aes.updateAAD(label.getBytes(StandardCharsets.UTF_8));
        }
        return aes.doFinal(data, 12, data.length - 12);
    }

    /** The parts of a multipart/form-data body by their name. */
    private static Map<String, byte[]> multipart(HttpExchange exchange, byte[] body) {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int next = indexOf(body, boundary, headersStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                parts.put(name.group(1), Arrays.copyOfRange(body, headersEnd + 4, next - 2));
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** A self-signed X.509 v3 certificate (SHA256withRSA) of the server's key, in DER. */
    private byte[] selfSignedCertificate() throws GeneralSecurityException {
        byte[] algorithm = der(0x30, der(0x06, new byte[] {0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 1, 1, 0x0b}), new byte[] {5, 0});
        byte[] name = der(0x30, der(0x31, der(0x30, der(0x06, new byte[] {0x55, 4, 3}),
                der(0x0c, "bio-session stand-in".getBytes(StandardCharsets.UTF_8)))));
        SimpleDateFormat utc = new SimpleDateFormat("yyMMddHHmmss'Z'", Locale.ROOT);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        byte[] validity = der(0x30, der(0x17, utc.format(new Date(now - 86_400_000L)).getBytes(StandardCharsets.US_ASCII)),
                der(0x17, utc.format(new Date(now + 86_400_000L * 365)).getBytes(StandardCharsets.US_ASCII)));
        byte[] tbs = der(0x30, der(0xa0, der(0x02, new byte[] {2})), der(0x02, new BigInteger(63, random).toByteArray()),
                algorithm, name, validity, name, keys.getPublic().getEncoded());
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(keys.getPrivate());
        signature.update(tbs);
        byte[] signed = signature.sign();
        byte[] bits = new byte[signed.length + 1];
        System.arraycopy(signed, 0, bits, 1, signed.length);
        return der(0x30, tbs, algorithm, der(0x03, bits));
    }

    private static byte[] der(int tag, byte[]... contents) {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        for (byte[] c : contents) {
            content.writeBytes(c);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        int length = content.size();
        if (length < 128) {
            out.write(length);
        } else {
            byte[] bytes = BigInteger.valueOf(length).toByteArray();
            int skip = bytes[0] == 0 ? 1 : 0;
            out.write(0x80 | (bytes.length - skip));
            out.write(bytes, skip, bytes.length - skip);
        }
        out.writeBytes(content.toByteArray());
        return out.toByteArray();
    }

    public static byte[] sha256(byte[] data) throws GeneralSecurityException {
        return MessageDigest.getInstance("SHA-256").digest(data);
    }

    public static String hex(byte[] data) {
        StringBuilder out = new StringBuilder();
        for (byte b : data) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }

    private static String b64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
