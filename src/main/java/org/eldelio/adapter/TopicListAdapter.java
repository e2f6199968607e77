/*
 * Shows topic rows with an avatar, a title from getAlbum and a line joining getArtist and
 * getGenre. Row views are cached in TopicViewHolder.
 */
package org.eldelio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cc.http.AbHttpUtil;

import java.util.ArrayList;

import org.eldelio.R;
import org.eldelio.model.Song;
import org.eldelio.util.TransparentImageLoader;
import org.eldelio.views.CircleImageView;

public class TopicListAdapter extends BaseAdapter {
	ArrayList<Song> topics;
	Song currentTopic;
	Context context;

	private AbHttpUtil httpClient;
	private String avatarUrl;
	private Bitmap bitmap;
	private Typeface typeface;

	public TopicListAdapter(ArrayList<Song> topics, Context context) {
		this.topics = topics;
		this.context = context;

	}

	@Override
	public int getCount() {

		return topics.size();
	}

	@Override
	public Object getItem(int position) {

		return topics.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopicViewHolder holder;

		currentTopic = topics.get(position);

		if (convertView == null) {
			holder = new TopicViewHolder(this);
			// Fetched only when a new row is inflated.
			httpClient = AbHttpUtil.getInstance(context);
			convertView = View.inflate(context, R.layout.taolunlistitem, null);

			holder.avatarView = (CircleImageView) convertView
					.findViewById(R.id.headimg);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.listitem_title);
			holder.othersView = (TextView) convertView
					.findViewById(R.id.listitem_others);

			convertView.setTag(holder);
		} else {
			holder = (TopicViewHolder) convertView.getTag();
		}

		holder.titleView.setText(currentTopic.getAlbum());
		holder.othersView.setText(currentTopic.getArtist() + "发表于"
				+ currentTopic.getGenre());
		
		// The avatar path comes from getYear, appended to the upload base.
		avatarUrl = "http://site.example/uploads/avatar/" + currentTopic.getYear();
		
		// Tags the avatar view with the URL it is about to load.
		holder.avatarView.setTag(avatarUrl);

		TransparentImageLoader.display(avatarUrl, holder.avatarView);
		return convertView;
	}
}
