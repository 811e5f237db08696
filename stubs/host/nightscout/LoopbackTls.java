// Stand-in for the public certificates of Nightscout and Glooko (not reachable here): one self-signed loopback certificate, made at first use.
package nightscout;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * An EC P-256 key and an X.509 v3 certificate for CN=localhost with the subject alternative names
 * IP 127.0.0.1 and DNS localhost (OkHttp checks only these names), valid from a day ago for a week.
 * The certificate is written in DER here and signed with the platform's Signature, so no keytool
 * and no BouncyCastle is needed. Key, certificate and trust manager serve the whole JVM, so one
 * trust manager covers every loopback HTTPS stand-in. The TLS contexts are made at each server
 * start with the provider that comes first then: under Robolectric that is Conscrypt (it is put
 * first before each test, and the JDK's TLS fails once it is), otherwise the JDK's.
 */
public final class LoopbackTls {
    private static final char[] PASSWORD = "loopback".toCharArray();
    private static LoopbackTls shared;

    private final X509Certificate certificate;
    private final KeyManagerFactory keyManagers;
    private final X509TrustManager trustManager;

    private LoopbackTls() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"), new SecureRandom());
        KeyPair keys = generator.generateKeyPair();
        // The certificate is self-signed and trusted only by this class's trust manager, unlike
        // certificates issued by a public authority, which chain to the platform's default trust
        // anchors.
        certificate = selfSign(keys);

        KeyStore own = KeyStore.getInstance("PKCS12");
        own.load(null, null);
        own.setKeyEntry("loopback", keys.getPrivate(), PASSWORD, new Certificate[]{certificate});
        keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(own, PASSWORD);

        KeyStore anchors = KeyStore.getInstance("PKCS12");
        anchors.load(null, null);
        anchors.setCertificateEntry("loopback", certificate);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(anchors);
        X509TrustManager found = null;
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) found = (X509TrustManager) tm;
        }
        trustManager = found;
    }

    /** The JVM-wide instance (made on the first call, about 50 ms). */
    public static synchronized LoopbackTls get() {
        if (shared == null) {
            try {
                shared = new LoopbackTls();
            } catch (Exception e) {
                throw new IllegalStateException("the loopback certificate could not be made", e);
            }
        }
        return shared;
    }

    /** A new server-side context holding the key and the certificate. */
    public SSLContext serverContext() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), null, new SecureRandom());
            // Loads the provider's TLS tables now rather than at the first connection.
            context.createSSLEngine();
            return context;
        } catch (Exception e) {
            throw new IllegalStateException("no TLS for the loopback server", e);
        }
    }

    public X509Certificate certificate() {
        return certificate;
    }

    /** Trusts this certificate only; for OkHttpClient.Builder.sslSocketFactory(factory, trustManager()). */
    public X509TrustManager trustManager() {
        return trustManager;
    }

    /** A new client-side socket factory that trusts this certificate only. */
    public SSLSocketFactory sslSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            return context.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException("no TLS for the loopback client", e);
        }
    }

    private static X509Certificate selfSign(KeyPair keys) throws Exception {
        byte[] ecdsaWithSha256 = seq(oid("1.2.840.10045.4.3.2"));
        byte[] name = seq(set(seq(oid("2.5.4.3"), tlv(0x0c, "localhost".getBytes(StandardCharsets.UTF_8)))));
        long now = System.currentTimeMillis();
        // The validity window runs from one day before creation to seven days after it, so a JVM
        // that lives longer than that gets a certificate that has expired.
        byte[] validity = seq(time(new Date(now - 86_400_000L)), time(new Date(now + 7 * 86_400_000L)));
        byte[] altNames = seq(tlv(0x82, "localhost".getBytes(StandardCharsets.US_ASCII)), tlv(0x87, new byte[]{127, 0, 0, 1}));
        byte[] extensions = tlv(0xa3, seq(
                seq(oid("2.5.29.17"), tlv(0x04, altNames)),
                seq(oid("2.5.29.19"), tlv(0x04, seq()))));
        byte[] tbs = seq(
                tlv(0xa0, integer(BigInteger.valueOf(2))),
                integer(new BigInteger(63, new SecureRandom()).add(BigInteger.ONE)),
                ecdsaWithSha256,
                name,
                validity,
                name,
                keys.getPublic().getEncoded(),
                extensions);
        Signature signer = Signature.getInstance("SHA256withECDSA");
        signer.initSign(keys.getPrivate());
        signer.update(tbs);
        byte[] signature = signer.sign();
        byte[] bits = new byte[signature.length + 1];
        System.arraycopy(signature, 0, bits, 1, signature.length);
        byte[] der = seq(tbs, ecdsaWithSha256, tlv(0x03, bits));
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
    }

    private static byte[] time(Date date) {
        SimpleDateFormat utc = new SimpleDateFormat("yyMMddHHmmss'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        return tlv(0x17, utc.format(date).getBytes(StandardCharsets.US_ASCII));
    }

    private static byte[] integer(BigInteger value) {
        return tlv(0x02, value.toByteArray());
    }

    private static byte[] oid(String dotted) {
        String[] arcs = dotted.split("\\.");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(Integer.parseInt(arcs[0]) * 40 + Integer.parseInt(arcs[1]));
        for (int i = 2; i < arcs.length; i++) {
            long arc = Long.parseLong(arcs[i]);
            int groups = 1;
            while ((arc >> (7 * groups)) != 0) groups++;
            for (int g = groups - 1; g >= 0; g--) {
                out.write((int) ((arc >> (7 * g)) & 0x7f) | (g > 0 ? 0x80 : 0));
            }
        }
        return tlv(0x06, out.toByteArray());
    }

    private static byte[] seq(byte[]... parts) {
        return tlv(0x30, parts);
    }

    private static byte[] set(byte[]... parts) {
        return tlv(0x31, parts);
    }

    private static byte[] tlv(int tag, byte[]... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] p : parts) body.write(p, 0, p.length);
        int len = body.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (len < 0x80) {
            out.write(len);
        } else {
            int bytes = len > 0xffff ? 3 : len > 0xff ? 2 : 1;
            out.write(0x80 | bytes);
            for (int b = bytes - 1; b >= 0; b--) out.write((len >> (8 * b)) & 0xff);
        }
        out.write(body.toByteArray(), 0, len);
        return out.toByteArray();
    }
}
