/*
 * Click handler for the maintenance notice that opens the fragment's current maintenanceLink in a
 * viewing app. It reads the link at click time, does nothing when the link is null, and ignores
 * the case where no app can handle it.
 */
package jp.co.valvilio.pointpartner.fendadex;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class MaintenanceLinkClickListener implements View.OnClickListener {
    final BannerFragment fragment;

    MaintenanceLinkClickListener(BannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.maintenanceLink != null) {
            try {
                fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.maintenanceLink)));
            } catch (ActivityNotFoundException e) {
                // No app can open the link
            }
        }
    }
}
