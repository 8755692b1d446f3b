/*
 * Shows merchandise search results for a keyword and a set of label ids. Callers build the
 * launching Intent through the static factory, which stores both values as extras keyed by the
 * enum constant names. onCreate sets the layout and the menu title, then reads those extras back
 * and places a search fragment, built from them, in the fragment container. close finishes the
 * activity, and onResume reports the screen for tracking.
 */
package jp.zalnoria.roco.component.activity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.databinding.MerchandiseBinding;
import jp.zalnoria.roco.component.contract.MerchandiseView;
import jp.zalnoria.roco.component.fragment.MerchandiseSearchFragment;
import jp.zalnoria.roco.define.ScreenName;
import jp.zalnoria.roco.util.FragmentTransactionHelper;
import jp.zalnoria.roco.model.MenuStruct;

/**
 * Show merchandise information.
 */
public final class MerchandiseActivity extends BaseActivity implements MerchandiseView {
	/** Intent Factory */
	public static final MerchandiseIntentFactory factory = new MerchandiseIntentFactory(null);

	/**
	 * Assigned in onCreate and used by no other method here.
	 */
	private MerchandiseBinding mBinding;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/** Set binding to layout. */
		mBinding = DataBindingUtil.setContentView(this, R.layout.activity_merchandise);
		mBinding.setMenu(new MenuStruct(this, R.string.conditional_search_merchandise_result_title));

		// Must come after setContentView, because the fragment container it fills is part of that
		// layout.
		showSearchResults();
	}

	@Override public void close() {
		finish();
	}

	@Override protected void onResume() {
		super.onResume();
		trackScreen(ScreenName.MerchandiseSearchResult);
	}

	/**
	 * The constant names are the extra keys, so createIntent and showSearchResults stay matched as
	 * long as both go through name().
	 */
	private enum MerchandiseExtraKey {
		Keyword, LabelIds
	}

	private void showSearchResults() {
		// Either value is null if the Intent was built without the factory; it is passed on to the
		// fragment unchanged.
		String keyword = getIntent().getStringExtra(MerchandiseExtraKey.Keyword.name());
		long[] labelIds = getIntent().getLongArrayExtra(MerchandiseExtraKey.LabelIds.name());

		FragmentTransactionHelper.INSTANCE.replaceFragment(getSupportFragmentManager(),
				R.id.fragment_merchandise, MerchandiseSearchFragment.factory.newInstance(keyword, labelIds));
	}

	public static final class MerchandiseIntentFactory {
		private MerchandiseIntentFactory() {
		}

		/**
		 * The public constructor only delegates to the private one; the static field passes null
		 * for the marker.
		 */
		public MerchandiseIntentFactory(DefaultConstructorMarker marker) {
			this();
		}

		public final Intent createIntent(Context context, String keyword, long[] labelIds) {
			// These checks throw on a null argument, so any Intent made here carries both extras.
			Intrinsics.checkParameterIsNotNull(context, "context");
			Intrinsics.checkParameterIsNotNull(keyword, "keyword");
			Intrinsics.checkParameterIsNotNull(labelIds, "labelIds");

			Intent intent = new Intent(context, MerchandiseActivity.class);
			intent.putExtra(MerchandiseExtraKey.Keyword.name(), keyword);
			intent.putExtra(MerchandiseExtraKey.LabelIds.name(), labelIds);

			return intent;
		}
	}
}
