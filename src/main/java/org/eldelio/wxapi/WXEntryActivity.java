/*
 * Receives WeChat SDK callbacks: a message shown from WeChat is forwarded to ShowFromWXActivity,
 * share results become toasts, and a successful authorization starts a chain of HTTP calls. The
 * chain trades the code for tokens, validates or refreshes them, reads the WeChat profile into
 * fields, then asks the app server whether that social id is bound. An unbound id opens
 * WXLogin_Activity with the profile; a bound one posts the profile again, saves the returned
 * account to the lcf_User preferences and broadcasts UPDATE_ACTION2. Each step starts only from
 * the previous step's success callback.
 */
package org.eldelio.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import net.sourceforge.simcpux.wxapi.ShowFromWXActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.activity.WXLogin_Activity;

/**
 * The SDK reaches this activity through an intent; handleIntent in onCreate turns it into one
 * onReq or onResp call.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;
	/**
	 * Opened once in onCreate; the token step and the final login step both write through this one
	 * editor.
	 */
	private SharedPreferences spf;
	/**
	 * Filled by the user-info response and read later by check_Bind and postWXINFO2, so they hold
	 * values only after that response parsed fully.
	 */
	private String username, wechat_id, gender, avatar, province, city;
	private SharedPreferences.Editor editor;
	/**
	 * Broadcast after a successful server login, with extra current set to good.
	 */
	public static final String UPDATE_ACTION2 = "org.eldelio.action.login.UPDATE_ACTION";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		api = WXAPIFactory.createWXAPI(this,
				"YOUR_WECHAT_APP_ID", false);
		
		 spf = getSharedPreferences("lcf_User",
				Context.MODE_PRIVATE);
		 editor = spf.edit();
		 
		// The preferences and editor are prepared first because the response handling this
		// dispatches eventually writes through editor.
		api.handleIntent(getIntent(), this);
		super.onCreate(savedInstanceState);
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
		Log.e("code#######", req.toString() + "*****" + req.getType());
		// Only the show-message request acts; the other request types are just logged.
		switch (req.getType()) {
		case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
			Log.e("code#######", "COMMAND_GETMESSAGE_FROM_WX");
			break;
		case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
			goToShowMsg((ShowMessageFromWX.Req) req);
			Log.e("code#######", "COMMAND_SHOWMESSAGE_FROM_WX");
			break;
		case ConstantsAPI.COMMAND_SENDAUTH:
			Log.e("code#######", "COMMAND_SENDAUTH");
			break;
		case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
			Log.e("code#######", "COMMAND_SENDMESSAGE_TO_WX");
			break;
		}
	}

	/**
	 * Assumes the message's media object is a WXAppExtendObject; any other type throws
	 * ClassCastException here. StringBuffer appends null fields as the text null.
	 */
	private void goToShowMsg(ShowMessageFromWX.Req showReq) {
		WXMediaMessage wxMsg = showReq.message;
		WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;

		StringBuffer msg = new StringBuffer(); // 组织一个待显示的消息内容
		msg.append("description: ");
		msg.append(wxMsg.description);
		msg.append("\n");
		msg.append("extInfo: ");
		msg.append(obj.extInfo);
		msg.append("\n");
		msg.append("filePath: ");
		msg.append(obj.filePath);

		Intent intent = new Intent(this, ShowFromWXActivity.class);
		intent.putExtra("showmsg_title", wxMsg.title);
		intent.putExtra("showmsg_message", msg.toString());
		intent.putExtra("showmsg_thumb_data", wxMsg.thumbData);
		startActivity(intent);
		// Finishing hands the screen over to ShowFromWXActivity.
		finish();
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp) {
		Log.e("TAG", "resp.errCode:" + resp.errCode + ",resp.errStr:"
				+ resp.errStr + ",+" + resp.getType() + "**" + resp.toString());
		// Authorization and share responses are told apart by type; errCode values outside the
		// handled cases fall through with no action.
		if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
			Bundle bundle = new Bundle();
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				// Round-tripping through a Bundle rebuilds the generic response as SendAuth.Resp
				// so its code field can be read.
				resp.toBundle(bundle);
				SendAuth.Resp sp = new SendAuth.Resp(bundle);
				String code = sp.code;
				Log.e("code", code);
				String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code="
						+ code + "&grant_type=authorization_code";
				// The code goes into the token request URL together with the app id and secret;
				// getACCESS_TOKEN then drives the rest of the login chain.
				getACCESS_TOKEN(url);
				finish();
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				Log.e("ok", "cancel");
				Toast.makeText(this, "取消成功", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				Log.e("ok", "hehe");
				Toast.makeText(this, "操作被拒绝", Toast.LENGTH_SHORT).show();
				finish();
				break;
			}
		} else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				Log.e("ok", "ok");
				Toast.makeText(this, "操作成功", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				Log.e("ok", "cancel");
				Toast.makeText(this, "取消成功", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				Log.e("ok", "hehe");
				Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
				finish();
				break;
			}
		}
	}

	/**
	 * 微信token过期后判定
	 * @param token
	 * @param openid
	 * @param refresh
	 */
	private void check_TOKEN(final String token, final String openid,final String refresh) {
		// Asks WeChat whether the token is still valid for this openid; getWechatInfo, check_Bind
		// and refresh_TOKEN below belong to this listener and are reachable only through it.
		String url = "https://api.weixin.qq.com/sns/auth?access_token=" + token		
						+ "&openid=" + openid;
		AbHttpUtil.getInstance(this).get(url, new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.e("check", content);
				try {
					// errcode 0 means valid and leads straight to the profile; any other value
					// triggers a refresh. A body without errcode throws and ends the chain.
					int errcode = new JSONObject(content).getInt("errcode");
					if(errcode == 0){
						getWechatInfo(token,openid);
					}else{
						refresh_TOKEN(token, openid,refresh);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			// Reads the WeChat profile into the shared fields, then checks binding by unionid.
			private void getWechatInfo(String token,String openid) {
				String url = "https://api.weixin.qq.com/sns/userinfo?access_token="
						+ token + "&openid="
						+ openid;
				AbHttpUtil.getInstance(WXEntryActivity.this).get(url,
						new AbStringHttpResponseListener() {

							@Override
							public void onStart() {
							}

							@Override
							public void onSuccess(int statusCode, String content) {
								Log.e("info", content);
								try {
									// All six keys are required; one missing key throws before
									// check_Bind, so no later step runs.
									JSONObject jobj = new JSONObject(content);
									username = jobj.getString("nickname")
											.toString();
									wechat_id = jobj
											.getString("unionid")
											.toString();
									gender = jobj.getString("sex")
											.toString();
									avatar = jobj.getString("headimgurl")
											.toString();
									province = jobj.getString("province")
											.toString();
									city = jobj.getString("city").toString();
									 String socialId = wechat_id;
									 check_Bind(socialId);

									finish();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFinish() {
								
							}

							@Override
							public void onFailure(int statusCode, String content,
									Throwable error) {
								
							}

						});
			}

			/**
			 * check绑定
			 * @param id
			 */
			private void check_Bind(String id) {
				
				
				// Sends the unionid to the app server and branches on the raw response text: 0
				// opens WXLogin_Activity so the user can finish binding, 1 or 2 repost the
				// profile, and anything else, including the same digit with surrounding
				// whitespace, is ignored.
				AbRequestParams pa = new AbRequestParams();
				pa.put("social_id", id);
				AbHttpUtil.getInstance(WXEntryActivity.this).post(
						"http://service.example/site/asocial_binded", pa,
						new AbStringHttpResponseListener() {

							@Override
							public void onStart() {
								
							}

							@Override
							public void onSuccess(int statusCode, String content) {

								if (content.equals("0")) {
									// The profile collected by getWechatInfo travels to
									// WXLogin_Activity as bundle extras.
									Intent bind_Intent = new Intent(
											WXEntryActivity.this,
											WXLogin_Activity.class);
									Bundle bundle = new Bundle();
									bundle.putString("username", username);
									bundle.putString("social_id", wechat_id);
									bundle.putString("gender", gender);
									if (TextUtils.isEmpty(avatar)) {
										bundle.putString("avatar", "");
									} else {
										bundle.putString("avatar", "");
									}
									bundle.putString("source", "C");
									bundle.putString("province", province);
									bundle.putString("city", city);
									bind_Intent.putExtras(bundle);
									WXEntryActivity.this
											.startActivity(bind_Intent);
									WXEntryActivity.this.overridePendingTransition(R.anim.otherin, R.anim.hold);
								} else if (content.equals("2")) {
									Log.e("2", content);
									postWXINFO2();
								} else if (content.equals("1")) {
									Log.e("1", content);
									postWXINFO2();
								}
							}

							@Override
							public void onFinish() {
								
							}

							@Override
							public void onFailure(int statusCode, String content,
									Throwable error) {
								
							}

							/*
							 * 重新提交微信信息
							 */
							private void postWXINFO2() {
								// Posts the profile to the login endpoint; a response of exactly 0
								// is ignored, anything else must be a JSON account object.
								AbRequestParams params = new AbRequestParams();
								params.put("username", username);
								params.put("social_id", wechat_id);
								params.put("gender", gender);
								if (TextUtils.isEmpty(avatar)) {
									params.put("avatar", "");
								} else {
									params.put("avatar", "");
								}
								params.put("source", "C");
								params.put("province", province);
								params.put("city", city);
								AbHttpUtil
										.getInstance(WXEntryActivity.this)
										.post("http://service.example/site/asocial_login",
												params,
												new AbStringHttpResponseListener() {

													@Override
													public void onStart() {

													}

													@Override
													public void onSuccess(
															int statusCode,
															String content) {

														Log.e("content", content);
														if (!content
																.equals("0")) {

															try {
																JSONObject jobj = new JSONObject(
																		content);
																String id = jobj
																		.getString(
																				"id")
																		.toString();
																String nicheng = jobj
																		.getString(
																				"username")
																		.toString();
																// This local avatar shadows the field, so the
																// server's avatar, not WeChat's, is saved as head.
																String avatar = jobj
																		.getString(
																				"avatar")
																		.toString();
																String signature = jobj
																		.getString(
																				"signature")
																		.toString();
																// The server's bg value is appended to the service
																// base address, so a relative path becomes a full
																// address.
																String bg = "http://service.example"
																		+ jobj.getString(
																				"bg")
																				.toString();

																editor.putBoolean(
																		"isLogin",
																		true);
																editor.putBoolean(
																		"autoLogin",
																		true);
																editor.putString(
																		"id",
																		id);
																editor.putString(
																		"nicheng",
																		nicheng);
																// A missing key, including email read here, throws
																// before commit, so the file stays unchanged, though
																// earlier put calls remain pending in the shared
																// editor.
																editor.putString(
																		"name",
																		jobj.getString(
																				"email")
																				.toString());
																editor.putString(
																		"head",
																		avatar);
																editor.putString(
																		"QM",
																		signature);
																editor.putString(
																		"background",
																		bg);
																// commit writes synchronously, so receivers of the
																// broadcast below already see the new login state.
																editor.commit();
																Toast
																		.makeText(
																				WXEntryActivity.this,
																				"微信登录成功",
																				Toast.LENGTH_LONG)
																		.show();
																Intent sendIntent = new Intent(
																		UPDATE_ACTION2);
																sendIntent
																		.putExtra(
																				"current",
																				"good");
																WXEntryActivity.this
																		.sendBroadcast(sendIntent);

															} catch (JSONException e) {
																e.printStackTrace();
															}

														}

													}

													@Override
													public void onFailure(
															int statusCode,
															String content,
															Throwable error) {

													}

													@Override
													public void onFinish() {

													}
												});
							}
						});
			}

			/**
			 * 重新刷新token
			 * @param token
			 * @param openid
			 * @param refresh
			 */
			private void refresh_TOKEN(final String token,final String openid,String refresh) {
				// Exchanges the refresh token for a new access token; the old token and openid are
				// only a fallback.
				String url = "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=YOUR_WECHAT_APP_ID&grant_type=refresh_token&refresh_token="+refresh;
				Toast.makeText(WXEntryActivity.this, "正在重新授权", Toast.LENGTH_SHORT).show();
				AbHttpUtil.getInstance(WXEntryActivity.this).get (url,new AbStringHttpResponseListener() {
					
					@Override
					public void onStart() {
						
					}
					
					@Override
					public void onSuccess(int statusCode, String content) {
						Log.e("refresh", content);
						// If the refresh response does not parse, the old token and openid are
						// reused and getWechatInfo still runs.
						String accessToken = token;
						String openId = openid;
						try {
							JSONObject jobj = new JSONObject(content);
							accessToken = jobj.getString("access_token");
							openId = jobj.getString("openid");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						getWechatInfo(accessToken,openId);
					}
					
					@Override
					public void onFinish() {
						
					}
					
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						
					}
				});
			}
		});
	}

	/**
	 * 获取微信token 并存储
	 * @param url
	 */
	private void getACCESS_TOKEN(String url) {
		// Trades the authorization code for access, openid and refresh tokens, saves them, then
		// validates them.
		AbHttpUtil.getInstance(this).get(url,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							JSONObject jobj = new JSONObject(content);
							String access_token = jobj.getString("access_token");
							String openid = jobj.getString("openid");
							String refresh_token = jobj.getString("refresh_token");
							// The access token's preference key is the endpoint text itself, so
							// any reader must use that exact string.
							editor.putString(
									"https://api.weixin.qq.com/sns/oauth2/access_token?",
									access_token);
							editor.putString(
									"openid",
									openid);
							editor.putString("refresh", refresh_token);
							// Committing before check_TOKEN keeps the tokens saved even if a later
							// step fails.
							editor.commit();
							check_TOKEN(access_token,openid,refresh_token);
							
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {

					}
				});
	}

}
