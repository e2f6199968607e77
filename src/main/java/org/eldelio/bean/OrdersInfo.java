/*
 * Plain holder for one order row, with every field, including price and status, kept as a String.
 * Callers that need a number or want to compare a status must parse the text themselves.
 */
package org.eldelio.bean;

/** A row of the local order table (OrdersDB). */
public class OrdersInfo {
    private String id;
    private String pname;
    private String tno;
    private String picture;
    /**
     * Stored as text, so totals or comparisons need an explicit parse first.
     */
    private String price;
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getTno() {
        return tno;
    }

    public void setTno(String tno) {
        this.tno = tno;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
