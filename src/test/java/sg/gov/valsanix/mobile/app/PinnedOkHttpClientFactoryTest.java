/*
 * Checks that the OkHttpClient from React Native's OkHttpClientProvider keeps React Native's
 * cookie jar and enforces certificate pinning. A MockWebServer serves HTTPS with a new certificate
 * for portal.example. The test derives a client from the provided one that trusts that certificate
 * and sends portal.example to the loopback address. newBuilder keeps the original certificate
 * pinner, so the handshake gets as far as the pin check, which must reject the server's key.
 */
package sg.gov.valsanix.mobile.app;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.facebook.react.modules.network.OkHttpClientProvider;
import com.facebook.react.modules.network.ReactCookieJarContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.Proxy;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

@RunWith(RobolectricTestRunner.class)
public class PinnedOkHttpClientFactoryTest {

    @Test
    public void reactNativeClient_refusesAPortalWhoseKeyIsNotPinned() throws Exception {
        OkHttpClient client = OkHttpClientProvider.getOkHttpClient();
        assertTrue(client.cookieJar() instanceof ReactCookieJarContainer);

        // HeldCertificate generates a new key pair on each run, so its key cannot be one the
        // client has pinned.
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("portal.example").build();
        HandshakeCertificates server = new HandshakeCertificates.Builder().heldCertificate(certificate).build();
        HandshakeCertificates trusting = new HandshakeCertificates.Builder()
                .addTrustedCertificate(certificate.certificate()).build();
        try (MockWebServer portal = new MockWebServer()) {
            // Passing false serves HTTPS directly rather than behind a proxy tunnel.
            portal.useHttps(server.sslSocketFactory(), false);
            portal.enqueue(new MockResponse().setBody("ok"));
            // Port 0 lets the system choose a free port, which is read back below with getPort.
            portal.start(InetAddress.getLoopbackAddress(), 0);
            // No proxy and a DNS that maps every host to loopback send portal.example to the mock
            // server, while the host name still matches the certificate's subject alternative
            // name.
            OkHttpClient local = client.newBuilder()
                    .proxy(Proxy.NO_PROXY)
                    .dns(host -> List.of(InetAddress.getLoopbackAddress()))
                    .sslSocketFactory(trusting.sslSocketFactory(), trusting.trustManager())
                    .build();
            Request request = new Request.Builder().url("https://portal.example:" + portal.getPort() + "/").build();
            SSLPeerUnverifiedException refused =
                    assertThrows(SSLPeerUnverifiedException.class, () -> local.newCall(request).execute());
            // The message prefix is the one OkHttp's CertificatePinner uses, which separates a pin
            // failure from other handshake failures.
            assertTrue(refused.getMessage().startsWith("Certificate pinning failure!"));
        }
    }
}
