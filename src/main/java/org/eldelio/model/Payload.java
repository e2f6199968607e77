/*
 * Wraps one string, reachable both as a public field and through the accessors.
 */
package org.eldelio.model;

public class Payload {

	public String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
