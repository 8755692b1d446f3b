/*
 * Wraps TextInputLayout with validation and error display for the EditText it holds. XML
 * attributes choose a validation type and whether input is required. refreshError runs the checks
 * in order and stores the first failing message in error; validate also shows or hides the error
 * area. setupEditorAction and setFocusHint attach listeners that re-check on the editor action and
 * on focus loss, so both must be called once the EditText exists.
 */
package jp.zalnoria.roco.component.view

import android.content.Context
import android.util.AttributeSet
import android.support.design.widget.TextInputLayout
import android.view.View
import java.text.Normalizer

import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.define.ValidationType
import jp.zalnoria.roco.util.InputValidator

class ValidationTextInputLayout : TextInputLayout {

    var required: Boolean = false
    /**
     * Selects both the rule in refreshError and the listener in setupEditorAction; Unknown leaves
     * only the required, length and whitespace checks.
     */
    private var validationType: ValidationType = ValidationType.Unknown

    /**
     * Without attributes, required stays false and the type stays Unknown.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        loadAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        loadAttributes(context, attrs)
    }

    private fun loadAttributes(context: Context, set: AttributeSet) {
        val attrs = context.obtainStyledAttributes(set, R.styleable.ValidationTextInputLayout)
        val rawValue = attrs.getInt(R.styleable.ValidationTextInputLayout_validationType, ValidationType.Unknown.rawValue)
        validationType = ValidationType.decode(rawValue)
        required = attrs.getBoolean(R.styleable.ValidationTextInputLayout_required, false)
        attrs.recycle()
    }

    // The editor action is consumed only while an error is shown
    private fun setupNfkcListener() {
        // An EditText keeps one editor listener, so each setup method replaces whatever was set
        // before.
        editText?.setOnEditorActionListener { _, _, _ ->
            val text = this.text
            // NFKC turns full-width "ＡＢＣ" into "ABC" and half-width "ｶﾅ" into "カナ" before the
            // katakana check runs.
            val nfkcText = Normalizer.normalize(text, Normalizer.Form.NFKC)
            editText!!.setText(nfkcText)
            // Runs after setText so the checks see the rewritten text.
            refreshError()
            hasError
        }
    }

    private fun setupHyphenListener() {
        editText?.setOnEditorActionListener { _, _, _ ->
            val rawText = this.text!!.replace("-", "")
            editText!!.setText(rawText)
            refreshError()
            hasError
        }
    }

    private fun setupDefaultListener() {
        editText?.setOnEditorActionListener { _, _, _ ->
            refreshError()
            hasError
        }
    }

    fun setFocusHint(context: Context, hintRes: Int? = null) {
        editText?.setOnFocusChangeListener { _, isFocus ->
            val hint: String? = if (isFocus && hintRes != null) context.getString(hintRes) else null
            // The hint change is posted to run after the focus change has been handled.
            editText?.post { editText?.hint = hint }

            if (!isFocus) {
                // validate rather than refreshError, so leaving the field also toggles
                // isErrorEnabled.
                validate()
            }
        }
    }

    fun validate(): Boolean {
        refreshError()
        val valid = hasError.not()
        // Disabling the error when the input is valid collapses the error area.
        isErrorEnabled = !valid
        return valid
    }

    private val hasError: Boolean
        get() = error.isNullOrEmpty().not()

    private fun refreshError() {
        // A null text, meaning no EditText or an empty hidden field, returns before clearing, so
        // any earlier error stays.
        val message = text ?: return

        // Cleared first so that only the first check that fails sets a message.
        error = null

        // 非表示の場合は除外する
        if (visibility != View.VISIBLE) return

        // 未入力許可で空文字の場合は除外する
        if (required.not() && message.isEmpty()) return

        if (required && message.isEmpty()) {
            error = context.getString(R.string.input_error_required)
            return
        }

        // Counts UTF-8 bytes, not characters: 85 "あ" take 255 bytes and pass, while 86 take 258
        // and fail.
        if (message.toByteArray().size >= 256) {
            error = context.getString(R.string.input_error_default_value)
            return
        }

        // Email is the only type that skips the whitespace check.
        val skipSpaceCheck = validationType == ValidationType.Email
        if (!skipSpaceCheck && InputValidator.containsWhiteSpace(message)) {
            error = context.getString(R.string.input_error_white_space)
            return
        }

        val defaultErrorMessage = context.getString(R.string.input_error_default_value)

        when (validationType) {

            ValidationType.Kana -> if (InputValidator.isKatakana(message).not()) {
                error = context.getString(R.string.input_error_katakana)
                return
            }
            ValidationType.PostCode -> if (InputValidator.isPostCode(message).not()) {
                error = defaultErrorMessage
                return
            }
            ValidationType.PhoneNumber -> if (InputValidator.isPhoneNumber(message).not()) {
                error = defaultErrorMessage
                return
            }
            ValidationType.Email -> if (InputValidator.isEmail(message).not()) {
                error = defaultErrorMessage
                return
            }
            ValidationType.RestoreNumber -> if (InputValidator.isRestoreNumber(message).not()) {
                error = context.getString(R.string.input_error_restore_number)
                return
            }
            ValidationType.RestorePin -> if (InputValidator.isRestorePin(message).not()) {
                error = context.getString(R.string.input_error_restore_pin)
                return
            }
            else -> return
        }
    }

    val text: String?
        get() {
            val text = editText?.text?.toString() ?: return null
            if (text.isEmpty()) {
                // A hidden empty field gives null, so refreshError leaves it unchecked.
                return if (visibility == View.VISIBLE) "" else null
            }
            return text
        }

    /**
     * Call after the EditText is attached; if editText is still null, no listener is set.
     */
    fun setupEditorAction() {
        when (validationType) {
            ValidationType.Kana -> setupNfkcListener()
            ValidationType.PostCode, ValidationType.PhoneNumber -> setupHyphenListener()
            else -> setupDefaultListener()
        }
    }
}
