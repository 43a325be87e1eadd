import android.app.Activity;
import android.widget.LinearLayout;

import com.cocos.sdkhub.a.Analytics;
import com.cocos.sdkhub.a.UserLogout;
import com.baidu.mobads.sdk.api.CPUData;
import com.baidu.mobads.sdk.api.CpuVideoView;
import com.baidu.mobads.sdk.api.VideoViewManager;
import com.kwad.sdk.core.json.JsonConverter;
import com.kwad.sdk.core.response.model.AdInfo.AdBaseInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.AnalyticsCollector;

/**
 * The calls a game makes to each part, with the stand-ins started in-process. Run it with
 * `mvn -q test -Dtest=Example`; it prints what came back.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void game() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        analytics(activity);
        json();
        videos(activity);
    }

    private void analytics(Activity activity) throws Exception {
        AnalyticsCollector collector = AnalyticsCollector.start(0);
        System.setProperty("analytics.collector.url", collector.url());
        Analytics.init(activity, "demo-app", "demo-store", "player-1", "1");
        Analytics.onResume2(activity);
        Analytics.getInstance().reportError("texture missing");
        UserLogout.logout();
        Analytics.destroy();
        for (int i = 0; i < 400 && collector.received().size() < 3; i++) Thread.sleep(50);
        System.out.println("analytics: the collector received " + collector.received());
        collector.stop();
    }

    private void json() {
        AdBaseInfo ad = new AdBaseInfo();
        ad.appName = "Game";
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
        videos.manageItem(first);
        videos.manageItem(second);
        System.out.println("video: first playing=" + first.isPlaying() + ", second playing=" + second.isPlaying());
        videos.onWindowFocusChanged(second, false);
        System.out.println("video: after focus loss any playing=" + videos.isExistedOtherPlay());
        videos.onWindowFocusChanged(second, true);
        System.out.println("video: after focus back second playing=" + second.isPlaying());
    }
}
