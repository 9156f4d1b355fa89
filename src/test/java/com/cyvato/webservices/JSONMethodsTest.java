/*
 * Checks each JSONMethods call against the stub: the exact form fields it posts, and that it
 * returns the reply text. It also checks the fail answer for a wrong password and null when
 * nothing answers. The stub echoes every field but the password for non-login modes, so the
 * returned answer also shows what was sent.
 */
package com.cyvato.webservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class JSONMethodsTest {
    StubServer server;
    JSONMethods methods = new JSONMethods();

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        URLs.mainurl = server.url("/cyvato/index.php");
        URLs.ipAdressUrl = server.url("/ip");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Pairs up alternating arguments, so fields("a","1","b","2") gives {a=1, b=2}. An odd count
     * throws ArrayIndexOutOfBoundsException on the last name.
     */
    private Map<String, String> fields(String... namesAndValues) {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            fields.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return fields;
    }

    // checks that the server got exactly these fields after the account's, and returns its answer.
    private JSONObject answer(String answer, String mode, String... namesAndValues) throws Exception {
        // Every data call is expected to send these four account fields, with its own fields added
        // after them.
        Map<String, String> expected = fields("api_key", "KEY", "login", "alice", "password", "alice123", "mode", mode);
        expected.putAll(fields(namesAndValues));
        // Only the latest request is compared, so each call must be checked right after it is
        // made. Map equality ignores order, so the order of fields is not checked.
        assertEquals(expected, server.received.get(server.received.size() - 1));
        return new JSONObject(answer).getJSONObject("response");
    }

    @Test
    public void eachCallPostsItsFieldsAndReturnsTheAnswer() throws Exception {
        methods.login("KEY", "tok", "alice", "alice123", "login_first", "10.0.0.9", "1");
        // Login is the only call that is also expected to send token, proxy and phone_type.
        assertEquals(fields("token", "tok", "api_key", "KEY", "login", "alice", "password", "alice123",
                "mode", "login_first", "proxy", "10.0.0.9", "phone_type", "1"), server.received.get(0));
        // The lookup posts no fields, hence the empty map next. The stub answers it with the
        // loopback address it sees.
        assertEquals("127.0.0.1", methods.getIPADRESS());
        assertEquals(fields(), server.received.get(1));

        answer(methods.getData("KEY", "alice", "alice123", "feed", "7", "99"),
                "feed", "user_id", "7", "max_id", "99");
        answer(methods.unfollowUser("KEY", "alice", "alice123", "unfollow", "8", "7"),
                "unfollow", "unfollow_user_id", "8", "user_id", "7");
        answer(methods.BLockUser("KEY", "alice", "alice123", "block", "8", "7"),
                "block", "block_user_id", "8", "user_id", "7");
        answer(methods.UnlikeMedia("KEY", "alice", "alice123", "unlike", "m1", "7"),
                "unlike", "media_id", "m1", "user_id", "7");
        // A value with a space and '&' must arrive decoded exactly as given, which shows the call
        // encodes it. The status "ok" comes from the stub for non-login modes.
        JSONObject answer = answer(methods.DeleteMedia("KEY", "alice", "alice123", "delete", "m 1&2"), "delete", "media_id", "m 1&2");
        assertEquals("ok", answer.getString("status"));
    }

    @Test
    public void wrongPasswordGetsFail() throws Exception {
        // A wrong password still gives JSON text, not null, carrying the fail status and message.
        JSONObject answer = new JSONObject(methods.getData("KEY", "alice", "wrong", "feed", "7", "99"))
                .getJSONObject("response");
        assertEquals("fail", answer.getString("status"));
        assertEquals("Invalid username or password.", answer.getString("message"));
    }

    @Test
    public void unreachableServerGivesNull() {
        // With the server stopped the connection is refused, and both calls are expected to give
        // null instead of throwing.
        server.stop();
        assertNull(methods.login("KEY", "tok", "alice", "alice123", "login_first", "", "1"));
        assertNull(methods.getIPADRESS());
    }
}
