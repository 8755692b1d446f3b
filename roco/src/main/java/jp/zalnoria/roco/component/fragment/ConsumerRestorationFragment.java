/*
 * A screen that reads a number and a PIN from two input fields, validates and parses them, asks
 * the user to confirm, then sends a ConsumerRestoreRequest to the presenter while a loading dialog
 * is shown. The presenter answers through the view callbacks at the bottom: a finish callback
 * hides the loading dialog, a success callback opens a completion dialog, and the error callbacks
 * open error dialogs. The restore button is disabled on click and re-enabled by cancelling,
 * finishing, or dismissing an error dialog. The binding, loading dialog and presenter are all
 * created in onCreateView, so the other methods rely on that having run first.
 */
package jp.zalnoria.roco.component.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.AppConfig;
import jp.zalnoria.roco.component.activity.BaseActivity;
import jp.zalnoria.roco.component.contract.ConsumerRestorationView;
import jp.zalnoria.roco.component.presenter.RestorationPresenter;
import jp.zalnoria.roco.databinding.FragmentConsumerRestorationBinding;
import jp.zalnoria.roco.model.ConsumerRestoreRequest;
import jp.zalnoria.roco.model.IntroductoryFunctionInfo;
import jp.zalnoria.roco.util.AppPreferences;
import jp.zalnoria.roco.util.CompletionEvent;
import jp.zalnoria.roco.util.FragmentTransactionHelper;

public final class ConsumerRestorationFragment extends BaseFragment implements ConsumerRestorationView {

    /**
     * Static holder whose newInstance builds a fresh fragment; the constructor taking a marker
     * only delegates to the private one.
     */
    public static final ConsumerRestorationFragment.Companion companion = new ConsumerRestorationFragment.Companion(null);
    /**
     * All three fields are dereferenced without null checks, so they must be assigned in
     * onCreateView before any click or presenter callback arrives.
     */
    private FragmentConsumerRestorationBinding binding;
    private Dialog loadingDialog;
    private RestorationPresenter presenter;

    /**
     * toLongOrNull returns null instead of throwing for empty text, non-digit text or values
     * outside the long range, e.g. "123" gives 123 and "" gives null.
     */
    private final Long parseNumber(EditText text) {
        return kotlin.text.StringsKt.toLongOrNull(text.getText().toString());
    }

