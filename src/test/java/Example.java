/*
 * Drives each part once inside Robolectric, the way a game would call it, and prints the outcome.
 * The steps are analytics events sent to a local collector, a JSON round trip, two feed video
 * views, an ad load with exposure and click against a local ad server, and the password screens.
 * Each step that works in the background polls with a bounded wait instead of sleeping once, and
 * each server is stopped at the end of its step.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.cocos.sdkhub.a.Analytics;
import com.cocos.sdkhub.a.UserLogout;
import com.baidu.mobads.sdk.api.CPUData;
import com.baidu.mobads.sdk.api.CpuVideoView;
import com.baidu.mobads.sdk.api.VideoViewManager;
import com.m3839.fcm.sdk.internal.ui.HykbPasswordActivity;
import com.kwad.sdk.core.json.JsonConverter;
import com.kwad.sdk.core.response.model.AdInfo.AdBaseInfo;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.plugin.gdtnativead.NativeAdLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdk.core.base.common.internal.manager.FcmManager;
import sdk.core.base.common.internal.manager.TaskManager;
import sdk.core.base.common.internal.manager.UserManager;
import stubs.AdServer;
import stubs.AnalyticsCollector;

/**
 * The calls a game makes to each part, with the stand-ins started in-process. Run it with
 * `mvn -q test -Dtest=Example`; it prints what came back.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void game() throws Exception {
        // One resumed activity is shared by every step, both as context and as launcher.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        analytics(activity);
        json();
        videos(activity);
        ads(activity);
        password(activity);
    }

    private void analytics(Activity activity) throws Exception {
        AnalyticsCollector collector = AnalyticsCollector.start(0);
        System.setProperty("analytics.collector.url", collector.url());
        Analytics.init(activity, "demo-app", "demo-store", "player-1", "1");
        Analytics.onResume2(activity);
        Analytics.getInstance().reportError("texture missing");
        UserLogout.logout();
        Analytics.destroy();
        // Polls every 50 ms for up to 400 rounds, about 20 s, until the collector holds at least
        // three items.
        for (int i = 0; i < 400 && collector.received().size() < 3; i++) Thread.sleep(50);
        System.out.println("analytics: the collector received " + collector.received());
        collector.stop();
    }

    private void json() {
        AdBaseInfo ad = new AdBaseInfo();
        ad.appName = "Game";
        // Serializes an object with only appName set, then reads it back into a fresh instance to
        // show that the field survives.
        JSONObject json = new JsonConverter().toJson(ad);
        AdBaseInfo back = new AdBaseInfo();
        new JsonConverter().fromJson(json, back);
        System.out.println("json: " + json + " -> appName=" + back.appName);
    }

    private void videos(Activity activity) {
        LinearLayout feed = new LinearLayout(activity);
        feed.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(feed);
        CpuVideoView first = new CpuVideoView(activity, new CPUData("news", "http://127.0.0.1/first.mp4"));
        CpuVideoView second = new CpuVideoView(activity, new CPUData("news", "http://127.0.0.1/second.mp4"));
        feed.addView(first, new LinearLayout.LayoutParams(320, 180));
        feed.addView(second, new LinearLayout.LayoutParams(320, 180));
        VideoViewManager videos = VideoViewManager.getInstance();
        // Both views are handed to the one manager instance, whose focus and playing checks
        // follow.
        videos.manageItem(first);
        videos.manageItem(second);
        System.out.println("video: first playing=" + first.isPlaying() + ", second playing=" + second.isPlaying());
        videos.onWindowFocusChanged(second, false);
        System.out.println("video: after focus loss any playing=" + videos.isExistedOtherPlay());
        videos.onWindowFocusChanged(second, true);
        System.out.println("video: after focus back second playing=" + second.isPlaying());
    }

    @SuppressWarnings("unchecked")
    private void ads(Activity activity) throws Exception {
        AdServer adServer = new AdServer(0);
        // Same key as HttpUtil.SERVER_URL_PROPERTY; it must be set before loadAd, since every ad,
        // exposure and stat URL starts from it.
        System.setProperty("ad.server.url", adServer.url());
        List<ADEvent> adEvents = new ArrayList<>();
        NativeAdLoader adLoader = new NativeAdLoader(activity, "demo-app", "1001", adEvents::add);
        adLoader.setBrowserType(2); // 2: the system browser, else in the app
        adLoader.loadAd(3);
        // Idles the main looper each round so that work posted to it runs, for up to 500 rounds of
        // 10 ms, about 5 s, until an event arrives.
        for (int i = 0; i < 500 && adEvents.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("ads: event " + adEvents.get(0).getType());
        // The first parameter of the first event is taken to be the ad list; the cast is
        // unchecked.
        List<NativeADDataRef> ads = (List<NativeADDataRef>) adEvents.get(0).getParas()[0];
        for (NativeADDataRef ad : ads) {
            System.out.println("ad: " + ad.getTitle() + " | " + ad.getDesc() + " | pattern " + ad.getAdPatternType()
                    + " | ecpm " + ad.getECPM() + " | app " + ad.isAPP() + " | " + ad.getImgUrl());
        }
        View adView = new View(activity);
        ads.get(0).onExposured(adView);
        ads.get(0).onClicked(adView);
        // With browser type 2 the click starts an ACTION_VIEW activity, whose data is the URL the
        // click opened.
        System.out.println("ads: the click opened " + shadowOf(activity).getNextStartedActivity().getDataString());
        // Waits up to about 5 s for a request path starting with /expcb before printing everything
        // the server received.
        for (int i = 0; i < 500 && adServer.received().stream().noneMatch(r -> r.startsWith("/expcb")); i++) {
            Thread.sleep(10);
        }
        System.out.println("ads: the ad server received " + adServer.received());
        adServer.stop();
    }

    private void password(Activity activity) throws InterruptedException {
        // The user id is set first, so any play-time ticks are saved under player-1.
        UserManager.Holder.INSTANCE.setUserId("player-1");
        FcmManager.Holder.INSTANCE.start(activity,
                (code, message) -> System.out.println("password: the game heard " + code + " " + message));
        HykbPasswordActivity.launch(activity, "set_password", "Set a password", "Four digits", "OK", "");
        // Robolectric does not launch the started intent itself, so the test builds the screen
        // from it.
        HykbPasswordActivity first = Robolectric.buildActivity(HykbPasswordActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        for (String digit : new String[]{"1", "2", "3", "4"}) {
            first.digitKeyboard.findViewWithTag(digit).performClick();
        }
        first.confirmButton.performClick();
        // Confirming the first entry opens a second screen, which is built here the same way from
        // the intent it started.
        HykbPasswordActivity second = Robolectric.buildActivity(HykbPasswordActivity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        System.out.println("password: next screen " + second.mode + ", expects " + second.expectedPassword);
        for (String digit : new String[]{"1", "2", "3", "4"}) {
            second.digitKeyboard.findViewWithTag(digit).performClick();
        }
        Thread.sleep(600); // confirm ignores a click within 0.5 s of the last one
        second.confirmButton.performClick();
        Intent next = shadowOf(second).getNextStartedActivity();
        System.out.println("password: stored, opened " + next.getComponent().getShortClassName());
        // stop does nothing when no count is running; otherwise it ends the timer thread so that
        // it does not outlive the test.
        TaskManager.getInstance().stop();
    }
}
