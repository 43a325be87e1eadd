/*
 * Opens the retrieval page in whatever app handles ACTION_VIEW for it, looking up the URL's string
 * resource by name in the app's package at click time.
 */
package sdk.core.base.common.internal.listener;

import com.m3839.fcm.sdk.internal.ui.HykbPasswordActivity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The password retrieval link: opens the page whose address is the app's string resource
 * hykb_password_retrieve_url.
 */
public class LinkClickListener implements View.OnClickListener {

    private final HykbPasswordActivity activity;

    public LinkClickListener(HykbPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // getIdentifier returns 0 when the resource is missing, and getString(0) then throws
        // Resources.NotFoundException.
        String url = activity.getString(activity.getResources()
                .getIdentifier("hykb_password_retrieve_url", "string", activity.getPackageName()));
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
