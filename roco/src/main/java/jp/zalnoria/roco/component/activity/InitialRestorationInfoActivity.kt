/*
 * Uses the shared step layout with its restore button made visible. The next button records
 * InitialRestorationInfoIsCompleted and moves on. The restore button opens RestoreConsumerActivity
 * on top without recording anything, so this step stays open and unrecorded until next is pressed.
 */
package jp.zalnoria.roco.component.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.define.ScreenName
import jp.zalnoria.roco.util.CompletionEvent

/**
 * First-run step: tells a user who changed devices how to take the account over, and offers the takeover.
 */
class InitialRestorationInfoActivity : BaseBindingActivity() {

    companion object {
        @JvmField
        val launcher = object : ActivityLauncher {
            override fun createIntent(context: Context) = Intent(context, InitialRestorationInfoActivity::class.java)
            override fun completionEvent() = CompletionEvent.InitialRestorationInfoIsCompleted
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_introduction_step)
        findViewById<TextView>(R.id.text_message).setText(R.string.initial_restoration_info_message)
        // Pressing next is what completes this step, whether or not a takeover was started first.
        findViewById<Button>(R.id.button_next).setOnClickListener { navigate(launcher.completionEvent()) }
        findViewById<Button>(R.id.button_restore).apply {
            visibility = View.VISIBLE
            // The qualified this is needed because inside apply, this is the Button, which is not
            // a Context for the Intent.
            setOnClickListener { startActivity(Intent(this@InitialRestorationInfoActivity, RestoreConsumerActivity::class.java)) }
        }
    }

    override fun onResume() {
        super.onResume()
        trackScreen(ScreenName.InitialRestorationInfo)
    }
}
