/*
 * An OkHttp interceptor that can encrypt outgoing bodies and, for every response, merges session
 * cookies into SPUtils; its static encrypt and decrypt also serve ResponseEntityDeserializer for
 * payloads. intercept rewrites the request before chain.proceed and records cookies after it, so
 * cookies are saved in both encode modes. Both crypto helpers parse PUBLIC_KEY on each call and
 * work block by block through one Cipher.
 */
package webapp.xinlianpu.com.xinlianpu.http;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.crypto.Cipher;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;

/**
 * Request encryption of the getZgServer clients.
 * <p>
 * With encode on, every request carries the header "X-Encrypt: RSA", and a non-empty body that
 * is not multipart (forms, JSON) is replaced by Base64 (standard alphabet, no line breaks) of
 * its bytes encrypted with PUBLIC_KEY: RSA/ECB/PKCS1Padding, the plain bytes cut into blocks of
 * at most 245 bytes, the 256-byte cipher blocks concatenated. The body keeps its content type.
 * The server decrypts with its private key, and because the header is set it also encodes the
 * payload of its answer (see ResponseEntityDeserializer). With encode off the request passes
 * through unchanged.
 * <p>
 * Either way the session cookies the server sets (Set-Cookie) are kept in SPUtils under
 * "cookie", which HttpUtils' header interceptor sends back on every request.
 */
public class RSAInterceptor implements Interceptor {

    /**
     * X.509 (SubjectPublicKeyInfo) form of the app's 2048-bit RSA public key, Base64. The private
     * key stays with the server.
     */
    public static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAw6cZ9X3OINIClowhC6bK9LOShehcT3PkTaNUm+0mxHfWiCCKWyuB/9xh46aXLf3AlGeqGy8moCCcTXLEwCBJeO2aIRrQsJ/TcglkdZayWesDgwpVLWqsIuyF3mQqF7edzk/HmunjpzJJTtD7jEuPC/+oPu1I2JZ1T4VC+ksshqKi/zPY1W+DQ4ERlEcGecWinvoVCWNyVV2Du9+sM8YbOKOSDbz+KohT1Wh2YNV9M3hSPjS9urc0m3F3lgP+D4I+ZA7ax281mghI6gYJ7mNL2bZZGBUHiiCtGIGzttsblbxAmST62FIOjpvLmZWlou7blddbFvJMjyTQVJLKoSTH0wIDAQAB";

    static final String HEADER_ENCRYPT = "X-Encrypt";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    /**
     * 245 is the 256-byte block of a 2048-bit key minus the 11 bytes PKCS#1 v1.5 padding needs; a
     * 600-byte body splits into 245 + 245 + 110 and yields 3 × 256 = 768 cipher bytes, or 1024
     * Base64 characters.
     */
    private static final int ENCRYPT_BLOCK = 245;
    /**
     * Every RSA block of a 2048-bit key is exactly 256 bytes, so encoded payloads are read back in
     * 256-byte steps.
     */
    private static final int DECRYPT_BLOCK = 256;

    private final boolean encode;

    public RSAInterceptor(boolean encode) {
        this.encode = encode;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (encode) {
            // header() replaces any existing X-Encrypt value instead of adding a second one, and
            // it is set even when the body stays as it is (no body, multipart), so the server
            // encodes its answer to those requests too.
            Request.Builder builder = request.newBuilder().header(HEADER_ENCRYPT, "RSA");
            RequestBody body = request.body();
            // Multipart bodies such as file uploads go out as they are; a known length of 0 skips
            // encryption, while an unknown length (-1) is still read and encrypted.
            if (body != null && !(body instanceof MultipartBody) && body.contentLength() != 0) {
                Buffer buffer = new Buffer();
                // writeTo drains the whole body into memory, so the plain body is held as one byte
                // array before it is encrypted.
                body.writeTo(buffer);
                String encrypted = encrypt(buffer.readByteArray());
                // The new body is the Base64 text under the old content type, so its length comes
                // from the new string, not the original body.
                builder.method(request.method(), RequestBody.create(body.contentType(), encrypted));
            }
            request = builder.build();
        }
        Response response = chain.proceed(request);
        // Runs for every response, error statuses included, before the response goes back up the
        // chain.
        saveCookies(response.headers("Set-Cookie"));
        return response;
    }

    /**
     * Stores the name=value part of each Set-Cookie line, replacing stored cookies of the same
     * name and keeping the others.
     */
    private void saveCookies(List<String> setCookies) {
        // A response without Set-Cookie leaves the stored set untouched.
        if (setCookies.isEmpty()) {
            return;
        }
        Set<String> stored = SPUtils.share().getStringSet("cookie");
        // Working on a copy means the stored value changes only through the put at the end.
        HashSet<String> cookies = new HashSet<>(stored);
        for (String line : setCookies) {
            // Keeps the part before the first ';': "sid=b; Path=/; HttpOnly" gives "sid=b" with
            // name "sid", and a stored {"sid=a", "uid=1"} becomes {"uid=1", "sid=b"}.
            String cookie = line.split(";", 2)[0].trim();
            String name = cookie.split("=", 2)[0];
            // Removal goes through the iterator because removing from the set inside a for-each
            // over it throws ConcurrentModificationException; if one response sets the same name
            // twice, the later line wins.
            Iterator<String> iterator = cookies.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().split("=", 2)[0].equals(name)) {
                    iterator.remove();
                }
            }
            cookies.add(cookie);
        }
        SPUtils.share().put("cookie", cookies);
    }

    private static PublicKey publicKey() throws GeneralSecurityException {
        // NO_WRAP matches the single-line key text; the key is parsed again on every encrypt and
        // decrypt call.
        byte[] encoded = Base64.decode(PUBLIC_KEY, Base64.NO_WRAP);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }

    static String encrypt(byte[] plain) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Each doFinal encrypts one block on its own with fresh padding, and the cipher can be
            // reused after doFinal for the next block.
            for (int offset = 0; offset < plain.length; offset += ENCRYPT_BLOCK) {
                out.write(cipher.doFinal(plain, offset, Math.min(ENCRYPT_BLOCK, plain.length - offset)));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Wrapping the failure as IOException lets it leave intercept, which may only throw
            // IOException, so OkHttp reports the call as failed.
            throw new IOException("RSA encryption failed", e);
        }
    }

    /**
     * Reverses the server's encoding of a payload: Base64 of 256-byte blocks, each the output
     * of the private-key RSA operation with PKCS#1 type-1 padding, opened here with the public key.
     */
    static byte[] decrypt(String encoded) throws GeneralSecurityException {
        // Android's Base64 throws IllegalArgumentException on malformed input; the deserializer
        // catches it together with GeneralSecurityException.
        byte[] data = Base64.decode(encoded, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, publicKey());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += DECRYPT_BLOCK) {
            byte[] block = cipher.doFinal(data, offset, Math.min(DECRYPT_BLOCK, data.length - offset));
            // A 256-byte block gives back at most 245 plain bytes once padding is stripped, so out
            // grows by the returned length, not by the block size.
            out.write(block, 0, block.length);
        }
        return out.toByteArray();
    }
}
