/*
 * Fetches the course books of one category from the server, lists them, and opens the tapped
 * book's listening list. onCreate reads the category index and name from the launching intent,
 * sets the title, builds the views, then posts the request. The response is parsed into
 * jiaocai_arraylist. That list backs the adapter and is read again by the item click handler, so
 * both must see the same list. A failed request swaps the list for a refresh button, and a click
 * on it clears the list and repeats the same request.
 */
package org.eldelio.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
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
import org.eldelio.adapter.JiaocaiAdapter;
import org.eldelio.entities.Jiaocai;

public class EcouteMenuDetailActivity extends RedBaseActivity implements View.OnClickListener{
	/**
	 * Category index taken from the intent and sent to the server as the "category" form field.
	 */
	private int position;
	private AbHttpUtil httputil;
	private AbRequestParams params;
	private ArrayList<Jiaocai> jiaocai_arraylist;
	private Context context;
	private JiaocaiAdapter jiaocaiadp;
	private ProgressDialog pd;
	private ListView jiaocailistview;
	private String cname;
	private TextView btn_refresh;
	private LinearLayout ll;
	private SharedPreferences spf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ecoutedetail);
		getIntentData();
		initActionBar();
		init();
		getJiaocai();
		btn_refresh.setOnClickListener(this);
		jiaocailistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The click position indexes jiaocai_arraylist directly, so the adapter must be
				// built over this same list in the same order.
				Jiaocai jiaocaiitem = jiaocai_arraylist.get(position);				
				String isvip = jiaocaiitem.getIsVip();
				String ebook_id =  jiaocaiitem.getId();
				String introduction = jiaocaiitem.getIntroduction();
				String the_title = jiaocaiitem.getTitle();
				Intent intent = new Intent(context,EcouteListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("isvip", isvip);
				bundle.putString("ebook_id", ebook_id);
				bundle.putString("introduction", introduction);
				bundle.putString("the_title", the_title);
				// The category name is passed on as well, so the next screen can keep showing
				// which category it came from.
				bundle.putString("cname", cname);
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.otherin, R.anim.hold);
			}
		});
	}

	private void initActionBar(){
		// The title is a fixed prefix followed by the category name from the intent, e.g. prefix
		// plus " - " plus cname.
		getTv_tile().setText("法语听力" + " - " + cname);
	}

	private void getIntentData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Both extras are read with no null check, so the launching intent must carry a bundle;
		// without one, getExtras returns null and this line throws.
		cname = bundle.getString("cname");
		position = bundle.getInt("position");
	}

	private void init(){
		context = this;
		spf = getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
		jiaocailistview = (ListView) findViewById(R.id.jiaocailist);
		httputil = AbHttpUtil.getInstance(context);
		params = new AbRequestParams();
		jiaocai_arraylist = new ArrayList<Jiaocai>();

		pd = new ProgressDialog(context);
		pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pd.setMessage(getResources().getString(R.string.loading));

		ll = (LinearLayout) findViewById(R.id.ll_btn_refresh);
		btn_refresh = (TextView)findViewById(R.id.btn_refresh);
		
	}

	private void getJiaocai(){
		// The int is sent as text, so category 3 becomes "3". The same params object is reused on
		// every refresh.
		params.put("category", position + "");
		// Ten-second timeout, in milliseconds.
		httputil.setTimeout(10000);
		String URL = "http://eldelio.org/ecoute/aebooks";
		httputil.post(URL, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				pd.show();
			}

			@Override
			public void onSuccess(int arg0, String content) {
				ll.setVisibility(View.GONE);
				jiaocailistview.setVisibility(View.VISIBLE);
				try {
					JSONObject jo1 = new JSONObject(content);
					String bookContent = jo1.getString("book");
					JSONArray ja = new JSONArray(bookContent);
					// Each array element becomes one Jiaocai. The server's "sum" field is stored
					// as num, and "vip" is stored as the flag that the click handler later passes
					// on.
					for(int i = 0; i < ja.length() ; i++){
						JSONObject jo = ja.getJSONObject(i);
						Jiaocai jiaocai = new Jiaocai();
						jiaocai.setIntroduction(jo.getString("introduction"));
						jiaocai.setTitle(jo.getString("title"));
						jiaocai.setPicture(jo.getString("picture"));
						jiaocai.setTime(jo.getString("time"));
						jiaocai.setId(jo.getString("id"));
						jiaocai.setNum(jo.getString("sum"));
						jiaocai.setIsVip(jo.getString("vip"));
						jiaocai_arraylist.add(jiaocai);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A new adapter is built on every successful response, over the same shared list.
				jiaocaiadp = new JiaocaiAdapter(context,jiaocai_arraylist);
				jiaocailistview.setAdapter(jiaocaiadp);
				jiaocaiadp.notifyDataSetChanged();
				
				jiaocailistview.setLayoutAnimation(getListAnim());
			}
			// Rows fade in from transparent while sliding in from one own width to the right, both
			// over 300 ms. The 0.3 delay starts each row 0.3 × 300 = 90 ms after the previous one.
			private LayoutAnimationController getListAnim() {
				AnimationSet set = new AnimationSet(true);
				Animation animation = new AlphaAnimation(0.0f, 1.0f);
				animation.setDuration(300);
				set.addAnimation(animation);
				animation = new TranslateAnimation(
				        Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				        0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				        Animation.RELATIVE_TO_SELF, 0.0f
				    );
				animation.setDuration(300);
				set.addAnimation(animation);
				LayoutAnimationController controller = new LayoutAnimationController(
				        set, 0.3f);
				return controller;
				}
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// The dialog is cancelled here as well as in onFinish, so the toast and the
				// refresh button appear with the dialog already gone.
				pd.cancel();
				Toast.makeText(context, R.string.nointernet, Toast.LENGTH_LONG).show();
				ll.setVisibility(View.VISIBLE);
				jiaocailistview.setVisibility(View.GONE);

			}
			@Override
			public void onFinish() {
				pd.cancel();
			}
		});
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
        	finish();
        	overridePendingTransition(0, R.anim.right_back);
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_refresh:
			// Cleared before refetching because onSuccess appends to the list rather than
			// replacing it. Without this, a retry after a partial parse would show the earlier
			// books twice.
			jiaocai_arraylist.clear();
			getJiaocai();
			break;
		default:
			break;
		}		
	}

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Cancelling here keeps a dialog that is still showing from staying attached to the
    	// finished activity's window.
    	if(pd!=null) pd.cancel();
    }
}
