/*
 * Displays one Merchandise passed in the launching intent. createIntent stores it under the enum
 * constant's name and the lazy property reads it back on first use. onCreate then binds a
 * MenuStruct built from its title, and the object itself, to the data-binding layout.
 */
package jp.zalnoria.roco.component.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.databinding.MerchandiseDetailBinding
import jp.zalnoria.roco.define.ScreenName
import jp.zalnoria.roco.model.MenuStruct
import jp.zalnoria.roco.model.Merchandise

class MerchandiseDetailActivity : BaseActivity() {

    /**
     * Extras.
     */
    private enum class MerchandiseExtra {
        Merchandise
    }

    companion object {
        /**
         * 商品詳細Intentを生成する
         *
         * @param context The context.
         * @param merchandise The merchandise.
         */
        fun createIntent(context: Context, merchandise: Merchandise): Intent {
            val intent = Intent(context, MerchandiseDetailActivity::class.java)
            // The key is the enum constant's name, the same string the lazy property below reads.
            intent.putExtra(MerchandiseExtra.Merchandise.name, merchandise)
            return intent
        }
    }

    private lateinit var mBinding: MerchandiseDetailBinding

    /**
     * First read by the title lookup in onCreate. The extra must be present and Serializable,
     * otherwise the cast throws.
     */
    private val mMerchandise: Merchandise by lazy { intent.getSerializableExtra(MerchandiseExtra.Merchandise.name) as Merchandise }

    private fun bindMerchandise() {
        mBinding.merchandise = this.mMerchandise
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_merchandise_detail)

        val menuStruct = MenuStruct(this, this.mMerchandise.title)
        mBinding.menuStruct = menuStruct

        // Runs after mBinding is assigned, because bindMerchandise writes into it.
        bindMerchandise()
    }

    override fun onResume() {
        super.onResume()

        trackScreen(ScreenName.MerchandiseDetail)
    }
}
