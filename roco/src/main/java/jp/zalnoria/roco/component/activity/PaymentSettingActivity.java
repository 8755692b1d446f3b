/*
 * Payment settings screen that sends the user to sign-in, card entry or the payment-method screen,
 * depending on session and card state. onCreate binds the layout and this view, sets the loading
 * flag, and starts a presenter that reports back through setPaymentCustomer and hideLoading.
 * startPayment is ignored until hideLoading clears that flag. When signed out it opens sign-in for
 * a result; when signed in it opens card entry if no default source is known, otherwise the
 * payment-method screen. onActivityResult stores the PaymentCustomer returned by either child
 * screen, and after a sign-in it calls startPayment again.
 */
package jp.zalnoria.roco.component.activity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.Serializable;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.databinding.PaymentSettingBinding;
import jp.zalnoria.roco.component.presenter.PaymentSettingPresenter;
import jp.zalnoria.roco.component.view.PaymentSettingView;
import jp.zalnoria.roco.define.ScreenName;
import jp.zalnoria.roco.util.AppSession;
import jp.zalnoria.roco.model.MenuStruct;
import jp.zalnoria.roco.model.PaymentCustomer;

public final class PaymentSettingActivity extends BaseActivity implements PaymentSettingView {

  public static final PaymentSettingIntentFactory factory = new PaymentSettingIntentFactory(null);

  /**
   * Request codes are the ordinals: PaymentStripeAddCard is 0 and AuthenticationSignIn is 1. Both
   * sending and matching use ordinal(), so they stay consistent.
   */
  private enum PaymentSettingRequestCode {
    PaymentStripeAddCard, AuthenticationSignIn
  }

  public static final class PaymentSettingIntentFactory {

    private PaymentSettingIntentFactory() {
    }

    public PaymentSettingIntentFactory(DefaultConstructorMarker marker) {
      this();
    }

    public final Intent createIntent(Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      return new Intent(context, PaymentSettingActivity.class);
    }
  }

  private PaymentSettingBinding mBinding;

  /**
   * Stays null until the presenter or an activity result supplies it; startPayment treats null the
   * same as a customer without a card.
   */
  private PaymentCustomer paymentCustomer;

  private PaymentSettingPresenter mPresenter;

  @Override
  public void openPlans() {
    startActivity(PaymentPlanActivity.Companion.createIntent(this));
  }

  @Override
  public void setPaymentCustomer(PaymentCustomer paymentCustomer) {
    Intrinsics.checkParameterIsNotNull(paymentCustomer, "paymentCustomer");
    this.paymentCustomer = paymentCustomer;
  }

  @Override
  public void startPayment() {
    // Loading is set in onCreate before the presenter starts, so taps are dropped until the
    // customer has been loaded and hideLoading has run.
    if (mBinding.getLoading()) {
      return;
    }

    Intent intent;
    int requestCode;

    if (AppSession.INSTANCE.isSignedIn(this)) {
      PaymentCustomer paymentCustomer = this.paymentCustomer;

      // No customer, or an empty default source, means there is no card yet, so card entry opens
      // with createCustomer set to true.
      if (paymentCustomer == null || TextUtils.isEmpty(paymentCustomer.getDefaultSource())) {
        intent = PaymentStripeAddCardActivity.factory.createIntent(this, true);
        requestCode = PaymentSettingRequestCode.PaymentStripeAddCard.ordinal();
      } else {
        // Started without a request code, so no result comes back to onActivityResult.
        startActivity(PaymentStripePaymentMethodActivity.companion.createIntent(this));
        return;
      }
    } else {
      intent = AuthenticationSignInActivity.SignInIntentFactory
          .createIntentWithDefaults(AuthenticationSignInActivity.launcher, this, null, null, 6, null);
      requestCode = PaymentSettingRequestCode.AuthenticationSignIn.ordinal();
    }

    // Only the two branches that assign intent and requestCode reach here.
    startActivityForResult(intent, requestCode);
  }

  @Override
  public void hideLoading() {
    super.hideLoading();
    // Clearing the binding flag is what re-enables startPayment.
    mBinding.setLoading(false);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled or data-less result leaves the stored customer unchanged.
    if (data == null || resultCode != Activity.RESULT_OK) {
      return;
    }

    if (requestCode == PaymentSettingRequestCode.AuthenticationSignIn.ordinal()) {
      Serializable serializableExtra = data.getSerializableExtra(
          AuthenticationSignInActivity.ExtraKey.PaymentCustomer.name());
      // A missing extra, or one of another type, becomes null here.
      PaymentCustomer paymentCustomer =
          (PaymentCustomer) (!(serializableExtra instanceof PaymentCustomer)
              ? null
              : serializableExtra);

      if (paymentCustomer == null) {
        return;
      }

      this.paymentCustomer = paymentCustomer;

      // Runs the routing again with the returned customer, so the flow continues to card entry or
      // the payment-method screen according to its default source.
      startPayment();
    } else if (requestCode
        == PaymentSettingRequestCode.PaymentStripeAddCard.ordinal()) {
      Serializable serializableExtra = data.getSerializableExtra(
          PaymentStripeAddCardActivity.PaymentStripeAddCardExtraKey.PaymentCustomer.name());
      PaymentCustomer paymentCustomer =
          (PaymentCustomer) (!(serializableExtra instanceof PaymentCustomer)
              ? null
              : serializableExtra);

      // When card entry added a source it returns only a flag, not a customer, so the stored
      // customer is kept.
      if (paymentCustomer != null) {
        this.paymentCustomer = paymentCustomer;
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    mBinding = DataBindingUtil
        .setContentView(this, R.layout.activity_payment_setting);
    mBinding.setMenu(new MenuStruct(this, R.string.payment_setting_title));

    // The view is bound before the presenter is created and started, so its callbacks find a ready
    // binding.
    mBinding.setView(this);

    mPresenter = new PaymentSettingPresenter(this);

    setupLabels();

    mBinding.setLoading(true);

    mPresenter.start();
  }

  @Override protected void onResume() {
    super.onResume();
    trackScreen(ScreenName.PaymentSetting);
  }

  private void setupLabels() {
    mBinding.subscribedPlans.setTitle(getString(R.string.payment_subscribed_plans));
    mBinding.registeredCardInfo.setTitle(getString(R.string.payment_registered_card_info));
  }
}
