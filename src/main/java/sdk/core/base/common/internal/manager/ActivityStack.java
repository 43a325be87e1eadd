/*
 * Process-wide list of screens that callers add and remove. finishActivity and finishAll call
 * finish on the matching entries, oldest first.
 */
package sdk.core.base.common.internal.manager;

import com.m3839.fcm.sdk.internal.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The mode's open screens, oldest first.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<BaseActivity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void add(BaseActivity activity) {
        activities.add(activity);
    }

    /**
     * Removes one occurrence only; add does not check for duplicates.
     */
    public void remove(BaseActivity activity) {
        activities.remove(activity);
    }

    /** Finishes every open screen of this class. */
    public void finishActivity(Class<?> activityClass) {
        // Loops over a copy, so a remove made while finish runs cannot cause a
        // ConcurrentModificationException. The class test is exact, so subclasses are not matched.
        for (BaseActivity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == activityClass) {
                activity.finish();
            }
        }
    }

    public void finishAll() {
        for (BaseActivity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
