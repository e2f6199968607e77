/*
 * Binds a list of Jiaocai entries to rows that show a numbered oval letter image, a title, a time
 * and a download button, and saves each entry's audio as an mp3 in an audio folder on external
 * storage. getView checks whether a row is already downloaded by comparing the file length with
 * the entry's audio size, and stores the result as a Boolean tag on the button. It also sets the
 * button's id to the row position, so the click and download callbacks can find the entry again. A
 * click on a button not yet downloaded queues a task that checks the storage card, login, VIP
 * status and free space, then calls download, which writes the file and shows progress in a
 * notification. Fields such as path, spf and util are refreshed by getView and shared by those
 * callbacks.
 */
package org.eldelio.adapter;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.http.AbFileHttpResponseListener;
import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;
import com.cc.task.AbTaskItem;
import com.cc.task.AbTaskListener;
import com.cc.task.AbTaskPool;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eldelio.R;
import org.eldelio.entities.Jiaocai;
import org.eldelio.utils.Common;
import org.eldelio.utils.SDcardUtils;
import org.eldelio.views.LetterImageView;

public class JiaocaiItemAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Jiaocai> jiaocai_arraylist;
	private Jiaocai jiaocai;
	viewHold view = null;
	Notification notification;
	NotificationManager notificationManager;
	private String isvip;
	private SharedPreferences spf;
	private String mSdRootPath;
	private File file;
	private AbHttpUtil util;
	private AbRequestParams params;
	private String audiofolder;
	private String path;
	List<String> objects;

	public JiaocaiItemAdapter(Context context,
			ArrayList<Jiaocai> jiaocai_arraylist, String isvip) {
		this.context = context;
		this.jiaocai_arraylist = jiaocai_arraylist;
		this.isvip = isvip;
	}

	@Override
	public int getCount() {
		return jiaocai_arraylist.size();
	}

	@Override
	public Object getItem(int position) {
		return jiaocai_arraylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This field is overwritten on every bind, so the click code reads its entry through
		// v.getId() rather than through this field.
		jiaocai = jiaocai_arraylist.get(position);
		spf = context.getSharedPreferences("lcf_User", context.MODE_PRIVATE);
		// The folder path is rebuilt on each bind and kept in path, which both the downloaded
		// check and audioFile depend on.
		mSdRootPath = Environment.getExternalStorageDirectory().getPath();
		audiofolder = "/examplevendor/lcfe/audio";
		path = mSdRootPath + audiofolder;
		params = new AbRequestParams();
		Resources res = context.getResources();
		String[] colors = res.getStringArray(R.array.colors);
		objects = Arrays.asList(colors);
		// 判断目录是否存在，不存在直接创建
		File folderFile = new File(path);
		// Creating the folder here means it exists before any download writes into it; the result
		// of mkdirs is not checked.
		if (!folderFile.exists()) {
			folderFile.mkdirs();
		}
		if (convertView == null) {
			view = new viewHold();
			convertView = View.inflate(context, R.layout.itemjiaocai3, null);
			view.jiaocaititle = (TextView) convertView
					.findViewById(R.id.jiaocaititle);
			view.jiaocaiintro = (TextView) convertView
					.findViewById(R.id.jiaocaiintro);
			view.jiaocaidate = (TextView) convertView
					.findViewById(R.id.jiaocaidate);
			view.jiaocaixiazai = (ImageView) convertView
					.findViewById(R.id.jiaocaidownload);
			view.image = (LetterImageView) convertView
					.findViewById(R.id.jiaocaibookimg);
			convertView.setTag(view);
		} else {
			view = (viewHold) convertView.getTag();
		}
		// Letters are one-based: position 0 shows "1".
		view.image.setLetter("" + (position + 1));
		view.image.setOval(true);

		view.jiaocaititle.setText(jiaocai.getTitle());
		view.jiaocaidate.setText(jiaocai.getTime());
		// The button's id doubles as the row index, because every callback below calls
		// jiaocai_arraylist.get(v.getId()); changing this id breaks those lookups.
		view.jiaocaixiazai.setId(position);
		file = new File(path + File.separator + jiaocai.getName() + ".mp3");
		// A missing file has length 0, so a row counts as downloaded only on an exact match, e.g.
		// a size of "1048576" and a 1048576-byte file; a partial file stays not downloaded.
		// getAudioSize must parse as a number, or parseFloat throws NumberFormatException.
		if (file.length() == Float.parseFloat(jiaocai.getAudioSize())) {
			Log.e("length", file.length() + "**" + jiaocai.getName());
			view.jiaocaixiazai.setBackgroundResource(R.drawable.downloaded);
			// This Boolean tag is the only downloaded flag the click handler reads; onSuccess
			// later sets it to true.
			view.jiaocaixiazai.setTag(true);
		} else {
			Log.e("length", file.length() + "**" + jiaocai.getName());
			view.jiaocaixiazai.setBackgroundResource(R.drawable.not_download);
			view.jiaocaixiazai.setTag(false);
		}
		view.jiaocaixiazai.setOnClickListener(new View.OnClickListener() {
			private AbTaskPool mAbTaskPool;

			@Override
			public void onClick(final View v) {
				// A click on a button tagged true does nothing.
				if ((boolean)v.getTag() == false) {
					mAbTaskPool = AbTaskPool.getInstance();
					AbTaskItem item = new AbTaskItem();
					item.setListener(new AbTaskListener() {
						@Override
						public void update() {
							// Non-VIP users with a storage card need only a login and enough free
							// space. VIP users with a card are also checked against the server.
							// Without a card, both kinds of user get a toast. isvip must not be
							// null.
							if (Common.isExistSdCard() && !isvip.equals("1")) {
								if (spf.getBoolean("isLogin", false)) {
									// The download is refused when getSDAvailableSize returns less
									// than 50.
									if (SDcardUtils.getSDAvailableSize(context) < 50) {
										Toast.makeText(context, "您的存储卡空间已不足...",
												Toast.LENGTH_LONG).show();
									} else {
										Toast.makeText(
												context,
												"开始下载"
												+ jiaocai_arraylist.get(
														v.getId()).getName(),
														Toast.LENGTH_LONG).show();
										// Disabling the button stops a second click from starting
										// a parallel download; download and its callbacks enable
										// it again.
										v.setEnabled(false);
										download(v);
									}
								} else {
									Toast.makeText(context, "请先登录法语角",
											Toast.LENGTH_LONG).show();
								}
							} else if (!Common.isExistSdCard()
									&& !isvip.equals("1")) {
								Toast.makeText(context, "没有存储卡",
										Toast.LENGTH_LONG).show();
							} else if (Common.isExistSdCard()
									&& isvip.equals("1")) {
								if (!spf.getBoolean("isLogin", false)) {
									Toast.makeText(context, "请先登录法语角",
											Toast.LENGTH_LONG).show();
								} else {
									util = AbHttpUtil.getInstance(context);
									params = new AbRequestParams();
									// The stored user id is posted, or an empty string when none
									// is saved.
									params.put("user_id", spf.getString("id", ""));
									util.post("http://lcf.example/vip/verify", params,new AbStringHttpResponseListener() {
										@Override
										public void onFailure(int arg0,
												String arg1, Throwable arg2) {
											Toast.makeText(context, R.string.nointernet, Toast.LENGTH_LONG)
											.show();
										}
										@Override
										public void onFinish() {
										}
										@Override
										public void onStart() {
										}
										@Override
										public void onSuccess(int statusCode,String content) {
											// A response body of "0" stops the download here; any
											// other body goes on to the free space check.
											if (content.equals("0")) {
												Toast.makeText(
														context,
														"请升级法语角 VIP 后查看相关内容",
														Toast.LENGTH_LONG).show();
											} else {
												if (SDcardUtils
														.getSDAvailableSize(context) < 50) {
													Toast.makeText(
															context,
															"您的存储卡空间已不足...",
															Toast.LENGTH_LONG)
															.show();
												} else {
													Toast.makeText(
															context,
															"开始下载"
															+ jiaocai_arraylist
															.get(v
															.getId())
															.getName(),
															Toast.LENGTH_LONG)
															.show();
													v.setEnabled(false);
													download(v);
												}
											}
										}
									});
								}
							} else {
								Toast.makeText(context, "没有存储卡",
										Toast.LENGTH_LONG).show();
							}
						}
						@Override
						public void get() {
							// Any exception thrown while showing this toast is swallowed.
							try {
								Toast.makeText(
										context,
										"完成下载"
										+ jiaocai_arraylist.get(
												v.getId()).getName(),
												Toast.LENGTH_LONG).show();
							} catch (Exception e) {
							}
						}
					});
					mAbTaskPool.execute(item);
				}
			}

			// Resolves the target file for the entry at v.getId(), posts to that entry's audio
			// URI, and lets AbFileHttpResponseListener write the response into the file; the
			// button is enabled again on failure, on success, and when no file can be resolved.
			private void download(final View v) {
				file = audioFile(jiaocai_arraylist.get(v.getId()).getName());
				// A name whose path leads outside the audio folder gives null, so the button is
				// enabled again and no request is made.
				if (file == null) {
					v.setEnabled(true);
					return;
				}
				Log.e("Uri", file.getAbsolutePath() + "**"
						+ jiaocai_arraylist.get(v.getId()).getAudioUri());
				util = AbHttpUtil.getInstance(context);
				util.post(jiaocai_arraylist.get(v.getId()).getAudioUri(),
						new AbFileHttpResponseListener(file) {
							@Override
							public void onFailure(int arg0, String arg1,
									Throwable e) {
								Toast.makeText(context, R.string.nointernet, Toast.LENGTH_LONG)
								.show();
								v.setEnabled(true);
							}
							@Override
							public void onFinish() {
								
							}
							@Override
							public void onStart() {
								
							}
							@Override
							public void onSuccess(int statusCode, File file) {
								// After the superclass has handled the file, the tag, background
								// and enabled state switch to downloaded, so a later click is
								// ignored even before the row is rebound.
								super.onSuccess(statusCode, file);
								v.setTag(true);
								v.setEnabled(true);
								v.setBackgroundResource(R.drawable.downloaded);
							}
							@Override
							public void sendProgressMessage(int bytesWritten,
									int totalSize) {
								super.sendProgressMessage(bytesWritten,
										totalSize);
								// Each progress message builds a new Notification with the custom
								// noti layout and posts it.
								notificationManager = (NotificationManager) context
										.getSystemService(context.NOTIFICATION_SERVICE);
								notification = new Notification(
										R.drawable.lcf,
										jiaocai_arraylist.get(v.getId())
										.getName(),
										System.currentTimeMillis());
								// 在通知栏显示的View
								RemoteViews rv = new RemoteViews(context
										.getPackageName(), R.layout.noti);
								notification.contentView = rv;
								PendingIntent pi = PendingIntent
										.getActivity(
												context,
												R.string.app_name,
												new Intent(),
												PendingIntent.FLAG_UPDATE_CURRENT);
								notification.contentIntent = pi;
								// 请求更新UI
								String pa = String
										.valueOf((int) (((float) bytesWritten / totalSize) * 100))
										+ "%";
								notification.contentView.setTextViewText(
										R.id.noti_tv, pa);
								notification.contentView.setProgressBar(
										R.id.noti_pd, totalSize, bytesWritten,
										false);
								BroadcastReceiver receiver = new BroadcastReceiver() {
									@Override
									public void onReceive(Context context,
											Intent intent) {
									}
								};
								// Every download uses id 0, so each update replaces the single
								// notification shown, whichever download sent it.
								notificationManager.notify(0, notification);
							}
						});
			}
		});
		return convertView;
	}
	/**
	 * Builds path/name.mp3 and returns it only when its canonical path starts with the canonical
	 * folder path plus a separator; a name of "../x" resolves outside the folder and yields null,
	 * and so does an IOException.
	 */
	private File audioFile(String name) {
		File target = new File(path + File.separator + name + ".mp3");
		try {
			String basePath = new File(path).getCanonicalPath() + File.separator;
			if (target.getCanonicalPath().startsWith(basePath)) {
				return target;
			}
		} catch (IOException e) {
		}
		return null;
	}
	/**
	 * Holds the child views found once per inflated row; it is stored as the row's tag so a reused
	 * row skips the lookups.
	 */
	class viewHold {
		TextView jiaocaititle;
		TextView jiaocaiintro;
		TextView jiaocaidate;
		ImageView jiaocaixiazai;
		LetterImageView image;
	}
}
