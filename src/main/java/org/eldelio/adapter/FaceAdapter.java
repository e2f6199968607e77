/*
 * Shows face images named in a string list, loading each bitmap from the app's assets under
 * face/png/ and labelling the row with that same path. getView recycles rows through a
 * FaceViewHolder stored as the view's tag, so findViewById runs only when a row is first inflated.
 */
package org.eldelio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;

import org.eldelio.R;

/**
 * @功能:表情适配器
 *
 */
public class FaceAdapter extends BaseAdapter {

	private static final String TAG = "FaceGVAdapter";
	private Context context;
	private List<String> faces;

	public FaceAdapter(List<String> faces, Context context) {
		this.faces = faces;
		this.context = context;
	}

	/**
	 * getView reads context on every call, so clear it only once the adapter no longer draws rows.
	 */
	public void clearContext() {
		context = null;
	}

	@Override
	public int getCount() {
		return faces.size();
	}

	@Override
	public Object getItem(int position) {
		return faces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FaceViewHolder holder = null;
		if (convertView == null) {
			holder = new FaceViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.face_image, null);
			holder.faceImage = (ImageView) convertView
					.findViewById(R.id.face_img);
			holder.faceText = (TextView) convertView
					.findViewById(R.id.face_text);
			convertView.setTag(holder);
		} else {
			holder = (FaceViewHolder) convertView.getTag();
		}
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(context.getAssets()
					.open("face/png/" + faces.get(position)));
			holder.faceImage.setImageBitmap(bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}
		holder.faceText.setText("face/png/" + faces.get(position));
		return convertView;
	}

}
