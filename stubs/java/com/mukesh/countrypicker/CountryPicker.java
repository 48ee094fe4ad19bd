/*
 * Stand-in for com.mukesh.countrypicker.CountryPicker (country-picker-android, JitPack only, not
 * served here). Shows a dialog listing the countries the platform knows (ISO 3166 codes, names in
 * the user's language, sorted by name) and hands the picked one to the listener. The library's
 * flag images are not shipped: every country shows the platform's map icon as its flag.
 */
package com.mukesh.countrypicker;

import android.app.AlertDialog;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountryPicker {
    private final Context context;
    private final OnCountryPickerListener listener;

    private CountryPicker(Builder builder) {
        context = builder.context;
        listener = builder.listener;
    }

    private List<Country> countries() {
        List<Country> countries = new ArrayList<>();
        Locale language = context != null
                ? context.getResources().getConfiguration().getLocales().get(0) : Locale.getDefault();
        for (String code : Locale.getISOCountries()) {
            String name = new Locale("", code).getDisplayCountry(language);
            countries.add(new Country(code, name, android.R.drawable.ic_dialog_map));
        }
        final Collator collator = Collator.getInstance();
        countries.sort((a, b) -> collator.compare(a.getName(), b.getName()));
        return countries;
    }

    public void showDialog(AppCompatActivity activity) {
        final List<Country> countries = countries();
        String[] names = new String[countries.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = countries.get(i).getName();
        }
        new AlertDialog.Builder(activity)
                .setItems(names, (dialog, which) -> {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onSelectCountry(countries.get(which));
                    }
                })
                .show();
    }

    public static class Builder {
        private Context context;
        private OnCountryPickerListener listener;

        public Builder with(Context context) {
            this.context = context;
            return this;
        }

        public Builder listener(OnCountryPickerListener listener) {
            this.listener = listener;
            return this;
        }

        public CountryPicker build() {
            return new CountryPicker(this);
        }
    }
}
