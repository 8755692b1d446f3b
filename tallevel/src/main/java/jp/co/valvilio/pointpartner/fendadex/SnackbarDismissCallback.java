/*
 * Hides the snackbar's container with GONE whenever the snackbar is dismissed, whatever the
 * dismiss event, so the container takes no layout space afterwards.
 */
package jp.co.valvilio.pointpartner.fendadex;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

final class SnackbarDismissCallback extends BaseTransientBottomBar.BaseCallback<Snackbar> {
    final FrameLayout container;

    SnackbarDismissCallback(FrameLayout container) {
        this.container = container;
    }

    @Override
    public final void onDismissed(Snackbar transientBottomBar, int event) {
        super.onDismissed(transientBottomBar, event);
        container.setVisibility(View.GONE);
    }
}
