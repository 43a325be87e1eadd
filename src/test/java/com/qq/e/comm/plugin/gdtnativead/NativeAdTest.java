/*
 * Tests NativeAdLoader and the ads it returns against one AdServer stub shared by every test,
 * whose address reaches the code through the ad.server.url property. Loader callbacks land in ev.
 * next() pumps the main looper until an event arrives and removes it. count() and await() search
 * the request lines the stub logged to check loads, reports, exposures, clicks and feedback. Event
 * types seen here are 2 for a load failure with the code as first parameter, 3 after an app
 * download starts, and 4 for a web click; a successful load carries the ad list first.
 */
package com.qq.e.comm.plugin.gdtnativead;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.managers.GDTADManager;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import stubs.AdServer;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    static AdServer srv;
    List<ADEvent> ev = new ArrayList<>();
    Activity act;
    View v;

    @Before
    public void up() throws Exception {
        // Created once and kept static, so the stub's request log grows across tests, and the
        // checks look for strings tied to a specific ad.
        if (srv == null) srv = new AdServer(0);
        System.setProperty("ad.server.url", srv.url());
        act = Robolectric.setupActivity(Activity.class);
        v = new View(act);
    }

    NativeAdLoader ldr(String pos) {
        return new NativeAdLoader(act, "app1", pos, ev::add);
    }

    ADEvent next() throws Exception {
        // Waits up to 500 rounds of 10 ms, about five seconds; if no event arrives, remove(0)
        // throws.
        for (int i = 0; i < 500 && ev.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return ev.remove(0);
    }

    List<NativeADDataRef> load(NativeAdLoader l) throws Exception {
        l.loadAd(3);
        return (List<NativeADDataRef>) next().getParas()[0];
    }

    int code(String pos) throws Exception {
        ldr(pos).loadAd(1);
        ADEvent e = next();
        assertEquals(2, e.getType());
        return (Integer) e.getParas()[0];
    }

    int count(String s) {
        // Locks the log list while scanning, since the stub records requests from its own threads.
        synchronized (srv.received()) {
            return (int) srv.received().stream().filter(r -> r.contains(s)).count();
        }
    }

    void await(String s) throws Exception {
        for (int i = 0; i < 500 && count(s) == 0; i++) Thread.sleep(10);
        assertTrue(s, count(s) > 0);
    }

    @Test
    public void load() throws Exception {
        NativeAdLoader l = ldr("1001");
        // The empty category is dropped from the request, which reads categories=rpg,card.
        l.setCategories(Arrays.asList("rpg", "", "card"));
        l.loadAd(25);
        List<NativeADDataRef> ads = (List<NativeADDataRef>) next().getParas()[0];
        // A request for 25 ads is sent as count=10, and the later request for 0 is sent as
        // count=1, so the count is clamped to 1 through 10.
        await("count=10&output=2&pos_type=1&categories=rpg,card&trace_id=");
        assertEquals(3, ads.size());
        NativeADDataRef w = ads.get(0), a = ads.get(1);
        assertEquals("Castle Quest|Build your castle|A|" + srv.url() + "/img/w1.jpg|" + srv.url() + "/img/w1-icon.png",
                w.getTitle() + "|" + w.getDesc() + "|" + w.getECPMLevel() + "|" + w.getImgUrl() + "|" + w.getIconUrl());
        assertEquals(srv.url() + "/img/w1c.jpg", w.getImgList().get(2));
        // The web ad has pattern 3, eCPM 120 and a 640 by 320 picture; the app ad and the third ad
        // have patterns 4 and 1.
        assertArrayEquals(new int[]{3, 120, 640, 320, 4, 1}, new int[]{w.getAdPatternType(), w.getECPM(),
                w.getPictureWidth(), w.getPictureHeight(), a.getAdPatternType(), ads.get(2).getAdPatternType()});
        assertFalse(w.isAPP());
        assertTrue(a.isAPP());
        assertEquals("4 0.99 0 52000", a.getAPPScore() + " " + a.getAPPPrice() + " " + a.getAPPStatus() + " "
                + a.getDownloadCount());
        ldr("1001").loadAd(0);
        next();
        await("count=1&");
    }

    @Test
    public void loadErrors() throws Exception {
        // Each position maps to a failure code from the stub; an empty position gives 5002, which
        // is also reported to /stat.
        assertEquals(3001, code("1002"));
        assertEquals(501, code("1003"));
        assertEquals(4004, code("9999"));
        assertEquals(5002, code(""));
        await("/stat?event=LoadGDTNativeADFail&code=5002");
    }

    @Test
    public void exposure() throws Exception {
        NativeADDataRef w = load(ldr("1001")).get(0);
        w.onExposured(v);
        await("/expcb?ad=w1");
        // A second exposure sends nothing new, so the exp and expcb hits still total two.
        w.onExposured(v);
        Thread.sleep(200);
        assertEquals(2, count("/exp?ad=w1&trace_id=") + count("/expcb?ad=w1"));
    }

    @Test
    public void clickWeb() throws Exception {
        NativeAdLoader l = ldr("1001");
        List<NativeADDataRef> ads = load(l);
        NativeADDataRef w = ads.get(2);
        // With this setting on position 1001, a click before exposure still reports event type 4
        // but opens neither an activity nor a dialog.
        GDTADManager.getInstance().getSM().setDEVCodeSetting("force_exp", 1, "1001");
        w.onClicked(v);
        ADEvent e = next();
        assertEquals(4, e.getType());
        assertSame(w, e.getParas()[0]);
        assertNull(shadowOf(act).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
        w.onExposured(v);
        // After exposure, browser type 2 opens the click URL as an external activity, and type 1
        // loads it in a WebView inside a dialog.
        l.setBrowserType(2);
        w.onClicked(v);
        GDTADManager.getInstance().getSM().setDEVCodeSetting("force_exp", 0, "1001");
        assertEquals(srv.url() + "/click?ad=w2", shadowOf(act).getNextStartedActivity().getDataString());
        l.setBrowserType(1);
        ads.get(0).onClicked(v);
        ViewGroup c = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertEquals(srv.url() + "/click?ad=w1", shadowOf((WebView) c.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void clickApp() throws Exception {
        NativeAdLoader l = ldr("1001"), l4 = ldr("1004");
        l.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Confirm);
        l4.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Confirm);
        NativeADDataRef a = load(l).get(1);
        a.onClicked(v);
        ShadowDownloadManager dm = shadowOf((DownloadManager) act.getSystemService(Activity.DOWNLOAD_SERVICE));
        // Under the Confirm policy no download starts until the dialog's positive button is
        // pressed; then type 3 is reported and the status becomes 4.
        assertEquals(0, dm.getRequestCount());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ADEvent e = next();
        assertEquals(3, e.getType());
        assertSame(a, e.getParas()[0]);
        assertEquals(4, a.getAPPStatus());
        assertEquals(srv.url() + "/click?ad=a1", shadowOf(dm.getRequest(0)).getUri().toString());
        // The ad from position 1004 starts its download on click without the dialog being
        // confirmed, giving two requests.
        load(l4).get(0).onClicked(v);
        assertEquals(3, next().getType());
        assertEquals(2, dm.getRequestCount());
    }

    @Test
    public void feedback() throws Exception {
        List<NativeADDataRef> ads = load(ldr("1001"));
        // Negative feedback on the app ad sends nothing; only the web ad w1 sends one feedback
        // request.
        ads.get(1).negativeFeedback();
        ads.get(0).negativeFeedback();
        await("/feedback?ad=w1&act=2001");
        Thread.sleep(100);
        assertEquals(1, count("/feedback"));
    }

    @Test
    public void sameAd() throws Exception {
        List<NativeADDataRef> a = load(ldr("1001")), b = load(ldr("1001"));
        // equalsAdData matches the same ad from two separate loads and rejects a different ad.
        assertTrue(a.get(0).equalsAdData(b.get(0)));
        assertFalse(a.get(0).equalsAdData(b.get(2)));
    }
}
