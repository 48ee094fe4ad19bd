/* Stand-in for com.mukesh.countrypicker.Country (country-picker-android, not served here); see CountryPicker. */
package com.mukesh.countrypicker;

public class Country {
    private final String code;
    private final String name;
    private final int flag;

    public Country(String code, String name, int flag) {
        this.code = code;
        this.name = name;
        this.flag = flag;
    }

    /** ISO 3166-1 alpha-2 code. */
    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /** Drawable resource of the flag. */
    public int getFlag() {
        return flag;
    }
}
