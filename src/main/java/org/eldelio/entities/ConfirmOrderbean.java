/*
 * Carries the fields of one confirmed-order item: picture, name, price, count, and two course tabs
 * each with its own fee. Every value, amounts included, is kept as a String behind plain getters
 * and setters, so any arithmetic needs parsing by the caller.
 */
package org.eldelio.entities;

public class ConfirmOrderbean {
	private String img;//商品图片
	private String name;//物品名
	private String price;//物品价格
	/**
	 * Held as text despite naming a count, so callers must parse it before adding or multiplying.
	 */
	private String tatal;//物品数量
	private String couresinfo0;//课程的tab0
	private String courseprice; //课程tab0的费用
	private String courseinfo1;//课程的tab1
	private String courseprice1;//课程tab1的费用
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getTatal() {
		return tatal;
	}
	public void setTatal(String tatal) {
		this.tatal = tatal;
	}
	public String getCouresinfo0() {
		return couresinfo0;
	}
	public void setCouresinfo0(String couresinfo0) {
		this.couresinfo0 = couresinfo0;
	}
	public String getCourseprice() {
		return courseprice;
	}
	public void setCourseprice(String courseprice) {
		this.courseprice = courseprice;
	}
	public String getCourseinfo1() {
		return courseinfo1;
	}
	public void setCourseinfo1(String courseinfo1) {
		this.courseinfo1 = courseinfo1;
	}
	public String getCourseprice1() {
		return courseprice1;
	}
	public void setCourseprice1(String courseprice1) {
		this.courseprice1 = courseprice1;
	}

	
}
