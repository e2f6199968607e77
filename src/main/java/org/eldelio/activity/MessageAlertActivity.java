/*
 * Lets the user switch message alerts between sound and vibration with two sliding buttons. The
 * static Msg_Notification bitmask sets both switches when the screen opens, and setState rebuilds
 * it on every toggle. onDestroy writes the mask to the 'lcf_User' preferences under
 * 'Msg_Notification'.
 */
package org.eldelio.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.view.sliding.AbSlidingButton;

import org.eldelio.R;
import org.eldelio.RedBaseActivity;

public class MessageAlertActivity extends RedBaseActivity {
	
	private AbSlidingButton mSliderBtn_voice,mSliderBtn_vibrate;
	private SharedPreferences spf;
	private SharedPreferences.Editor edit;
	/**
	 * Static, so the value lasts between visits in the same process. It starts at 0, which leaves
	 * both switches off.
	 */
	public static int Msg_Notification=0;
	private String content = null;
	private AbHttpUtil util;
	private AbRequestParams params;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_alert);
		initActionBar();
		util =AbHttpUtil.getInstance(this);
		params = new AbRequestParams();
		spf = getSharedPreferences("lcf_User", MODE_PRIVATE);
		edit = spf.edit();
		
		mSliderBtn_voice = (AbSlidingButton) findViewById(R.id.mSliderBtn_voice);
		mSliderBtn_vibrate = (AbSlidingButton) findViewById(R.id.mSliderBtn_vibrate);
		
		mSliderBtn_voice.setImageResource(R.drawable.msg_redbtn_bottom,
				R.drawable.msg_btn_frame, R.drawable.msg_btn_mask,
				R.drawable.msg_btn_unpressed, R.drawable.msg_btn_pressed);
		
		mSliderBtn_voice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			 @Override
			 public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				 setState();
			 }
		 });
		
		mSliderBtn_vibrate.setImageResource(R.drawable.msg_redbtn_bottom,
				R.drawable.msg_btn_frame, R.drawable.msg_btn_mask,
				R.drawable.msg_btn_unpressed, R.drawable.msg_btn_pressed);
		
		mSliderBtn_vibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			 @Override
			 public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				 setState();
			 }
		 });
		
		// Bit 4 is ignored when restoring: 1 or 5 turns on voice only, 2 or 6 vibrate only, and 3
		// or 7 both.
		if(Msg_Notification==1||Msg_Notification==5){
			mSliderBtn_voice.setChecked(true);
		}
		if(Msg_Notification==2||Msg_Notification==6){
			mSliderBtn_vibrate.setChecked(true);
		}
		if(Msg_Notification==3||Msg_Notification==7){
			mSliderBtn_vibrate.setChecked(true);
			mSliderBtn_voice.setChecked(true);
		}
	}
	
	private void initActionBar(){
		getTv_tile().setText("消息提醒");
		removeLoginBtn();
	}
	
	// bit 1: voice, bit 2: vibrate, bit 4: always set
	private void setState(){
		// The mask is rebuilt from scratch each time. For example, voice on and vibrate off gives
		// 0|1|4 = 5, and both off gives 4.
		Msg_Notification=0;
		boolean voice = mSliderBtn_voice.isChecked();
		boolean vibrate = mSliderBtn_vibrate.isChecked();
		if(vibrate) Msg_Notification = Msg_Notification|2;
		if(voice) Msg_Notification = Msg_Notification|1;
		Msg_Notification = Msg_Notification|4;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The mask is written only here, so a change reaches the preferences only once the screen
		// is destroyed.
		edit.putInt("Msg_Notification", Msg_Notification);
		edit.commit();
	}
}
