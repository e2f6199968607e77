/*
 * Plain mutable record of one country entry with six string fields, all null until set. Country,
 * region, name, currency and code each have a getter and a setter. Language has only a getter, so
 * nothing in this class assigns it, and no value is checked or formatted.
 */
package org.eldelio.model;

public class Country {
    private String country;
    private String region;
    private String name;
    private String currency;
    private String code;
    private String language;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLanguage() {
        return language;
    }
}
