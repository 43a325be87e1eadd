/*
 * Checks how the singleton VideoViewManager hands playback between real CpuVideoView instances
 * placed in a Robolectric activity. Every view is built through view(), which records it in made,
 * so the @After hook can unregister it from the shared manager and the next test starts with no
 * leftover registrations. Tests call manageItem, addAdVideoItem, removeItem and
 * onWindowFocusChanged, then check isPlaying and the manager's query methods for auto-play
 * handoff, focus pause and resume, and best-view choice.
 */
package com.baidu.mobads.sdk.api;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoViewManagerTest {
    /**
     * The manager is process-wide, so anything a test registers stays registered until clear()
     * removes it.
     */
    private final VideoViewManager m = VideoViewManager.getInstance();
    private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();
    private final LinearLayout col = new LinearLayout(act);
    private final List<CpuVideoView> made = new ArrayList<>();

    {
        // Setting the column as content view attaches every view added to it later to the activity
        // window.
        col.setOrientation(LinearLayout.VERTICAL);
        act.setContentView(col);
    }

    /**
     * Reaches the private static decodeString by reflection and uses its result only as the
     * CPUData type for ad views. The tests never inspect the value itself.
     */
    private static String ad() throws Exception {
        Method d = VideoViewManager.class.getDeclaredMethod("decodeString", int.class, int.class, int.class);
        d.setAccessible(true);
        return (String) d.invoke(null, 0, 2, -15862);
    }

    /**
     * Each view gets a fixed 100x100 layout and is tracked in made, so cleanup covers every view a
     * test creates.
     */
    private CpuVideoView view(LinearLayout parent, String type) {
        CpuVideoView v = new CpuVideoView(act, new CPUData(type, "http://127.0.0.1/v.mp4"));
        parent.addView(v, new LinearLayout.LayoutParams(100, 100));
        made.add(v);
        return v;
    }

    @After
    public void clear() {
        for (CpuVideoView v : made) m.removeItem(v);
    }

    @Test
    public void manageAddRemove() throws Exception {
        CpuVideoView a = view(col, ad()), b = view(col, "news"), c = view(col, ad());
        m.manageItem(a);
        // Managing the same view twice leaves it playing; the repeat call neither toggles nor
        // stops it.
        m.manageItem(a);
        assertTrue(a.isPlaying());
        // Managing a second view takes playback away from the first.
        m.manageItem(b);
        assertFalse(a.isPlaying());
        assertTrue(b.isPlaying());
        // addAdVideoItem only registers c; unlike manageItem it does not start playback.
        m.addAdVideoItem(c);
        assertFalse(c.isPlaying());
        m.removeItem(a);
        m.removeItem(b);
        assertFalse(m.isExistedOtherPlay());
        c.start();
        assertTrue(m.isExistedOtherPlay());
        m.removeItem(c);
        // b was removed earlier, so regaining focus on it does not resume it.
        b.pause();
        m.onWindowFocusChanged(b, true);
        assertFalse(b.isPlaying());
    }

    @Test
    public void windowFocus() throws Exception {
        CpuVideoView a = view(col, ad()), b = view(col, "news");
        m.addAdVideoItem(b);
        m.manageItem(a);
        b.start();
        // Focus loss on a stops both views, including b, which was only added as an ad item and
        // started by hand.
        m.onWindowFocusChanged(a, false);
        assertFalse(a.isPlaying() || b.isPlaying());
        // Focus gain on b resumes nothing; only the view given to manageItem is resumed, as the
        // next call shows.
        m.onWindowFocusChanged(b, true);
        assertFalse(a.isPlaying() || b.isPlaying());
        m.onWindowFocusChanged(a, true);
        assertTrue(a.isPlaying());
        assertFalse(b.isPlaying());
    }

    @Test
    public void playingAndBestView() throws Exception {
        LinearLayout row = new LinearLayout(act);
        CpuVideoView top = view(col, "news");
        col.addView(row);
        CpuVideoView a = view(row, ad()), b = view(row, ad()), low = view(col, ad());
        // All four views, including the news view top, are registered as ad items, and none plays
        // yet.
        for (CpuVideoView v : made) m.addAdVideoItem(v);
        assertFalse(m.isExistedOtherPlay() || m.isExistOtherAdOrHighPriPlaying());
        low.play();
        assertTrue(m.isExistedOtherPlay() && m.isExistOtherAdOrHighPriPlaying());
        low.pause();
        assertFalse(m.isExistOtherAdOrHighPriPlaying());
        top.performClick();
        assertTrue(top.isPlaying());
        top.pause();
        // With top paused, the two queries disagree: isExistedOtherPlay is false while
        // isExistOtherAdOrHighPriPlaying is true, until top plays again.
        assertFalse(m.isExistedOtherPlay());
        assertTrue(m.isExistOtherAdOrHighPriPlaying());
        top.play();
        assertFalse(m.isExistOtherAdOrHighPriPlaying());
        // Draining the main looper runs posted work before findBestView, which must then pick b,
        // the second view in the row.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(b, m.findBestView());
    }
}
