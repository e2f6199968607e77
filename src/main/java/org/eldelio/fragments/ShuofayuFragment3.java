/*
 * Shows the users who have liked one item and lets the signed-in user like or unlike it. The item
 * comes from the "parent_id" argument, and every request sends type "5" with it. On creation, init
 * builds the views, HTTP helper and preferences, then getZan loads the likers into the list under
 * a header. Tapping the header icon first asks the server whether this user has liked the item.
 * Depending on the answer, it offers to add or remove the like, and getZan runs again after a
 * successful change.
 */
package org.eldelio.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cc.fragment.AbFragment;
import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.adapter.TaolunComments_Adapter2;
import org.eldelio.entities.TaolunComments;

public class ShuofayuFragment3 extends AbFragment {
	private ProgressDialog pd;
	private TextView notv;
	private ListView listview;
	private String[] adapterData;
	private AbHttpUtil util;
	private AbRequestParams params;
	private TextView nicheng_tv;
	private ArrayList<TaolunComments> list=new ArrayList<TaolunComments>();
	private TaolunComments_Adapter2 adapter;
	private String parent_id;
	private SharedPreferences spf;
	private SweetAlertDialog sd;
	private ImageView zan_img;
	/**
	 * The framework re-creates fragments through this no-argument constructor and restores the
	 * saved arguments, so parent_id must travel in the arguments bundle rather than in a field.
	 */
	public ShuofayuFragment3(){}
	/**
	 * Puts parent_id into the arguments bundle, where onCreateView reads it back; it is the only
	 * constructor that supplies that argument.
	 */
	@SuppressLint("ValidFragment")
	public ShuofayuFragment3(String parent_id){
		Bundle args=new Bundle();
		args.putString("parent_id", parent_id);
		setArguments(args);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_shuofayu3, null);
		// Requires arguments that hold "parent_id"; it must be read before init and getZan, which
		// use it.
		parent_id=getArguments().getString("parent_id");
		// init has to run before getZan and before the click listener is set, because both use pd,
		// util, listview, spf and zan_img, which init assigns.
		init(view);
		getZan(parent_id, "5");
		setAbFragmentOnLoadListener(new AbFragmentOnLoadListener(){
			@Override
			public void onLoad() {
				/***
				 * 显示主内容区
				 */
				showContentView();

			}});
		zan_img.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Login state and user id come from the "lcf_User" preferences opened in init; a
				// signed-out user only gets a toast and no request is sent.
				if(spf.getBoolean("isLogin", false)){
					final AbRequestParams params = new AbRequestParams();
					params.put("user_id", spf.getString("id", ""));
					params.put("parent_id", parent_id);
					params.put("type", "5");
					// This request only checks whether the user has already liked the item; the
					// answer chooses which dialog follows.
					String url="http://forum.example/comm/liked";
					util.post(url, params, new AbStringHttpResponseListener() {
						@Override
						public void onStart() {
							// 开始执行前
							pd.setMessage("");
							pd.show();
						}
						@Override
						public void onFinish() {
							// 完成后调用，失败，成功，都要调用
							if(pd!=null){
								pd.cancel();
							}
						}
						@Override
						public void onFailure(int statusCode, String content,
								Throwable error) {
							if(pd!=null){
								pd.cancel();
							}
							// The fragment may have been detached while the request ran, and a
							// toast needs a live activity.
							if(getActivity()==null){
								return;
							}
							Toast.makeText(getActivity(), R.string.nointernet, Toast.LENGTH_SHORT).show();
						}
						@Override
						public void onSuccess(int statusCode, String content) {
							if(getActivity()==null){
								return;
							}
							// A body of "2" means a like already exists, "1" means none exists,
							// and anything else, including an empty body, falls through to the
							// "数据异常" toast.
							if(!TextUtils.isEmpty(content)&&content.equals("2")){//已经点过赞
								new SweetAlertDialog(getActivity(), SweetAlertDialog.CUSTOM_IMAGE_TYPE)
								.setTitleText("您已经点赞！")
								.setContentText("是否取消点赞？")
								.setCancelText("返回").setConfirmText("确定")
								.setCustomImage(R.drawable.lcf)
								.showCancelButton(true)
								.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sDialog) {
										sDialog.dismiss();
									}
								})
								.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sDialog) {
										sDialog.dismiss();
										// Login is checked again when the user confirms, because
										// the preference can change while the dialog is open.
										if(spf.getBoolean("isLogin", false)){
											deleteZan(spf.getString("id",""),
													parent_id,"5");
										}else{
											Toast.makeText(getActivity(), "请登录法语角后点赞...", Toast.LENGTH_SHORT)
											.show();
										}
									}

									// Declared inside the confirm listener, so only this listener
									// and its retry dialog can call it; the retry passes the
									// current preference id rather than the original argument.
									private void deleteZan(String user_id,
											String p_id, String type) {
										final AbRequestParams params = new AbRequestParams();
										params.put("user_id", user_id);
										params.put("parent_id", p_id);
										params.put("type", type);
										String url="http://forum.example/comm/like_del";
										util.post(url, params, new AbStringHttpResponseListener() {
											@Override
											public void onStart() {
												// 开始执行前
												pd.setMessage("正在取消点赞...");
												pd.show();
											}
											@Override
											public void onFinish() {
												// 完成后调用，失败，成功，都要调用
												pd.cancel();
											}
											@Override
											public void onFailure(int statusCode, String content,
													Throwable error) {
												pd.cancel();
												new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
												.setTitleText("网络异常")
												.setContentText("是否重新执行操作？")
												.setCancelText("取消").setConfirmText("确定")
												.showCancelButton(true)
												.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
													@Override
													public void onClick(SweetAlertDialog sDialog) {
														sDialog.dismiss();
													}
												})
												.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
													@Override
													public void onClick(SweetAlertDialog sDialog) {
														sDialog.dismiss();
														deleteZan(spf.getString("id", ""), parent_id, "5");
													}
												})
												.show();
											}
											@Override
											public void onSuccess(int statusCode, String content) {
												// Only a body of exactly "1" counts as success; any
												// other body shows the error dialog and leaves the
												// list as it was.
												if(!TextUtils.isEmpty(content)&&content.equals("1")){//完全删除成功
													new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
													.setTitleText("操作成功")
													.setContentText("")
													.show();
													// Reloads the likers so that the count and the list
													// reflect the removed like.
													getZan(parent_id, "5");
												}else{
													new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
													.setTitleText("操作异常")
													.setContentText("")
													.show();
												}
											}
										});
									}
								})
								.show();
							}else if(!TextUtils.isEmpty(content)&&content.equals("1")){//没有点赞
								new SweetAlertDialog(getActivity(), SweetAlertDialog.CUSTOM_IMAGE_TYPE)
								.setTitleText("您还没有点赞！")
								.setContentText("是否点赞？")
								.setCancelText("返回").setConfirmText("确定")
								.setCustomImage(R.drawable.lcf)
								.showCancelButton(true)
								.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sDialog) {
										sDialog.dismiss();
									}
								})
								.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sDialog) {
										sDialog.dismiss();
										if(spf.getBoolean("isLogin", false)){
											addZan(spf.getString("id",""),
													parent_id,"5");
										}else{
											Toast.makeText(getActivity(), "请登录法语角后点赞...", Toast.LENGTH_SHORT)
											.show();
										}
									}

									// Mirrors deleteZan, but posts to like_add; its retry dialog
									// calls addZan again with the id read fresh from the
									// preferences.
									private void addZan(String user_id,
											String p_id, String type) {
										AbRequestParams params = new AbRequestParams();
										params.put("user_id", user_id);
										params.put("parent_id", p_id);
										params.put("type", type);

										String url="http://forum.example/comm/like_add";
										util.post(url, params, new AbStringHttpResponseListener() {
											@Override
											public void onSuccess(int statusCode, String content) {
												if(!TextUtils.isEmpty(content)&&content.equals("1")){
													new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
													.setTitleText("操作成功")
													.setContentText("")
													.show();
													// Reloads so that the new liker appears and the
													// header count goes up.
													getZan(parent_id, "5");
												}else{
													new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
													.setTitleText("操作异常")
													.setContentText("")
													.show();
												}
											}
											@Override
											public void onStart() {
												// 开始执行前
												pd.setMessage("正在点赞...");
												pd.show();
											}
											@Override
											public void onFinish() {
												// 完成后调用，失败，成功，都要调用
												pd.cancel();
											}
											@Override
											public void onFailure(int statusCode, String content,
													Throwable error) {
												pd.cancel();
												new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
												.setTitleText("网络异常")
												.setContentText("是否重新执行操作？")
												.setCancelText("取消").setConfirmText("确定")
												.showCancelButton(true)
												.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
													@Override
													public void onClick(SweetAlertDialog sDialog) {
														sDialog.dismiss();
													}
												})
												.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
													@Override
													public void onClick(SweetAlertDialog sDialog) {
														sDialog.dismiss();
														addZan(spf.getString("id", ""), parent_id, "5");
													}
												})
												.show();
											}
										});

									}
								}).show();
							}else{
								Toast.makeText(getActivity(), "数据异常...", Toast.LENGTH_SHORT).show();
							}
						}
					});
				}else{
					Toast.makeText(getActivity(), "请登录法语角后点赞...", Toast.LENGTH_SHORT)
					.show();
				}
			}});
		return view;
	}
	/**
	 * Fetches the likers for parent_id and type, then either fills the list with them or shows a
	 * single placeholder row; the button handlers call it again after each successful change.
	 */
	private void getZan(String parent_id2, String string) {
		AbRequestParams params = new AbRequestParams();
		params.put("parent_id", parent_id2);
		params.put("type", string);
		util.post("http://forum.example/comm/likes", params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				// 开始执行前
				pd.setMessage("正在获取点赞...");
				pd.show();
			}
			@Override
			public void onFinish() {
				// 完成后调用，失败，成功，都要调用
				if(pd!=null){
					pd.dismiss();
				}
			}
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				if(getActivity()==null){
					return;
				}
				// Kept in the sd field so that onDestroy can dismiss it if the fragment goes away
				// while it is showing; confirming it retries getZan with the fragment's parent_id.
				sd = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
				.setTitleText("网络异常")
				.setContentText("是否重新执行操作？")
				.setCancelText("取消").setConfirmText("确定")
				.showCancelButton(true)
				.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismiss();
					}
				})
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismiss();
						getZan(parent_id, "5");
					}
				});
				if(sd!=null){
					sd.show();
				}
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.e("hehe",content);
				// An empty body or "0" means nobody has liked the item; any other body is parsed
				// as JSON with a "user" array.
				if(!TextUtils.isEmpty(content)&&!content.equals("0")){
					try {
						// Cleared first so that each reload replaces the previous likers instead
						// of appending to them.
						list.clear();
						listview.setVisibility(View.VISIBLE);
						notv.setVisibility(View.GONE);
						JSONObject jo=new JSONObject(content);
						JSONArray ja=jo.getJSONArray("user");
						// Each element must have user_id, avatar, username and time; if a key is
						// missing, getString throws and control jumps to the catch before the
						// header count and adapter are updated.
						for(int i=0;i<ja.length();i++){
							JSONObject jobj1=ja.getJSONObject(i);
							String id=jobj1.getString("user_id");
							String cavatar=jobj1.getString("avatar");
							String cuser=jobj1.getString("username");
							TaolunComments taolun=new TaolunComments();
							taolun.setCuser(cuser);
							taolun.setImg(cavatar);
							taolun.setUserId(id);
							// Content and time are left empty; the like time goes into Ztime
							// instead.
							taolun.setContent("");
							taolun.setTime("");
							taolun.setZtime(jobj1.getString("time"));
							list.add(taolun);
						}
						// With three array entries, for example, the header reads "共有3人点赞".
						nicheng_tv.setText("共有"+list.size()+"人点赞");
						// A new adapter is built on every reload rather than notifying the old
						// one.
						adapter=new TaolunComments_Adapter2(list, getActivity());
						listview.setAdapter(adapter);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					nicheng_tv.setText("您还没有点赞...");
					listview.setVisibility(View.VISIBLE);
					// The placeholder row comes from adapterData, which init sets to one string,
					// so the list shows that single row under the header.
					ArrayAdapter adapter=new ArrayAdapter(getActivity(),R.layout.my_simple_list_item_1,adapterData);
					listview.setAdapter(adapter);
				}
			}
		});
	}
	private void init(View view) {
		// One ProgressDialog is shared by all requests; each call changes its message in onStart.
		pd=new ProgressDialog(getActivity());
		notv = (TextView) view.findViewById(R.id.notv);
		listview=(ListView) view.findViewById(R.id.sslsitview);
		adapterData=new String[]{"暂无点赞"};
		util=AbHttpUtil.getInstance(getActivity());
		// The params field is created here, but every request builds its own local
		// AbRequestParams.
		params = new AbRequestParams();
		// These preferences supply "isLogin" and "id" to the like and unlike handlers.
		spf=getActivity().getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
		// The like icon and the count text live in a list header, so they scroll with the list and
		// stay above any adapter set later.
		View mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.recordheadview, null);
		zan_img=(ImageView) mHeaderView.findViewById(R.id.zan_img);
		
		nicheng_tv=(TextView) mHeaderView.findViewById(R.id.head_tv);
		// The header is added here, before getZan sets any adapter on the list.
		listview.addHeaderView(mHeaderView);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissing the dialogs keeps them from outliving the fragment's window; setting them to
		// null lets the null checks in later callbacks skip them.
		if(sd!=null){
			sd.dismiss();
			sd=null;
		}
		if(pd!=null){
			pd.dismiss();
			pd=null;

		}

	}
}
