/*
 * Resolves a resource name to an id at run time and looks that id up among the activity's views.
 */
package sdk.support.res.view;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

/**
 * Finds views by resource name, for code that ships without the app's R class.
 */
public class ViewFinder {

    /**
     * The activity's view whose resource of this name and type (normally "id") is in the app's
     * package; null when there is none.
     */
    public static View findView(Activity activity, Resources resources, String name, String type) {
        // The id is looked up in the given resources under the activity's package name, so those
        // resources must hold that package's ids.
        return activity.findViewById(resources.getIdentifier(name, type, activity.getPackageName()));
    }
}
