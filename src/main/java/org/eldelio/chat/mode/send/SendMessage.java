/*
 * Builds an outgoing chat message and writes it out as a JSON object in toString. Both
 * constructors fix cmd to "message", ptype to "fr" and ftype to "U". The no-argument one also sets
 * channal to "0" and type to "text", while the full one takes ttype and type from the enum names.
 * Fields are only read in toString, so setters must run before it.
 */
package org.eldelio.chat.mode.send;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMessage {

	private String cmd;
	private String fuid;
	private String ftype;
	private String tuid;
	private String ttype;
	private String channal;
	private String ptype;
	private String type;
	private String data;

	public SendMessage(){
		cmd = "message";
		ptype = "fr";
		channal = "0";
		type = "text";
		ftype = "U";
	}

	/**
	 * ttype and type must be non-null, because name() is called on both.
	 */
	public SendMessage(String fuid,String tuid,TargetType ttype,String data,ContentType type,String channal){
		cmd = "message";
		ptype = "fr";
		ftype = "U";
		this.fuid = fuid;
		this.tuid = tuid;
		this.ttype = ttype.name();
		this.data = data;
		this.type = type.name();
		this.channal = channal;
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

	public Object getData(){
		return this.data;
	}

	public void setType(String type){
		this.type = type;
	}

	public String getType(){
		return this.type;
	}

	@Override
	public String toString(){
		JSONObject json = new JSONObject();
		try {
			json.put("cmd", cmd);
			json.put("fuid", fuid);
			json.put("ptype", ptype);
			json.put("tuid", tuid);
			json.put("ttype", ttype);
			json.put("channal", channal);
			json.put("ftype", ftype);
			// text is sent as is, media payloads are JSON; other types carry no data
			switch(type)
			{
				case "text":
					json.put("data", data);
					break;
				case "image":
				case "audio":
					json.put("data", new JSONObject(data));
					break;
				default:
					break;
			}
			json.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

}
