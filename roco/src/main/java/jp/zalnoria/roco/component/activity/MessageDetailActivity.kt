/*
 * Displays one Message passed in the launching intent. createIntent stores it under the enum
 * constant's name and a lazy property reads it back. onCreate binds a MenuStruct built from its
 * title, and the message itself, to the data-binding layout.
 */
package jp.zalnoria.roco.component.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.databinding.MessageDetailBinding
import jp.zalnoria.roco.define.ScreenName
import jp.zalnoria.roco.model.MenuStruct
import jp.zalnoria.roco.model.Message

class MessageDetailActivity : BaseActivity() {

    /**
     * Extras.
     */
    private enum class MessageExtra {
        Message
    }

    companion object {
        /**
         * メッセージ詳細Intentを生成する
         *
         * @param context The context.
         * @param message The message.
         */
        fun createIntent(context: Context, message: Message): Intent {
            val intent = Intent(context, MessageDetailActivity::class.java)
            // The extra is keyed by the enum name, so writing and reading share one string.
            intent.putExtra(MessageExtra.Message.name, message)
            return intent
        }
    }

    private lateinit var mBinding: MessageDetailBinding

    /**
     * Read lazily on first access, the title lookup in onCreate. The cast throws if the extra is
     * absent or not a Message.
     */
    private val mMessage: Message by lazy { intent.getSerializableExtra(MessageExtra.Message.name) as Message }

    private fun bindMessage() {
        mBinding.message = this.mMessage
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_message_detail)

        val menuStruct = MenuStruct(this, this.mMessage.title)
        mBinding.menuStruct = menuStruct

        // Must follow the setContentView assignment, since bindMessage writes to mBinding.
        bindMessage()
    }

    override fun onResume() {
        super.onResume()

        trackScreen(ScreenName.MessageDetail)
    }
}
