/*
 * Holds a country's identifier and display name as plain strings, set through either constructor
 * or the setters. Both fields start as null with the no-argument constructor, and nothing
 * validates them.
 */
package com.telsavio.msr.models;

public class CountryModel {
        String countryId = null;
        String countryName = null;

        public CountryModel() {
            this.countryId = null;
            this.countryName = null;
        }

        public CountryModel(String countryId, String countryName) {
            this.countryId = countryId;
            this.countryName = countryName;
        }

        public String getId() {
            return countryId;
        }

        public void setId(String id) {
            this.countryId = id;
        }

        public String getName() {
            return countryName;
        }

        public void setName(String name) {
            this.countryName = name;
        }

}
