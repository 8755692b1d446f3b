/*
 * Card entry screen that turns a card from the input widget into a payment customer or an added
 * payment source. submit rejects an incomplete card or an expiry year of 2070 or later, locks the
 * button and shows loading, then asks the presenter either to create a customer or to add a
 * source, according to the CreateCustomer extra. The presenter replies through callbacks.
 * onCustomerCreated returns the PaymentCustomer as the OK result, and onSourceAdded returns only a
 * boolean flag. Error callbacks re-enable the button and clear loading before the base handling.
 * The Stripe client used by submit is created in onCreate from the configured publishable key.
 */
package jp.zalnoria.roco.component.activity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.stripe.android.PaymentConfiguration;
import com.stripe.android.Stripe;
import com.stripe.android.model.Card;
import com.stripe.android.model.Source;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.databinding.PaymentStripeAddCardBinding;
import jp.zalnoria.roco.component.presenter.PaymentStripePresenter;
import jp.zalnoria.roco.component.view.PaymentStripeAddCardView;
import jp.zalnoria.roco.define.ScreenName;
import jp.zalnoria.roco.model.ApiError;
import jp.zalnoria.roco.model.ErrorMessage;
import jp.zalnoria.roco.model.MenuStruct;
import jp.zalnoria.roco.model.PaymentCustomer;

public final class PaymentStripeAddCardActivity extends BaseActivity
    implements PaymentStripeAddCardView {

  public static final PaymentStripeAddCardIntentFactory factory =
      new PaymentStripeAddCardIntentFactory(null);

  /**
   * Constant names are the extra keys; PaymentSettingActivity reads PaymentCustomer from the
   * result of this screen.
   */
  public enum PaymentStripeAddCardExtraKey {
    CreateCustomer, PaymentCustomer, PaymentCustomerSourceAdditon
  }

  public static final class PaymentStripeAddCardIntentFactory {

    private PaymentStripeAddCardIntentFactory() {
    }

    public PaymentStripeAddCardIntentFactory(DefaultConstructorMarker marker) {
      this();
    }

    public final Intent createIntent(Context context, boolean createCustomer) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intent intent = new Intent(context, PaymentStripeAddCardActivity.class);
      intent.putExtra(PaymentStripeAddCardExtraKey.CreateCustomer.name(),
          createCustomer);
      return intent;
    }

    /**
     * Defaults helper: if bit 2 is set in mask, createCustomer is forced to false. For example,
     * mask 2 with true still yields an Intent carrying false, while mask 0 keeps the passed value.
     * The marker is not used.
     */
    public static Intent createIntentWithDefaults(PaymentStripeAddCardIntentFactory paymentStripeAddCardIntentFactory,
        Context context, boolean createCustomer, int mask, Object marker) {
      if ((mask & 2) != 0) {
        createCustomer = false;
      }
      return paymentStripeAddCardIntentFactory.createIntent(context, createCustomer);
    }
  }

  private Stripe stripe;

  /**
   * Reads the extra on first access and caches it; a missing extra gives false. It is first read
   * in submit, after the activity has its Intent.
   */
  private final Lazy createCustomer = LazyKt.lazy(new Function0() {
    @Override
    public Object invoke() {
      return readCreateCustomer();
    }

    public final boolean readCreateCustomer() {
      return getIntent().getBooleanExtra(PaymentStripeAddCardExtraKey.CreateCustomer.name(), false);
    }
  });

  private PaymentStripePresenter mPresenter;

  private PaymentStripeAddCardBinding mBinding;

  /**
   * Unboxes the cached Boolean that the lazy value produces.
   */
  private boolean shouldCreateCustomer() {
    Lazy lazy = this.createCustomer;
    return (Boolean) lazy.getValue();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    mBinding = DataBindingUtil
        .setContentView(this, R.layout.activity_payment_stripe_add_card);
    mBinding.setMenu(new MenuStruct(this, R.string.payment_stripe_add_card_title));

    mBinding.setView(this);

    PaymentConfiguration paymentConfiguration =
        PaymentConfiguration.getInstance();
    // Throws if no PaymentConfiguration instance exists, so it must be set up before this screen
    // opens.
    Intrinsics.checkExpressionValueIsNotNull(paymentConfiguration, "PaymentConfiguration.getInstance()");

    String publishableKey = paymentConfiguration.getPublishableKey();
    // The same client is reused for every submit.
    stripe = new Stripe(this, publishableKey);

    mPresenter =
        new PaymentStripePresenter(this);

    // The same progress text is set whether the screen will create a customer or only add a
    // source.
    showCreatingCustomer();
  }

  @Override protected void onResume() {
    super.onResume();
    trackScreen(ScreenName.PaymentStripeAddCard);
  }

  private void showExpiryError() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);

    builder.setTitle(R.string.payment_stripe_add_card_over_expiration_date_error_alert_title)
        .setMessage(R.string.payment_stripe_add_card_over_expiration_date_error_alert_message)
        .setPositiveButton(R.string.ok, null)
        .show();
  }

  @Override public void submit() {
    Card card = mBinding.cardInputWidget.getCard();
    // The widget yields null when its input is not a usable card, and submit then does nothing.
    if (card == null) {
      return;
    }

    // compare gives the sign of the difference: a year of 2070 gives 0 and 2071 gives 1, so both
    // show the alert, while 2069 gives -1 and continues.
    if (Intrinsics.compare(card.getExpYear().intValue(), 2070) >= 0) {
      showExpiryError();
      return;
    }

    // Disabling the button and showing loading blocks a second request; every callback except
    // onCustomerCreated undoes this through hideLoading.
    mBinding.buttonAddCard.setEnabled(false);
    mBinding.setLoading(true);

    if (shouldCreateCustomer()) {
      mPresenter.createCustomer(stripe, card);
    } else {
      mPresenter.addSource(this, stripe, card);
    }
  }

  @Override public void onSourceAdded(Source source) {
    Intrinsics.checkParameterIsNotNull(source, "source");

    hideLoading();

    // The result carries only a true flag and no customer object.
    Intent intent = new Intent();
    intent.putExtra(PaymentStripeAddCardExtraKey.PaymentCustomerSourceAdditon.name(),
        true);

    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  @Override public void onApiError(ApiError error) {
    hideLoading();
    super.onApiError(error);
  }

  @Override public void onErrorMessage(ErrorMessage message) {
    Intrinsics.checkParameterIsNotNull(message, "message");
    super.onErrorMessage(message);
    hideLoading();
  }

  /**
   * No hideLoading here, because the activity finishes right after setting the result.
   */
  @Override public void onCustomerCreated(PaymentCustomer paymentCustomer) {
    Intrinsics.checkParameterIsNotNull(paymentCustomer, "paymentCustomer");

    Intent intent = new Intent();
    intent.putExtra(PaymentStripeAddCardExtraKey.PaymentCustomer.name(),
        paymentCustomer);

    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  @Override public void onSourceError(ApiError error) {
    hideLoading();
    super.onSourceError(error);
  }

  @Override public void onCustomerError(ApiError error) {
    hideLoading();
    super.onCustomerError(error);
  }

  @Override public void onPaymentError(ApiError error) {
    hideLoading();
    super.onPaymentError(error);
  }

  /**
   * Replaces the base hideLoading without calling it, and only restores the button and the binding
   * flag.
   */
  @Override public void hideLoading() {
    mBinding.buttonAddCard.setEnabled(true);
    mBinding.setLoading(false);
  }

  private void showCreatingCustomer() {
    mBinding.setProgressMessage(
        getString(R.string.payment_stripe_add_card_creating_payment_customer));
  }
}
