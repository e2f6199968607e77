/*
 * Handles a tap on the audio control of YijuDetailFragment by running two checks in order. If the
 * fragment has no audio, or the isLogin flag in shared preferences is false, it shows a long toast
 * and stops. Otherwise it posts the stored user id to a verify endpoint, and a PlayToggleHandler
 * built on this listener handles the reply.
 */
package org.eldelio.fragments;

import android.view.View;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;

class YijuAudioClickListener implements View.OnClickListener {
	final YijuDetailFragment fragment;

	YijuAudioClickListener(YijuDetailFragment yijudetailfragment) {
		super();
		fragment = yijudetailfragment;
	}

	public void onClick(View view) {
		if (fragment.audio == null) {
			Toast.makeText(fragment.getActivity(), "\u5BF9\u4E0D\u8D77\u6682\u65F6\u8FD8\u6CA1\u6709\u97F3\u9891", 1).show();
		} else if (!fragment.spf.getBoolean("isLogin", false)) {
			Toast.makeText(fragment.getActivity(), "\u8BF7\u5148\u767B\u5F55\u6CD5\u8BED\u89D2", 1).show();
		} else {
			AbHttpUtil abhttputil = AbHttpUtil.getInstance(fragment.getActivity());
			AbRequestParams abrequestparams = new AbRequestParams();
			// Falls back to an empty string when no id is stored, so the request is still sent.
			String s = fragment.spf.getString("id", "");
			abrequestparams.put("user_id", s);
			abhttputil.post("http://app-server.example/vip/verify", abrequestparams, new PlayToggleHandler(this));
		}
	}
}
