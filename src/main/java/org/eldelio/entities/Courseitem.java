/*
 * Holds one course entry: iv_img with its iv_width and iv_heigh ints, plus number, name, range,
 * price, lessionNum and type strings. It is filled either through the setters or all at once
 * through the nine-argument constructor, and every getter returns exactly what was stored, with no
 * checks.
 */
package org.eldelio.entities;

public class Courseitem {
    /**
     * Both size fields stay 0 when the object is built with the no-argument constructor and never
     * set.
     */
    private int iv_width;
    private int iv_heigh;
    private String iv_img;
    private String course_name;
    private String course_range;
    private String course_number;
    private String lessionNum;
    private String type;
	private String course_price;
    public Courseitem(){

    }
    /**
     * Parameter order differs from field declaration order: number comes first, and price sits
     * before lessionNum and type. Seven of the nine parameters are Strings, so swapping two of
     * them still compiles and silently stores values in the wrong fields.
     */
    public Courseitem(String course_number,String iv_img,int iv_width,int iv_heigh,String course_name,String course_range,String course_price,String lessionNum,String type ){
        this.course_number=course_number;
        this.iv_img=iv_img;
        this.iv_width=iv_width;
        this.iv_heigh=iv_heigh;
        this.course_name=course_name;
        this.course_range=course_range;
        this.course_price=course_price;
        this.lessionNum=lessionNum;
        this.type=type;
    }
    public String getLessionNum() {
        return lessionNum;
    }

    public void setLessionNum(String lessionNum) {
        this.lessionNum = lessionNum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCourse_number() {
        return course_number;
    }

    public void setCourse_number(String course_number) {
        this.course_number = course_number;
    }

    public int getIv_width() {
        return iv_width;
    }

    public void setIv_width(int iv_width) {
        this.iv_width = iv_width;
    }

    public int getIv_heigh() {
        return iv_heigh;
    }

    public void setIv_heigh(int iv_heigh) {
        this.iv_heigh = iv_heigh;
    }

    public String getIv_img() {
        return iv_img;
    }

    public void setIv_img(String iv_img) {
        this.iv_img = iv_img;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getCourse_range() {
        return course_range;
    }

    public void setCourse_range(String course_range) {
        this.course_range = course_range;
    }

    public String getCourse_price() {
        return course_price;
    }

    public void setCourse_price(String course_price) {
        this.course_price = course_price;
    }
}
