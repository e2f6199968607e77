/*
 * Lets the user change their profile background, while also showing the current background,
 * avatar, nickname, signature and VIP flag. Camera and gallery images both pass through
 * CropImageActivity; the default-background screen returns a server-side name instead. The field
 * type tracks what is pending, and the submit button branches on it. A cropped file is uploaded on
 * a worker thread through MyUploadbg, and the handler then reads the static result and calls
 * tijiao_tx. A default background goes to tijiao_tx directly. On success the "background"
 * preference is rewritten and type becomes "3"; while type is "1" or "2", leaving asks for
 * confirmation.
 */
package org.eldelio.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;
import com.cc.util.AbStrUtil;
import com.cc.util.AbToastUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.utils.LoadBusinessBG;
import org.eldelio.utils.LoaderBusinessHead;
import org.eldelio.utils.MyUploadbg;
import org.eldelio.views.CircleImageView;
import org.eldelio.views.PullScrollView;

/**
 * 修改背景
 * @ClassName: PersonalbgActivity
 */
public class PersonalbgActivity extends Activity implements OnClickListener{

	
	private ImageView big_bg;	//背景图
	private CircleImageView head;		//头像
	private TextView nicheng_tv;	//昵称
	private TextView qianming_tv;	//签名
	private PullScrollView mScrollView;
	private ImageView vipflag;
	/**
	 * Preferences file "lcf_User", opened in init; supplies the user id for every request and
	 * stores the full background URL that onCreate loads.
	 */
	private SharedPreferences spf;
	private ImageView back;

	private static final String TAG = "userInfosetActivity";	
	private static final boolean D = true;
	private RelativeLayout take_rl,select_rl,moren_rl;		//拍照，图库选择，默认选择
    /**
     * PHOTO_HEAD is only used as a Handler message code; the others are request codes matched in
     * onActivityResult.
     */
    private static final int PHOTO_HEAD = 3020;				//上传完成 
	private static final int PHOTO_PICKED_WITH_DATA = 3021;	//图库选择
	private static final int CAMERA_CROP_DATA = 3022;		//剪切
	private static final int CAMERA_WITH_DATA = 3023;		//拍照
	private static final int PHOTO_MOREN = 3024;			//默认选择
	
	private AbHttpUtil util;
	private AbRequestParams params;
	/**
	 * pd is shown while tijiao_tx posts; pd2 is dismissed when an upload fails.
	 */
	private ProgressDialog pd;
	private ProgressDialog pd2;
	
    private String nicheng_str;
    private String qianming_str;
    private String head_img;

	/**
	 * Set to "0" in init before any listener is attached; every reader calls equals on it, so it
	 * must not become null.
	 */
	private String type;
	/**
	 * Name returned by the crop or default screen; for the default case it is the server path sent
	 * as the new background.
	 */
	private String fileName;
	/**
	 * Cropped local image uploaded when type is "1"; deleted in onDestroy.
	 */
	private File file;
    
