/* Stand-in for com.mukesh.countrypicker.OnCountryPickerListener (country-picker-android, not served here); see CountryPicker. */
package com.mukesh.countrypicker;

public interface OnCountryPickerListener {
    void onSelectCountry(Country country);
}
