/*
 * Drives HykbPasswordActivity through its modes from a plain host Activity on which FcmManager is
 * started for user u1, with a callback that records result codes in codes. Screens are chained by
 * taking the intent the previous activity started and building it with next(), so state such as
 * the expected password reaches each screen through the intent. Digits are entered by clicking
 * keyboard views found by tag. confirm() resets the click throttle and drains the main looper so
 * the response has run before assertions. Outcomes are read from the hykb_fcm and
 * hykb_fcm_password preference files.
 */
package com.m3839.fcm.sdk.internal.ui;

import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import sdk.core.base.common.internal.manager.*;
import sdk.core.base.common.internal.util.CommonUtils;

@RunWith(RobolectricTestRunner.class)
public class HykbPasswordActivityTest {
    Activity game;
    List<Integer> codes = new ArrayList<>();

    /**
     * setUp passes -1, unspecified orientation; the landscape test passes 0, landscape, which
     * gives a different layout with a keypad panel and mirror input.
     */
    void start(int orientation) {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        game.setRequestedOrientation(orientation);
        UserManager.Holder.INSTANCE.setUserId("u1");
        // Every result code the manager reports is collected for assertion, for example 1001 after
        // closing the mode.
        FcmManager.Holder.INSTANCE.start(game, (c, m) -> codes.add(c));
    }

    @Before public void setUp() { start(-1); }

    /**
     * Stops background tasks so they cannot run into the next test.
     */
    @After public void tearDown() { TaskManager.getInstance().stop(); }

    HykbPasswordActivity next(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(HykbPasswordActivity.class, i).setup().get();
    }

    HykbPasswordActivity open(String mode) {
        HykbPasswordActivity.launch(game, mode, "T", "C", "OK", "");
        return next(game);
    }

    void type(HykbPasswordActivity a, String keys) {
        // Each character must match a view tag on the keyboard; "delete" is used the same way.
        for (char c : keys.toCharArray()) a.digitKeyboard.findViewWithTag(String.valueOf(c)).performClick();
    }

