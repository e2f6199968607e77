/*
 * Holds a pair of names, Fname and Cname, through plain accessors; both are null until set.
 */
package org.eldelio.entities;

public class Ecoute {
    private String Fname;
    private String Cname;

    public String getFname() {
        return Fname;
    }

    public void setFname(String fname) {
        Fname = fname;
    }

    public String getCname() {
        return Cname;
    }

    public void setCname(String cname) {
        Cname = cname;
    }
}
