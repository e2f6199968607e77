/*
 * A list adapter for voice recordings. Each row shows the author, the length, and comment and like
 * counts, and it has buttons to open the detail screen, to comment, to like, and to play the
 * recording. A single MediaPlayer and Timer come from the caller and are shared by all rows. The
 * fields i_position, i_state, durations, pbvisible and pb1/pb2 record which row is playing, so
 * that a recycled row can show its state again when getView binds it. After a comment or a like
 * change, i_refresh downloads the theme again, rebuilds the backing list in place and redraws the
 * list.
 */
package org.eldelio.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.activity.RecordDetailActivityNew;
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;
import org.eldelio.entities.ShouTing;
import org.eldelio.utils.LoaderBusiness;
import org.eldelio.views.CircleImageView;

public class ShoutingAdapter extends BaseAdapter {
	/**
	 * The list passed to the constructor, kept by reference. i_refresh clears and refills this
	 * same object, so the caller's list changes with it.
	 */
	ArrayList<ShouTing> list;
	Context context;
	/**
	 * shouting is the item most recently bound by getView. shouting2 is reused as the item being
	 * built while i_refresh parses.
	 */
	ShouTing shouting, shouting2;
	private String url;
	private Typeface typeface;
	/**
	 * Polls the player every 500 ms to move pb1. It is cancelled when a different row starts or
	 * when playback completes.
	 */
	private TimerTask timerTask;

	private Timer timer2;
	private MediaPlayer mplayer;
	/**
	 * i_position is the row whose play state is tracked, or -1 when no row is playing. i_state is
	 * the selected flag for that row's play button: true means the idle look, false means the
	 * playing look.
	 */
	private int item_position = -1;
	/**
	 * Duration in milliseconds of the prepared track. Zero means nothing has been prepared yet, or
	 * the last track has finished. The play click handler treats zero as "start from scratch".
	 */
	private int durations = 0;
	private boolean i_state;
	private int i_position;
	ProgressBar pb1 = null;
	/**
	 * pbvisible is true from the moment play() is requested until onPrepared runs. getView reads
	 * it to decide whether a recycled row shows the indeterminate buffering bar.
	 */
	private boolean isPause, isPlaying, canzan, pbvisible;
	SmoothProgressBar pb2 = null;
	/**
	 * Holder for the row bound last. It is a field, not a local, so each getView call overwrites
	 * it.
	 */
	viewHold view = null;
	private String title, id, content2;
	private SharedPreferences spf;
	private AbHttpUtil mHttpUtil;
	private Bitmap bitmap;
	private ProgressDialog pd3;
	private AbHttpUtil util;
	private AbRequestParams params;