    void confirm(HykbPasswordActivity a) {
        // Zeroing lastClickTime disables the repeat-click guard; without it a quick second confirm
        // would be ignored.
        CommonUtils.lastClickTime = 0;
        a.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    String text(HykbPasswordActivity a) { return a.passwordInput.getText().toString(); }

    SharedPreferences prefs(String f) { return game.getSharedPreferences(f, 0); }

    /**
     * Enters the same password on the set screen and its confirm screen, leaving a stored password
     * for the flows that need one.
     */
    HykbPasswordActivity setPassword(String pwd) {
        HykbPasswordActivity a = open("set_password");
        type(a, pwd);
        confirm(a);
        HykbPasswordActivity b = next(a);
        type(b, pwd);
        confirm(b);
        return b;
    }

    @Test public void setsPassword() throws Exception {
        HykbPasswordActivity a = open("set_password");
        type(a, "123");
        // Confirm stays disabled until four digits are entered, and a fifth digit is ignored, so
        // typing 12345 leaves 1234.
        assertFalse(a.confirmButton.isEnabled());
        type(a, "45");
        assertTrue(a.confirmButton.isEnabled());
        assertEquals("1234", text(a));
        confirm(a);
        // A second click without resetting lastClickTime is swallowed, so only one confirm screen
        // is started.
        a.confirmButton.performClick();
        HykbPasswordActivity b = next(a);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("confirm_password", b.mode);
        assertEquals("1234", b.expectedPassword);
        // A mismatched confirmation shows one toast, clears the input and disables confirm again.
        type(b, "1235");
        confirm(b);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("", text(b));
        assertFalse(b.confirmButton.isEnabled());
        type(b, "1234");
        confirm(b);
        Intent i = shadowOf(b).getNextStartedActivity();
        assertEquals(HykbFcmNewModeActivity.class.getName(), i.getComponent().getClassName());
        // Success opens HykbFcmNewModeActivity with three extras and sets fcm_mode. A timestamp
        // under the user ID is written asynchronously, so the test polls for up to about five
        // seconds.
        assertEquals(3, i.getExtras().size());
        assertTrue(prefs("hykb_fcm").getBoolean("fcm_mode", false));
        for (int n = 0; n < 50 && prefs("hykb_fcm").getLong("u1", 0) == 0; n++) Thread.sleep(100);
        assertTrue(prefs("hykb_fcm").getLong("u1", 0) > 0);
    }

    @Test public void closesMode() {
        setPassword("1234");
        FcmManager.Holder.INSTANCE.clear();
        TaskManager.getInstance().stop();
        // The continue_fcm screen shows the passed title, subtitle and button text with the hint,
        // and hides the keyboard, input and close button.
        HykbPasswordActivity c = open("continue_fcm");
        assertEquals("T", c.titleView.getText().toString());
        assertEquals("C", c.subtitleView.getText().toString());
        assertEquals("OK", c.confirmButton.getText().toString());
        assertEquals(VISIBLE, c.hintView.getVisibility());
        assertEquals(GONE, c.digitKeyboard.getVisibility());
        assertEquals(GONE, c.passwordInput.getVisibility());
        assertEquals(GONE, c.closeButton.getVisibility());
        confirm(c);
        HykbPasswordActivity d = next(c);
        assertEquals("close_fcm", d.mode);
        type(d, "9752");
        confirm(d);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("", text(d));
        // Storing 5 under u1 lets the test see that a successful close resets it to 0.
        PreferenceStore.Holder.INSTANCE.saveLong(game, "u1", 5);
        type(d, "1234");
        confirm(d);
        // The correct password reports code 1001 once, clears the mode, stores orientation -1,
        // finishes both password screens, and leaves the manager not pointing at a newly built
        // activity.
        assertEquals(List.of(1001), codes);
        assertFalse(prefs("hykb_fcm").getBoolean("fcm_mode", true));
        assertEquals(0, prefs("hykb_fcm").getLong("u1", 9));
        assertEquals(-1, prefs("hykb_fcm").getInt("orientation", 9));
        assertTrue(c.isFinishing() && d.isFinishing());
        Activity later = Robolectric.buildActivity(Activity.class).setup().get();
        assertNotSame(later, FcmManager.Holder.INSTANCE.activity);
    }

    @Test public void changesPassword() {
        setPassword("1234");
        // An open mode screen lets the test check that a completed password change finishes it
        // while the last confirm screen stays open.
        ActivityController<HykbFcmModeActivity> modeScreen = Robolectric.buildActivity(HykbFcmModeActivity.class).setup();
        HykbPasswordActivity m = open("modify_password");
        type(m, "1234");
        confirm(m);
        HykbPasswordActivity s = next(m);
        assertEquals("set_new_password", s.mode);
        type(s, "5678");
        confirm(s);
        HykbPasswordActivity c = next(s);
        assertEquals("confirm_new_password", c.mode);
        type(c, "5670");
        confirm(c);
        assertEquals(1, ShadowToast.shownToastCount());
        type(c, "5678");
        confirm(c);
        assertTrue(modeScreen.get().isFinishing());
        assertFalse(c.isFinishing());
        // The new password is stored as a value in its own preference file; only the value is
        // checked, not the key.
        assertTrue(prefs("hykb_fcm_password").getAll().containsValue("5678"));
    }

    @Test public void landscape() {
        start(0);
        HykbPasswordActivity a = open("set_password");
        assertNotNull(a.keypadLayout);
        type(a, "12");
        assertEquals("12", a.mirrorInput.getText().toString());
        a.digitKeyboard.findViewWithTag("delete").performClick();
        assertEquals("1", a.mirrorInput.getText().toString());
        // The hide-keypad button, like confirm, is enabled only at four digits: 1 after the delete
        // plus 234.
        assertFalse(a.hideKeypadButton.isEnabled());
        type(a, "234");
        assertTrue(a.hideKeypadButton.isEnabled());
        CommonUtils.lastClickTime = 0;
        a.hideKeypadButton.performClick();
        assertEquals(INVISIBLE, a.keypadLayout.getVisibility());
        // Clicking the input brings the hidden keypad back.
        a.passwordInput.performClick();
        assertEquals(VISIBLE, a.keypadLayout.getVisibility());
    }

    /**
     * Sends a full down and up pair of back key events and reports whether the activity began
     * finishing.
     */
    boolean back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return a.isFinishing();
    }

    @Test public void keysAndButtons() {
        HykbPasswordActivity a = open("modify_password");
        type(a, "12");
        a.digitKeyboard.findViewWithTag("delete").performClick();
        // Hardware digit keys and DEL edit the input the same way as the on-screen keyboard.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_7, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_7)));
        assertEquals("17", text(a));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("1", text(a));
        // Back does not close the continue_fcm or night_mode screens but does close set_password.
        assertFalse(back(open("continue_fcm")) || back(open("night_mode")));
        assertTrue(back(open("set_password")));
        HykbPasswordActivity b = open("set_password");
        b.closeButton.performClick();
        assertTrue(b.isFinishing());
        // The first clickable span within the link text's first eight characters opens a browser
        // VIEW intent from the same activity.
        ClickableSpan link = ((Spanned) a.linkView.getText()).getSpans(0, 8, ClickableSpan.class)[0];
        link.onClick(a.linkView);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://example.com/password/retrieve", i.getDataString());
        HykbPasswordActivity c = open("continue_fcm");
        // Clicking the hint finishes not only c but also the earlier modify_password screen a.
        c.hintView.performClick();
        assertTrue(a.isFinishing() && c.isFinishing());
    }
}
