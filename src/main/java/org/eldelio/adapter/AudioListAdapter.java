/*
 * Shows one row per History entry with a numbered round badge, the title, the time and a download
 * indicator. Each bind rebuilds the audio folder path on external storage, creates the folder if
 * it is absent, and compares the size of the expected local mp3 with the entry's declared size to
 * pick the indicator icon. Row views are looked up once per inflated view and cached in an
 * ItemViewHolder stored as the view's tag. The current item, the holder and the file are kept in
 * fields that every getView call overwrites.
 */
package org.eldelio.adapter;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.eldelio.R;
import org.eldelio.model2.History;
import org.eldelio.views.LetterImageView;

public class AudioListAdapter extends BaseAdapter {

	Context context;
	List<History> items;
	AbHttpUtil httpUtil;
	private History item;
	
	
	List<String> colors;
	
	ItemViewHolder holder = null;
	
	
    String audioDir;
    private String storageRoot;

	private String audioSubdir;
	
	Boolean enabled;
    SharedPreferences preferences;
    

    NotificationManager notificationManager;
    Notification notification;
	AbRequestParams requestParams;
	
	public AudioListAdapter(Context context, List<History> items) {
		this.context = context;
		this.items = items;
		
	
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	File audioFile;

	/**
	 * Runs for each row the list binds, so the folder check and file-size lookup below repeat on
	 * every scroll bind.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		item = items.get(position);
		enabled = item.isVip();
		preferences = context.getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
		storageRoot = Environment.getExternalStorageDirectory().getPath();
		audioSubdir = "/hualinfor/lcfe/audio";
		audioDir = storageRoot + audioSubdir;
		
		requestParams = new AbRequestParams();
		colors = Arrays.asList(context.getResources().getStringArray(R.array.colors));
		
		
		
		// Creating the folder here means the later size check always has a folder to look in; the
		// result of mkdirs is not read.
		File audioFolder = new File(audioDir);
		if (!audioFolder.exists()) {
			audioFolder.mkdirs();
		}
		if (convertView == null) {
			holder = new ItemViewHolder(this);
			convertView = View.inflate(context, R.layout.itemjiaocai3, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.jiaocaititle);
			holder.intro = (TextView) convertView
					.findViewById(R.id.jiaocaiintro);
			holder.date = (TextView) convertView
					.findViewById(R.id.jiaocaidate);
			holder.downloadButton = (ImageView) convertView
					.findViewById(R.id.jiaocaidownload);
			holder.cover = (LetterImageView) convertView.findViewById(R.id.jiaocaibookimg);


			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		// Badges count from one: position 0 shows "1" and position 4 shows "5".
		holder.cover.setLetter(String.valueOf(position + 1));
		holder.cover.setOval(true);		
		holder.title.setText(item.getTitle());
		holder.date.setText(item.getTime());
	
		// The button's id and tag carry the row position and the downloaded state, so code holding
		// only the button can recover both.
		holder.downloadButton.setId(position);
	
		// File.length() returns 0 for a missing file, so a missing file matches only when the
		// declared size parses to 0; a declared "2048" needs exactly 2048 bytes on disk to show as
		// downloaded.
		audioFile = new File(audioDir+File.separator+item.getName()+".mp3");

		// A local file whose size matches the expected size counts as downloaded
		if (audioFile.length()==Float.parseFloat(item.getMSize())) {		
			Log.e("length",audioFile.length()+"**"+item.getName());
			holder.downloadButton
					.setBackgroundResource(R.drawable.downloaded);
			holder.downloadButton.setTag(true);

		} else {
			Log.e("length",audioFile.length()+"**"+item.getName());
			holder.downloadButton
					.setBackgroundResource(R.drawable.not_download);
			holder.downloadButton.setTag(false);

		}
		holder.downloadButton.setOnClickListener(new ItemDownloadClickListener(this));
	
		

		
		return convertView;
	}
}
