/*
 * Lists History entries as rows with a numbered badge, title, time and a download button, and
 * fetches each entry's audio as an mp3 into an audio folder on external storage. Each getView call
 * rebuilds that folder path, creates the folder if missing, and marks the button as downloaded
 * when the local file's length equals the entry's size value. A Boolean tag on the button carries
 * that state. A click on a button not yet downloaded runs a pooled task that checks for a storage
 * card and the VIP value. VIP rows also need a stored login and a server check before download
 * resolves the file through audioFile, posts to the entry's address and reports progress in a
 * notification.
 */
package org.eldelio.adapter;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import java.util.Arrays;
import java.util.List;

import org.eldelio.R;
import org.eldelio.model2.History;
import org.eldelio.utils.Common;
import org.eldelio.views.LetterImageView;

public class JiaocaiItem2Adapter extends BaseAdapter {

	private Context context;
	private List<History> jiaocai_arraylist;
	
	
	private AbHttpUtil util;
	private AbRequestParams params;
	private File file;
	private String path, audiofolder, mSdRootPath;
	NotificationManager notificationManager;
	Notification notification;
	List<String> objects;
	private History history;
	private SharedPreferences spf;
	private Boolean isvip;

	public JiaocaiItem2Adapter(Context context, List<History> list_h) {

		this.context = context;
		this.jiaocai_arraylist = list_h;
		

	}

	viewHold view = null;// 定义个内部类对象，类似数据库里的字段定义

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		history=jiaocai_arraylist.get(position);
		isvip= history.isVip();
		// The click path reads the "isLogin" and "id" values from these preferences.
		spf = context.getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
		// 下载路径
		mSdRootPath = Environment.getExternalStorageDirectory().getPath();
		audiofolder = "/examplevendor/lcfe/audio";
		// Both the downloaded check below and audioFile build their file names under this path.
		path = mSdRootPath + audiofolder;

