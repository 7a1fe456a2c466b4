package com.mukesh.countrypicker;

/**
 * Stand-in for the country picker library (com.mukesh.countrypicker), which is not served: called
 * when a country is chosen in a CountryPicker.
 */
public interface CountryPickerListener {
    void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID);
}
