/*
 * Lists the customer's saved Stripe payment sources and lets the user add a card or delete one by
 * swiping it left. onCreate shows a loading state and asks the presenter to load the customer. The
 * presenter answers through onCustomerLoaded, which builds the list and swipe handling on the
 * first load and only refreshes them afterward. A left swipe opens a confirmation dialog:
 * confirming removes the source through the presenter and from the adapter, and cancelling redraws
 * the row. Returning from the add-card screen with a flag that reports an added source reloads the
 * customer.
 */
package jp.zalnoria.roco.component.activity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.stripe.android.PaymentConfiguration;
import com.stripe.android.Stripe;
import com.stripe.android.model.Customer;
import com.stripe.android.model.CustomerSource;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.databinding.PaymentStripePaymentMethodBinding;
import jp.zalnoria.roco.component.presenter.PaymentStripePaymentMethodPresenter;
import jp.zalnoria.roco.component.contract.PaymentStripePaymentMethodListener;
import jp.zalnoria.roco.component.contract.PaymentStripePaymentMethodView;
import jp.zalnoria.roco.component.view.SwipeToDeleteCallback;
import jp.zalnoria.roco.define.ScreenName;
import jp.zalnoria.roco.model.MenuStruct;
import jp.zalnoria.roco.stripe.PaymentMethodAdapter;

public final class PaymentStripePaymentMethodActivity extends BaseActivity implements PaymentStripePaymentMethodView, PaymentStripePaymentMethodListener {
  /**
   * Builds the launch intent; this screen reads no extras, so the intent carries only the target
   * class.
   */
  public static final class PaymentStripeIntentFactory {
    public final Intent createIntent(final Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      return new Intent(context, PaymentStripePaymentMethodActivity.class);
    }

    private PaymentStripeIntentFactory() {}

    /**
     * Public entry to the private constructor; the marker argument is ignored, and the shared
     * instance below passes null.
     */
    public PaymentStripeIntentFactory(DefaultConstructorMarker marker) {
      this();
    }
  }

  public static final PaymentStripeIntentFactory companion = new PaymentStripeIntentFactory(null);
  private PaymentStripePaymentMethodBinding binding;
  private Stripe stripe;
  /**
   * Last customer delivered by onCustomerLoaded; it stays null until the first load, and the
   * delete dialog does nothing while it is null.
   */
  private Customer customer;
  private PaymentStripePaymentMethodPresenter presenter;
  /**
   * Set once the adapter, layout manager and swipe helper are attached, so later loads only swap
   * the sources instead of attaching a second ItemTouchHelper.
   */
  private boolean adapterInitialized;
  private PaymentMethodAdapter adapter;

  /**
   * Accessors used by the anonymous dialog listeners; getBinding and getPresenter throw if
   * onCreate has not assigned the field yet, while getCustomer and getAdapter may return null.
   */
  public static final Customer getCustomer(PaymentStripePaymentMethodActivity activity) {
    return activity.customer;
  }

  public static final void showDeleteDialogAt(PaymentStripePaymentMethodActivity activity, int position) {
    activity.showDeleteDialog(position);
  }

  public static final PaymentStripePaymentMethodBinding getBinding(PaymentStripePaymentMethodActivity activity) {
    PaymentStripePaymentMethodBinding binding = activity.binding;
    if (binding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mBinding");
    }
    return binding;
  }

  public static final PaymentStripePaymentMethodPresenter getPresenter(PaymentStripePaymentMethodActivity activity) {
    PaymentStripePaymentMethodPresenter presenter = activity.presenter;
    if (presenter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
    }
    return presenter;
  }

  public static final PaymentMethodAdapter getAdapter(PaymentStripePaymentMethodActivity activity) {
    return activity.adapter;
  }

  private final void init() {
  }

  @Override
  public void openAddCard() {
    // The add-card screen's result comes back to onActivityResult under the ordinal of
    // PaymentStripeAddCard, which is 0.
    startActivityForResult(PaymentStripeAddCardActivity.PaymentStripeAddCardIntentFactory.createIntentWithDefaults(PaymentStripeAddCardActivity.factory, this, false, 2, null), RequestCode.PaymentStripeAddCard.ordinal());
  }

