/*
 * Holds one text line plus three boolean display flags, head, VIP and showline, all false until
 * set.
 */
package org.eldelio.model;

public class ConjugateItem  {
    private String item;
    private  boolean head,VIP=false,showline=false;
    public String getItem() {
        return item;
    }
    public void setItem(String item) {
        this.item = item;
    }
    public void setHead(boolean head) {
        this.head = head;
    }
    /**
     * setVip and isVip read and write the field named VIP, and toString prints that upper-case
     * name.
     */
    public void setVip(boolean VIP) {
        this.VIP = VIP;
    }

    public boolean isHead() {
        return head;
    }

    public void setShowLine(boolean showline) {
        this.showline = showline;
    }

    public boolean isVip() {
        return VIP;
    }

    public boolean isShowLine() {
        return showline;
    }

    @Override
    public String toString() {
        return "ConjugateItem [item=" + item + ", head=" + head + ", VIP=" + VIP+", showline="+showline+"]";
    }
}
