/*
 * Loads the track list for EcouteListActivity while a progress dialog is shown. Each element of
 * the reply's menu array becomes a UserProfile2 appended to audios. A new JiaocaiAdapter over
 * audios and the activity's isVip value is then set on the list, with a fade-and-slide layout
 * animation. On failure the list is hidden and the refresh layout is shown.
 */
package org.eldelio.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.adapter.JiaocaiAdapter;
import org.eldelio.model.UserProfile2;

class EcouteListHttpListener extends AbStringHttpResponseListener {

	final EcouteListActivity	activity;

	EcouteListHttpListener(EcouteListActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Each row fades from 0 to 1 opacity while sliding in from one own width to the right, both
	 * over 300 ms. With a delay of 0.3, each row starts 0.3 × 300 = 90 ms after the one before.
	 */
	private LayoutAnimationController createListAnimation()
	{
		final AnimationSet set = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(300);
		set.addAnimation(animation);
		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		animation.setDuration(300);
		set.addAnimation(animation);
		return new LayoutAnimationController(set, 0.3f);
	}

	@Override
	public void onFailure(final int statusCode, final String content, final Throwable error)
	{
		activity.progressDialog.cancel();
		Toast.makeText(activity.context, R.string.nointernet, Toast.LENGTH_SHORT).show();
		activity.audioList.setVisibility(View.GONE);
		activity.refreshLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFinish()
	{
		activity.progressDialog.cancel();
	}

	@Override
	public void onStart()
	{
		activity.progressDialog.show();
	}

	@Override
	public void onSuccess(final int statusCode, final String content)
	{
		try
		{
			// menu is read with getString and parsed a second time, so the array arrives as a
			// string inside the object.
			final JSONObject jo = new JSONObject(content);
			final String menu = jo.getString("menu");
			final JSONArray ja = new JSONArray(menu);
			for (int j = 0; j < ja.length(); j++)
			{
				final JSONObject item = ja.getJSONObject(j);
				final UserProfile2 payload = new UserProfile2();
				// The UserProfile2 setters serve as plain slots: title goes to birthday, picture
				// to occupation, duration to signature, id to nickname, and so on.
				// EcouteListItemClickListener reads id and title back through this same mapping.
				payload.setBirthday(item.getString("title"));
				payload.setOccupation(item.getString("picture"));
				payload.setSignature(item.getString("duration"));
				payload.setNickname(item.getString("id"));
				payload.setReligion(item.getString("audioSize"));
				payload.setIncome(item.getString("lyricSize"));
				payload.setEducation(item.getString("name"));
				payload.setAddress("http://service.example" + item.getString("lyric"));
				payload.setHobby("http://service.example" + item.getString("audio"));
				activity.audios.add(payload);
				activity.audioList.setVisibility(View.VISIBLE);
				activity.refreshLayout.setVisibility(View.GONE);
			}
		}
		catch (final JSONException e)
		{
			e.printStackTrace();
		}
		// This runs even after a JSONException, so the adapter shows whatever rows were added
		// before the error.
		activity.adapter = new JiaocaiAdapter(activity.context, activity.audios, activity.isVip);
		activity.audioList.setAdapter(activity.adapter);
		activity.adapter.notifyDataSetChanged();// 通知适配器进行数据刷新
		activity.audioList.setLayoutAnimation(createListAnimation());
	}
}