  @Override
  public void onCustomerLoaded(final Customer customerRef) {
    Intrinsics.checkParameterIsNotNull(customerRef, "customer");
    PaymentStripePaymentMethodBinding binding = this.binding;
    if (binding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mBinding");
    }
    // Every load ends the spinner, including reloads started from onActivityResult.
    binding.setLoading(false);
    PaymentMethodAdapter adapter;
    this.customer = customerRef;
    if (this.adapterInitialized) {
      adapter = this.adapter;
      if (adapter != null) {
        // Later loads hand the new source list to the existing adapter; the RecyclerView setup and
        // swipe helper stay as they were attached on the first load.
        adapter.updateSources(customerRef.getSources());
      }

    } else {
      // The adapter is built from the same list that the delete dialog later indexes through
      // customer.getSources(), so adapter positions must match that list.
      adapter = new PaymentMethodAdapter(customerRef.getSources(), this);
      this.adapter = adapter;
      final Context context = this;
      final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
      RecyclerView recyclerView = binding.recyclerSources;
      Intrinsics.checkExpressionValueIsNotNull(recyclerView, "mBinding.recyclerSources");
      recyclerView.setLayoutManager(layoutManager);
      recyclerView.setHasFixedSize(false);
      recyclerView.setAdapter(adapter);
      // Handles finished swipes: only a left swipe on a row that is not the default source opens
      // the delete dialog with that row's adapter position.
      SwipeToDeleteCallback swipeCallback = new SwipeToDeleteCallback(context) {

        @Override public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
          Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
          switch (direction) {
            // Swipes in any other direction are ignored.
            case ItemTouchHelper.LEFT:
              PaymentMethodAdapter.PaymentMethodViewHolder holder =
                  (viewHolder instanceof PaymentMethodAdapter.PaymentMethodViewHolder) ? (PaymentMethodAdapter.PaymentMethodViewHolder) viewHolder : null; {
              // A holder of another type yields null, which is not equal to true, so such a row
              // still gets the dialog; only a holder whose isDefault() is true is kept from
              // deletion.
              if (Intrinsics.areEqual((holder != null) ? holder.isDefault() : null, true)) {
                return;
              } else {
                showDeleteDialogAt(PaymentStripePaymentMethodActivity.this, viewHolder.getAdapterPosition());
              }
            }
              break;
            default:
          }
        }
      };
      ItemTouchHelper touchHelper = new ItemTouchHelper(swipeCallback);
      touchHelper.attachToRecyclerView(recyclerView);
      this.adapterInitialized = true;
    }

