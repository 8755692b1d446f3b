package jp.co.valvilio.pointpartner.fendadex;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** "Details" on the barred-member dialog: opens the page that explains the restriction. */
final class NegativeClickListener implements DialogInterface.OnClickListener {
    final BarcodeFragment fragment;

    NegativeClickListener(BarcodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(fragment.getString(R.string.rpcsdk_url_persona_non_grata))));
        } catch (ActivityNotFoundException e) {
            // No app can open the link
        }
    }
}
