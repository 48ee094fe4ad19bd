/*
 * Stand-in for com.philliphsu.bottomsheetpickers.date.DatePickerDialog (BottomSheetPickers), which
 * no registry here serves. A DialogFragment showing Android's date picker from the given date,
 * with the minimum date set; the picked date goes to the OnDateSetListener (month 0-based).
 */
package com.philliphsu.bottomsheetpickers.date;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DatePickerDialog extends DialogFragment {
    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener listener;
    private int year;
    private int month;
    private int day;
    private Calendar minDate;

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        dialog.year = year;
        dialog.month = monthOfYear;
        dialog.day = dayOfMonth;
        return dialog;
    }

    public void setMinDate(Calendar calendar) {
        minDate = calendar;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(requireContext(),
                (view, pickedYear, pickedMonth, pickedDay) -> {
                    if (listener != null) {
                        listener.onDateSet(this, pickedYear, pickedMonth, pickedDay);
                    }
                }, year, month, day);
        if (minDate != null) {
            dialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        }
        return dialog;
    }
}
