/*
 * Stand-in for com.philliphsu.bottomsheetpickers.time.BottomSheetTimePickerDialog (BottomSheetPickers),
 * which no registry here serves: the base of the time pickers, holding the OnTimeSetListener.
 */
package com.philliphsu.bottomsheetpickers.time;

import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

public abstract class BottomSheetTimePickerDialog extends DialogFragment {
    public interface OnTimeSetListener {
        void onTimeSet(ViewGroup viewGroup, int hourOfDay, int minute);
    }

    private OnTimeSetListener listener;

    protected final void setOnTimeSetListener(OnTimeSetListener listener) {
        this.listener = listener;
    }

    /** Hands the picked time to the listener. */
    protected final void onTimeSet(ViewGroup viewGroup, int hourOfDay, int minute) {
        if (listener != null) {
            listener.onTimeSet(viewGroup, hourOfDay, minute);
        }
    }
}
