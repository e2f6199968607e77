/*
 * Loads the image at the PATH extra, shrunk for display. On OK it saves the image's centred square
 * as a JPEG in the cache directory and returns the file's path and name as RESULT_OK extras.
 * Cancel or an unreadable image finishes with no result set.
 */
package org.eldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.eldelio.R;

/**
 * 裁剪图片：取"PATH"的图片中央的正方形，存为 jpg，以"PATH"和"NAME"返回
 */
public class CropImageActivity extends Activity implements View.OnClickListener {

	private Bitmap bitmap;
	private Handler mHandler = new CropImageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop_image);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		String path = getIntent().getStringExtra("PATH");
		BitmapFactory.decodeFile(path, opts);
		// The sample size is the integer ratio of the longer side to 800, at least 1. A 4000x3000
		// image requests 5, and anything under 1600 px on its longer side requests 1.
		opts.inSampleSize = Math.max(1, Math.max(opts.outWidth, opts.outHeight) / 800);
		opts.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(path, opts);
		if (bitmap == null) {
			Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		((ImageView) findViewById(R.id.crop_image)).setImageBitmap(bitmap);
		findViewById(R.id.crop_ok).setOnClickListener(this);
		findViewById(R.id.crop_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.crop_cancel) {
			finish();
			return;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				save();
			}
		});
	}

	private void save() {
		// Takes a square of the shorter side, offset to the middle; an 800x600 bitmap gives a 600
		// square starting at x 100, y 0.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap crop = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
				(bitmap.getHeight() - size) / 2, size, size);
		// A millisecond timestamp name gives separate crops separate files.
		String name = System.currentTimeMillis() + ".jpg";
		File file = new File(getCacheDir(), name);
		try {
			FileOutputStream out = new FileOutputStream(file);
			crop.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			// On a write failure the activity stays open, so the user can try again or cancel.
			Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent data = new Intent();
		data.putExtra("PATH", file.getPath());
		data.putExtra("NAME", name);
		setResult(RESULT_OK, data);
		finish();
	}
}
