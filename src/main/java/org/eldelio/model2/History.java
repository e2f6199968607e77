/*
 * Maps rows of the history table through the com.cc.db.orm annotations onto an object with a
 * string _id, a u_id, a boolean isvip flag, and string columns for name, two sizes, two URIs,
 * title, time and fix. Because it is Serializable, a whole instance can also be stored through
 * DataCache.put(String, Serializable) and read back with getObject.
 */
package org.eldelio.model2;

import com.cc.db.orm.annotation.Column;
import com.cc.db.orm.annotation.Id;
import com.cc.db.orm.annotation.Table;

import java.io.Serializable;

@Table(name = "history")
public class History implements Serializable{

	@Column(name = "_id")
	@Id
	private String id;
	
	@Column(name = "u_id")
	private String uId;

	@Column(name = "isvip")
	private boolean isVip;

	@Column(name = "name")
	private String name;
	
	@Column(name = "lsize")
	private String lSize;
	
	@Column(name = "msize")
	private String mSize;

	@Column(name = "luri")
	private String lUri;
	
	@Column(name = "muri")
	private String mUri;

	@Column(name = "title")
	private String title;

	@Column(name = "time")
	private String time;
	
	@Column(name = "fix",type="UNIQUE")
	private String fix;

	public String getUId() {
		return uId;
	}

	/**
	 * The parameter is a boxed Boolean stored into a primitive field, so passing null throws
	 * NullPointerException on unboxing; the matching getter is isVip().
	 */
	public void setIsVip(Boolean isVip) {
		this.isVip = isVip;
	}

	public void setUId(String uId) {
		this.uId = uId;
	}

	public String getFix() {
		return fix;
	}

	public void setFix(String fix) {
		this.fix = fix;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isVip() {
		return isVip;
	}

	public String getName() {
		return name;
	}

	public void setLSize(String lSize) {
		this.lSize = lSize;
	}

	public String getLSize() {
		return lSize;
	}

	public void setMSize(String mSize) {
		this.mSize = mSize;
	}

	public String getMSize() {
		return mSize;
	}

	public void setLUri(String lUri) {
		this.lUri = lUri;
	}

	public String getLUri() {
		return lUri;
	}

	public void setMUri(String mUri) {
		this.mUri = mUri;
	}

	public String getMUri() {
		return mUri;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

}
