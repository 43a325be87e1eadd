/*
 * Runs Analytics against a fresh local AnalyticsCollector stub for each test, whose address is
 * handed over through the system property named by URL. got(n) waits until the stub holds at least
 * n requests and EventDatabase has no events left, then parses every body as JSON, so a test sees
 * exactly what was delivered. Tests run in name order, so a_start runs first and logs out to clear
 * persisted user state. z_delivery runs last because it points delivery at its own failing server.
 * Holding EventQueue.flushLock keeps events in the database while a test inspects it.
 */
package com.cocos.sdkhub.a.b;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.cocos.sdkhub.a.Analytics;
import com.cocos.sdkhub.a.UserLogout;
import com.cocos.sdkhub.a.d.SharedPrefs;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import stubs.AnalyticsCollector;

@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AnalyticsTest {
    /**
     * The property key that points event delivery at a local server; z_delivery swaps it to
     * redirect sending.
     */
    static final String URL = "analytics.collector.url";
    Context ctx = RuntimeEnvironment.getApplication();
    AnalyticsCollector stub;

    @Before
    public void up() throws Exception {
        stub = AnalyticsCollector.start(0);
        System.setProperty(URL, stub.url());
    }

    @After
    public void down() {
        stub.stop();
    }

    /**
     * Polls up to 400 times at 50 ms, about 20 seconds, then asserts once more, so a timeout fails
     * as an assertion instead of passing silently.
     */
    static void until(BooleanSupplier c) throws Exception {
        for (int i = 0; i < 400 && !c.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(c.getAsBoolean());
    }

    List<JSONObject> got(int n) throws Exception {
        // Waiting for an empty database too means every queued event has been sent; the exact size
        // check then catches any extra events.
        until(() -> stub.received().size() >= n && EventDatabase.getEventCount() == 0);
        List<JSONObject> l = new ArrayList<>();
        for (String s : stub.received()) l.add(new JSONObject(s));
        assertEquals(n, l.size());
        return l;
    }

    /**
     * Joins one key across events with missing keys as empty strings; for example, three errors
     * without appID plus one start for a1 give ",,,a1".
     */
    static String col(List<JSONObject> l, String key) {
        StringJoiner j = new StringJoiner(",");
        for (JSONObject o : l) j.add(o.optString(key));
        return j.toString();
    }

    void init(String app, String store) {
        Analytics.init(ctx, app, store, "c", "n1");
    }

    @Test
    public void a_start() throws Exception {
        UserLogout.logout();
        assertEquals(0, Analytics.getInstance().getPlayTime());
        Analytics.init(null, "a1", "s1", "c", "n1");
        init("", "s1");
        init("a1", " ");
        assertEquals("", new SharedPrefs(ctx).getString("appID", ""));
        init("a1", "s1");
        List<JSONObject> e = got(4);
        assertEquals("error,error,error,start", col(e, "kind"));
        assertEquals("valid context is required,valid appID is required,valid storeID is required,", col(e, "message"));
        assertEquals(",,,a1", col(e, "appID"));
        assertEquals(",,,s1", col(e, "storeID"));
        // The custom ID and call number passed to init travel with the start event.
        assertEquals("c n1", e.get(3).getString("customID") + " " + e.get(3).getString("callNumber"));
    }

    @Test
    public void b_sessions() throws Exception {
        init("a1", "s1");
        Analytics.onResume2(ctx);
        Analytics.onPause2(ctx);
        Analytics.onResume2(ctx);
        Analytics.onPause2(ctx);
        // Backdating pauseTime by 600000 ms, ten minutes, makes the gap since the last pause long;
        // together with the earlier calls, the stub must see exactly three start events before the
        // error.
        new SharedPrefs(ctx).putString("pauseTime", "" + (System.currentTimeMillis() - 600000));
        Analytics.onResume2(ctx);
        Analytics.getInstance().reportError("m");
        assertEquals("start,start,start,error", col(got(4), "kind"));
        // A null context on resume throws IllegalArgumentException, unlike init, which reports it
        // as an error event.
        assertThrows(IllegalArgumentException.class, () -> Analytics.onResume2(null));
    }

    @Test
    public void c_logout() throws Exception {
        init("a1", "s1");
        new SharedPrefs(ctx).putString("uid", "u7");
        // Logout sends an account event carrying the stored uid u7 with a zero online duration,
        // then clears the stored uid.
        UserLogout.logout();
        JSONObject e = got(2).get(1), p = e.getJSONObject("params");
        assertEquals("account logout 0 u7 successed", e.getString("kind") + " " + p.getString("eventID") + " "
                + p.getInt("onlineDuration") + " " + p.getString("userID") + " " + p.getString("exitTag"));
        assertEquals("", new SharedPrefs(ctx).getString("uid", "x"));
    }

    @Test
    public void d_error() throws Exception {
        init("a1", "s1");
        Analytics.getInstance().reportError("boom");
        assertEquals("boom", got(2).get(1).getString("message"));
    }

    @Test
    public void e_appChange() throws Exception {
        init("a1", "s1");
        new SharedPrefs(ctx).putString("uid", "u7");
        // The playTime of 42 stored here becomes the onlineDuration of the account event sent when
        // the appID changes from a1 to a2.
        EventDatabase.putInfo("playTime", "42");
        init("a2", "s1");
        new SharedPrefs(ctx).putString("uid", "u8");
        // A storeID change alone emits only a start event, while an appID change emits account
        // then start, giving six events in all.
        init("a2", "s2");
        init("a2", "s3");
        List<JSONObject> e = got(6);
        assertEquals("start,account,start,account,start,start", col(e, "kind"));
        assertEquals("a1,a1,a2,a2,a2,a2", col(e, "appID"));
        assertEquals("s1,s1,s1,s1,s2,s3", col(e, "storeID"));
        assertEquals(42, e.get(1).getJSONObject("params").getInt("onlineDuration"));
    }

    @Test
    public void f_destroy() throws Exception {
        init("a1", "s1");
        got(1);
        EventDatabase.putInfo("playTime", "7");
        // With the flush lock held nothing is sent, so after destroy exactly the re-init start
        // event is still queued and playTime is kept; got(2) confirms delivery once the lock is
        // released.
        synchronized (EventQueue.flushLock) {
            init("a1", "s1");
            Analytics.destroy();
            assertEquals(1, EventDatabase.getEventCount());
            assertEquals("7", EventDatabase.getInfo("playTime"));
        }
        got(2);
    }

    @Test
    public void g_debug() {
        // Only the call made while debug is on logs "onPause()", so the tag holds exactly one such
        // line.
        Analytics.setDebug(true);
        Analytics.onPause2(ctx);
        Analytics.setDebug(false);
        Analytics.onPause2(ctx);
        assertEquals(1, ShadowLog.getLogsForTag("Analytics").stream().filter(l -> l.msg.equals("onPause()")).count());
    }

    @Test
    public void z_delivery() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo on = cm.getActiveNetworkInfo();
        // With no active network nothing is sent, so all events stay in the database.
        shadowOf(cm).setActiveNetworkInfo(null);
        synchronized (EventQueue.flushLock) {
            init("a1", "s1");
            // One start plus 105 errors is 106 events, but the count settles at 100, so the
            // database keeps at most 100.
            for (int i = 0; i < 105; i++) Analytics.getInstance().reportError("e" + i);
            Analytics.destroy();
        }
        until(() -> EventDatabase.getEventCount() == 100);
        List<String> hits = new CopyOnWriteArrayList<>();
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A request containing e0 throws so no answer is sent, one containing e1 gets 400, and
        // every other request gets 503.
        s.createContext("/", x -> {
            String b = new String(x.getRequestBody().readAllBytes());
            hits.add(b);
            if (b.contains("\"e0\"")) throw new IOException("no answer");
            x.sendResponseHeaders(b.contains("\"e1\"") ? 400 : 503, -1);
            x.close();
        });
        s.start();
        System.setProperty(URL, "http://127.0.0.1:" + s.getAddress().getPort() + "/");
        shadowOf(cm).setActiveNetworkInfo(on);
        until(() -> hits.size() >= 20);
        s.stop(0);
        StringJoiner j = new StringJoiner(" ");
        for (String b : hits.subList(0, 20)) j.add(new JSONObject(b).optString("message", "-"));
        // Each pass sends ten events: the start event (shown as "-") and e0 to e8, then the start
        // event again with e0 and e2 to e9. The 400 answer drops e1, while no answer and 503 keep
        // their events, so the count falls from 100 to 99.
        assertEquals("- e0 e1 e2 e3 e4 e5 e6 e7 e8 - e0 e2 e3 e4 e5 e6 e7 e8 e9", j.toString());
        assertEquals(99, EventDatabase.getEventCount());
    }
}
