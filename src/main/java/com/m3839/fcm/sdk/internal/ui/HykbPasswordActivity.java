/*
 * Runs a numeric password screen whose behaviour depends on a mode string and four texts that
 * launch puts into the Intent. onCreate applies the saved screen orientation, picks a layout,
 * finds views by resource name, and shows or hides the keypad, hint, link and close button for the
 * current mode. Digits from DigitKeyboard go into PasswordEditText, whose full and not-full
 * callbacks enable or disable the confirm button; in landscape a second EditText mirrors the typed
 * text. submitPassword checks the input against expectedPassword or against two stored values,
 * then stores it, relaunches this screen in another mode, or shuts down the FcmManager session.
 * Literal strings are built at run time by decryptString from a table of shorts.
 */
package com.m3839.fcm.sdk.internal.ui;

import sdk.core.base.common.internal.listener.CloseClickListener;
import sdk.core.base.common.internal.listener.ConfirmClickListener;
import sdk.core.base.common.internal.listener.HintClickListener;
import sdk.core.base.common.internal.listener.InputClickListener;
import sdk.core.base.common.internal.listener.LinkClickListener;
import sdk.core.base.common.internal.manager.ActivityStack;
import sdk.core.base.common.internal.manager.FcmManager;
import sdk.core.base.common.internal.manager.PreferenceStore;
import sdk.core.base.common.internal.manager.TaskManager;
import sdk.core.base.common.internal.manager.UserManager;
import sdk.core.base.common.internal.util.CommonUtils;
import sdk.support.res.view.ViewFinder;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m3839.fcm.sdk.internal.widget.DigitKeyboard;
import com.m3839.fcm.sdk.internal.widget.PasswordEditText;

/**
 * Acts as its own listener for both key presses and password fullness, so input and confirm-button
 * state are handled in one place.
 */
