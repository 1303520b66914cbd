/*
 * A Gson deserializer that builds ResultObjBean field by field, so each payload can be decrypted
 * before normal type mapping. deserialize takes the payload type from the requested generic type
 * and hands "result" and "data" to readPayload. readPayload passes the element back to the Gson
 * context for the actual mapping, so other registered adapters still apply to T.
 */
package webapp.xinlianpu.com.xinlianpu.http;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;

/**
 * Reads the envelope {status, msg, result | data} into ResultObjBean&lt;T&gt; (registered for the
 * raw class, Gson hands it every parameterisation). The payload fields are read as T.
 * <p>
 * With encode on (the request went out with "X-Encrypt: RSA", see RSAInterceptor), the server
 * sends each non-null payload field as a JSON string: Base64 of the UTF-8 JSON text of the real
 * value, RSA-encrypted with the server's private key in blocks of at most 245 bytes
 * (RSA/ECB/PKCS1Padding, 256-byte output blocks concatenated). Such a string is decrypted here
 * with the app's public key and parsed before it is read as T. status and msg stay plain.
 */
public class ResponseEntityDeserializer implements JsonDeserializer<ResultObjBean> {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final boolean encode;

    public ResponseEntityDeserializer(boolean encode) {
        this.encode = encode;
    }

    @Override
    public ResultObjBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        // A raw ResultObjBean request has no type argument, so payloads fall back to Object and
        // Gson yields its generic maps, lists, strings and numbers; ResultObjBean<List<Foo>> gives
        // List<Foo>.
        Type payloadType = Object.class;
        if (typeOfT instanceof ParameterizedType) {
            payloadType = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];
        }
        ResultObjBean<Object> bean = new ResultObjBean<>();
        JsonElement status = object.get("status");
        // A missing or null status leaves the int at its default 0.
        if (status != null && !status.isJsonNull()) {
            bean.setStatus(status.getAsInt());
        }
        bean.setMsg((String) context.deserialize(object.get("msg"), String.class));
        bean.setResult(readPayload(object.get("result"), payloadType, context));
        // Both fields are read with the same T; a key the answer omits leaves its field null.
        bean.setData(readPayload(object.get("data"), payloadType, context));
        return bean;
    }

    private Object readPayload(JsonElement element, Type type, JsonDeserializationContext context) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        // With encode on, any JSON string here is taken as encoded; numbers, objects, arrays and
        // booleans are read as they stand.
        if (encode && element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            try {
                String text = new String(RSAInterceptor.decrypt(element.getAsString()), UTF_8);
                element = new JsonParser().parse(text);
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                throw new JsonParseException("cannot decode the response payload", e);
            }
        }
        return context.deserialize(element, type);
    }
}
