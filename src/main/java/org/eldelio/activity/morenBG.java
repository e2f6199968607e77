/*
 * Fetches a list of background image entries from the server, shows them in a grid, and hands the
 * one the user taps back to the calling activity. onCreate posts the request, and on success each
 * JSON object's "url" becomes a HeadView name in list, which backs a MyBackgroundAdapter. A tap
 * stores the choice in the adapter's static select_num and in fileName and mPosition, and both
 * back paths read those fields to decide whether to return a result.
 */
package org.eldelio.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.RedBaseActivity;
import org.eldelio.adapter.MyBackgroundAdapter;
import org.eldelio.entities.HeadView;

public class morenBG extends RedBaseActivity implements AdapterView.OnItemClickListener {

	private GridView gv;
	private AbHttpUtil util;
	private ArrayList<HeadView> list = new ArrayList<HeadView>();
	private AbRequestParams params;
	private ProgressDialog pd;
	private MyBackgroundAdapter adp;
	private String fileName;
	/**
	 * Stays -1 until an item is tapped. The back handlers treat -1 as nothing chosen, so they set
	 * no result and never send fileName, which is still null.
	 */
	private int mPosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.morenlayout);
		initActionBar();
		gv = (GridView) findViewById(R.id.moren_gv);
		util = AbHttpUtil.getInstance(this);
		params = new AbRequestParams();
		pd = new ProgressDialog(this);
		pd.setTitle("正在加载默认头像");
		// The dialog is shown from onStart and cancelled on both success and failure, so it closes
		// whichever way the request ends; onFinish does nothing.
		util.post("http://backend.example/comm/bgs",
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						pd.cancel();
						try {
							// A body that is not a JSON array, or an element without "url", throws
							// before the adapter is built, so the grid stays empty and only a
							// stack trace is printed.
							JSONArray ja = new JSONArray(content);
							for (int i = 0; i < ja.length(); i++) {
								JSONObject jobj = ja.getJSONObject(i);
								HeadView hView = new HeadView();
								hView.setName(jobj.getString("url"));
								list.add(hView);
							}
							adp = new MyBackgroundAdapter(list,
									morenBG.this);
							gv.setAdapter(adp);
							adp.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onStart() {
						pd.show();
					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						Toast.makeText(morenBG.this,
								R.string.nointernet,
								Toast.LENGTH_LONG).show();
						pd.cancel();
					}
				});
		gv.setOnItemClickListener(this);
	}

	private void initActionBar() {
		getTv_tile().setText("背景选择");
		removeLoginBtn();
	}

	@Override
	public void onBack() {
		if (mPosition == -1) {
			finish();
			overridePendingTransition(0, R.anim.right_back);
		} else {
			Intent intent = new Intent();
			intent.putExtra("NAME", fileName);
			setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(0, R.anim.right_back);
		}
	}

	/**
	 * Cells exist only after onSuccess has set the adapter, so adp is already assigned whenever
	 * this runs.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// select_num is static on the adapter class, so one highlighted index is shared by every
		// instance; notifying redraws the grid with the tapped cell marked. Tapping the third
		// cell, for example, sets both select_num and mPosition to 2.
		MyBackgroundAdapter.select_num = position;
		adp.notifyDataSetChanged();
		fileName = list.get(position).getName();
		mPosition = position;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { //重写类中方法
		// Same decision as onBack: with a choice made, the result Intent carries the chosen
		// entry's name under "NAME" with RESULT_OK; without one the activity just closes with the
		// right_back exit animation.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (mPosition == -1) {
				finish();
				overridePendingTransition(0, R.anim.right_back);
			} else {
				Intent intent = new Intent();
				intent.putExtra("NAME", fileName);
				setResult(RESULT_OK, intent);
				finish();
				overridePendingTransition(0, R.anim.right_back);
			}
		}
		return false;
	}
}
