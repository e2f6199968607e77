/*
 * Plain holder for two strings, cj and t, and two boolean flags, VIP and title, each exposed
 * through a getter and setter; both flags start false.
 */
package org.eldelio.entities;

public class Conjugate {
	private String cj,t;
	private boolean VIP,title;

	public boolean isTitle() {
		return title;
	}

	public void setTitle(boolean title) {
		this.title = title;
	}

	public boolean isVIP() {
		return VIP;
	}

	public void setVIP(boolean vIP) {
		VIP = vIP;
	}

	public String getCj() {
		return cj;
	}

	public void setCj(String cj) {
		this.cj = cj;
	}

	public String getT() {
		return t;
	}

	public void setT(String t) {
		this.t = t;
	}

}
