/*
 * Holds one item string with three flags, head, VIP and showline, all starting false; toString
 * prints all four values in the form ConjugateItem [item=..., head=..., VIP=..., showline=...].
 */
package org.eldelio.entities;

public class ConjugateItem {
	private String item;
	private boolean head,VIP=false,showline=false;
	
	public String getItem() {
		return item;
	}
	public void setItem(String item) {
		this.item = item;
	}
	public boolean isHead() {
		return head;
	}
	public void setHead(boolean head) {
		this.head = head;
	}
	public boolean getVIP() {
		return VIP;
	}
	public void setVIP(boolean vIP) {
		VIP = vIP;
	}
	public boolean isShowline() {
		return showline;
	}
	public void setShowline(boolean showline) {
		this.showline = showline;
	}
	@Override
	public String toString() {
		return "ConjugateItem [item=" + item + ", head=" + head + ", VIP=" + VIP
				+ ", showline=" + showline + "]";
	}

}
