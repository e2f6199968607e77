package org.eldelio.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;

import org.eldelio.R;
import org.eldelio.util.AvatarImageLoader;

/**
 * Handles three broadcasts: page change closes the menu, menu toggle shows or hides the footer,
 * and login update refreshes the avatar.
 */
public class ZixunDetailFragment$MyTaolunReceiver extends BroadcastReceiver {
	final ZixunDetailFragment fragment;
  
  public ZixunDetailFragment$MyTaolunReceiver(ZixunDetailFragment fragment)
  {
	this.fragment = fragment;
  }
  
  public void onReceive(Context context, Intent intent)
  {
    String str = intent.getAction();




      if (str.equals(this.fragment.viewPagerAction))
      {
          intent.getIntExtra("position", 0);
          if  ((this.fragment.actionMenu!=null) && (this.fragment.footerView != null))
              this.fragment.actionMenu.close(true);
      }
    // The unbraced else binds to the inner if. Both branches therefore run only for the menu
    // action with actionMenu and footerView non-null.
    if ((str.equals(this.fragment.viewPagerMenuAction)) && (this.fragment.actionMenu!=null) && (this.fragment.footerView != null))
    if ((this.fragment.actionMenu.isOpen()) || (this.fragment.footerView.isShown()) ) {
        this.fragment.actionMenu.close(true);
        this.fragment.footerView.setVisibility(View.GONE);
    }else {
        this.fragment.footerView.setVisibility(View.VISIBLE);
        this.fragment.footerView.startAnimation(AnimationUtils.loadAnimation(this.fragment.getActivity(), R.anim.overshoot_slide_footer_up));

    }
    if (str.equals(fragment.loginUpdateAction))
    {
      if (fragment.userPrefs.getBoolean("isLogin", false))
      {
          AvatarImageLoader.display("http://site.example/uploads/avatar/"+fragment.userPrefs.getString("head", ""), this.fragment.avatarView);
      }
      else
      {
          // On logout the avatar falls back to the default drawable.
          AvatarImageLoader.display("", this.fragment.avatarView, R.drawable.base_main_action_personal_normal);
      }
    }
  }
}
