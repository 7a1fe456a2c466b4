package com.mukesh.countrypicker;

import com.telsavio.msr.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the country picker library (com.mukesh.countrypicker), which is not served: the
 * countries of the platform's ISO 3166 list, named in the device language. The platform list has
 * no dialling codes, so the dial code is empty, and every country shows the one placeholder flag.
 */
public class Country {
    private final String code;
    private final String name;

    private Country(String code) {
        this.code = code;
        this.name = new Locale("", code).getDisplayCountry();
    }

    public static List<Country> getAllCountries() {
        List<Country> countries = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            countries.add(new Country(code));
        }
        Collections.sort(countries, new Comparator<Country>() {
            @Override
            public int compare(Country a, Country b) {
                return a.name.compareTo(b.name);
            }
        });
        return countries;
    }

    /** The country with this ISO code (any case), or null for null, "" or an unknown code. */
    public static Country getCountryByISO(String iso) {
        if (iso == null) {
            return null;
        }
        for (String code : Locale.getISOCountries()) {
            if (code.equalsIgnoreCase(iso)) {
                return new Country(code);
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDialCode() {
        return "";
    }

    public int getFlag() {
        return R.drawable.flag_placeholder;
    }
}
