/*
 * Pages through the picture strings of ShowPicActivity2 using three pooled ImageViews, chosen by
 * position modulo 3. Each page clears its view and then picks a loading path from the string:
 * "file" paths go to ImageLoaderManager, and strings containing the media host are passed to
 * g_2.a() with options that use the pictures_no drawable. Any other string is parsed as JSON, and
 * its "res" value is appended to the media host.
 */
package org.eldelio.activity;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.d.a.b.d_2;
import com.d.a.b.f_2;
import com.d.a.b.g_2;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.util.ImageLoaderManager;

class PicPagerAdapter extends PagerAdapter {
	final ShowPicActivity2 activity;

	PicPagerAdapter(final ShowPicActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.picUrls.length;
	}

	@Override
	public boolean isViewFromObject(final View view, final Object object) {
		// Pages are keyed by the ImageView itself, because instantiateItem returns it.
		return view == object;
	}

	@Override
	public void destroyItem(final ViewGroup container, final int position, final Object object) {
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		// three image views are reused in rotation
		final int realiPosition = position % 3;

		// Position 4 maps to slot 1. The pooled view for that slot is repainted instead of
		// a new one being added.
		ImageView img = activity.imageViews.get(realiPosition);
		// A pooled view is attached only once; later positions that reuse the slot skip addView,
		// because adding a view that already has a parent throws.
		if (img.getParent() == null) {
			img = activity.imageViews.get(realiPosition);
			if (img.getParent() == null) {
				container.addView(img);
			}
			com.d.a.c.f.d("position:add");
		}

		// Clearing first keeps this slot's previous picture from showing while the new one loads.
		img.setImageBitmap(null);

		String msgContent = activity.picUrls[position];
		com.d.a.c.f.d("position:" + position + "-" + realiPosition + "-" + msgContent);
		if (msgContent.startsWith("file")) {
			ImageLoaderManager.display(msgContent, img, 0);
		}
		else if (msgContent.contains("http://media.example")) {
			final d_2 options = new f_2().b(R.drawable.pictures_no)
					.d(R.drawable.pictures_no).b(true).d(true)
					.a(Bitmap.Config.RGB_565).d();

			g_2.a()
					.a(msgContent,
							img,
							options);
		}
		else {
			// If the string is not valid JSON or has no "res" key, the exception is logged and the
			// view stays blank.
			try {
				// 尝试解析json
				final JSONObject jsonObject = new JSONObject(msgContent);
				final String content = jsonObject.getString("res");

				final d_2 options = new f_2().b(R.drawable.pictures_no)
						.d(R.drawable.pictures_no).b(true).d(true)
						.a(Bitmap.Config.RGB_565).d();

				g_2.a()
						.a("http://media.example"
								+ content,
								img,
								options);
			} catch (final JSONException e) {
				e.printStackTrace();
			}
		}
		return img;
	}
}
