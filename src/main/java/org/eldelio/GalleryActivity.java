/*
 * Shows a swipeable gallery of image URLs. initData reads a serializable URL list and a start
 * index from the launching intent's extras. initView then builds one black PhotoView per URL,
 * starts ImageLoaderManager loading into each one, and hands the views to a GalleryPagerAdapter on
 * the ViewPagerFixed. initData must run first, because initView reads listUrl and currentId.
 */
package org.eldelio;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.eldelio.util.ImageLoaderManager;
import org.eldelio.photo.zoom.PhotoView;
import org.eldelio.photo.zoom.ViewPagerFixed;

public class GalleryActivity extends Activity {

	private ViewPagerFixed pager;
	private List<String> listUrl;
	private GalleryPagerAdapter adapter;
	private ArrayList<View> views = null;
	private int currentId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		initData();
		initView();
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		listUrl = (List<String>)bundle.getSerializable("list_url");
		currentId = bundle.getInt("url_position");
		Log.i("999", "listUrl-->" + listUrl.toString());
		Log.i("999", "currentId-->" + currentId);
	}

	private void initView() {

		if (views == null) {
			views = new ArrayList<View>();
		}
		int total = listUrl.size();
		// Every page view is built up front, one per URL, so the view count equals the list
		// length.
		for (int i = 0; i < total; i++) {
			PhotoView photoV = new PhotoView(this);
			photoV.setBackgroundColor(Color.BLACK);
			ImageLoaderManager.display(listUrl.get(i), photoV);
			photoV.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			views.add(photoV);
		}
		pager = (ViewPagerFixed) findViewById(R.id.gallery01);
		adapter = new GalleryPagerAdapter(GalleryActivity.this, views);
		pager.setAdapter(adapter);
		// The pager opens on the page whose index was passed as url_position.
		pager.setCurrentItem(currentId);
	}
}
