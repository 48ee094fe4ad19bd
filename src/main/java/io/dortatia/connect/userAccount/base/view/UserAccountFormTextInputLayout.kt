/*
 * A text input field for account forms. It reads a required flag from XML, marks required hints
 * with an asterisk and exposes text changes as an Observable. For accessibility it describes
 * itself with the hint without the asterisk, plus a required-field string.
 */
package io.dortatia.connect.userAccount.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import io.dortatia.connect.swms.loop.R.styleable as StyleableAttrs
import com.google.android.material.textfield.TextInputLayout
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.ui.TextChangeNotifier
import io.reactivex.Observable

class UserAccountFormTextInputLayout(
    context: Context,
    attrs: AttributeSet
) : TextInputLayout(context, attrs) {

    val text: String
        get() = editText?.text?.toString() ?: ""

    val textChangedObservable: Observable<String>
        get() = textChangeNotifier.textChanges()

    private val textChangeNotifier: TextChangeNotifier = TextChangeNotifier()

    private var originalHint: String = ""

    var required: Boolean = false

    /**
     * Placed after the property initializers, since Kotlin runs them in order and a later
     * initializer would overwrite the values read here.
     */
    init {
        initialize(context, attrs)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Attached here because the inner EditText exists only once inflation has finished.
        editText?.addTextChangedListener(textChangeNotifier)

        setTextInputAccessibilityDelegate(object : TextInputLayout.AccessibilityDelegate(this) {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)

                info.run {
                    // For a required field with hint "Email", the node reads "Email;  " followed
                    // by the required_field string; otherwise it reads only "Email;  ".
                    contentDescription = "$originalHint;  " +
                        (resources.getString(R.string.required_field).takeIf { required } ?: "")

                    // an empty field gets an empty node text and keeps its hint text
                    if (this@UserAccountFormTextInputLayout.text.isEmpty()) {
                        setText("")
                        hintText = hintText
                    }
                }
            }
        })
    }

    private fun initialize(context: Context, attrs: AttributeSet) {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        // Saved before the asterisk is added, so the accessibility description uses the plain
        // hint.
        originalHint = hint.toString()

        val array = context.theme.obtainStyledAttributes(attrs, StyleableAttrs.UserAccountFormStyleable, 0, 0)
        try {
            required = array.getBoolean(0, false)
        } finally {
            array.recycle()
        }

        if (required) {
            hint = "$hint*"
        }
    }

    fun clearError() {
        super.setError(null)
    }
}
