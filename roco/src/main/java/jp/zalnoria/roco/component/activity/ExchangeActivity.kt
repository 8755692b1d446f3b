/*
 * Opens the exchange screen either for mileage points or for a stamp card, driven by the extras
 * that its two intent builders set. onCreate reads the mileage and the stamp card from the intent,
 * picks the title from the exchange source and then places an ExchangeFragment. Mileage is checked
 * first: the stamp card branch runs only when no mileage was passed. If neither is present, no
 * fragment is added.
 */
package jp.zalnoria.roco.component.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.DefaultFunctionIds
import jp.zalnoria.roco.databinding.ExchangeBinding
import jp.zalnoria.roco.component.fragment.ExchangeFragment
import jp.zalnoria.roco.define.ExchangeFrom
import jp.zalnoria.roco.define.ScreenName
import jp.zalnoria.roco.util.FragmentTransactionHelper
import jp.zalnoria.roco.model.MenuStruct
import jp.zalnoria.roco.model.Mileage
import jp.zalnoria.roco.model.StampCard

class ExchangeActivity : BaseActivity() {

    companion object {
        /**
         * Mileage intents always use ExchangeFrom.Point and are the only ones that carry a
         * FunctionId.
         */
        fun createIntent(context: Context, functionId: DefaultFunctionIds, mileage: Mileage, unit: String): Intent {
            val intent = Intent(context, ExchangeActivity::class.java)
            intent.putExtra(Extra.FunctionId.name, functionId.name)
            intent.putExtra(Extra.Mileage.name, mileage)
            intent.putExtra(Extra.ExchangeFrom.name, ExchangeFrom.Point)
            intent.putExtra(Extra.Unit.name, unit)
            return intent
        }

        /**
         * Stamp card intents take their exchange source from the caller and carry no FunctionId.
         */
        fun createIntent(context: Context, stampCard: StampCard, exchangeFrom: ExchangeFrom, unit: String): Intent {
            val intent = Intent(context, ExchangeActivity::class.java)
            intent.putExtra(Extra.StampCard.name, stampCard)
            intent.putExtra(Extra.ExchangeFrom.name, exchangeFrom)
            intent.putExtra(Extra.Unit.name, unit)
            return intent
        }
    }

    /**
     * The constant names are used as the extra keys, so the builders and the readers stay in step.
     */
    private enum class Extra {
        FunctionId,
        Mileage,
        StampCard,
        ExchangeFrom,
        Unit
    }

    private lateinit var mBinding: ExchangeBinding

    // マイレージを利用する場合は必ず渡す
    private var mileage: Mileage? = null
    // スタンプカードを利用する場合は必ず渡す
    private var stampCard: StampCard? = null
    /**
     * Both builders put this extra; an intent without it makes this cast throw on first access in
     * onCreate.
     */
    private val mExchangeFrom by lazy { intent.getSerializableExtra(ExchangeActivity.Extra.ExchangeFrom.name) as ExchangeFrom }
    private val mUnit by lazy { intent.getStringExtra(ExchangeActivity.Extra.Unit.name) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.mBinding = DataBindingUtil.setContentView(this, R.layout.activity_exchange)
        // The safe cast leaves the field null when the extra is absent, which is how setupFragment
        // tells the two cases apart.
        this.mileage = intent.getSerializableExtra(Extra.Mileage.name) as? Mileage
        this.stampCard = intent.getSerializableExtra(Extra.StampCard.name) as? StampCard

        // Checkpoint exchanges get their own title, and every other source uses the general
        // exchange title.
        val title = if (mExchangeFrom == ExchangeFrom.Checkpoint) R.string.checkpoint_exchange_title else R.string.exchange_title
        mBinding.menu = MenuStruct(this, title)
        setSupportActionBar(mBinding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        setupFragment()
    }

    override fun onResume() {
        super.onResume()

        sendScreenName(ScreenName.Exchange)
    }

    private fun setupFragment() {
        mileage?.let {
            FragmentTransactionHelper.replaceFragment(
                    supportFragmentManager,
                    R.id.fragment_exchange,
                    ExchangeFragment.newInstance(
                            DefaultFunctionIds.valueOf(intent.getStringExtra(Extra.FunctionId.name)),
                            mileage = it,
                            unit = mUnit
                    )
            ) as ExchangeFragment
            // Returning here stops a stamp card from also replacing the fragment when both are
            // present.
            return
        }

        stampCard?.let {
            FragmentTransactionHelper.replaceFragment(
                    supportFragmentManager,
                    R.id.fragment_exchange,
                    ExchangeFragment.newInstance(
                            stampCard = it,
                            exchangeFrom = mExchangeFrom,
                            unit = mUnit
                    )
            ) as ExchangeFragment
            return
        }
    }
}