    private TextView tijiao_tv;
    private File mCurrentPhotoFile;		//照相机的File对象
    private String photo_dir ;
    private String mFileName;  
    /**
     * Server-side picture path parsed from the upload response, then passed to tijiao_tx.
     */
    String path =null;
    /**
     * Recreated in onClick on every click, which must happen before doTakePhoto builds the camera
     * file inside it.
     */
    private File PHOTO_DIR=null; 
	/**
	 * Built on the main thread, so handleMessage runs on the UI thread even though the upload
	 * thread sends the message.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what) {
			
			case PHOTO_HEAD:		//图片上传后提交背景地址
				// The upload thread resets MyUploadbg.result to "" before uploading, so "" here
				// means no response arrived and "0" means the server refused.
				if(MyUploadbg.result.equals("0") || MyUploadbg.result.equals("")){	//上传失败或没有回应
					pd2.dismiss();
					Toast.makeText(PersonalbgActivity.this,"背景上传失败", Toast.LENGTH_LONG).show();
				}else {
					try {
						// The response must be JSON with a "picture" string; a missing key or bad
						// JSON lands in the catch.
						JSONObject jobj = new JSONObject(MyUploadbg.result);
						path = jobj.getString("picture");
					} catch (JSONException e) {
						e.printStackTrace();
						pd2.dismiss();
						Toast.makeText(PersonalbgActivity.this,"背景上传失败", Toast.LENGTH_LONG).show();
						// Leaves the switch, so tijiao_tx is skipped after a parse failure.
						break;
					}
					tijiao_tx(spf.getString("id", ""),path);
				}
				
				break;
			}
		}		
	};

	/**
	 * 提交修改的背景
	 * @param id
	 *            用户ID
	 * @param name
	 *            背景图片地址
	 */
	private void tijiao_tx(final String id,final String name) {
		// Fresh params on each call, so values from an earlier submit are never carried over.
		params = new AbRequestParams();
		params.put("user_id", id);
		params.put("bg", name);
		util.post("http://app-server.example/comm/bg_update", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						pd.show();
					}

					@Override
					public void onFinish() {
						
					}

					@Override
					public void onSuccess(int arg0, String arg1) {
						pd.dismiss();
						// Only the exact body "1" counts as success; any other text is shown as a
						// failure.
						if (arg1.equals("1")) {
							Toast.makeText(PersonalbgActivity.this, "提交成功", Toast.LENGTH_LONG)
									.show();
							// The server host is prefixed to name, so name must begin with a path;
							// commit writes synchronously before the next screen can read it.
							spf.edit()
									.putString("background",
											"http://app-server.example" + name)
									.commit();
							// Marks the change as submitted: a later submit is refused, and back
							// exits without the warning.
							type = "3";
						} else {
							Toast.makeText(PersonalbgActivity.this, "提交失败", Toast.LENGTH_LONG)
									.show();
						}
					}
					

					@Override
					public void onFailure(int arg0, String arg1,
							Throwable arg2) {
						// On a network failure type stays as it was, so the user can submit again.
						Toast.makeText(PersonalbgActivity.this,
								R.string.nointernet, Toast.LENGTH_LONG).show();
						pd.dismiss();
					}
				});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// On API 19 and above the title is cleared instead; requestWindowFeature has to run before
		// setContentView.
		if(Build.VERSION.SDK_INT>=19){
			setTitle("");
		}else{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		super.onCreate(savedInstanceState);
		// If the activity was recreated while the camera was open, this restores the output file
		// that onActivityResult reads for CAMERA_WITH_DATA.
		if(savedInstanceState != null && savedInstanceState.getString("mCurrentPhotoFile") != null){
			mCurrentPhotoFile = new File(savedInstanceState.getString("mCurrentPhotoFile"));
		}
		setContentView(R.layout.activity_personalbg);
		// Reads the extras before init, because the texts and avatar are applied right after init.
		getData();
		 
		init();//初始化资源
		
		if(spf.getString("background", "").equals("")){	//判断从本地读取地址是否为空
			LoadBusinessBG.loadImage("", big_bg);
		}else{
			LoadBusinessBG.loadImage(spf.getString("background", ""), big_bg);
		}
		
		LoaderBusinessHead.loadImage(head_img, head);//头像加载工具
		nicheng_tv.setText(nicheng_str);			//昵称
		qianming_tv.setText(qianming_str);			//签名

		isVIP();										//VIP标志

		// Registers the background image as the pull header of the scroll view.
		mScrollView.setHeader(big_bg);		//上滑	
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// "1" or "2" means a chosen background not yet submitted.
				if(type.equals("1")||type.equals("2")){		//判断是否有未提交的修改
					new SweetAlertDialog(PersonalbgActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("您还没有提交修改")
					.setConfirmText("返回提交")
					.showCancelButton(true) 
					.setConfirmClickListener(new OnSweetClickListener() {
						
						@Override
						public void onClick(SweetAlertDialog sweetAlertDialog) {
						  sweetAlertDialog.dismiss();			//关闭提示框
						}
					})
					.setCancelText("退出修改")
					.setCancelClickListener(new OnSweetClickListener() {
						
						@Override
						public void onClick(SweetAlertDialog sweetAlertDialog) {
							sweetAlertDialog.dismiss();
							finish();
							overridePendingTransition(0, R.anim.right_back);
						}
					})
					.show();
				}else{						//无未提交的修改，直接退出
					finish();
					overridePendingTransition(0, R.anim.right_back);
				}
			}
		});
		btn_lis();			//拍照，选择，默认，提交点击监听
	}
	/**
	 * 获取上一层页面传递过来的资源
	 */
	private void getData(){
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		
		// Expects the extras "head", "nicheng" and "qianming" from the calling screen.
		head_img = bundle.getString("head");
		nicheng_str = bundle.getString("nicheng");
		qianming_str = bundle.getString("qianming");
	}
	
	
	private void init(){
		
        big_bg = (ImageView) findViewById(R.id.big_bg);
        head = (CircleImageView) findViewById(R.id.head_circle);
        
        nicheng_tv = (TextView) findViewById(R.id.username);
        qianming_tv = (TextView)findViewById(R.id.signature_tv);

        mScrollView = (PullScrollView) findViewById(R.id.scroll_view);
        
        vipflag = (ImageView) findViewById(R.id.img_flag);

        spf = getSharedPreferences("lcf_User", MODE_PRIVATE);

        back=(ImageView) findViewById(R.id.iv_content2left);

      //3个布局
    	take_rl = (RelativeLayout) findViewById(R.id.takephoto_rl);
    	select_rl = (RelativeLayout) findViewById(R.id.selectphoto_rl);
    	moren_rl = (RelativeLayout) findViewById(R.id.moren_rl);
		
		// The directory is only created later, in onClick.
		photo_dir = Environment.getExternalStorageDirectory().getPath()+"/appfiles/tupian_d/";//设置照片保存位置SD卡中
		
		pd = new ProgressDialog(this);
		pd2= new ProgressDialog(this);
        pd.setTitle("正在加载相关内容...");
        pd2.setTitle("正在上传头像...");
		util = AbHttpUtil.getInstance(this);		
		tijiao_tv = (TextView)findViewById(R.id.tijiao_tv);
		
		// Every path back to a pending state goes through onActivityResult.
		type="0";			//0未修改，1已剪切图片，2已选默认背景，3已提交
	}

	
	private void btn_lis(){
		take_rl.setOnClickListener(this);
		select_rl.setOnClickListener(this);
		moren_rl.setOnClickListener(this);
		tijiao_tv.setOnClickListener(this);
	}

	/**
	 * Posts the stored user id: a body of "0" hides the VIP flag, any other body shows it, and a
	 * failed request hides it.
	 */
	private void isVIP() {


		AbHttpUtil httputil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("user_id", spf.getString("id", ""));

		httputil.post("http://app-server.example/vip/verify", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onSuccess(int arg0, String arg1) {
						if (arg1.equals("0")) {
							vipflag.setVisibility(View.GONE);
						} else {
							vipflag.setVisibility(View.VISIBLE);
						}

					}

					@Override
					public void onFailure(int arg0, String arg1,
							Throwable arg2) {
						vipflag.setVisibility(View.GONE);
					}
				});
	}


	/**
	 * 拍照，图库选择，默认，提交
	 */
	@Override
	public void onClick(View v) {
		
		// Runs before the switch on every click, including submit, so the photo directory exists
		// before the camera is started.
		if(AbStrUtil.isEmpty(photo_dir)){  
            AbToastUtil.showToast(this, "存储卡不存在");
             
        }else{
            PHOTO_DIR = new File(photo_dir);
             if(!PHOTO_DIR.exists()){
                PHOTO_DIR.mkdirs();
             }
        }
		

		switch (v.getId()) {
		case R.id.takephoto_rl:		//直接拍照
			doPickPhotoAction();
			break;
		case R.id.selectphoto_rl:	//相册中选择
			try{
				final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			      startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
			    } catch (ActivityNotFoundException e) {
			    	AbToastUtil.showToast(this, "没有找到照片");
			    }

			break;
		case R.id.moren_rl:		//默认背景
				Intent itnent = new Intent(this,morenBG.class);
				startActivityForResult(itnent, PHOTO_MOREN);
					
			break;
		case R.id.tijiao_tv:		//提交修改
			// Branches on the pending state: "1" needs an upload first, "2" already has a server
			// name, "3" was already sent.
			if(type.equals("0")){
				Toast.makeText(this, "您还未做修改", Toast.LENGTH_SHORT).show();
			}else if(type.equals("1")){
				// The upload runs off the main thread; its only way back is the PHOTO_HEAD
				// message.
				new Thread(new Runnable(){
					
					@Override
					public void run() {
						// Cleared first so a result from an earlier upload is not read as this
						// one.
						MyUploadbg.result="";
						MyUploadbg.getInstance().uploadOne(file, "comm/pic_upload");	//上传图片到指定的地址

						handler.sendEmptyMessage(PHOTO_HEAD);	//上传结果
					}
				}).start();
			}else if(type.equals("2")){
				// A default background is already on the server, so only its name is submitted.
				tijiao_tx(spf.getString("id", ""), fileName);
			}else if(type.equals("3")){
				Toast.makeText(this, "您不能重复提交", Toast.LENGTH_SHORT).show();
			}

			break;

		default:
			break;
		}

	}

	
    /**
     * 检查存储卡后拍照
     */
    private void doPickPhotoAction() {
    	// The camera writes its output to external storage, so it is only started when storage is
    	// mounted.
    	if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            doTakePhoto();//拍照
     
        }else{
            AbToastUtil.showToast(this,"没有可用的存储卡");
        }
         
    }
    /**
	 * 拍照获取图片
	 */
    protected void doTakePhoto() {  
        try {  
        	// A timestamp name gives each shot its own file.
        	mFileName = System.currentTimeMillis() + ".jpg";  
            mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);	//给新照的照片文件命名
  
            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);  
            // With EXTRA_OUTPUT the camera writes to the given file, so the result is found
            // through mCurrentPhotoFile rather than the returned intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));  
            startActivityForResult(intent, CAMERA_WITH_DATA);  
        } catch (Exception e) {  
        	AbToastUtil.showToast(this, "未找到系统相机程序");  
        }  
    } 
    
    @Override  
    protected void onActivityResult(final int requestCode, final int resultCode,  //数据分发
                                    final Intent mIntent) {  
        // 结果码为成功时    
        if (resultCode == RESULT_OK) {  
  
            // Cancelled or failed results are ignored, leaving type and the preview unchanged.
            switch (requestCode) {  
            case PHOTO_PICKED_WITH_DATA: {		//图库选择后回传数据分发
                // 获取文件路径
            	String currentFilePath = getPath(mIntent.getData());
                
                if(!AbStrUtil.isEmpty(currentFilePath)){
                	Intent intent = new Intent(this,
        					CropImageActivity.class);
        			intent.putExtra("PATH", currentFilePath);
        			startActivityForResult(intent, CAMERA_CROP_DATA);
                }else{
                	AbToastUtil.showToast(this, "未在存储卡中找到这个文件");
                }
                
                break;  
            }  
            // Both camera and gallery results start the crop with the same request code, so they
            // share one handling path.
            case CAMERA_WITH_DATA: {		//拍照后
                // 照相原图  
                Log.d(TAG, "将要进行裁剪的图片的路径是 = " + mCurrentPhotoFile.getPath());  
                String currentFilePath2 = mCurrentPhotoFile.getPath();  
                // 启动裁剪程序
                Intent intent = new Intent(this,
    					CropImageActivity.class);
    			intent.putExtra("PATH", currentFilePath2);
    			startActivityForResult(intent, CAMERA_CROP_DATA);
                break;  
            }  
            case CAMERA_CROP_DATA: {	//剪切后
            	// The crop screen returns "PATH" (local file) and "NAME"; after it the previous
            	// preview is replaced and an upload becomes pending.
            	String path = mIntent.getStringExtra("PATH");
            	fileName = mIntent.getStringExtra("NAME");
            	file = new File(path);
            	type = "1";
            	LoadBusinessBG.loadImage("file://"+path, big_bg);
            	break;
            }  
            case PHOTO_MOREN:
     			// The default screen returns a server-relative "NAME"; the preview prefixes the
     			// same host used when storing it.
     			fileName = mIntent.getStringExtra("NAME");
     			type = "2";
     			LoadBusinessBG.loadImage("http://app-server.example"+fileName, big_bg);
     			break;
            default:
            	break;
            }  
                  
        }  
    }  
  
    @SuppressWarnings("deprecation")
	public String getPath(Uri uri) {  
    	// Stays null when the URI has no authority, the query yields no cursor, the DATA column is
    	// absent or the cursor is empty; the caller treats null as not found.
    	String path2 = null;  
        // 通过Uri和selection来获取真实的图片路径  
		if (!AbStrUtil.isEmpty(uri.getAuthority())) {
			String[] projection = { MediaStore.Images.Media.DATA };  
			Cursor cursor = managedQuery(uri, projection, null, null, null);  
			if (cursor != null) {
				int column_index = cursor  
						.getColumnIndex(MediaStore.Images.Media.DATA);  
				if (column_index != -1 && cursor.moveToFirst()) {
					path2 = cursor.getString(column_index);  
				}
			}
		} 
        return path2;  
    }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the camera target path so onCreate can restore it after recreation.
		if(mCurrentPhotoFile != null){
			outState.putString("mCurrentPhotoFile", mCurrentPhotoFile.getPath());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cropped copy is deleted when the screen goes away, whether or not it was uploaded.
		if(null!=file){
			file.delete();
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Shows the same unsubmitted-change prompt as the back image in onCreate.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if(type.equals("1")||type.equals("2")){
				new SweetAlertDialog(PersonalbgActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("您还没有提交修改")
				.setConfirmText("返回提交")
				.showCancelButton(true) 
				.setConfirmClickListener(new OnSweetClickListener() {
					
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
					  sweetAlertDialog.dismiss();			//关闭提示框
					}
				})
				.setCancelText("退出修改")
				.setCancelClickListener(new OnSweetClickListener() {
					
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismiss();
						finish();
						overridePendingTransition(0, R.anim.right_back);
					}
				})
				.show();
			}else{						//无未提交的修改，直接退出
				finish();
				overridePendingTransition(0, R.anim.right_back);
			}
		}
		// Returns false for every key, including back after it has been handled here.
		return false;
	}

}
