/*
 * Holds one delivery address. It is Serializable so PersonAddress can put it into a Bundle for the
 * order page. provinces holds province, city and district joined into one string. AddressDB reads
 * and writes these fields but not the default flag, so an instance never says whether it is the
 * default.
 */
package org.eldelio.bean;

import java.io.Serializable;

public class AddressInfo implements Serializable {
    private String iid;
    private String name;
    private String phone;
    /**
     * Filled as province + city + district with no separator, not only the province.
     */
    private String provinces;
    private String street;

    public String getIid() {
        return iid;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvinces() {
        return provinces;
    }

    public String getStreet() {
        return street;
    }
    public void setIid(String iid) {
        this.iid = iid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvinces(String provinces) {
        this.provinces = provinces;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
