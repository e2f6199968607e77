/*
 * Maps rows of the firstlist table through the com.cc.db.orm annotations onto an object of three
 * strings: _id as the identifying column, plus u_id and number. Plain getters and setters read and
 * write them.
 */
package org.eldelio.model2;

import com.cc.db.orm.annotation.Column;
import com.cc.db.orm.annotation.Id;
import com.cc.db.orm.annotation.Table;

@Table(name = "firstlist")
public class FirstList {
	@Column(name = "_id")
	@Id
	private String id;

	@Column(name = "u_id")
	private String uId;

	@Column(name = "number")
	private String number;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUId() {
		return uId;
	}

	public void setUId(String uId) {
		this.uId = uId;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

}
