package org.eldelio.chat.mode.send;

import com.alibaba.fastjson.JSON;

/**
 * 该类 为请求登录的对象
 * 
 * fuid：  登录用户id
 * ftype： 为用户类型，  "U" 表示普通用户
 * cmd： 为请求  "login" 代表 登录
 */
public class Login {
	public String cmd="login";
	public String fuid;
	public String ftype="U";

	
	public Login(String fuid) {
		this.fuid = fuid;
	}

	@Override
	public String toString() {
		// fastjson writes the public fields, so cmd, fuid and ftype all appear in the output.
		return JSON.toJSONString(this);
	}
	
}
