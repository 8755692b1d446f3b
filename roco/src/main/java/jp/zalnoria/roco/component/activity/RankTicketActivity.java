/*
 * Shows the ticket list for one rank, whose id comes from the launching Intent. onCreate registers
 * with the default EventBus, inflates the binding, builds the presenter and RecyclerView, then
 * asks the presenter to fetch tickets for that id. Results come back through the RankTicketView
 * callbacks showRankTickets and hideProgress. While the activity lives, each RankTicketUseEvent
 * refreshes one row. Companion.createIntent writes the id under the same key the lazy reader uses.
 */
package jp.zalnoria.roco.component.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import java.util.List;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.databinding.RankTicketBinding;
import jp.zalnoria.roco.component.adapter.RankTicketAdapter;
import jp.zalnoria.roco.component.presenter.RankTicketPresenter;
import jp.zalnoria.roco.component.view.RankTicketView;
import jp.zalnoria.roco.define.ScreenName;
import jp.zalnoria.roco.model.MenuStruct;
import jp.zalnoria.roco.model.RankTicket;
import jp.zalnoria.roco.model.event.RankTicketUseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * ランクチケット一覧画面
 * Activity for displaying ranking ticket list
 */
public final class RankTicketActivity extends BaseActivity implements RankTicketView {

    /**
     * ランクID
     */
    private enum ExtraKey {
        /**
         * The Intent key is this constant's name, "RankId", shared by createIntent and the lazy
         * reader, so renaming it changes both sides together.
         */
        RankId
    }

    /**
     * Intent から遅延取得するランクID
     */
    private final Lazy<Long> mRankId = LazyKt.lazy(new Function0<Long>() {
        @Override
        public Long invoke() {
            // This is read lazily on the first getRankId call, once getIntent is usable. A missing
            // extra yields 0.
            return getIntent().getLongExtra(ExtraKey.RankId.name(), 0);
        }
    });

    /** ランクチケット一覧表示Adapter */
    private RankTicketAdapter mAdapter;

    private RankTicketBinding mBinding;

    /** ランクチケット一覧Presenter */
    private RankTicketPresenter mPresenter;

    /**
     * ランクID取得
     * @return ランクID
     */
    private long getRankId() {
        return mRankId.getValue();
    }

    /**
     * RecyclerView 等設定
     */
    private void setUpViews() {
        // バインド設定
        mBinding.setIsLoading(true);

        // The adapter must exist before showRankTickets or a ticket event arrives, since both
        // dereference mAdapter.
        setUpRecyclerView();
    }

    /**
     * ランクチケット一覧 RecyclerView設定
     */
    private void setUpRecyclerView() {
        // Adapter設定
        mAdapter = new RankTicketAdapter(this);
        // LayoutManager設定
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // RecyclerView 設定
        mBinding.recyclerRankTickets.setLayoutManager(layoutManager);
        mBinding.recyclerRankTickets.setAdapter(mAdapter);
    }

    @Override
    public void showRankTickets(List<RankTicket> rankTickets) {
        // The list is copied into a mutable list before it goes to the adapter.
        mAdapter.setItems(CollectionsKt.toMutableList(rankTickets));
        // The empty flag is computed after setItems, so it reflects the new list; an empty result
        // shows the empty state.
        mBinding.setIsEmpty(mAdapter.isEmpty());
    }

    /**
     * プログレス 非表示
     */
    @Override
    public void hideProgress() {
        super.hideProgress();
        // Clears the loading flag set in setUpViews and onCreate, alongside the base class's own
        // progress handling.
        mBinding.setIsLoading(false);
    }

    /**
     * <p>ランクチケット一覧を表示する</p>
     * {@inheritDoc}
     *
     * @param savedInstanceState 保存されたインスタンスステート
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // already done.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The binding must be assigned before setUpViews, which dereferences mBinding.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_rank_ticket);

        // メニュー 設定
        mBinding.setMenu(new MenuStruct(this, R.string.rank_ticket_title));

        // presenter 初期化
        mPresenter = new RankTicketPresenter(this );

        // Activity 表示
        setUpViews();
        mBinding.setIsLoading(true);
        // The fetch starts last, so the presenter's callbacks find the binding and adapter ready.
        mPresenter.fetchRankTickets(getRankId());
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate so the bus stops delivering events to this
        // finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * <p>画面遷移</p>
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        super.onResume();
        sendScreenName(ScreenName.RankTicket);
    }

    /**
     * ランクチケット 使用済 通知
     * @param event ランクチケット使用済みイベント
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onUsedRankTicketEvent(RankTicketUseEvent event) {
        // MAIN thread mode delivers the event on the UI thread, so the adapter is changed where
        // views may be touched.
        mAdapter.updateItem(event.getRankTicket());
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * ランクチケット一覧 Intent 作成
         * @param context context
         * @param rankId 設定するランクID
         * @return ランクチケット一覧 Intent
         */
        public final Intent createIntent(Context context, long rankId) {
            Intent intent = new Intent(context, RankTicketActivity.class);
            // For example, createIntent(ctx, 5) stores 5 under "RankId", and getRankId on the
            // started screen returns 5.
            intent.putExtra(RankTicketActivity.ExtraKey.RankId.name(), rankId);
            return intent;
        }

    }

    public static final RankTicketActivity.Companion Companion = new RankTicketActivity.Companion();


}
