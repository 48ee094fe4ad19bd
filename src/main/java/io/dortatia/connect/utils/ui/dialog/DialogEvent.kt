package io.dortatia.connect.utils.ui.dialog

/**
 * How the user left a dialog: its positive or negative button, or cancelling it (back, outside
 * touch, close icon).
 */
enum class DialogEvent {
    POSITIVE,
    /**
     * NEGATIVE is the negative button only; leaving the dialog any other way is CANCEL.
     */
    NEGATIVE,
    CANCEL
}
