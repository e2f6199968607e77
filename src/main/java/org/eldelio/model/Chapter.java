package org.eldelio.model;

import java.io.Serializable;

/**
 *  章节
 */
public class Chapter implements Serializable {
	
	
	/**
	 * Every field is a String, so default Java serialization covers the whole object.
	 */
	private String code;//代码

	private String name;//名称

	private String description;//描述

	private String icon;//头像

	private String url;//内容路径
	

	/**
	 * All fields start null. The class itself does not require any of them.
	 */
	public Chapter(){
		
	}


	/**  
	 * 获取code  
	 * @return code code  
	 */
	
	public String getCode() {
		return code;
	}


	/**  
	 * 设置code  
	 * @param code code  
	 */
	public void setCode(String code) {
		this.code = code;
	}


	/**  
	 * 获取name  
	 * @return name name  
	 */
	
	public String getName() {
		return name;
	}


	/**  
	 * 设置name  
	 * @param name name  
	 */
	public void setName(String name) {
		this.name = name;
	}


	/**  
	 * 获取description  
	 * @return description description  
	 */
	
	public String getDescription() {
		return description;
	}


	/**  
	 * 设置description  
	 * @param description description  
	 */
	public void setDescription(String description) {
		this.description = description;
	}


	/**  
	 * 获取icon  
	 * @return icon icon  
	 */
	
	public String getIcon() {
		return icon;
	}


	/**  
	 * 设置icon  
	 * @param icon icon  
	 */
	public void setIcon(String icon) {
		this.icon = icon;
	}


	/**  
	 * 获取url  
	 * @return url url  
	 */
	
	public String getUrl() {
		return url;
	}


	/**  
	 * 设置url  
	 * @param url url  
	 */
	public void setUrl(String url) {
		this.url = url;
	}

}