public class HykbPasswordActivity extends BaseActivity implements DigitKeyboard.OnDigitKeyboardClickListener,
        PasswordEditText.OnPasswordFullListener {

    /**
     * Set only in onCreate from an Intent extra and compared against constants in onCreate,
     * submitPassword, onKeyDown and adjustConfirmLayout; changing it later does not re-run the
     * view setup.
     */
    public String mode;

    public String titleText;
    public String subtitleText;
    public String messageText;

    /**
     * The value the typed password must equal in two branches of submitPassword; two other
     * branches pass the current input here when they relaunch, so the next screen checks a
     * re-entry against it.
     */
    public String expectedPassword;

    public TextView titleView, subtitleView, confirmButton, hintView, linkView, hideKeypadButton;
    public PasswordEditText passwordInput;
    public DigitKeyboard digitKeyboard;
    public ImageView closeButton;
    /**
     * Copied from PreferenceStore in onCreate; only SCREEN_ORIENTATION_LANDSCAPE causes
     * keypadLayout, mirrorInput and hideKeypadButton to be looked up, so those fields stay null in
     * any other orientation.
     */
    public int orientation;
    public LinearLayout keypadLayout;
    public EditText mirrorInput;

    /**
     * Branches on mode; if mode matches none of the constants, nothing happens and the screen
     * stays as it is.
     */
    public void submitPassword() {

        String input = passwordInput.getText().toString();
        // First stored password, empty by default when nothing has been saved; the branches below
        // write the accepted input back under this same key.
        String sdkSaved = PreferenceStore.Holder.INSTANCE.get(this, decryptString(57, 70, 9497), "");
        // Second stored password, which falls back to a built-in constant when the preference is
        // absent.
        String defaultSaved = PreferenceStore.Holder.INSTANCE.get(this, decryptString(70, 91, 2614),
                decryptString(91, 95, 4415));
        // Either stored value is accepted, and two of the branches below rely on this combined
        // check.
        boolean matchSdkPwd = input.equals(sdkSaved) || input.equals(defaultSaved);

        if (mode.equals(decryptString(95, 115, 4862))) {

            if (input.equals(expectedPassword)) {
                // Saving under the key read at the top means later matchSdkPwd checks accept this
                // new password.
                PreferenceStore.Holder.INSTANCE.put(this, decryptString(57, 70, 9497), input);
                // Closes the mode-selection activity that is still on the stack.
                ActivityStack.getInstance().finishActivity(HykbFcmModeActivity.class);
            } else {
                // On a mismatch the toast is shown and both the real and the mirror field are
                // emptied, so the user types the whole password again.
                CommonUtils.showToast(this, decryptString(205, 216, 9794));
                passwordInput.setText("");
                clearMirrorInput();
            }
        } else if (mode.equals(decryptString(115, 127, 4543))) {
            // Starts a new instance of this screen in a follow-up mode, carrying the just-typed
            // input as its expectedPassword.
            launch(this,
                    decryptString(216, 232, 2288),
                    decryptString(232, 236, 4345),
                    decryptString(236, 252, 7920),
                    decryptString(252, 255, 1759),
                    input);
        } else if (mode.equals(decryptString(127, 143, 7084))) {
            if (input.equals(expectedPassword)) {
                PreferenceStore.Holder.INSTANCE.put(this, decryptString(57, 70, 9497), input);
                // FcmManager is refreshed only after the new password has been stored.
                FcmManager.Holder.INSTANCE.update();
                Intent intent = new Intent(this, HykbFcmNewModeActivity.class);
                intent.putExtra(decryptString(255, 266, 8201), true);
                intent.putExtra(decryptString(266, 281, 5706), true);
                intent.putExtra(decryptString(281, 302, 4047), true);
                // Opens the new-mode screen with three boolean flags set to true; this screen is
                // not finished here.
                startActivity(intent);
            } else {
                CommonUtils.showToast(this, decryptString(205, 216, 9794));
                passwordInput.setText("");
                clearMirrorInput();
            }
        } else if (mode.equals(decryptString(143, 152, 4103))) {
            // Tears the session down in order: clear state, report code 1001 to the callback,
            // reset the stored flag and the per-user long, stop the task manager, detach the
            // lifecycle callbacks, reset orientation, then finish every tracked activity.
            if (matchSdkPwd) {
                FcmManager session = FcmManager.Holder.INSTANCE;
                session.clear();
                session.callback(1001, decryptString(302, 311, 5163));
                PreferenceStore.Holder.INSTANCE.saveFlag(session.activity, false);
                String userId = UserManager.Holder.INSTANCE.getUserId();
                PreferenceStore.Holder.INSTANCE.saveLong(session.activity, userId, 0L);
                TaskManager.getInstance().stop();
                Activity activity = session.activity;
                // session.activity may be null, in which case only the callback unregistering is
                // skipped.
                if (activity != null) {
                    activity.getApplication()
                            .unregisterActivityLifecycleCallbacks(session.lifecycleCallbacks);
                }
                // Resetting to UNSPECIFIED stops a later onCreate of this screen from forcing the
                // previous orientation.
                PreferenceStore.Holder.INSTANCE.saveOrientation(this,
                        ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                ActivityStack.getInstance().finishAll();
            } else {
                CommonUtils.showToast(this, decryptString(195, 205, 5364));
                passwordInput.setText("");
                clearMirrorInput();
            }
        } else if (mode.equals(decryptString(152, 164, 1035))) {
            // Relaunches with an empty expectedPassword, so no earlier input is carried to the
            // next screen.
            launch(this,
                    decryptString(311, 320, 2608),
                    decryptString(320, 327, 5537),
                    decryptString(327, 334, 2327),
                    decryptString(334, 337, 875),
                    "");
        } else if (mode.equals(decryptString(164, 179, 5240))) {
            // The next screen is reached only after one of the stored passwords has been typed.
            if (matchSdkPwd) {
                launch(this,
                        decryptString(337, 353, 3632),
                        decryptString(353, 359, 5845),
                        "",
                        decryptString(359, 362, 7053),
                        "");
            } else {
                CommonUtils.showToast(this, decryptString(195, 205, 5364));
                passwordInput.setText("");
                clearMirrorInput();
            }
        } else if (mode.equals(decryptString(179, 195, 3868))) {
            launch(this,
                    decryptString(362, 382, 3054),
                    decryptString(382, 389, 2764),
                    "",
                    decryptString(389, 392, 6573),
                    input);
        }
    }

    /**
     * Enables or disables the button and swaps its background drawable, found by name with
     * getIdentifier; a missing name gives 0, which leaves the button without a background.
     */
    public void setConfirmState(boolean enabled) {
        confirmButton.setEnabled(enabled);

        int bgId = enabled
                ? getResources()
                .getIdentifier(decryptString(400, 419, 6411),
                        decryptString(392, 400, 4434),
                        getPackageName())
                : getResources()
                .getIdentifier(decryptString(419, 441, 6258),
                        decryptString(392, 400, 4434),
                        getPackageName());
        confirmButton.setBackgroundResource(bgId);
    }

    /**
     * Hides the keypad only in landscape; INVISIBLE keeps the space it takes in the layout, unlike
     * GONE.
     */
    @Override
    public void onHideClick() {
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            keypadLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The orientation is requested before super.onCreate and setContentView, so the screen is
        // built in the orientation that was saved.
        orientation = PreferenceStore.Holder.INSTANCE.getOrientation(this,
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        setRequestedOrientation(orientation);
        super.onCreate(savedInstanceState);
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setContentView(getResources().getIdentifier(decryptString(618, 645, 21557),
                    decryptString(612, 618, 32593),
                    getPackageName()));
        } else {
            setContentView(getResources().getIdentifier(decryptString(645, 667, 24836),
                    decryptString(612, 618, 32593),
                    getPackageName()));
        }

        Intent intent = getIntent();
        // Reads the mode, the three texts and the expected password from five extras; launch
        // writes five extras in the same order.
        mode = intent.getStringExtra(decryptString(667, 677, 26475));
        titleText = intent.getStringExtra(decryptString(677, 686, 22392));
        subtitleText = intent.getStringExtra(decryptString(686, 697, 27628));
        messageText = intent.getStringExtra(decryptString(697, 712, 30201));
        expectedPassword = intent.getStringExtra(decryptString(712, 724, 25943));

        // Each view is resolved by name and type through ViewFinder rather than by generated R
        // ids; the same type string is passed for every lookup.
        closeButton = (ImageView) ViewFinder.findView(this,
                getResources(),
                decryptString(724, 733, 26705),
                decryptString(733, 735, 31788));
        titleView = (TextView) ViewFinder.findView(this,
                getResources(),
                decryptString(735, 743, 29471),
                decryptString(733, 735, 31788));
        subtitleView = (TextView) ViewFinder.findView(this,
                getResources(),
                decryptString(743, 753, 31236),
                decryptString(733, 735, 31788));
        confirmButton = (TextView) ViewFinder.findView(this,
                getResources(),
                decryptString(753, 761, 31698),
                decryptString(733, 735, 31788));
        hintView = (TextView) ViewFinder.findView(this,
                getResources(),
                decryptString(761, 773, 28608),
                decryptString(733, 735, 31788));
        linkView = (TextView) ViewFinder.findView(this,
                getResources(),
                decryptString(773, 788, 32339),
                decryptString(733, 735, 31788));
        passwordInput = (PasswordEditText) ViewFinder.findView(this,
                getResources(),
                decryptString(788, 799, 28227),
                decryptString(733, 735, 31788));
        digitKeyboard = (DigitKeyboard) ViewFinder.findView(this,
                getResources(),
                decryptString(799, 815, 31258),
                decryptString(733, 735, 31788));
        // These three views are looked up only in landscape, which is why later code checks
        // orientation or null before using them.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            keypadLayout = (LinearLayout) ViewFinder.findView(this,
                    getResources(),
                    decryptString(815, 826, 21248),
                    decryptString(733, 735, 31788));
            mirrorInput = (EditText) ViewFinder.findView(this,
                    getResources(),
                    decryptString(826, 844, 26943),
                    decryptString(733, 735, 31788));
            hideKeypadButton = (TextView) ViewFinder.findView(this,
                    getResources(),
                    decryptString(844, 854, 25003),
                    decryptString(733, 735, 31788));
            if (hideKeypadButton != null) {
                hideKeypadButton.setText(decryptString(854, 856, 24673));
            }
        }
        titleView.setText(titleText);
        subtitleView.setText(subtitleText);
        confirmButton.setText(messageText);
        hintView.setText(decryptString(856, 860, 25135));
        // In this one mode only the hint is shown and every input control is hidden; in landscape
        // the link is moved to the right with a 14 dp top margin.
        if (decryptString(860, 872, 25246).equals(mode)) {
            hintView.setVisibility(View.VISIBLE);

            if (keypadLayout != null) {
                keypadLayout.setVisibility(View.GONE);
            }
            if (passwordInput != null) {
                passwordInput.setVisibility(View.GONE);
            }
            if (digitKeyboard != null) {
                digitKeyboard.setVisibility(View.GONE);
            }
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                LinearLayout.LayoutParams linkLayoutParams =
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                linkLayoutParams.gravity = Gravity.RIGHT;
                linkLayoutParams.topMargin = CommonUtils.dp2px(this, 14.0F);
                linkView.setLayoutParams(linkLayoutParams);
                linkView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            }
        } else {
            hintView.setVisibility(View.GONE);

            if (keypadLayout != null) {
                keypadLayout.setVisibility(View.VISIBLE);
            }
            if (passwordInput != null) {
                passwordInput.setVisibility(View.VISIBLE);
            }
            if (digitKeyboard != null) {
                digitKeyboard.setVisibility(View.VISIBLE);
            }
        }

        // Must run after mode is read, since it picks the confirm-button layout from the mode.
        adjustConfirmLayout();

        // Four modes hide the link; the rest show an eight-character text whose span from index 4
        // to 8 covers its last four characters and is made clickable.
        if (decryptString(872, 884, 21510).equals(mode) ||
                decryptString(884, 900, 31565).equals(mode) ||
                decryptString(900, 916, 32750).equals(mode) ||
                decryptString(916, 936, 27178).equals(mode)) {

            linkView.setVisibility(View.GONE);
        } else {
            linkView.setVisibility(View.VISIBLE);
            String fullText = decryptString(936, 944, 30512);
            SpannableString spannable = new SpannableString(fullText);
            spannable.setSpan(new LinkSpan(new LinkClickListener(this)), 4, 8,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            linkView.setText(spannable);
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
            linkView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        digitKeyboard.setOnDigitKeyboardClickListener(this);
        passwordInput.setOnPasswordFullListener(this);

        // The close button is hidden in two modes and shown in all others; a click listener is set
        // either way.
        if (decryptString(860, 872, 25246).equals(mode) ||
                decryptString(944, 954, 22180).equals(mode)) {
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }

        closeButton.setOnClickListener(new CloseClickListener(this));

        confirmButton.setOnClickListener(new ConfirmClickListener(this));

        hintView.setOnClickListener(new HintClickListener(this));

        // The field stays enabled but cannot take focus and has no soft keyboard, so characters
        // reach it only through onDigitClick and taps go to InputClickListener.
        passwordInput.setEnabled(true);
        passwordInput.setFocusable(false);
        passwordInput.setFocusableInTouchMode(false);

        passwordInput.setOnClickListener(new InputClickListener(this));

        CommonUtils.disableSoftInput(passwordInput);

        // The mirror field exists only in landscape and is locked the same way.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mirrorInput.setEnabled(true);
            mirrorInput.setFocusable(false);
            mirrorInput.setFocusableInTouchMode(false);

            CommonUtils.disableSoftInput(mirrorInput);
        }

        bindHideKeypadListener();
    }

    /**
     * Removes one character from the real field; in landscape the trimmed mirror text loses its
     * last character too, for example "123" becomes "12", and an empty mirror is left alone.
     */
    @Override
    public void onDeleteClick() {
        passwordInput.deleteChar();

        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            String current = mirrorInput.getText().toString().trim();
            if (!TextUtils.isEmpty(current)) {
                mirrorInput.setText(current.substring(0, current.length() - 1));
            }
        }
    }

    /**
     * Does nothing when the button was not found, as happens outside landscape.
     */
    public void setHideKeypadEnabled(boolean enabled) {
        if (hideKeypadButton == null) {
            return;
        }
        hideKeypadButton.setEnabled(enabled);

        int bgRes = enabled
                ? getResources()
                .getIdentifier(decryptString(449, 486, 4763),
                        decryptString(441, 449, 6709),
                        getPackageName())
                : getResources()
                .getIdentifier(decryptString(486, 524, 6791),
                        decryptString(441, 449, 6709),
                        getPackageName());
        hideKeypadButton.setBackgroundResource(bgRes);
    }

    /**
     * Starts a new instance of this screen from the given activity, putting each argument into its
     * own extra; onCreate reads them back.
     */
    public static void launch(Activity activity, String mode, String titleText,
            String subtitleText, String messageText,
            String expectedPassword) {
        Intent intent = new Intent(activity, HykbPasswordActivity.class);

        intent.putExtra(decryptString(0, 10, 9162), mode);
        intent.putExtra(decryptString(10, 19, 5215), titleText);
        intent.putExtra(decryptString(19, 30, 616), subtitleText);
        intent.putExtra(decryptString(30, 45, 6776), messageText);
        intent.putExtra(decryptString(45, 57, 2672), expectedPassword);
        activity.startActivity(intent);
    }

    /**
     * Gives the confirm button a fixed 240 by 40 dp size, centred with weight 0 so it does not
     * stretch; has no effect outside landscape.
     */
    public void setConfirmLayout() {
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            LinearLayout.LayoutParams confirmLayoutParams =
                    new LinearLayout.LayoutParams(CommonUtils.dp2px(this, 240.0F),
                            CommonUtils.dp2px(this, 40.0F));
            confirmLayoutParams.gravity = Gravity.CENTER;
            confirmLayoutParams.weight = 0;
            confirmButton.setLayoutParams(confirmLayoutParams);
        }
    }

    /**
     * The digit keyboard sees each key first. If it does not consume the key, and the key is BACK
     * in one of two modes, false is returned without calling super, so the default Activity back
     * handling is not reached. Any other key falls through to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consume = digitKeyboard.handleKeyEvent(event);
        boolean shouldSkip = (decryptString(954, 966, -4599)
                .equals(mode)
                || decryptString(966, 976, -6247)
                .equals(mode))
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK;

        if (!consume) {
            consume = shouldSkip ? false : super.onKeyDown(keyCode, event);
        }

        return consume;
    }

    /**
     * Six modes use the fixed-size confirm layout; every other mode keeps the layout from XML.
     */
    public void adjustConfirmLayout() {
        if (decryptString(524, 536, 4055).equals(mode) ||
                decryptString(536, 552, 774).equals(mode) ||
                decryptString(552, 567, 8488).equals(mode) ||
                decryptString(567, 583, 5894).equals(mode) ||
                decryptString(583, 603, 3556).equals(mode) ||
                decryptString(603, 612, 817).equals(mode)) {
            setConfirmLayout();
        }
    }

    @Override
    public void onDestroy() {
        // Resets the shared click timestamp in CommonUtils before the activity is torn down.
        CommonUtils.lastClickTime = 0L;
        super.onDestroy();
    }

    /**
     * Binds the hide button only in landscape and only when it was found.
     */
    public void bindHideKeypadListener() {
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (hideKeypadButton != null) {

                hideKeypadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A click that isFastClick rejects is ignored; an accepted click zeros the
                        // timestamp and hides the keypad as INVISIBLE.
                        if (!CommonUtils.isFastClick()) {
                            CommonUtils.lastClickTime = 0L;
                            keypadLayout.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }
        }
    }

    /**
     * While the password is not full, confirm is disabled, and in landscape so is the hide-keypad
     * button.
     */
    @Override
    public void onPasswordNotFull(String text) {
        setConfirmState(false);
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setHideKeypadEnabled(false);
        }
    }

    public void clearMirrorInput() {
        if (mirrorInput != null && orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mirrorInput.setText("");
        }
    }

    /**
     * Copies the whole current text rather than appending the key, so the mirror shows exactly
     * what passwordInput accepted.
     */
    public void syncMirrorInput() {
        if (mirrorInput != null && orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            String realPwd = passwordInput.getText().toString();
            mirrorInput.setText(realPwd);
        }
    }

    /**
     * inputChar must run before syncMirrorInput so that the copy includes the new digit.
     */
    @Override
    public void onDigitClick(String key) {
        passwordInput.inputChar(key);
        syncMirrorInput();
    }

    /**
     * Confirm becomes usable only once the password field reports it is full; in landscape the
     * hide-keypad button is enabled along with it.
     */
    @Override
    public void onPasswordFull(String text) {
        setConfirmState(true);
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setHideKeypadEnabled(true);
        }
    }

    /**
     * A clickable text span that forwards clicks to the given listener and draws without an
     * underline, in a colour parsed from its own string table.
     */
    static class LinkSpan extends ClickableSpan {

        private final View.OnClickListener listener;

        public LinkSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);

            ds.setUnderlineText(false);
            // Inside this nested class the call binds to LinkSpan's own decryptString, so offsets
            // 0 to 7 index the seven-entry table below, not the outer one.
            ds.setColor(Color.parseColor(decryptString(0, 7, 4342)));
        }

        /**
         * Holds only the seven entries the colour string needs; it is independent of the outer
         * table of the same name.
         */
        private static short[] encodedStrings = {4309, 4292, 4293, 4245, 4292, 4288, 4302};

        /**
         * Same per-entry XOR as the outer decryptString, applied to this class's table.
         */
        private static String decryptString(int startOffset, int endOffset, int mask) {
            char[] rebuild = new char[endOffset - startOffset];
            for (int idx = 0; idx < endOffset - startOffset; idx++) {
                rebuild[idx] = (char) ((encodedStrings[startOffset + idx] ^ mask));
            }
            return new String(rebuild);
        }
    }

    /**
     * Static getters that return fields of the given instance; they do no null check on the
     * instance.
     */
    public static int getOrientation(HykbPasswordActivity instance) {
        return instance.orientation;
    }

    public static LinearLayout getKeypadLayout(HykbPasswordActivity instance) {
        return instance.keypadLayout;
    }

    public static DigitKeyboard getDigitKeyboard(HykbPasswordActivity instance) {
        return instance.digitKeyboard;
    }

    /**
     * Every string literal in the outer class is a slice of this table; for example
     * decryptString(0, 10, 9162) reads entries 0 through 9 and yields ten characters.
     */
    private static short[] encodedStrings = {9121, 9135, 9139, 9109, 9131, 9129, 9150, 9123, 9125, 9124, 5172, 5178, 5158, 5120, 5163, 5174, 5163, 5171, 5178, 515, 525, 529, 567, 523, 519, 518, 540, 525, 518, 540, 6675, 6685, 6657, 6695, 6682, 6669, 6668, 6668, 6679, 6678, 6695, 6668, 6685, 6656, 6668, 2587, 2581, 2569, 2607, 2560, 2577, 2563, 2563, 2567, 2591, 2562, 2580, 9585, 9568, 9586, 9595, 9542, 9577, 9592, 9578, 9578, 9582, 9590, 9579, 9597, 2654, 2639, 2653, 2644, 2665, 2642, 2643, 2640, 2647, 2627, 2650, 2626, 2665, 2630, 2647, 2629, 2629, 2625, 2649, 2628, 2642, 4364, 4359, 4364, 4358, 4765, 4753, 4752, 4760, 4759, 4748, 4755, 4769, 4752, 4763, 4745, 4769, 4750, 4767, 4749, 4749, 4745, 4753, 4748, 4762, 4556, 4570, 4555, 4576, 4559, 4574, 4556, 4556, 4552, 4560, 4557, 4571, 7119, 7107, 7106, 7114, 7109, 7134, 7105, 7155, 7132, 7117, 7135, 7135, 7131, 7107, 7134, 7112, 4196, 4203, 4200, 4212, 4194, 4184, 4193, 4196, 4202, 1128, 1124, 1125, 1151, 1122, 1125, 1150, 1134, 1108, 1133, 1128, 1126, 5141, 5143, 5148, 5137, 5150, 5121, 5159, 5128, 5145, 5131, 5131, 5135, 5143, 5130, 5148, 3951, 3961, 3944, 3907, 3954, 3961, 3947, 3907, 3948, 3965, 3951, 3951, 3947, 3955, 3950, 3960, 20274, 27893, -25753, 17809, -32275, -24805, -5128, -24829, -31431, -24799, 26700, 23918, 26690, 19811, -22063, 30503, 32132, 24131, 26703, 26690, -22602, 2195, 2207, 2206, 2198, 2201, 2178, 2205, 2223, 2176, 2193, 2179, 2179, 2183, 2207, 2178, 2196, 26775, -25763, 19263, 26872, 19167, 19544, -30302, 17121, 16516, 29905, 16895, -7684, -30224, 20408, -27314, 24990, 27676, 25659, 17718, 26353, 18644, 18655, 28090, 8290, 8300, 8304, 8278, 8303, 8298, 8292, 8278, 8295, 8300, 8318, 5665, 5679, 5683, 5653, 5676, 5673, 5671, 5653, 5667, 5689, 5653, 5669, 5690, 5679, 5668, 4004, 4010, 4022, 3984, 4009, 4012, 4002, 3984, 4012, 4003, 4000, 4028, 4010, 3984, 4014, 4003, 4003, 3984, 4031, 4029, 4010, 5192, 5191, 5188, 5208, 5198, 5131, 5197, 5192, 5190, 2643, 2652, 2655, 2627, 2645, 2671, 2646, 2643, 2653, 17618, -32692, -32013, 18864, 19413, 32640, 19118, -32032, -31100, 22642, 21201, 28950, 29049, -32077, 19808, 19819, 26638, 3651, 3669, 3652, 3695, 3678, 3669, 3655, 3695, 3648, 3665, 3651, 3651, 3655, 3679, 3650, 3668, -25310, -26298, 18352, 29541, 19731, 28372, 21894, 21901, 28904, 2957, 2945, 2944, 2952, 2951, 2972, 2947, 2993, 2944, 2955, 2969, 2993, 2974, 2959, 2973, 2973, 2969, 2945, 2972, 2954, 23361, 25069, -31393, 23465, 28540, 20746, 29389, 22438, 22445, 29384, 4406, 4384, 4403, 4389, 4403, 4400, 4414, 4407, 6499, 6514, 6496, 6505, 6484, 6505, 6508, 6484, 6500, 6523, 6510, 6501, 6484, 6505, 6526, 6527, 6527, 6500, 6501, 6170, 6155, 6169, 6160, 6189, 6160, 6165, 6189, 6166, 6171, 6145, 6163, 6160, 6174, 6167, 6189, 6160, 6151, 6150, 6150, 6173, 6172, 6737, 6727, 6740, 6722, 6740, 6743, 6745, 6736, 4851, 4834, 4848, 4857, 4804, 4857, 4860, 4804, 4848, 4862, 4834, 4857, 4852, 4858, 4841, 4863, 4804, 4856, 4852, 4853, 4861, 4850, 4841, 4854, 4804, 4857, 4846, 4847, 4847, 4852, 4853, 4804, 4843, 4841, 4862, 4840, 4840, 6895, 6910, 6892, 6885, 6872, 6885, 6880, 6872, 6892, 6882, 6910, 6885, 6888, 6886, 6901, 6883, 6872, 6884, 6888, 6889, 6881, 6894, 6901, 6890, 6872, 6885, 6898, 6899, 6899, 6888, 6889, 6872, 6889, 6888, 6901, 6890, 6886, 6891, 4004, 4018, 4003, 3976, 4007, 4022, 4004, 4004, 4000, 4024, 4005, 4019, 869, 873, 872, 864, 879, 884, 875, 857, 886, 871, 885, 885, 881, 873, 884, 866, 8517, 8519, 8524, 8513, 8526, 8529, 8567, 8536, 8521, 8539, 8539, 8543, 8519, 8538, 8524, 6005, 5987, 6002, 5977, 5992, 5987, 6001, 5977, 6006, 5991, 6005, 6005, 6001, 5993, 6004, 5986, 3463, 3467, 3466, 3458, 3469, 3478, 3465, 3515, 3466, 3457, 3475, 3515, 3476, 3461, 3479, 3479, 3475, 3467, 3478, 3456, 850, 861, 862, 834, 852, 878, 855, 850, 860, 32573, 32560, 32552, 32574, 32548, 32549, 21597, 21580, 21598, 21591, 21610, 21588, 21590, 21569, 21596, 21571, 21596, 21569, 21580, 21610, 21573, 21588, 21574, 21574, 21570, 21594, 21575, 21585, 21610, 21593, 21588, 21595, 21585, 24940, 24957, 24943, 24934, 24923, 24933, 24935, 24944, 24941, 24946, 24941, 24944, 24957, 24923, 24948, 24933, 24951, 24951, 24947, 24939, 24950, 24928, 26368, 26382, 26386, 26420, 26378, 26376, 26399, 26370, 26372, 26373, 22291, 22301, 22273, 22311, 22284, 22289, 22284, 22292, 22301, 27527, 27529, 27541, 27571, 27535, 27523, 27522, 27544, 27529, 27522, 27544, 30098, 30108, 30080, 30118, 30107, 30092, 30093, 30093, 30102, 30103, 30118, 30093, 30108, 30081, 30093, 25916, 25906, 25902, 25864, 25895, 25910, 25892, 25892, 25888, 25912, 25893, 25907, 26675, 26661, 26687, 26638, 26674, 26685, 26686, 26658, 26676, 31813, 31816, 29547, 29545, 29504, 29547, 29558, 29547, 29555, 29562, 31344, 31346, 31323, 31335, 31339, 31338, 31344, 31329, 31338, 31344, 31664, 31654, 31676, 31629, 31649, 31655, 31648, 31671, 28596, 28598, 28575, 28581, 28600, 28585, 28596, 28575, 28583, 28577, 28589, 28581, 32295, 32293, 32268, 32308, 32310, 32295, 32268, 32291, 32306, 32288, 32288, 32292, 32316, 32289, 32311, 28198, 28215, 28188, 28211, 28194, 28208, 28208, 28212, 28204, 28209, 28199, 31353, 31343, 31337, 31342, 31349, 31351, 31301, 31345, 31359, 31331, 31301, 31352, 31349, 31355, 31336, 31358, 21356, 21356, 21343, 21355, 21349, 21369, 21346, 21359, 21345, 21362, 21348, 26970, 26955, 26976, 26971, 26966, 26974, 26963, 26960, 26968, 26976, 26959, 26974, 26956, 26956, 26952, 26960, 26957, 26971, 25055, 25053, 25076, 25032, 25028, 25029, 25037, 25026, 25049, 25030, 6159, -5179, -3537, 13269, 3095, 32, 25341, 25329, 25328, 25322, 25335, 25328, 25323, 25339, 25281, 25336, 25341, 25331, 21621, 21603, 21618, 21593, 21622, 21607, 21621, 21621, 21617, 21609, 21620, 21602, 31534, 31522, 31523, 31531, 31524, 31551, 31520, 31506, 31549, 31532, 31550, 31550, 31546, 31522, 31551, 31529, 32669, 32651, 32666, 32689, 32640, 32651, 32665, 32689, 32670, 32655, 32669, 32669, 32665, 32641, 32668, 32650, 27209, 27205, 27204, 27212, 27203, 27224, 27207, 27253, 27204, 27215, 27229, 27253, 27226, 27211, 27225, 27225, 27229, 27205, 27224, 27214, 10472, -896, 14774, -30673, 5454, 8686, 11510, 3889, 22218, 22221, 22211, 22220, 22224, 22267, 22217, 22219, 22208, 22209, -4502, -4506, -4505, -4483, -4512, -4505, -4484, -4500, -4522, -4497, -4502, -4508, -6153, -6160, -6146, -6159, -6163, -6202, -6156, -6154, -6147, -6148};

    /**
     * XORs each entry from startOffset up to endOffset with mask and keeps the low 16 bits as a
     * char, so negative masks also work. An end before the start throws
     * NegativeArraySizeException, and offsets past the table throw ArrayIndexOutOfBoundsException.
     */
    private static String decryptString(int startOffset, int endOffset, int mask) {
        char[] rebuild = new char[endOffset - startOffset];
        for (int idx = 0; idx < endOffset - startOffset; idx++) {
            rebuild[idx] = (char) ((encodedStrings[startOffset + idx] ^ mask));
        }
        return new String(rebuild);
    }
}
