/*
 * Builds an outgoing chat message and turns it into JSON text in toString. The full constructor
 * stores both enums by name, so Type.image becomes "image" and Ttype.P becomes "P"; the setters
 * can later replace these with any string. toString writes the header fields first, then picks how
 * to write data from type, and writes type last.
 */
package org.eldelio.chat.mode.send;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 
 * 该类为聊天内容的  对象
 * 
 * 
 * cmd :"message",
 * fuid : 发送的用户id
 * ttype : 发送给谁的
 */
public class Send {
	public enum Type{
		text,audio,image
	};
	
	public enum Ttype{
		P,S,U
	}
	
	private String cmd = "message";
	private String ptype = "fr";
	private String fuid;
	private String tuid;
	private String channal = "0" ;
	private String ttype  ;
	private String type  =  "text" ;  //  消息种类  "text" 为文本   "audio" 为语音 "image"为图片
	private String ftype  =  "U" ;  //表示 fuid的用户类型
	
	private String data ;
	
	

	 public Send(){
		 
	 }
	 
	 public Send(String fuid, String tuid,  Ttype ttype, String data,Type t,String channal) {
		super();
		this.fuid = fuid;
		this.tuid = tuid;
		// A null ttype or t throws NullPointerException from name() here.
		this.ttype =ttype.name();
		this.data = data;
		this.type = t.name();
		this.channal =channal;
	}

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public String getFuid() {
		return fuid;
	}

	public void setFuid(String fuid) {
		this.fuid = fuid;
	}


	public String getPtype() {
		return ptype;
	}

	public void setPtype(String ptype) {
		this.ptype = ptype;
	}

	public String getTuid() {
		return tuid;
	}

	public void setTuid(String tuid) {
		this.tuid = tuid;
	}

	public String getTtype() {
		return ttype;
	}

	public void setTtype(String ttype) {
		this.ttype = ttype;
	}

	public String getChannal() {
		return channal;
	}

	public void setChannal(String channal) {
		this.channal = channal;
	}

	public Object getData() {
		return   data;
	}

	public String  getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * A null type, possible through setType(null), throws NullPointerException at the switch,
	 * which the JSONException catch does not handle.
	 */
	@Override
	public String toString() {
		JSONObject jsonObject =  new JSONObject();
		try {
			jsonObject.put("cmd", cmd);
			jsonObject.put("fuid", fuid);
			jsonObject.put("ptype", ptype);
			jsonObject.put("tuid", tuid);
			jsonObject.put("ttype", ttype);
			jsonObject.put("channal", channal);
			jsonObject.put("ftype", ftype);
			switch (type) {
			case "text":
				jsonObject.put("data", data);
				break;
			case "audio":
			case "image":
				// For audio and image, data must hold JSON object text; if parsing throws
				// JSONException, the catch prints it and the returned JSON has neither data nor
				// type, since type is put after this switch.
				jsonObject.put("data", new JSONObject(data));
				break;
			// Any other type string leaves data out but still writes type.
			default:
				break;
			}
			jsonObject.put("type", type);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
	
}
