/*
 * Handles the reply to the profile load request. On failure it hides the two scroll views and the
 * photo grid and shows refreshButton instead. On success it parses the JSON body, fills the
 * activity's text views, saves the avatar file name and username to user prefs and loads the
 * avatar image.
 */
package org.eldelio.activity;

import android.view.View;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.util.AvatarImageLoader;

class UserInfoLoadListener extends AbStringHttpResponseListener {
	final userInfosetActivity activity;
	
	UserInfoLoadListener(
			final userInfosetActivity userInfosetActivity) {
		activity = userInfosetActivity;
	}
	@Override
	public void onFailure(final int arg0, final String arg1, final Throwable arg2) {
		Toast.makeText(activity,
				R.string.nointernet, Toast.LENGTH_LONG).show();
		// On failure the content views are hidden and only refreshButton is shown in their place;
		// the loading dialog is cancelled last.
		activity.mainScrollView.setVisibility(View.GONE);
		activity.photoGrid.setVisibility(View.GONE);
		activity.secondScrollView.setVisibility(View.GONE);
		activity.refreshButton.setVisibility(View.VISIBLE);
		activity.loadingDialog.cancel();
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onStart() {
		activity.loadingDialog.show();
	}

	@Override
	public void onSuccess(final int arg0, final String arg1) {
		activity.loadingDialog.cancel();
		try {
			// The loading dialog is already cancelled before parsing. getString throws
			// JSONException for any missing key, which jumps to the catch and leaves every later
			// view, pref and the avatar unset.
			JSONObject jsonObject= new JSONObject(arg1);
			activity.accountRightText.setText(jsonObject.getString("username"));
			activity.genderText.setText(jsonObject.getString("gender"));
			activity.signatureText.setText(jsonObject.getString("signature"));
			activity.introText.setText(jsonObject.getString("intro"));
			// The login name comes from the stored prefs, not from the response.
			activity.loginNameText.setText(activity.userPrefs.getString("name",""));
			activity.birthdayText.setText(jsonObject.getString("birthday"));
			activity.bloodText.setText(jsonObject.getString("bloodtype"));
			activity.telText.setText(jsonObject.getString("telephone"));
			activity.qqText.setText(jsonObject.getString("qq"));
			activity.weixinText.setText(jsonObject.getString("wechat"));
			activity.weiboText.setText(jsonObject.getString("weibo"));
			activity.signatureText.setText(jsonObject.getString("signature"));
			activity.introText.setText(jsonObject.getString("intro"));
			activity.hobbyText.setText(jsonObject.getString("hobby"));
			activity.horoscopeText.setText(jsonObject.getString("horoscope"));
			
			// A gender of "1" shows 男 and "2" shows 女; any other value leaves genderText2 as it
			// was.
			if(jsonObject.getString("gender").equals("1")){
				activity.genderText2.setText("男");
			}else if(jsonObject.getString("gender").equals("2")){
				activity.genderText2.setText("女");
			}
			
			
			// Kept on the activity because the prefs write and the image location below both use
			// it.
			activity.avatarName=jsonObject.getString("avatar");
			if(jsonObject.getString("district").equals("")){
				activity.locationText.setText(jsonObject.getString("province")+"-"+jsonObject.getString("city")+jsonObject.getString("district"));
			}else{
				activity.locationText.setText(jsonObject.getString("province")+"-"+jsonObject.getString("city")+"-"+jsonObject.getString("district"));
			}
		
			// Both keys are written to the editor and then committed together in one commit call.
			activity.userPrefsEditor.putString("head", activity.avatarName);
			activity.userPrefsEditor.putString("nicheng", jsonObject.getString("username"));
			activity.userPrefsEditor.commit();
			
			// The image location is the fixed upload folder followed by the avatar file name from
			// the response.
			AvatarImageLoader.display("http://learnsite.example/uploads/avatar/"+ activity.avatarName,
					activity.avatarImage);
   		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
