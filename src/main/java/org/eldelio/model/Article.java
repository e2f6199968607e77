/*
 * Serializable carrier for one article's text fields plus a transient Bitmap, with a getter and
 * setter per field and no other logic. There is no explicit serialVersionUID, so the runtime
 * derives one from the class shape. Adding, removing or retyping a field therefore makes
 * previously serialized Articles fail to deserialize.
 */
package org.eldelio.model;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 文章
 */

public class Article implements Serializable {
	private String title; // 标题 
	private String content; // 内容
	/**
	 * Bitmap does not implement Serializable, so the image is left out when an Article goes
	 * through Java serialization.
	 */
	private transient Bitmap image;//bitmap
	private String summary; // 摘要
	private String category; // 分类
	private String tags; // 标签
	/**
	 * The publication date is kept as text and never parsed here, so its format is whatever the
	 * source supplied.
	 */
	private String date;  //发布日期
	private String author;  // 作者
	private String source;  //来源
	private String url;  //资源地址
    private String language;
    public String getContent() {
		return content;
	}

    public void setImage(Bitmap bitmap) {
    	this.image = bitmap;
    }

	public void setContent(String content) {
		this.content = content;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public Bitmap getImage() {return image; }

	/**
	 * Despite the parameter name iamge, the argument is stored as the summary text.
	 */
	public void setSummary(String iamge) { this.summary = iamge; }

	public String getSummary() { return summary;}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAuthor() {
		return author;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDate() {
		return date;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSource() {
		return source;
	}

}
