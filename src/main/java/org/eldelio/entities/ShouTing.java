/*
 * Plain holder for one entry's eight string fields, including path, head, date, counts and two
 * ids. The fields have no initializers, so each getter returns null until its setter runs; zan_num
 * and pl_num are text, so callers parse them before doing arithmetic.
 */
package org.eldelio.entities;

public class ShouTing {

	private String path;
	private String nc;
	private String head;
	private String date;
	private String zan_num;
	private String pl_num;
	/**
	 * parlons_id and id are stored independently, and nothing here keeps them in step.
	 */
	private String parlons_id;
	private String id;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getZan_num() {
		return zan_num;
	}

	public void setZan_num(String zan_num) {
		this.zan_num = zan_num;
	}

	public String getPl_num() {
		return pl_num;
	}

	public void setPl_num(String pl_num) {
		this.pl_num = pl_num;
	}

	public String getParlons_id() {
		return parlons_id;
	}

	public void setParlons_id(String parlons_id) {
		this.parlons_id = parlons_id;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getNc() {
		return nc;
	}

	public void setNc(String nc) {
		this.nc = nc;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