	/**
	 * The constructor stores the shared player and timer and the theme title, id and content.
	 * These are passed to the detail screen and used by i_refresh. It also reads the login state
	 * and user id from the "lcf_User" preferences, and makes one ProgressDialog that every request
	 * shows while it runs.
	 */
	public ShoutingAdapter(ArrayList<ShouTing> items, Context context,
			String title, MediaPlayer mplayer, Timer timer, String id,
			String content) {
		list = items;
		this.context = context;
		canzan = true;
		pbvisible = true;
		i_position = -1;
		this.title = title;
		this.mplayer = mplayer;
		timer2 = timer;
		spf = this.context.getSharedPreferences("lcf_User",
				Context.MODE_PRIVATE);
		util = AbHttpUtil.getInstance(this.context);
		pd3 = new ProgressDialog(this.context);
		params = new AbRequestParams();
		this.id = id;
		content2 = content;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position is used as the id, so ids follow list order and are not stable across a
		// refresh.
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		// The current item is looked up again from the list on every bind, so a refreshed list is
		// picked up without keeping any stale reference here.
		shouting = list.get(position);
		// A new row starts in the idle state with both bars at their layout defaults. A recycled
		// row gets its playback UI set again from the shared state below.
		if (convertView == null) {
			view = new viewHold();
			mHttpUtil = AbHttpUtil.getInstance(context);
			convertView = View.inflate(context, R.layout.shoutinglistitem, null);
			view.headimg = (CircleImageView) convertView
					.findViewById(R.id.headimg);
			view.listtitle = (TextView) convertView.findViewById(R.id.listitem_title);
			view.listothers = (TextView) convertView.findViewById(R.id.listitem_others);
			view.ll_pl = (LinearLayout) convertView.findViewById(R.id.pl_ll);
			view.ll_zan = (LinearLayout) convertView.findViewById(R.id.zan_ll);
			view.ll_bf = (LinearLayout) convertView.findViewById(R.id.bf_ll);
			view.img_pl = (ImageView) convertView.findViewById(R.id.bf_flag);
			view.img_zan = (ImageView) convertView.findViewById(R.id.bf_flag2);
			view.img_bf = (ImageView) convertView.findViewById(R.id.bf_flag3);
			view.zan_num = (TextView) convertView.findViewById(R.id.zannum);
			view.pl_num = (TextView) convertView.findViewById(R.id.plnum);
			view.title = (RelativeLayout) convertView.findViewById(R.id.title);
			view.pb_h = (ProgressBar) convertView
					.findViewById(R.id.horizontal_pb);
			view.pb_h2 = (SmoothProgressBar) convertView
					.findViewById(R.id.horizontal_pb2);
			// A selected play button means "idle", so every new row starts selected.
			view.ll_bf.setSelected(true);
			convertView.setTag(view);
		} else {
			view = (viewHold) convertView.getTag();
			// Only the tracked row shows its bars. The progress is read from the player right now,
			// so a row scrolled back into view jumps to the current position. This row's bar is
			// also made pb1 again so the timer task keeps updating a view that is attached.
			if (position == i_position) {
				view.ll_bf.setSelected(i_state);
				view.pb_h.setVisibility(View.VISIBLE);
				view.pb_h.setMax(mplayer.getDuration());
				view.pb_h.setProgress(mplayer.getCurrentPosition());
				pb1 = view.pb_h;
				if (pbvisible) {
					view.pb_h2.setVisibility(View.VISIBLE);
				} else {
					view.pb_h2.setVisibility(View.GONE);
				}
			} else {
				view.ll_bf.setSelected(true);
				view.pb_h.setVisibility(View.GONE);
				view.pb_h2.setVisibility(View.GONE);
			}
		}
		view.listtitle.setText(shouting.getNc());
		view.listothers.setText(shouting.getDate());
		// The avatar URL is the server's avatar folder plus the item's head value.
		url="http://app-server.example/uploads/avatar/"+shouting.getHead();
		view.pl_num.setText(shouting.getPl_num());
		view.zan_num.setText(shouting.getZan_num());
		// Each listener reads list.get(position) when it is clicked, not when it is bound, so it
		// sees the list as it stands after any refresh.
		view.title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShouTing st2 = list.get(position);
				Intent intent = new Intent(context,
						RecordDetailActivityNew.class);
				Bundle bundle = new Bundle();
				bundle.putString("nicheng", st2.getNc());
				bundle.putString("head", "http://app-server.example/uploads/avatar/"
						+ st2.getHead());
				// The empty-string concatenation turns the value into a String before it is put in
				// the bundle.
				bundle.putString("p_id", st2.getParlons_id() + "");
				bundle.putString("path", "http://app-server.example/"+st2.getPath());
				bundle.putString("p_title", title);
				bundle.putString("user_id", st2.getId());
				bundle.putString("content", content2);
				intent.putExtras(bundle);
				context.startActivity(intent);
				// Opening the detail screen pauses playback. All visible play buttons are set back
				// to idle, and the buffering bar is hidden, so the list looks stopped when the
				// user returns.
				pause();
				i_state = true;
				isPlaying = false;
				for (int i = 0; i < parent.getChildCount(); i++) {
					parent.getChildAt(i).findViewById(R.id.bf_ll)
					.setSelected(true);
				}
				if (pb2 != null) {
					pb2.setVisibility(View.GONE);
				}
				((Activity) context).overridePendingTransition(
						R.anim.otherin, R.anim.hold);
			}
		});
		LoaderBusiness.loadImage(url, view.headimg);
		// Commenting needs the isLogin preference. A logged-out user only gets a toast.
		view.ll_pl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final ShouTing st2 = list.get(position);
				if (spf.getBoolean("isLogin", false)) {

					AlertDialog.Builder dialog3 = new AlertDialog.Builder(
							context);
					LayoutInflater li3 = (LayoutInflater) context
							.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
					final LinearLayout layout3 = (LinearLayout) li3.inflate(
							R.layout.dialogview, null);
					dialog3.setView(layout3);
					dialog3.setTitle("评论");
					dialog3.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									
								}
							});
					dialog3.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									EditText et = (EditText) layout3
											.findViewById(R.id.searchC);
									// Empty input is refused before any request is made.
									// Whitespace-only text is not empty and is sent.
									if (!TextUtils.isEmpty(et.getText()
											.toString())) {
										tijiao_pl(spf.getString("id", ""),
												st2.getParlons_id(),et.getText()
								.toString());
									} else {
										Toast.makeText(context, "评论不能为空", Toast.LENGTH_SHORT)
												.show();
									}
								}

								// The content is URL-encoded as UTF-8 before it goes into the
								// request. The retry paths below call this again with the raw
								// text, so each attempt encodes it exactly once. params is the
								// shared field, and it is replaced on every call.
								private void tijiao_pl(String user_id,
										String p_id,final String content) {
									try {
										params = new AbRequestParams();				
										params.put("user_id", user_id);
										params.put("parent_id", p_id);
										String cont=URLEncoder.encode(content, "UTF-8");
										params.put("content", cont);
									} catch (UnsupportedEncodingException e1) {
										e1.printStackTrace();
									}
												Log.e("neirong", user_id+p_id+content);
									util.post("http://app-server.example/parlons/acomment", params,
											new AbStringHttpResponseListener() {
												@Override
												public void onStart() {
													pd3.show();
												}
												@Override
												public void onSuccess(int statusCode, String result) {
													pd3.cancel();
													// The server's reply is read as success when it is
													// non-empty and not "0". On success the list is
													// reloaded so the comment count updates.
													if (!TextUtils
															.isEmpty(result)
															&& !result.equals("0")) {
														Toast.makeText(
																context, "提交成功",
																Toast.LENGTH_LONG).show();
														new SweetAlertDialog(
																context, SweetAlertDialog.SUCCESS_TYPE)
																.setTitleText("评论提交成功")
																.setContentText("")
																.show();
														i_refresh();
													} else {
														Toast.makeText(
																context, "提交失败",
																Toast.LENGTH_LONG).show();
														new SweetAlertDialog(
																context, SweetAlertDialog.WARNING_TYPE)
																.setTitleText("评论提交失败！")
																.setContentText("是否重新提交评论？")
																.setCancelText("取消提交")
																.setConfirmText(
																		"重新提交")
																.showCancelButton(
																		true)
																.setCancelClickListener(
																		new SweetAlertDialog.OnSweetClickListener() {
																			@Override
																			public void onClick(
																					SweetAlertDialog sDialog) {
																				sDialog.cancel();
																			}
																		})
																.setConfirmClickListener(
																		new SweetAlertDialog.OnSweetClickListener() {
																			@Override
																			public void onClick(
																					SweetAlertDialog sDialog) {
																				sDialog.cancel();
																				// A retry reads the user id from preferences again
																				// but keeps the same target item and text.
																				tijiao_pl(spf.getString("id", ""),st2.getParlons_id(),content);
																			}
																		})
																.show();
													}
												}

												@Override
												public void onFailure(
														int statusCode,
														String message,
														Throwable error) {
													// A transport failure gets the same retry dialog as
													// a rejected reply.
													Toast.makeText(context, R.string.nointernet, Toast.LENGTH_LONG)
															.show();
													pd3.cancel();
													new SweetAlertDialog(
															context, SweetAlertDialog.WARNING_TYPE)
															.setTitleText("评论提交失败！")
															.setContentText(
																	"是否重新提交评论？")
															.setCancelText("取消提交")
															.setConfirmText(
																	"重新提交")
															.showCancelButton(
																	true)
															.setCancelClickListener(
																	new SweetAlertDialog.OnSweetClickListener() {
																		@Override
																		public void onClick(
																				SweetAlertDialog sDialog) {
																			sDialog.cancel();
																		}
																	})
															.setConfirmClickListener(
																	new SweetAlertDialog.OnSweetClickListener() {
																		@Override
																		public void onClick(
																				SweetAlertDialog sDialog) {
																			sDialog.cancel();
																			tijiao_pl(spf.getString("id", ""), st2.getParlons_id(),content);
																		}
																	})
															.show();
												}

												@Override
												public void onFinish() {

												}
											});
								}
							});
					dialog3.create();
					dialog3.show();
				} else {
					Toast.makeText(context, "请登录法语角后评论...",
					Toast.LENGTH_SHORT).show();
				}
			}
		});
		view.ll_zan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final ShouTing st2 = list.get(position);		
				// A like first asks the server about the current state, with type "5". A reply of
				// "2" means already liked, which leads to an offer to unlike. A reply of "1" means
				// not liked, which leads to an offer to like. Any other reply only shows a toast.
				if(spf.getBoolean("isLogin", false)){  
					AbRequestParams params = new AbRequestParams();
					params.put("user_id", spf.getString("id", ""));
					params.put("parent_id", st2.getParlons_id());
					params.put("type", "5");
					util.post("http://app-server.example/comm/liked", params, new AbStringHttpResponseListener() {
								@Override
								public void onStart() {
									pd3.show();

								}

								@Override
								public void onFinish() {
									pd3.cancel();
								}

								@Override
								public void onFailure(int statusCode, String content,Throwable error) {
									pd3.cancel();
									Toast.makeText(context, R.string.nointernet,Toast.LENGTH_SHORT).show();
								}

								@Override
								public void onSuccess(int statusCode, String content) {
									Log.e("content", content);							
											if (!TextUtils.isEmpty(content)
													&& content.equals("2")) {
												new SweetAlertDialog(context,
														SweetAlertDialog.CUSTOM_IMAGE_TYPE).setTitleText("您已经点赞！")
														.setContentText("是否取消点赞？")
														.setCancelText("返回")
														.setConfirmText("确定")
														.setCustomImage(R.drawable.like_pressed)
														.showCancelButton(true)
														.setCancelClickListener(
																new SweetAlertDialog.OnSweetClickListener() {
																	@Override
																	public void onClick(
																			SweetAlertDialog sDialog) {
																		sDialog.cancel();
																	}
																})
														.setConfirmClickListener(
																new SweetAlertDialog.OnSweetClickListener() {
																	@Override
																	public void onClick(
																			SweetAlertDialog sDialog) {
																		sDialog.cancel();
																		// Login is checked again at confirm time, because
																		// the preference can change while the dialog is
																		// open.
																		if(spf.getBoolean("isLogin", false)){
																			deleteZan(spf.getString("id",""),st2.getParlons_id(),"5");
																		}else{
																			Toast.makeText(context, "请登录法语角后点赞...", Toast.LENGTH_SHORT).show();
																		}
																	}
																	
																	private void deleteZan(
																			String user_id,
																			String p_id,
																			String type) {
																		AbRequestParams params = new AbRequestParams();
																		params.put("user_id",user_id);
																		params.put("parent_id",p_id);
																		params.put("type",type);																	
																		Log.e("content_dele",user_id+"**"+p_id+"**"+type);
																		util.post("http://app-server.example/comm/like_del",params,new AbStringHttpResponseListener() {
																					@Override
																					public void onStart() {
																						pd3.show();

																					}

																					@Override
																					public void onFinish() {
																						pd3.cancel();
																					}

																					@Override
																					public void onFailure(int statusCode, String content,Throwable error) {
																						pd3.cancel();
																						new SweetAlertDialog(context,SweetAlertDialog.WARNING_TYPE).setTitleText("网络异常")
																								.setContentText("是否重新执行操作？")
																								.setCancelText("取消")
																								.setConfirmText("确定")
																								.showCancelButton(true)
																								.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
																											@Override
																											public void onClick(SweetAlertDialog sDialog) {
																												sDialog.cancel();
																											}
																										})
																								.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
																											@Override
																											public void onClick(SweetAlertDialog sDialog) {
																												sDialog.cancel();
																												deleteZan(spf.getString("id", ""),st2.getParlons_id(),"5");
																											}
																								}).show();
																					}

																					@Override
																					public void onSuccess(int statusCode, String content) {
																						// The list is reloaded before the reply is checked,
																						// so the counts refresh even when the reply is not
																						// "1".
																						i_refresh();
																						if (!TextUtils .isEmpty(content)&& content.equals("1")) {
																							new SweetAlertDialog(context,SweetAlertDialog.SUCCESS_TYPE).setTitleText("操作成功").setContentText("").show();
																						} else {
																							new SweetAlertDialog(context,
																									SweetAlertDialog.ERROR_TYPE)
																									.setTitleText(
																											"操作异常")
																									.setContentText(
																											"")
																									.show();
																						}
																					}
																				});
																	}
																}).show();
											} else if (!TextUtils.isEmpty(content)&& content.equals("1")) {
												new SweetAlertDialog(context,SweetAlertDialog.CUSTOM_IMAGE_TYPE).setTitleText("您还没有点赞！")
												.setContentText("是否点赞？").setCancelText("返回")
												.setConfirmText("确定")
												.setCustomImage(R.drawable.like)
												.showCancelButton(true)
												.setCancelClickListener(
														new SweetAlertDialog.OnSweetClickListener() {
															@Override
															public void onClick(SweetAlertDialog sDialog) {
																sDialog.cancel();
															}
														})
												.setConfirmClickListener(
														new SweetAlertDialog.OnSweetClickListener() {
															@Override
															public void onClick(SweetAlertDialog sDialog) {
																sDialog.cancel();
																if (spf.getBoolean("isLogin",false)) {
																	addZan(spf.getString("id", ""),st2.getParlons_id(),"5");
																} else {
																	Toast.makeText(context, "请登录法语角后点赞...", Toast.LENGTH_SHORT).show();
																}
															}

															// addZan mirrors deleteZan but posts to like_add. On
															// a network error the user can retry with the same
															// item and type.
															private void addZan(final String user_id,final String p_id,String type) {
																AbRequestParams params = new AbRequestParams();
																params.put( "user_id",user_id);
																params.put( "parent_id",p_id);
																params.put("type",type);
																Log.e("content_add",
																		user_id+"**"+p_id+"**"+type);
																util.post("http://app-server.example/comm/like_add",
																		params,
																		new AbStringHttpResponseListener() {
																			@Override
																			public void onStart() {
																				pd3.show();
																			}

																			@Override
																			public void onFinish() {
																				pd3.cancel();
																			}

																			@Override
																			public void onFailure(int statusCode, String content,Throwable error) {
																				pd3.cancel();
																				new SweetAlertDialog(context,SweetAlertDialog.WARNING_TYPE).setTitleText("网络异常")
																						.setContentText("是否重新执行操作？")
																						.setCancelText("取消")
																						.setConfirmText("确定")
																						.showCancelButton(true)
																						.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
																									@Override
																									public void onClick(SweetAlertDialog sDialog) {
																										sDialog.cancel();
																									}
																								})
																						.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
																									@Override
																									public void onClick(SweetAlertDialog sDialog) {
																										sDialog .cancel();
																										addZan(spf.getString("id", ""),st2.getParlons_id(),"5");
																									}
																						}).show();
																			}

																			@Override
																			public void onSuccess(int statusCode, String content) {
																				i_refresh();
																				if (!TextUtils .isEmpty(content)&& content.equals("1")) {
																					new SweetAlertDialog(context,SweetAlertDialog.SUCCESS_TYPE).setTitleText("操作成功").setContentText("").show();
																				} else {
																					new SweetAlertDialog(context,
																							SweetAlertDialog.ERROR_TYPE).setTitleText("操作异常")
																							.setContentText("")
																							.show();
																				}
																			}
																		});
															}
														}).show();
											} else {
												Toast.makeText(context,"数据异常...", Toast.LENGTH_SHORT).show();
											}	
								}
							});
				}else{
					Toast.makeText(context, "请登录法语角后点赞...", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// The play button's selected flag is the UI state: selected means idle, unselected means
		// playing.
		view.ll_bf.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final ShouTing st2 = list.get(position);
				// Switching to a different row first stops tracking the old track. durations goes
				// back to zero and the old progress task is cancelled.
				if (i_position != position) {
					durations = 0;
					if (timerTask != null) {
						timerTask.cancel();
					}
					for (int j = 0; j < parent.getChildCount(); j++) {
						// Child views are indexed from the first visible position. For example,
						// with first visible row 3 and a click on position 5, child 2 is the
						// clicked row. Every other visible row is reset to idle with both bars
						// hidden.
						if (position - ((AdapterView) parent).getFirstVisiblePosition() != j) {
							// 不是显示的内容全部释放不显示
							parent.getChildAt(j).findViewById(R.id.bf_ll)
									.setSelected(true);
							parent.getChildAt(j)
									.findViewById(R.id.horizontal_pb)
									.setVisibility(View.GONE);
							parent.getChildAt(j)
									.findViewById(R.id.horizontal_pb2)
									.setVisibility(View.GONE);
						} else {
							// The clicked row's bars become pb1 and pb2. The timer task,
							// onPrepared and onCompletion all drive these shared fields.
							pb1 = (ProgressBar) parent.getChildAt(j)
									.findViewById(R.id.horizontal_pb);
							parent.getChildAt(j)
									.findViewById(R.id.horizontal_pb)
									.setVisibility(View.VISIBLE);
							pb2 = (SmoothProgressBar) parent.getChildAt(j)
									.findViewById(R.id.horizontal_pb2);
						}
					}
					if (durations == 0) {
						// While pb2 is visible the previous request is still buffering. A second
						// tap only shows a toast instead of starting another prepare.
						if (!pb2.isShown()) {
							pb1.setVisibility(View.VISIBLE);
							String videoUrl = "http://app-server.example"+st2.getPath();
							pb2.setVisibility(View.VISIBLE);
							pbvisible = true;
							play(videoUrl);
							// The playing index and state are recorded only when the button was
							// idle.
							if (v.isSelected()) {
								v.setSelected(false);
								i_position = position;
								i_state = false;
							}
						} else {
							Toast.makeText(context, "正在缓冲，请稍等...", Toast.LENGTH_SHORT)
									.show();
						}
					}
				} else {
					// For the same row, zero durations means the track is not prepared yet or has
					// finished, so it starts from the beginning again. Otherwise the tap toggles
					// between pause and resume.
					if (durations == 0) {
						if (!pb2.isShown()) {
							pb1.setVisibility(View.VISIBLE);
							String videoUrl = "http://app-server.example"+st2.getPath();
							pb2.setVisibility(View.VISIBLE);
							play(videoUrl);
							if (v.isSelected()) {
								v.setSelected(false);
								i_position = position;
								i_state = false;
							}
						} else {
							Toast.makeText(context, "正在缓冲，请稍等...", Toast.LENGTH_SHORT)
									.show();
						}
					} else {
						// Neither branch runs while both isPlaying and isPause are false, so a tap
						// during that state does nothing.
						if (isPlaying) {
							pause();
							isPlaying = false;
							isPause = true;
							v.setSelected(true);
							i_position = position;
							i_state = true;
						} else if (isPause) {
							resume();
							isPause = false;
							isPlaying = true;
							v.setSelected(false);
							i_position = position;
							i_state = false;
						}
					}
				}
			}

			// Resets the shared player and loads the URL. On any setup exception it returns before
			// the progress task is scheduled. Playback itself begins in PreparedListener once the
			// asynchronous prepare finishes.
			private void play(String url) {
				mplayer.reset();
				try {
					mplayer.setDataSource(url);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					return;
				} catch (SecurityException e) {
					e.printStackTrace();
					return;
				} catch (IllegalStateException e) {
					e.printStackTrace();
					return;
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
				mplayer.prepareAsync();
				mplayer.setOnPreparedListener(new PreparedListener(0));
				timerTask = new TimerTask() {
					@Override
					public void run() {
						pb1.setProgress(mplayer.getCurrentPosition());
					}
				};
				// The task starts at once and repeats every 500 ms on the shared Timer until it is
				// cancelled.
				timer2.schedule(timerTask, 0, 500);
			}
		});
		// This is set again on every bind, so the listener from the last getView call, with its
		// parent, handles completion.
		mplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (timerTask != null) {
					timerTask.cancel();
				}
				// durations still holds the full length here, so the bar is shown full before it
				// is hidden.
				pb1.setProgress(durations);
				if (mplayer != null) {
					mplayer.pause();
					durations = 0;
					for (int j = 0; j < parent.getChildCount(); j++) {
						parent.getChildAt(j).findViewById(R.id.bf_ll)
								.setSelected(true);
						parent.getChildAt(j).findViewById(R.id.horizontal_pb)
								.setVisibility(View.GONE);
						parent.getChildAt(j).findViewById(R.id.horizontal_pb2)
								.setVisibility(View.GONE);
					}
					i_state = true;
					// Clearing i_position stops recycled rows from showing bars for a finished
					// track.
					i_position = -1;
				}
			}
		});
		return convertView;
	}

	/**
	 * Starts playback once preparation finishes. It can seek to an offset first, but the adapter
	 * always passes 0, so no seek happens. It records the duration for the progress bar, clears
	 * pbvisible, and stops the buffering bar gradually.
	 */
	private final class PreparedListener implements MediaPlayer.OnPreparedListener {
		private int currentTime;

		public PreparedListener(int currentTime) {
			this.currentTime = currentTime;
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			mplayer.start();
			if (currentTime > 0) {
				mplayer.seekTo(currentTime);
			}
			durations = mplayer.getDuration();
			pb1.setMax(durations);
			pbvisible = false;
			pb2.progressiveStop();
			isPlaying = true;
		}
	}

	/**
	 * Pauses only if the player is really playing. isPause is set only in that case.
	 */
	private void pause() {
		if (mplayer != null && mplayer.isPlaying()) {
			mplayer.pause();
			isPause = true;
		}
	}

	/**
	 * Restarts only from a pause this adapter recorded, so calling it twice is harmless.
	 */
	private void resume() {
		if (isPause) {
			mplayer.start();
			isPause = false;
		}
	}

	/**
	 * Caches the row's child views so a recycled row skips its findViewById lookups.
	 */
	class viewHold {
		TextView listtitle, listothers, zan_num, pl_num;
		ImageView img_pl, img_zan, img_bf;
		LinearLayout ll_zan, ll_pl, ll_bf;
		CircleImageView headimg;
		RelativeLayout title;
		ProgressBar pb_h;
		SmoothProgressBar pb_h2;
	}

	/**
	 * Asks the server for the theme's recordings again, using the stored theme id. A failure
	 * leaves the current list untouched.
	 */
	private void i_refresh() {
		params = new AbRequestParams();
		params.put("ptheme_id", id);
		util.post("http://app-server.example/parlons/aview", params, new AbStringHttpResponseListener() {
					@Override
					public void onStart() {

					}
					@Override
					public void onFinish() {

					}

					@Override
					public void onFailure(int statusCode, String content,Throwable error) {

					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// The list is cleared before parsing. If the JSON is malformed, the rows
						// parsed before the error stay and the list is still redrawn.
						list.clear();
						try {
							JSONArray jourlistarray;
							jourlistarray = new JSONObject(content)
									.getJSONArray("cont");
							for (int i = 0; i < jourlistarray.length(); i++) {
								shouting2 = new ShouTing();
								JSONObject jourlistobj = jourlistarray.getJSONObject(i);
								shouting2.setId(jourlistobj.getString("user_id"));
								shouting2.setPath(jourlistobj.getString("voix"));
								shouting2.setNc(jourlistobj.getString("username"));
								shouting2.setHead(jourlistobj.getString("avatar"));
								// The duration value gets a suffix meaning seconds and is shown in
								// the date slot.
								shouting2.setDate(jourlistobj.getString("duration")+ "秒");
								shouting2.setParlons_id(jourlistobj.getString("parlons_id"));
								shouting2.setPl_num(jourlistobj.getString("comments"));
								shouting2.setZan_num(jourlistobj.getString("likes"));
								list.add(shouting2);
							}
							notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
							notifyDataSetChanged();
						}
					}
				});
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
