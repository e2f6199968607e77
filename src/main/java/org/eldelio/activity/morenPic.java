/*
 * Fetches avatar entries from the server, shows them in a grid, and returns the tapped one to the
 * caller. Parsing and selection work as in morenBG, but each object's "name" field is read and
 * HeadGridViewAdapter's static select_num holds the highlighted position. onBack builds a
 * synthetic back key-down event and passes it to onKeyDown, so the toolbar back button and the
 * hardware back key share one exit path.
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
import org.eldelio.adapter.HeadGridViewAdapter;
import org.eldelio.entities.HeadView;

public class morenPic extends RedBaseActivity implements AdapterView.OnItemClickListener {

	private GridView gv;
	private AbHttpUtil util;
	private ArrayList<HeadView> list = new ArrayList<HeadView>();
	private AbRequestParams params;
	private ProgressDialog pd;
	private HeadGridViewAdapter adp;
	private String fileName;
	/**
	 * Stays -1 until a cell is tapped; while it is -1, onKeyDown finishes without setting a
	 * result.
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
		util.post("http://backend.example/account/aavatars",
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						// Cancelled here and in onFailure, so the dialog opened in onStart closes
						// on either outcome.
						pd.cancel();
						try {
							// A malformed body, or an element without "name", throws
							// JSONException, which leaves the grid without an adapter.
							JSONArray ja = new JSONArray(content);
							for (int i = 0; i < ja.length(); i++) {
								JSONObject jobj = ja.getJSONObject(i);
								HeadView hView = new HeadView();
								hView.setName(jobj.getString("name"));
								list.add(hView);
							}
							adp = new HeadGridViewAdapter(list,
									morenPic.this);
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
						Toast.makeText(morenPic.this,
								R.string.nointernet,
								Toast.LENGTH_LONG).show();
						pd.cancel();
					}
				});
		gv.setOnItemClickListener(this);
	}

	private void initActionBar() {
		getTv_tile().setText("头像选择");
		removeLoginBtn();
	}

	@Override
	public void onBack() {
		// The synthetic event carries KEYCODE_BACK, the only thing onKeyDown checks, so this runs
		// the same result-or-plain-finish logic.
		onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Cells are clickable only after onSuccess has set adp. Storing the index in the static
		// field and notifying redraws the highlight, and fileName holds the name that is returned
		// on exit.
		HeadGridViewAdapter.select_num = position;
		adp.notifyDataSetChanged();
		fileName = list.get(position).getName();
		mPosition = position;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { //重写类中方法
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
		// Returns false after handling the back key and for every other key, so this method never
		// reports the event as consumed.
		return false;
	}
}
