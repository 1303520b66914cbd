/* Stand-in for the app's backend (not served): one call to the stand-in server as its handlers
   see it, with the RSA encoding already taken off. Query, form, multipart text parts and the
   top-level members of a JSON object body are all read through param(..). */
package server;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Request {

    /** A file part of a multipart body, kept by the server and served back at url. */
    public static class Upload {
        public final String field;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;
        /** Where the server serves it, relative to its address ("files/&lt;id&gt;.&lt;ext&gt;"). */
        public String path;
        /** The whole address of the served file. */
        public String url;

        Upload(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final StandInServer server;
    final String method;
    final String path;
    final Map<String, List<String>> params = new LinkedHashMap<>();
    final List<Upload> uploads = new ArrayList<>();
    final List<String> setCookies = new ArrayList<>();
    JsonElement json;
    String sessionId;

    Request(StandInServer server, String method, String path) {
        this.server = server;
        this.method = method;
        this.path = path;
    }

    public String method() {
        return method;
    }

    /** The path without its leading slash, e.g. "u/submitLogin". */
    public String path() {
        return path;
    }

    public Store store() {
        return server.store();
    }

    public StandInServer server() {
        return server;
    }

    /** The first value of a parameter, or null. */
    public String param(String name) {
        List<String> values = params.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** The first value, or the default when absent or empty. */
    public String param(String name, String defaultValue) {
        String value = param(name);
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    public int intParam(String name, int defaultValue) {
        String value = param(name);
        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            return (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean boolParam(String name) {
        return "true".equalsIgnoreCase(param(name)) || "1".equals(param(name));
    }

    /** Every value of a repeated parameter (e.g. a @Field list). */
    public List<String> params(String name) {
        List<String> values = params.get(name);
        return values == null ? Collections.<String>emptyList() : values;
    }

    public Map<String, List<String>> allParams() {
        return params;
    }

    /** The parsed JSON body, or null when the body was not JSON. */
    public JsonElement json() {
        return json;
    }

    public List<Upload> uploads() {
        return uploads;
    }

    /** The logged-in user of the session cookie, or null. */
    public String userId() {
        return sessionId == null ? null : server.sessionUser(sessionId);
    }

    /** Starts a session for the user; the answer sets its cookie. */
    public void startSession(String userId) {
        sessionId = server.newSession(userId);
        setCookies.add(StandInServer.SESSION_COOKIE + "=" + sessionId + "; Path=/; HttpOnly");
    }

    public void endSession() {
        if (sessionId != null) {
            server.endSession(sessionId);
            sessionId = null;
        }
    }

    void add(String name, String value) {
        List<String> values = params.get(name);
        if (values == null) {
            values = new ArrayList<>();
            params.put(name, values);
        }
        values.add(value);
    }
}
