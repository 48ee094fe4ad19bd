/*
 * Stand-in for com.philliphsu.bottomsheetpickers.time.grid.GridTimePickerDialog (BottomSheetPickers),
 * which no registry here serves. A DialogFragment showing Android's time picker from the given
 * time, in 24-hour or 12-hour mode; the picked time goes to the OnTimeSetListener.
 */
package com.philliphsu.bottomsheetpickers.time.grid;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;

import com.philliphsu.bottomsheetpickers.time.BottomSheetTimePickerDialog;

public class GridTimePickerDialog extends BottomSheetTimePickerDialog {
    private int hourOfDay;
    private int minute;
    private boolean is24HourMode;

    public static GridTimePickerDialog newInstance(OnTimeSetListener listener, int hourOfDay, int minute,
                                                   boolean is24HourMode) {
        GridTimePickerDialog dialog = new GridTimePickerDialog();
        dialog.setOnTimeSetListener(listener);
        dialog.hourOfDay = hourOfDay;
        dialog.minute = minute;
        dialog.is24HourMode = is24HourMode;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new TimePickerDialog(requireContext(),
                (view, pickedHour, pickedMinute) -> onTimeSet(view, pickedHour, pickedMinute),
                hourOfDay, minute, is24HourMode);
    }
}
