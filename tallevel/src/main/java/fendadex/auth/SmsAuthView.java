/*
 * Sets out the calls an SMS authentication presenter makes on its screen: progress, dialogs and
 * error pages, moving between the phone-number and code steps, and ending the screen.
 */
package fendadex.auth;

import android.content.Intent;

/** What the SMS authentication presenter shows; the SMS authentication screen implements it. */
public interface SmsAuthView {
    void showProgress(boolean showProgress);

    void showMessageDialog(String title, String message, String buttonName, String requestCode);

    /**
     * Resolves a string resource id through the screen, so the presenter can build texts without
     * holding a Context.
     */
    String getString(int resId);

    void showServerDownDialog();

    void showGenericError();

    void showConnectionErrorPage();

    void showSystemErrorPage();

    void markAuthenticated();

    void showCompletePage();

    void showPreviousRequestDialog();

    void finishWithResult();

    void showAuthDisabledDialog();

    void showAuthenticatedDialog();

    void showCodeStep();

    void showPhoneStep();

    void showTimeoutDialog();

    void startActivity(Intent intent);

    void finish();
}
