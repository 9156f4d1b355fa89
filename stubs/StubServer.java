/*
 * Stand-in for the app's API server (URLs.mainurl) and the public IP lookup service
 * (URLs.ipAdressUrl), which can't be had here. It runs in-process on a free local port:
 * the path /ip answers the caller's address as plain text; any other path takes the form-encoded
 * calls of JSONMethods and checks login and password against the accounts in stubs/accounts.txt.
 */
package stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

public class StubServer {

    // fields of each request received, in order, for the tests to look at.
    public final List<Map<String, String>> received = new ArrayList<Map<String, String>>();
    // false: users are answered without an HD profile picture, as for an account that has none.
    public boolean hdProfilePictures = true;
    private final Map<String, String[]> accounts = new LinkedHashMap<String, String[]>();
    private final HttpServer server;

    public StubServer() throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/accounts.txt"))) {
            if (!line.startsWith("#") && line.trim().length() > 0) {
                String[] account = line.trim().split(" ", 4);
                accounts.put(account[1], account);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public String url(String path) {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        String form = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
        for (String pair : form.split("&")) {
            if (pair.length() > 0) {
                String[] nameValue = pair.split("=", 2);
                fields.put(URLDecoder.decode(nameValue[0], "UTF-8"),
                        nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
            }
        }
        synchronized (received) {
            received.add(fields);
        }
        String body;
        if (exchange.getRequestURI().getPath().equals("/ip")) {
            body = exchange.getRemoteAddress().getAddress().getHostAddress();
        } else {
            try {
                body = new JSONObject().put("response", respond(fields)).toString();
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private JSONObject respond(Map<String, String> fields) throws JSONException {
        String[] account = accounts.get(fields.get("login"));
        if (account == null || !account[2].equals(fields.get("password"))) {
            return new JSONObject().put("status", "fail").put("message", "Invalid username or password.");
        }
        if ("login_first".equals(fields.get("mode"))) {
            String picture = url("/pictures/" + account[1] + ".jpg");
            JSONObject user = new JSONObject()
                    .put("pk", account[0])
                    .put("username", account[1])
                    .put("full_name", account[3])
                    .put("profile_pic_url", picture)
                    .put("follower_count", 0)
                    .put("following_count", 0)
                    .put("media_count", 0);
            if (hdProfilePictures) {
                user.put("hd_profile_pic_url_info", new JSONObject().put("url", picture));
            }
            return new JSONObject().put("status", "ok").put("user", user);
        }
        // any other call: what was acted on, as it was given, but the password.
        JSONObject answer = new JSONObject().put("status", "ok");
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (!field.getKey().equals("password")) {
                answer.put(field.getKey(), field.getValue());
            }
        }
        return answer;
    }
}
