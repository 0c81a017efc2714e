// Part of the server stand-in for the app's backend: one HTTP request, its parameters, and the answer to it.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

final class Req {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final HttpExchange ex;
    final String path;
    final String body;
    /** Query and form parameters; names match case-insensitively (as ASP.NET's Request[...] does); the first value wins. */
    final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    Req(HttpExchange ex) throws IOException {
        this.ex = ex;
        this.path = ex.getRequestURI().getPath();
        parse(ex.getRequestURI().getRawQuery());
        body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) parse(body);
    }

    private void parse(String raw) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            // A name repeated within the query or form keeps only its first value here, unlike
            // ASP.NET, whose Request[...] joins repeated values with commas.
            if (!params.containsKey(name)) params.put(name, value);
        }
    }

    String get(String name) {
        String v = params.get(name);
        // Values are trimmed, and a missing name gives an empty string; ASP.NET's Request[...]
        // returns values untrimmed and gives null for a missing name.
        return v == null ? "" : v.trim();
    }

    int getInt(String name, int otherwise) {
        try {
            return Integer.parseInt(get(name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    double getDouble(String name, double otherwise) {
        try {
            return Double.parseDouble(get(name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** This server's address as the client reached it, ending in '/'. */
    String base() {
        String host = header("Host");
        return "http://" + (host == null ? "127.0.0.1:" + ex.getLocalAddress().getPort() : host) + "/";
    }

    void send(int status, String contentType, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    void json(Object value) throws IOException {
        send(200, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    void text(int status, String text) throws IOException {
        send(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** An empty 200 answer: the app reads it as "no data". */
    void empty() throws IOException {
        send(200, "application/json; charset=utf-8", new byte[0]);
    }

    /** A JSON object from name/value pairs, in order. */
    static Map<String, Object> obj(Object... nameValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < nameValues.length; i += 2) m.put((String) nameValues[i], nameValues[i + 1]);
        return m;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
