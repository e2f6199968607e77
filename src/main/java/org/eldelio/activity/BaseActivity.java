/*
 * Base activity that sets up a title-less window and holds one reused Toast plus helpers for
 * network and SD-card checks. The Toast helpers use the context stored in onCreate, so they must
 * only be called after onCreate has run.
 */
package org.eldelio.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.cc.activity.AbActivity;
import com.cc.util.AbAppUtil;
import com.cc.util.AbFileUtil;

/**
 * Activity基类。
 */
public class BaseActivity extends AbActivity {
	private Context context;
	private Toast toast = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (android.os.Build.VERSION.SDK_INT >= 19){
			setTitle("");
		}else{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		super.onCreate(savedInstanceState);
		Log.d("baseactivity", getClass().getSimpleName());
		context = this;
	}
	
	//Toast
	public void showShortToast(String pMsg) {
        // Reusing one Toast means a new message replaces the text of the one already showing
        // instead of queueing behind it.
        if(toast == null) {
            toast = Toast.makeText(context, pMsg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(pMsg);
        } 
        toast.show();
    }
	
	//Toast
	public void showShortToast(int msg) {
        if(toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        } 
        toast.show();
    }

    /**
     * The field is set back to null so the next showShortToast builds a fresh Toast.
     */
    public void CancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
    
    public boolean hasNetWork() {
		return AbAppUtil.isNetworkAvailable(context);
	}
    
    public boolean hasSDCard() {
		return AbFileUtil.isCanUseSD();
	}
}
