/*
 * Plain holder for a contact's name, phone and email strings; each is null until its setter runs,
 * and no format is checked.
 */
package org.eldelio.model;

/**
 * 
 * 联系人基本信息
 */
public class ContactInfo {
	private String name;
	private String phone;
	private String email;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	
	
}
