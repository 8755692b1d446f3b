/*
 * Extends TextInputLayout so its floating hint, inner hint and error text follow the field's
 * focus, content and editor actions. The XML attributes choose the hint, the empty-error message,
 * whether the field is required and a validation type. validate checks input on blur and on
 * Done/Search. A text watcher turns the error area on when the field is emptied and off when it
 * has text. setFocusListener and setSearchListener install listeners directly on the EditText, so
 * they must be called after the EditText child has been added, or they do nothing.
 */
package jp.zalnoria.roco.component.view

import android.content.Context
import android.support.design.widget.TextInputLayout
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.view.inputmethod.InputMethodManager

import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.define.ValidationType
import jp.zalnoria.roco.util.InputValidator

class RocoTextInputLayout : TextInputLayout {
    /**
     * Controls whether an empty field shows the empty error on blur or on Done/Search, or simply
     * shows the hint again.
     */
    private var required: Boolean = true
    private var validationType: ValidationType = ValidationType.Unknown
    private var hintResId: Int = 0
    private var editHintResId: Int = 0
    private var emptyErrorResId: Int = 0
    private var minLength: Int = -1
    private var maxLength: Int = -1
    /**
     * Drives showKeyboard and hideKeyboard for the inner EditText.
     */
    private var inputMethodManager: InputMethodManager

    constructor(context: Context) : super(context) {
        inputMethodManager = getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // At construction the EditText child is usually not attached yet, so this call attaches
        // nothing; addView attaches the watcher once the EditText arrives.
        attachTextWatcher()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inputMethodManager = getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        attachTextWatcher()
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inputMethodManager = getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        attachTextWatcher()
        readAttributes(context, attrs)
    }

    /**
     * hasEdit is true when the field holds any text at the moment the search fires.
     */
    interface SearchListener {
        fun onSearch(hasEdit: Boolean)
    }

    /**
     * Extends SearchListener, so a focus listener also gets onSearch each time focus is lost and
     * the field is not left in an invalid state.
     */
    interface FocusListener : SearchListener {
        fun onFocusChanged(hasFocus: Boolean)
    }

    /**
     * Inflation adds the EditText through this method, which is where the text watcher really gets
     * attached.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        if (child is EditText) {
            attachTextWatcher()
        }
    }

    private fun attachTextWatcher() {
        editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            // An empty field gets a placeholder string as its hint and keeps the error area on.
            // Any text turns the error area off, which also hides the current error.
            override fun afterTextChanged(editable: Editable?) {
                if (editable == null || editable.isEmpty()) {
                    setHint(resources.getString(R.string.checkin_code_placeholder))
                    isErrorEnabled = true
                } else {
                    isErrorEnabled = false
                }
            }
        })
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        // Unset attributes fall back to the empty string, -1 for lengths, and
        // required = true.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.RocoTextInputLayout)
        try {
            hintResId = attributes.getResourceId(R.styleable.RocoTextInputLayout_rocoHint, R.string.empty)
            editHintResId = attributes.getResourceId(R.styleable.RocoTextInputLayout_editHint, R.string.empty)
            emptyErrorResId = attributes.getResourceId(R.styleable.RocoTextInputLayout_rocoEmptyError, R.string.empty)
            minLength = attributes.getInt(R.styleable.RocoTextInputLayout_rocoMinLength, -1)
            maxLength = attributes.getInt(R.styleable.RocoTextInputLayout_rocoMaxLength, -1)
            required = attributes.getBoolean(R.styleable.RocoTextInputLayout_required, true)

            // Raw values that are missing or unknown fall back to ValidationType.Unknown, and the
            // Max length check then never runs.
            val validationTypeRawValue = attributes.getInt(R.styleable.RocoTextInputLayout_validationType, ValidationType.Unknown.rawValue)
            validationType = ValidationType.decode(validationTypeRawValue)
        } finally {
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            attributes.recycle()
        }

    }

    /**
     * The whitespace check always runs first, and only Max adds a length check. For example, with
     * Max and maxLength 10, an 11-character input sets the error formatted with 10 and returns
     * false. On failure the error is already set on the layout.
     */
    private fun validate(text: String): Boolean {
        var errorText: String

        if (InputValidator.isWhiteSpace(text)) {
            errorText = context.getString(R.string.input_error_white_space)
            error = errorText
            return false
        }

        when (validationType) {
            ValidationType.Max -> if (text.length > maxLength) {
                errorText = resources.getString(R.string.input_error_maxLength_error, maxLength)
                error = errorText
                return false
            }
            else -> {
            }
        }
        return true
    }

    private fun showKeyboard() {
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(editText?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Replaces any existing focus listener on the EditText. The caller's onFocusChanged runs
     * before the layout reacts to the focus change.
     */
    fun setFocusListener(listener: FocusListener?) {
        editText?.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            listener?.onFocusChanged(hasFocus)

            if (hasFocus) {
                if (editText?.text == null || editText?.text!!.isEmpty()) {
                    hint = resources.getString(hintResId)
                    editText?.hint = resources.getString(editHintResId)

                    showKeyboard()

                    // When the error area is off, the method returns here and the hint keeps its
                    // current appearance.
                    if (!isErrorEnabled) return@OnFocusChangeListener
                    setHintTextAppearance(R.style.text_input_error_text_color)
                } else {
                    setHintTextAppearance(R.style.text_input_default_text_color)
                }
            } else {
                // On blur with an empty field, a required field shows the empty error and drops
                // the floating hint, while an optional field moves the hint text back inside the
                // EditText.
                if (editText?.text == null || editText?.text!!.isEmpty()) {
                    if (required) {
                        isErrorEnabled = true
                        error = resources.getString(emptyErrorResId)
                        hint = null
                    } else {
                        hint = null
                        editText?.hint = resources.getString(hintResId)
                    }
                } else {
                    // A failed check keeps its error and returns before the keyboard is hidden and
                    // before onSearch, so the caller never sees a search for invalid text.
                    if (!validate(editText?.text.toString())) return@OnFocusChangeListener
                    error = null
                    isErrorEnabled = false
                }

                hideKeyboard()
                listener?.onSearch(!(editText?.text == null || editText?.text!!.isEmpty()))
            }
        }
    }

    /**
     * Only Done and Search are handled, yet the listener returns true for every action id, so all
     * editor actions are consumed.
     */
    fun setSearchListener(search: SearchListener) {
        editText?.setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
                // A required empty field still reaches hideKeyboard and onSearch(false) after its
                // error is set. Only failed validation skips the search.
                if (textView.text.isEmpty() && required) {
                    error = resources.getString(emptyErrorResId)
                } else {
                    if (!validate(textView.text.toString())) {
                        hint = resources.getString(hintResId)
                        return@setOnEditorActionListener true
                    }

                    error = null
                    isErrorEnabled = false
                    hint = null
                }
                hideKeyboard()
                search.onSearch(!(textView.text == null || textView.text.isEmpty()))
            }

            return@setOnEditorActionListener true
        }
    }
}
