/*
 * Serializable holder for a user's country, province, city and district, plus birthday and job,
 * all as strings. No field is checked or derived from another. There is no explicit
 * serialVersionUID, so the default one is computed from the class structure, and changing the
 * fields breaks reading earlier serialized copies.
 */
package org.eldelio.model;

import java.io.Serializable;

public class UserRegion implements Serializable {
    private String country;
    private String province;
    private String city;
    private String district;
    private String birthday;
    private String job;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