    // Runs on every load, first or later; with no default source, setDefaultSource is not called
    // and the adapter is not notified here.
    final String defaultSource = customerRef.getDefaultSource();
    if (defaultSource != null) {
      if (adapter != null) {
        adapter.setDefaultSource(defaultSource);
        // A full refresh is used because the default marker may move from any row to any other.
        adapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public void onSourceDeleteRequested(final CustomerSource customerSource) {
    Intrinsics.checkParameterIsNotNull(customerSource, "customerSource");
    PaymentStripePaymentMethodPresenter presenter = this.presenter;
    if (presenter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
    }
    // Forwards to the presenter's deleteSource, which is a different call from the removeSource
    // used by the swipe dialog.
    presenter.deleteSource(this, customerSource);
  }

  @Override
  public void hideProgress() {
    final PaymentStripePaymentMethodBinding binding = this.binding;
    if (binding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mBinding");
    }
    binding.setLoading(false);
  }

  private static enum RequestCode {
     PaymentStripeAddCard;

    private RequestCode() {
    }
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // With no data, or a result other than RESULT_OK, nothing reloads. Only a result that
    // reports an added source triggers a new customer load.
    if (data != null) {
      if (resultCode != Activity.RESULT_OK) {
        return;
      }

      if (requestCode == RequestCode.PaymentStripeAddCard.ordinal() && data.getBooleanExtra(PaymentStripeAddCardActivity.PaymentStripeAddCardExtraKey.PaymentCustomerSourceAdditon.name(), false)) {
        final PaymentStripePaymentMethodBinding binding = this.binding;
        if (binding == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        // Loading is shown before the reload so the spinner covers the time until onCustomerLoaded
        // clears it.
        binding.setLoading(true);
        final PaymentStripePaymentMethodPresenter presenter = this.presenter;
        if (presenter == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }
        presenter.loadCustomer();
      }
    }
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The binding must be assigned first: every later step and each accessor reads it and would
    // throw otherwise.
    final ViewDataBinding dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_payment_stripe_payment_method);
    Intrinsics.checkExpressionValueIsNotNull(dataBinding, "DataBindingUtil.setConte\u2026nt_stripe_payment_method)");
    this.binding = (PaymentStripePaymentMethodBinding)dataBinding;
    final Context context = this;
    final PaymentStripePaymentMethodBinding binding = this.binding;
    if (binding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mBinding");
    }
    binding.setMenu(new MenuStruct(context, R.string.payment_stripe_payment_method_title));
    final PaymentStripePaymentMethodListener listener = this;
    binding.setListener(listener);
    final PaymentConfiguration configuration = PaymentConfiguration.getInstance();
    Intrinsics.checkExpressionValueIsNotNull(configuration, "PaymentConfiguration.getInstance()");
    // The Stripe client is built from the publishable key held by the shared PaymentConfiguration
    // instance.
    this.stripe = new Stripe(context, configuration.getPublishableKey());
    // The presenter receives this activity and reports back to it, so it is created before
    // loadCustomer is called.
    this.presenter = new PaymentStripePaymentMethodPresenter(listener);
    this.init();
    binding.setLoading(true);
    final PaymentStripePaymentMethodPresenter presenter = this.presenter;
    if (presenter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
    }
    presenter.loadCustomer();
  }

  @Override
  protected void onResume() {
    super.onResume();
    this.trackScreen(ScreenName.PaymentStripePaymentMethod);
  }

  /**
   * Asks the user to confirm deleting the source at a list position; position is the adapter
   * position captured when the swipe finished.
   */
  private final void showDeleteDialog(final int position) {
    new AlertDialog.Builder(this).setTitle(R.string.payment_stripe_payment_card_deletion_alert_title)
        .setMessage(R.string.payment_stripe_payment_card_deletion_alert_message)
        .setPositiveButton(R.string.payment_delete, new DialogInterface.OnClickListener() {
      @Override
      public final void onClick(DialogInterface dialog, int which) {
        Customer it = PaymentStripePaymentMethodActivity.getCustomer(PaymentStripePaymentMethodActivity.this);
        if (it != null) {
          PaymentStripePaymentMethodActivity.getBinding(PaymentStripePaymentMethodActivity.this).setLoading(true);
          PaymentStripePaymentMethodPresenter presenter = PaymentStripePaymentMethodActivity.getPresenter(PaymentStripePaymentMethodActivity.this);
          // The source is looked up by position in the customer's list, so position 2 removes the
          // third source; the adapter row is dropped right after the presenter call returns.
          CustomerSource source = it.getSources().get(position);
          Intrinsics.checkExpressionValueIsNotNull(source, "it.sources[position]");
          presenter.removeSource(PaymentStripePaymentMethodActivity.this, source);
          PaymentMethodAdapter adapter = PaymentStripePaymentMethodActivity.getAdapter(PaymentStripePaymentMethodActivity.this);
          if (adapter != null) {
            adapter.removeAt(position);
          }
        }
      }
    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
      @Override
      public final void onClick(DialogInterface dialog, int which) {
        // ItemTouchHelper leaves the swiped row moved out of view; rebinding it with
        // notifyItemChanged draws it back in place when the user declines.
        PaymentMethodAdapter adapter = PaymentStripePaymentMethodActivity.getAdapter(PaymentStripePaymentMethodActivity.this);
        if (adapter != null) {
          adapter.notifyItemChanged(position);
        }
      }
    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public final void onCancel(DialogInterface dialog) {
        // Dismissing the dialog with the back key or a touch outside it restores the row the same
        // way as Cancel.
        PaymentMethodAdapter adapter = PaymentStripePaymentMethodActivity.getAdapter(PaymentStripePaymentMethodActivity.this);
        if (adapter != null) {
          adapter.notifyItemChanged(position);
        }
      }
    }).show();
  }
}
