/*
 * Asks AppSession.fetchConsumerId as soon as the screen is created, and again on each retry press.
 * A non-null id records InitializationIsCompleted and moves on. A null id shows the error text and
 * reveals the button, which is relabelled retry. While a fetch runs, the button is hidden, so this
 * screen starts one fetch at a time.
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
import jp.zalnoria.roco.util.AppSession
import jp.zalnoria.roco.util.CompletionEvent

/**
 * First-run step: the server sets up this app's consumer; the step is done once it answers with its id.
 */
class InitializationActivity : BaseBindingActivity() {

    companion object {
        @JvmField
        val launcher = object : ActivityLauncher {
            override fun createIntent(context: Context) = Intent(context, InitializationActivity::class.java)
            override fun completionEvent() = CompletionEvent.InitializationIsCompleted
        }
    }

    /**
     * Set in onCreate before initialize first runs, since initialize and its callback both write
     * to them.
     */
    private lateinit var message: TextView
    private lateinit var button: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_introduction_step)
        message = findViewById(R.id.text_message)
        button = findViewById(R.id.button_next)
        button.setText(R.string.retry)
        button.setOnClickListener { initialize() }
        initialize()
    }

    override fun onResume() {
        super.onResume()
        trackScreen(ScreenName.Initialization)
    }

    private fun initialize() {
        message.setText(R.string.initialization_message)
        button.visibility = View.GONE
        // A null id is the only outcome that keeps the user on this step.
        AppSession.fetchConsumerId(this) { id ->
            if (id != null) {
                navigate(launcher.completionEvent())
            } else {
                message.setText(R.string.initialization_error_message)
                button.visibility = View.VISIBLE
            }
        }
    }
}