		params = new AbRequestParams();
		objects = Arrays.asList(context.getResources().getStringArray(R.array.colors));
		// 判断文件夹是否存在,如果不存在则创建文件夹
		File folderFile = new File(path);
		// Creating the folder up front lets the file checks and downloads below write into it
		// directly.
		if (!folderFile.exists()) {
			folderFile.mkdirs();
		}
		// 给界面控件赋值要写到这个判断语句外面，不然无法执行
		if (convertView == null) {
			this.view = new viewHold();// 初始化内部类
			convertView = View
					.inflate(context, R.layout.itemjiaocai3, null);

			

			view.jiaocaititle = (TextView) convertView
					.findViewById(R.id.jiaocaititle);
			view.jiaocaiintro = (TextView) convertView
					.findViewById(R.id.jiaocaiintro);
			view.jiaocaidate = (TextView) convertView
					.findViewById(R.id.jiaocaidate);
			view.jiaocaixiazai = (ImageView) convertView
					.findViewById(R.id.jiaocaidownload);
			view.image=(LetterImageView) convertView
					.findViewById(R.id.jiaocaibookimg);
			convertView.setTag(view);
		} else {
			view = (viewHold) convertView.getTag();
		}
		// The badge text is the 1-based row number: position 0 gets "1", position 4 gets "5".
		view.image.setLetter(position+1+"");
		view.image.setOval(true);
		view.jiaocaititle.setText(jiaocai_arraylist.get(position).getTitle());
		view.jiaocaidate.setText(jiaocai_arraylist.get(position).getTime());
		// The button id is set to the row position so the click handler and the download callbacks
		// can look the entry up with v.getId().
		view.jiaocaixiazai.setId(position);
		file = new File(path + File.separator + jiaocai_arraylist.get(position).getName()
				+ ".mp3");
		// getMSize() must hold numeric text, or the parse throws. A missing file has length 0, so
		// a row counts as downloaded only when the lengths match, e.g. size "2048" and a 2048-byte
		// file.
		if (file.length()==Float.parseFloat(jiaocai_arraylist.get(position).getMSize())) {
			Log.e("length", file.length()+"**"+jiaocai_arraylist.get(position).getName());
			view.jiaocaixiazai.setBackgroundResource(R.drawable.downloaded);
			// onClick reads this Boolean to decide whether to start a download, and a successful
			// download sets it back to true.
			view.jiaocaixiazai.setTag(true);
		} else {
			Log.e("length", file.length()+"**"+jiaocai_arraylist.get(position).getName());
			view.jiaocaixiazai.setBackgroundResource(R.drawable.not_download);
			view.jiaocaixiazai.setTag(false);
		}
		view.jiaocaixiazai.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// A click on a row already marked downloaded does nothing.
				if (!(Boolean) v.getTag()) {
					AbTaskPool mAbTaskPool = AbTaskPool.getInstance();
					AbTaskItem item = new AbTaskItem();
					item.setListener(new AbTaskListener() {

						@Override
						public void update() {
								// Decides by storage card presence and by isvip. Only the non-VIP-with-card path
								// downloads directly. The VIP path first needs a login and a server check.
								if (Common.isExistSdCard()&&!isvip) {
									Toast.makeText(context,
											"开始下载"
													+ jiaocai_arraylist.get(v.getId()).getName(),
											Toast.LENGTH_LONG).show();
									// Disabling the button blocks repeat clicks until download's
									// callbacks, or a null file, enable it again.
									v.setEnabled(false);
									download(v);
								} else if (!Common.isExistSdCard()&&!isvip) {
									Toast.makeText(context, "没有存储卡",
											Toast.LENGTH_LONG).show();
								} else if (Common.isExistSdCard()&&isvip) {
									// With no stored login flag (the default is false), the VIP
									// path stops with a toast and sends no request.
									if(!spf.getBoolean("isLogin", false)){
										Toast.makeText(context, "请先登录法语角",
												Toast.LENGTH_LONG).show();
									}else{
									util = AbHttpUtil.getInstance(context);
									params = new AbRequestParams();
									// The stored user id is sent, or empty text if none was saved.
									params.put("user_id", spf.getString("id", ""));
									util.post("http://app.example/vip/verify", params, new AbStringHttpResponseListener() {
										
										@Override
										public void onSuccess(int statusCode, String content) {
											// Only a reply of exactly "0" blocks the download; any
											// other body, including an empty one, goes ahead.
											if(content.equals("0")){
												Toast.makeText(context, "请升级法语角 VIP 后查看相关内容",
														Toast.LENGTH_LONG).show();
											}else{
												Toast.makeText(context,
														"开始下载"
																+ jiaocai_arraylist.get(v.getId()).getName(),
														Toast.LENGTH_LONG).show();
												v.setEnabled(false);
												download(v);
											}
										}
										
										@Override
										public void onStart() {
											
										}
										
										@Override
										public void onFinish() {
											
										}
										
										@Override
										public void onFailure(int statusCode, String content, Throwable error) {
											Toast.makeText(context, R.string.nointernet,
													Toast.LENGTH_LONG).show();
										}
									});
									}
								} else {
									// Reached when there is no storage card and the row is VIP.
									Toast.makeText(context, "没有存储卡",
											Toast.LENGTH_LONG).show();
								}
							

						}

						@Override
						public void get() {
							// Any exception from the lookup or the toast is dropped, so this
							// callback never throws.
							try {
								Toast.makeText(
										context,
										"完成下载"
												+ jiaocai_arraylist.get(v.getId()).getName(),
										Toast.LENGTH_LONG).show();
							} catch (Exception e) {

							}
						}

					});
					mAbTaskPool.execute(item);
				}

			}

			private void download(final View v) {
				// A null file means the name would resolve outside the audio folder; the button is
				// enabled again and nothing is fetched.
				file = audioFile(jiaocai_arraylist.get(v.getId()).getName());
				if (file == null) {
					v.setEnabled(true);
					return;
				}

				Log.e("Uri", file.getAbsolutePath()
						+ "**"
						+ jiaocai_arraylist.get(v.getId()).getMUri());
				util = AbHttpUtil.getInstance(context);
				util.post(
						jiaocai_arraylist.get(v.getId()).getMUri(),
						new AbFileHttpResponseListener(file) {

							@Override
							public void onSuccess(int statusCode, File file) {
								// After the parent handling, the tag and background mark the row
								// as downloaded, so later clicks are ignored.
								super.onSuccess(statusCode, file);
								v.setTag(true);
								v.setEnabled(true);
								v.setBackgroundResource(R.drawable.downloaded);
							}

							@Override
							public void onFailure(int statusCode,
									String content, Throwable error) {
								// The tag stays false on failure, so the re-enabled button can try
								// again.
								v.setEnabled(true);
								Toast.makeText(context, R.string.nointernet,
										Toast.LENGTH_LONG).show();
							}

							@Override
							public void onStart() {
							}

							@Override
							public void onFinish() {
							}

							@Override
							public void sendProgressMessage(int bytesWritten,
									int totalBytes) {
								super.sendProgressMessage(bytesWritten,
										totalBytes);
								Log.e("progress",
										totalBytes
												+ "**"
												+ bytesWritten);
								// Each progress call builds a new notification and posts it under
								// id 0, replacing the previous one.
								notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
								notification = new Notification(R.drawable.lcf, jiaocai_arraylist.get(v.getId()).getName(),
										System.currentTimeMillis());
								RemoteViews view = new RemoteViews(context.getPackageName(),R.layout.noti);
								notification.contentView = view;
								PendingIntent contentIntent = PendingIntent.getActivity(context,R.string.app_name, new Intent(),PendingIntent.FLAG_UPDATE_CURRENT);
								notification.contentIntent = contentIntent;
								// Dividing as floats keeps the fraction before scaling: 512 of
								// 2048 bytes gives 25%. A totalBytes of 0 makes the float NaN or
								// infinite, which the cast turns into 0 or Integer.MAX_VALUE.
								notification.contentView.setTextViewText(R.id.noti_tv, (int)((float)bytesWritten/(float)totalBytes*100)+"%");
								notification.contentView.setProgressBar(R.id.noti_pd, totalBytes, bytesWritten, false);
								new BroadcastReceiver() {
							            @Override
							            public void onReceive(Context context, Intent intent) {
							            }
							        };
							        notificationManager.notify(0, notification);
							}

						});
			}
		});


		return convertView;
	}

	/**
	 * Returns the name plus ".mp3" inside the audio folder only when its canonical path stays
	 * under the folder's canonical path. An escaping name such as "a/../../x" yields null, and so
	 * does an IOException.
	 */
	private File audioFile(String name) {
		File dir = new File(path);
		File f = new File(dir, name + ".mp3");
		try {
			// Appending the separator stops a sibling folder whose name starts with the same text,
			// like "audio2", from passing the prefix check.
			String base = dir.getCanonicalPath() + File.separator;
			if (f.getCanonicalPath().startsWith(base)) {
				return f;
			}
		} catch (IOException e) {
		}
		return null;
	}

	class viewHold {
		TextView jiaocaititle;
		TextView jiaocaiintro;
		TextView jiaocaidate;
		ImageView jiaocaixiazai;
		LetterImageView image;
	}

}
