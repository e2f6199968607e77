/*
 * Shows a titled dialog whose radio buttons take their labels from a string array; the first
 * choice reports the matching label through CallBack and closes the dialog. Constructors only
 * store title, labels and callback, and onCreate applies them once the layout exists.
 */
package org.eldelio.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.eldelio.R;

/**
 * Radio-button order in rg_content must match the order of contents, since labels are assigned by
 * child position.
 */
public class Skill_Dialog extends AlertDialog {

	private RelativeLayout rl_content;
	/**
	 * Default labels, replaced by the four-argument constructor; rb1 to rb4 read indexes 0 to 3 of
	 * whichever array is in use.
	 */
	private String[] contents = {"初級","一般","熟练","本地"};
	private String title;
	private Context context;
	private TextView tv_title;
	private RadioGroup rg_content;
	/**
	 * Label of the last checked button, handed to the callback; stays null if an unknown id is
	 * checked first.
	 */
	private String str_content;
	private CallBack callback;
	private View view;
	/**
	 * Leaves title and callback null, so the title is blank and a choice only dismisses the
	 * dialog.
	 */
	public Skill_Dialog(Context context,int theme) {
		super(context, theme);
	    this.context = context;
	}
	
	public Skill_Dialog(Context context,String title,CallBack callback){
		super(context);
		this.title = title;
		this.callback = callback;
		this.context = context;
	}
	
	
	/**
	 * The array needs at least as many entries as rg_content has children and at least four, or
	 * onCreate or the listener indexes past its end.
	 */
	public Skill_Dialog(Context context,String title,String[] contents,CallBack callback) {
		super(context);
		this.contents = contents;
		this.title = title;
	    this.callback = callback;
	    this.context = context;
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_skill);
		
		rl_content = (RelativeLayout) findViewById(R.id.rl_content);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(title);
		
		 rg_content = (RadioGroup) findViewById(R.id.rg_content);
		 // Every child of the group is cast to RadioButton, so the layout may hold only radio
		 // buttons there.
		 for(int i = 0 ; i < rg_content.getChildCount();i++){
			 RadioButton rbtn = (RadioButton) rg_content.getChildAt(i);
			 rbtn.setText(contents[i]);
		 }
		 
		 rg_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb1:
					 str_content = contents[0];
					break;
				case R.id.rb2:
					str_content = contents[1];
					break;
				case R.id.rb3:
					str_content = contents[2];
					break;
				case R.id.rb4:
					 str_content = contents[3];
					break;
				default:
					break;
				}
				
				// Without this check, dialogs built by the theme constructor would throw on the
				// first choice.
				if(callback != null){
					callback.getContent(str_content);
				}
				
				// Dismissing after every change means each showing yields at most one reported
				// choice.
				dismiss();
				
			}
		});
		 
	}
	
	/*此弹窗完成后的回调接口*/
	public interface CallBack{
		
		public void getContent(String content);
	}
}