    /**
     * Parses the number first and the PIN second, and shows the confirmation dialog only when both
     * parse; if either gives null the method returns without showing anything.
     */
    private final void confirmRestore() {
        EditText numberText = this.binding.textRestoreNumber;
        Long parsed = this.parseNumber(numberText);
        if(parsed != null) {
            // Both values are copied into final locals so the positive-button listener can build
            // the request after the dialog is closed.
            final long numberValue = parsed;
            EditText pinText = this.binding.textRestorePin;
            parsed = this.parseNumber(pinText);
            if(parsed != null) {
                final long pinValue = parsed;
                FragmentActivity activity = this.getActivity();

                AlertDialog.Builder builder = (new AlertDialog.Builder(activity)).setTitle(this.getString(R.string.consumer_restoration_confirmation_title)).setMessage(this.getString(R.string.consumer_restoration_confirmation_message)).setPositiveButton(this.getString(R.string.consumer_restoration_confirmation_restore), (new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // The loading dialog is shown before the request is sent, so it stays up
                        // until onRestoreFinished hides it.
                        ConsumerRestorationFragment.this.showLoadingDialog();
                        ConsumerRestorationFragment.this.presenter.restore(new ConsumerRestoreRequest(numberValue, pinValue));
                    }
                })).setNegativeButton(this.getString(R.string.cancel), (new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // The negative button and a cancel by back press or outside tap both lead
                        // to the same re-enable, so the button is usable again whichever way the
                        // confirmation is declined.
                        ConsumerRestorationFragment.this.onRestoreCancelled();
                    }
                })).setOnCancelListener((new DialogInterface.OnCancelListener() {
                    @Override
                    public final void onCancel(DialogInterface dialog) {
                        ConsumerRestorationFragment.this.onRestoreCancelled();
                    }
                }));
                builder.show();
            }
        }

    }

    /**
     * Takes string resource ids; when the fragment has no activity, nothing is shown and the
     * button stays as it is.
     */
    private final void showErrorDialog(int titleId, int messageId) {
        FragmentActivity activity = this.getActivity();
        if(activity != null) {
            AlertDialog.Builder builder = (new AlertDialog.Builder(activity)).setTitle(titleId).setMessage(messageId).setPositiveButton(this.getString(R.string.ok), null).setOnDismissListener((new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialog) {
                    // Runs however the error dialog is closed, either by OK or otherwise, so the
                    // user can retry.
                    ConsumerRestorationFragment.this.resetRestoreButton();
                }
            }));
            builder.show();
        }

    }

    private final void hideLoadingDialog() {
        // The isShowing checks here and in showLoadingDialog make repeated show or hide calls
        // harmless.
        if(this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }

    }

    /**
     * Sets the editor action and the focus hint string on both input layouts.
     */
    private final void initValidationLayouts() {
        this.binding.numberLayout.setupEditorAction();
        this.binding.numberLayout.setFocusHint(this.getContext(), Integer.valueOf(R.string.consumer_restoration_number_hint));
        this.binding.pinLayout.setupEditorAction();
        this.binding.pinLayout.setFocusHint(this.getContext(), Integer.valueOf(R.string.consumer_restoration_pin_hint));
    }

    private final void resetRestoreButton() {
        this.setRestoreButtonEnabled(true);
    }

    private final void showLoadingDialog() {
        if(!this.loadingDialog.isShowing()) {
            this.loadingDialog.show();
        }

    }

    private final void onRestoreCancelled() {
        this.setRestoreButtonEnabled(true);
    }

    private final void setRestoreButtonEnabled(boolean enabled) {
        Button button = this.binding.buttonRestore;
        button.setEnabled(enabled);
    }

    /**
     * The context is captured as final because the dismiss listener uses it after this method has
     * returned.
     */
    private final void showCompletionDialog() {
        final Context context = this.getContext();
        if(context != null) {
            AlertDialog.Builder builder = (new AlertDialog.Builder(context)).setMessage(R.string.restore_consumer_completion_dialog_message).setPositiveButton(R.string.ok, null);
            builder.setOnDismissListener((new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialog) {
                    FragmentActivity activity = ConsumerRestorationFragment.this.getActivity();
                    // Casts only when the host is a BaseActivity; for any other host the refresh
                    // is skipped.
                    BaseActivity baseActivity = (BaseActivity)(activity instanceof BaseActivity?activity:null);
                    if(baseActivity != null) {
                        baseActivity.refresh();
                    }

                    // Sets the completion-event flag to false for each introductory function,
                    // except LocationPermissionIsCompleted, which is left unchanged.
                    for(IntroductoryFunctionInfo info : AppConfig.getInstance().getIntroductoryFunctionInfos()) {
                        CompletionEvent event = info.getActivity().completionEvent();
                        switch(event) {
                        case LocationPermissionIsCompleted:
                            break;
                        default:
                            AppPreferences.INSTANCE.setEvent(context, event, false);
                        }
                    }

                    // Navigates with a null URI, and only when the fragment still has an activity.
                    if (activity != null) {
                        FragmentTransactionHelper.INSTANCE.navigateByUri(activity, null);
                    }
                }
            }));
            builder.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned root view
        // itself.
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_consumer_restoration, container, false);

        // Exposes this fragment to the layout's binding expressions.
        this.binding.setView(this);
        this.presenter = new RestorationPresenter(this);

        this.loadingDialog = FragmentTransactionHelper.INSTANCE.createLoadingDialog(this.getActivity());
        this.initValidationLayouts();

        return this.binding.getRoot();
    }

    @Override
    public void onRestoreClicked() {
        // Disabled first so repeated taps cannot start a second validation or confirmation.
        this.setRestoreButtonEnabled(false);
        // Both validate calls run before the && test, so each layout shows its own validation
        // state even when the other field fails.
        boolean numberValid = this.binding.numberLayout.validate();
        boolean pinValid = this.binding.pinLayout.validate();
        if(numberValid && pinValid) {
            try {
                this.confirmRestore();
            } catch (NumberFormatException exception) {
                com.orhanobut.logger.Logger.e(exception.toString());
                this.resetRestoreButton();
            }

        } else {
            this.resetRestoreButton();
        }
    }

    @Override
    public void onRestoreFinished() {
        // Called when the presenter's request ends, whether it succeeded or failed.
        this.hideLoadingDialog();
        this.setRestoreButtonEnabled(true);
    }

    @Override
    public void showRestoreSuccess() {
        this.showCompletionDialog();
    }

    @Override
    public void showResourceNotFoundError() {
        this.showErrorDialog(R.string.consumer_restoration_resource_not_found_error_title, R.string.consumer_restoration_resource_not_found_error_message);
    }

    @Override
    public void showDisabledError() {
        this.showErrorDialog(R.string.consumer_restoration_is_disabled_error_title, R.string.consumer_restoration_is_disabled_error_message);
    }

    /**
     * Factory for new fragment instances, reached through the static companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public final ConsumerRestorationFragment newInstance() {
            return new ConsumerRestorationFragment();
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
