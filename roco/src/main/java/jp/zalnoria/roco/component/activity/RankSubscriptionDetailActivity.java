/*
 * Shows one rank subscription together with its payment product, consumer rank and the customer's
 * payment subscription, and lets the user go on to plan selection or the rank ticket. When the
 * launch intent carries both the subscription and the product, they are shown at once; otherwise
 * the presenter loads them by rank id. EventBus handlers for subscribe, unsubscribe and
 * payment-method changes show loading and reload the same rank id. A successful plan-selection
 * result is passed back to the caller with the completion extra, and the screen closes.
 */
package jp.zalnoria.roco.component.activity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.io.Serializable;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.databinding.RankSubscriptionDetailBinding;
import jp.zalnoria.roco.component.adapter.RankSubscriptionDetailAdapter;
import jp.zalnoria.roco.component.presenter.RankSubscriptionDetailPresenter;
import jp.zalnoria.roco.component.contract.RankSubscriptionDetailView;
import jp.zalnoria.roco.define.ScreenName;
import jp.zalnoria.roco.model.ConsumerRank;
import jp.zalnoria.roco.model.MenuStruct;
import jp.zalnoria.roco.model.PaymentCustomer;
import jp.zalnoria.roco.model.PaymentProduct;
import jp.zalnoria.roco.model.RankSubscription;
import jp.zalnoria.roco.model.event.PaymentSubscribeEvent;
import jp.zalnoria.roco.model.event.PaymentUnsubscribeEvent;
import jp.zalnoria.roco.model.event.PaymentUpdatePaymentMethodsEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class RankSubscriptionDetailActivity  extends BaseActivity implements RankSubscriptionDetailView {
  public static final RankSubscriptionDetailActivity.RankSubscriptionIntentFactory companion = new RankSubscriptionDetailActivity.RankSubscriptionIntentFactory(null);
  /**
   * Holds the rank id, read lazily from the launch intent; the read is deferred because the intent
   * is not yet attached when the constructor runs.
   */
  private final Lazy rankIdLazy;

  public RankSubscriptionDetailActivity() {
    final class RankIdReader extends Lambda implements Function0 {
      RankIdReader() {
        super(0);
      }

      @Override
      public Object invoke() {
        return readRankId();
      }

      public final long readRankId() {
        // A missing RankId extra yields 0, which is then used as the id for ticket and reload
        // requests.
        return RankSubscriptionDetailActivity.this.getIntent().getLongExtra(RankSubscriptionDetailActivity.ExtraKey.RankId.name(), 0L);
      }
    }
    this.rankIdLazy = LazyKt.lazy(new RankIdReader());
  }


  private RankSubscriptionDetailPresenter presenter;
  private RankSubscriptionDetailBinding binding;
  private RankSubscriptionDetailAdapter adapter;
  /**
   * Subscription, product and customer from the last showSubscription call; openPlanSelection
   * needs the first two to be non-null, while customer may stay null.
   */
  private RankSubscription subscription;
  private PaymentProduct product;
private PaymentCustomer customer;

    private final long getRankId() {
    Lazy lazy = this.rankIdLazy;
    // The lazy value is boxed, so it is unwrapped through Number; the first call triggers the
    // intent read.
    return ((Number)lazy.getValue()).longValue();
 }

  @Override
  public void openTicket() {
    startActivity(RankTicketActivity.Companion.createIntent(this, this.getRankId()));
 }


  @Override
  public void showSubscription(RankSubscription rankSubscription, PaymentProduct paymentProduct, ConsumerRank rank, PaymentCustomer customer) {
    Intrinsics.checkParameterIsNotNull(rankSubscription, "rankSubscription");
    Intrinsics.checkParameterIsNotNull(paymentProduct, "paymentProduct");
    this.product = paymentProduct;
    this.subscription = rankSubscription;
    this.customer=customer;
    this.adapter = new RankSubscriptionDetailAdapter(this);
    RecyclerView recyclerView = this.binding.recyclerDetailSection;
    Intrinsics.checkExpressionValueIsNotNull(recyclerView, "mBinding.recyclerDetailSection");
    RankSubscriptionDetailAdapter detailAdapter = this.adapter;
    if(detailAdapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
    }

    recyclerView.setAdapter(detailAdapter);
    detailAdapter.setSubscription(rankSubscription);
    RankSubscriptionDetailBinding binding = this.binding;
    if(binding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mBinding");
    }

    binding.setSubscription(rankSubscription);
    // With no customer, the bound payment subscription is null; otherwise the customer's entry for
    // this product is bound.
    binding.setPaymentSubscription(customer!=null?customer.getPaymentSubscription(paymentProduct):null);
    binding.setRank(rank);
    // Clearing loading here ends the spinner set by onCreate or by any event handler.
    binding.setLoading(false);
 }

  @Override
  public void openPlanSelection() {
    PaymentProduct product = this.product;
    if(product != null) {
      RankSubscription subscription = this.subscription;
      if(subscription != null) {
        // Nothing happens until showSubscription has stored both product and subscription; the
        // customer is passed on as it is, possibly null.
        startActivityForResult(PaymentPlanSelectionActivity.Companion.createIntent(this, product, subscription, customer), RequestCode.PaymentConfirm.ordinal());
      }
    }
 }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only an OK result with data from the plan-selection request (ordinal 0 of RequestCode) is
      // handled; anything else is ignored.
      if(data == null) {
      } else if(resultCode != Activity.RESULT_OK) {
      } else {
         if(requestCode == RequestCode.PaymentConfirm.ordinal()) {
            // The completion value is copied under this screen's own PaymentSubscribeComplete key,
            // so the caller reads it by that name; it is null if plan selection did not set it.
            String complete = data.getStringExtra(PaymentPlanSelectionActivity.ExtraKey.PaymentSubscribeComplete.name());
            Intent result = new Intent();
            result.putExtra(ExtraKey.PaymentSubscribeComplete.name(), complete);
            this.setResult(Activity.RESULT_OK, result);
            // Finishing here sends the user back past this screen to the screen that started it
            // for a result.
            this.finish();
         }
      }

   }

   /**
    * Delivered on the main thread; a new subscription shows loading and reloads the rank by id
    * through the presenter.
    */
   @Subscribe(
           threadMode = ThreadMode.MAIN
   )
   public final void onChangedPaymentSubscribeEvent(PaymentSubscribeEvent event) {
      Intrinsics.checkParameterIsNotNull(event, "event");
      RankSubscriptionDetailBinding binding = this.binding;
      if(this.binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mBinding");
      }

      binding.setLoading(true);
      RankSubscriptionDetailPresenter presenter = this.presenter;
      if(this.presenter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
      }

      presenter.load(this.getRankId());
   }

   /**
    * Performs the same reload as the subscribe handler, here when a subscription is cancelled.
    */
   @Subscribe(
           threadMode = ThreadMode.MAIN
   )
   public final void onChangedPaymentUnsubscribeEvent(PaymentUnsubscribeEvent event) {
      Intrinsics.checkParameterIsNotNull(event, "event");
      RankSubscriptionDetailBinding binding = this.binding;
      if(this.binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mBinding");
      }

      binding.setLoading(true);
      RankSubscriptionDetailPresenter presenter = this.presenter;
      if(this.presenter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
      }

      presenter.load(this.getRankId());
   }

   /**
    * Performs the same reload again, here when saved payment methods change.
    */
   @Subscribe(
           threadMode = ThreadMode.MAIN
   )
   public final void onChangedPaymentUpdatePaymentMethodsEvent(PaymentUpdatePaymentMethodsEvent event) {
      Intrinsics.checkParameterIsNotNull(event, "event");
      RankSubscriptionDetailBinding binding = this.binding;
      if(this.binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mBinding");
      }

      binding.setLoading(true);
      RankSubscriptionDetailPresenter presenter = this.presenter;
      if(this.presenter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
      }

      presenter.load(this.getRankId());
   }

    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Registration happens first, before any field is set, and is undone in onDestroy; the
      // handlers read binding and presenter, which are assigned later in this method.
      EventBus.getDefault().register(this);
      ViewDataBinding dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_rank_subscription_detail);
      Intrinsics.checkExpressionValueIsNotNull(dataBinding, "DataBindingUtil.setConte…rank_subscription_detail)");
      this.binding = (RankSubscriptionDetailBinding)dataBinding;
      RankSubscriptionDetailBinding binding = this.binding;
      if(binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mBinding");
      }

      // The binding receives this activity as its view, and setupViews attaches the layout manager
      // before showSubscription may attach an adapter below.
      binding.setView(this);
      this.presenter = new RankSubscriptionDetailPresenter(this);
      this.setupViews();

      Serializable subscriptionExtra=getIntent().getSerializableExtra(ExtraKey.RankSubscription.name());
      // Each extra is accepted only if it has the expected type; a missing or mismatched extra
      // becomes null.
      RankSubscription subscription = (RankSubscription)(subscriptionExtra instanceof RankSubscription ?subscriptionExtra:null);
      Serializable productExtra=getIntent().getSerializableExtra(ExtraKey.PaymentProduct.name());
       PaymentProduct product = (PaymentProduct)(productExtra instanceof PaymentProduct ?productExtra:null);
      Serializable rankExtra=getIntent().getSerializableExtra(ExtraKey.ConsumerRank.name());
       ConsumerRank rank = (ConsumerRank)(rankExtra instanceof ConsumerRank ?rankExtra:null);
      Serializable customerExtra=getIntent().getSerializableExtra(ExtraKey.PaymentCustomer.name());
       PaymentCustomer customer = (PaymentCustomer) (customerExtra instanceof PaymentCustomer ? customerExtra : null);


      // Both subscription and product are needed to render from extras; rank and customer are
      // optional. For example, an intent built by createIntent always carries both and renders at
      // once, while an intent with only RankId takes the loading path.
      if(subscription == null || product == null) {
         binding.setLoading(true);
         RankSubscriptionDetailPresenter presenter = this.presenter;
         if(this.presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
         }

         presenter.load(this.getRankId());
      } else {
         this.showSubscription(subscription, product, rank,customer);
      }

      Context context= this;
      // The menu title comes only from the subscription extra; when that extra is absent, the
      // empty string resource is used, and a subscription loaded later does not change the title
      // here.
      String name = subscription != null?subscription.getName():null;
      if(name == null) {
         name = this.getResources().getString(R.string.empty);
         Intrinsics.checkExpressionValueIsNotNull(name, "resources.getString(R.string.empty)");
      }

      binding.setMenu(new MenuStruct(context, name));

   }

   @Override
   protected void onDestroy() {
      // Unregistering before super keeps events from reaching a destroyed activity.
      EventBus.getDefault().unregister(this);
      super.onDestroy();
   }

   @Override
   protected void onResume() {
      super.onResume();
      this.trackScreen(ScreenName.RankSubscriptionDetail);
   }

   private final void setupViews() {
      this.setupRecyclerView();
   }

   private final void setupRecyclerView() {
      LinearLayoutManager layoutManager = new LinearLayoutManager(this);
      RankSubscriptionDetailBinding binding = this.binding;
      if(this.binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mBinding");
      }

      RecyclerView recyclerView = binding.recyclerDetailSection;
      Intrinsics.checkExpressionValueIsNotNull(recyclerView, "mBinding.recyclerDetailSection");
      recyclerView.setLayoutManager(layoutManager);
   }

  private enum RequestCode {
    PaymentConfirm;

    private RequestCode() {
    }
  }


  /**
   * The names of these constants are the intent extra keys; PaymentSubscribeComplete is also the
   * key of the result sent back in onActivityResult.
   */
  public enum ExtraKey {
    RankId,
    RankSubscription,
    ConsumerRank,
    PaymentProduct,
    PaymentCustomer,
    PaymentSubscribeComplete;

    private ExtraKey() {
    }
  }



  public static final class RankSubscriptionIntentFactory {
    private RankSubscriptionIntentFactory() {
    }

    public RankSubscriptionIntentFactory(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * Subscription and product are required and checked for null. The rank id is taken from the
     * subscription's id, and rank and customer are added only when non-null, so onCreate then
     * reads them as null.
     */
    public final Intent createIntent(Context context, RankSubscription rankSubscription, PaymentProduct paymentProduct, ConsumerRank rank, PaymentCustomer customer) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(rankSubscription, "rankSubscription");
      Intrinsics.checkParameterIsNotNull(paymentProduct, "paymentProduct");
      Intent intent = new Intent(context, RankSubscriptionDetailActivity.class);
      intent.putExtra(ExtraKey.RankId.name(), rankSubscription.getId());
      intent.putExtra(ExtraKey.RankSubscription.name(), rankSubscription);
      if(rank != null) {
         intent.putExtra(ExtraKey.ConsumerRank.name(), rank);
      }

      intent.putExtra(ExtraKey.PaymentProduct.name(), paymentProduct);
      if(customer != null) {
         intent.putExtra(ExtraKey.PaymentCustomer.name(), customer);
      }
      return intent;
   }
  }

}
