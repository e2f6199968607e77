/*
 * Shows and edits the signed-in user's profile. onCreateView reads the user id from the "lcf_User"
 * preferences, binds the rows, and fetches the profile, filling the text views from the JSON
 * reply. Tapping a row opens an input or choice dialog, or starts an activity for a result; a
 * submitted change is posted through tijiao_xx, which reloads the whole profile through
 * getUserInfo when the server answers "1". An avatar change runs through a chain of activity
 * results: camera or gallery, then the crop screen, then an upload on a worker thread whose reply
 * the handler posts as the new avatar.
 */
package org.eldelio.fragments;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;
import com.cc.util.AbStrUtil;
import com.cc.util.AbToastUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.EditActivity;
import org.eldelio.LocationActivity;
import org.eldelio.R;
import org.eldelio.activity.BirthdayActivity;
import org.eldelio.activity.CropImageActivity;
import org.eldelio.activity.morenPic;
import org.eldelio.utils.LoaderBusinessHead;
import org.eldelio.utils.MyUpload;
import org.eldelio.views.ActionSheet;
import org.eldelio.views.Choice_Dialog2;
import org.eldelio.views.CircleImageView;
import org.eldelio.views.InfoDialog;
import org.eldelio.views.Skill_Dialog;

/**
 * One instance handles both the clicks of every profile row and the refresh button and the option
 * chosen in the avatar ActionSheet, so every UI callback of this screen ends up in this class.
 */
public class InfoFragment extends Fragment implements View.OnClickListener, ActionSheet.ActionSheetListener {
    /**头像上传完成*/
    private static final int PHOTO_HEAD = 3020;
    /**
     * Request code for the gallery pick started from the action sheet; its result is resolved to a
     * file path and passed on to the crop screen.
     */
    private static final int PHOTO_PICKED_WITH_DATA = 3021;
    /**拍照剪切*/
    private static final int CAMERA_CROP_DATA = 3022;
    /**
     * Request code for the camera capture; the picture is written to mCurrentPhotoFile through
     * EXTRA_OUTPUT, so the result intent is not read for the image.
     */
    private static final int CAMERA_WITH_DATA = 3023;
    /**默认头像*/
    private static final int PHOTO_MOREN = 3024;

    /**
     * Target file of the current camera shot; saved in onSaveInstanceState and restored in
     * onCreateView, so the CAMERA_WITH_DATA result can still find the file when the fragment was
     * rebuilt while the camera was open.
     */
    private File mCurrentPhotoFile;
    /**
     * Built only when the avatar row is tapped; doPickPhotoAction creates the camera file inside
     * it, which is reached only through that row's action sheet.
     */
    private File PHOTO_DIR = null;
    private Context context;

    /**
     * pd covers profile loading and field submissions, pd2 only the avatar file upload, so each
     * can be dismissed by its own flow.
     */
    private ProgressDialog pd, pd2;
    private RelativeLayout head_rl, nc_rl, birthday_rl, blood_rl, horoscope, location_rl,
            tel_rl, gengder_rl, QQ_rl, Wechat_rl, Sina_rl, sig_rl, intro_rl, hobby;

    private CircleImageView head_img;

    private TextView account, birthday_tv, blood_tv, horoscope_tv, location_tv, tel_tv, gengder_tv,
            QQ, Wechat, Sina, signature, hobby_tv, intro, loginname;

    /**
     * Last known values of the editable fields; each editor opens with the displayed text, falls
     * back to these when the view is empty, and most fields post only when the new value differs
     * from them.
     */
    private String strNC, strBirthday = "", strLocation = "", strTel, strQQ = "",
            strWeiXin = "", strWeiBo = "", strSig, strHobby, strIntro, strHoroscope = "";
    /**
     * url_path holds the avatar file name from the last profile reply; photo_dir is the folder
     * path for camera shots.
     */
    private String url_path, photo_dir;
    private String mFileName;

    /**
     * Preferences that supply the user id and login name and receive the cached avatar name,
     * nickname and location through editor.
     */
    private SharedPreferences spf;
    private SharedPreferences.Editor editor;
    private String user_id;
    /**
     * Shared by all submissions and rebuilt with a new AbRequestParams before each request, so
     * keys from an earlier field never carry over.
     */
    private AbRequestParams params;
    private AbHttpUtil util;

    /**
     * Set from the "NAME" extra of the crop or default-avatar result.
     */
    private String fileName;

    /**
     * sc shows the profile after a successful load; ll holds the refresh button shown instead when
     * loading fails.
     */
    private ScrollView sc;

    private LinearLayout ll;
    private TextView btn_refresh;

    //创建属于主线程的handler
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PHOTO_HEAD://头像上传完成
                    // MyUpload.result carries the upload reply. Empty means nothing arrived and
                    // the message is ignored, "0" means failure, and any other value is taken as
                    // the stored file name and posted as the avatar. For example, a result "a.jpg"
                    // is sent as avatar=a.jpg.
                    if (!MyUpload.result.equals("0") && !MyUpload.result.equals("")) {
                        pd2.cancel();
                        Toast.makeText(context, "头像上传成功", Toast.LENGTH_SHORT).show();
                        pd.setMessage("正在提交头像...");
                        pd.show();
                        params = new AbRequestParams();
                        params.put("user_id", user_id);
                        params.put("avatar", MyUpload.result);
                        tijiao_xx(params);

                        // Cleared after use so a repeated message cannot submit the same avatar
                        // again.
                        MyUpload.result = "";
                    } else if (!MyUpload.result.equals("")) {
                        pd2.cancel();
                        Toast.makeText(context, "头像上传失败", Toast.LENGTH_SHORT).show();
                        MyUpload.result = "";
                    }

                    break;
            }
        }
    };

    private static InfoFragment infoFragment;
    private static FragmentManager fm;

    /**
     * Returns one shared instance, created under a class lock on first use with a second null
     * check inside the lock. The FragmentManager given on each call replaces the stored one, and
     * the avatar ActionSheet is shown through it.
     */
    public static InfoFragment getInstance(FragmentManager temp_fm) {

        fm = temp_fm;

        if (infoFragment == null) {
            synchronized (InfoFragment.class) {
                if (infoFragment == null) {
                    infoFragment = new InfoFragment();
                }
            }
        }

        return infoFragment;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCurrentPhotoFile != null) {
            outState.putString("mCurrentPhotoFile", mCurrentPhotoFile.getPath());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static references makes the next getInstance build a new fragment instead
        // of handing back this destroyed one.
        infoFragment = null;
        fm = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info, null);
        // Restores the camera target saved before recreation, so a pending camera result still has
        // a file to crop.
        if (savedInstanceState != null && savedInstanceState.getString("mCurrentPhotoFile") != null) {
            mCurrentPhotoFile = new File(savedInstanceState.getString("mCurrentPhotoFile"));
        }

        // initData must run first: initView builds the ProgressDialogs from context, and
        // getUserInfo needs spf, util and the bound views.
        initData();

        initView(view);

        initBtnListener();

        getUserInfo();

        return view;
    }

    private void initData() {

        context = getActivity();
        spf = context.getSharedPreferences("lcf_User", context.MODE_PRIVATE);
        editor = spf.edit();
        // Camera shots go to a fixed folder under external storage; the folder is created on
        // demand when the avatar row is tapped.
        photo_dir = Environment.getExternalStorageDirectory().getPath() + "/" + "hualinfor/lcf/img";

        util = AbHttpUtil.getInstance(context);
        // An empty string stands in when no id is stored, and it is then sent as user_id.
        user_id = spf.getString("id", "");
    }

    private void initBtnListener() {
        head_rl.setOnClickListener(this);
        nc_rl.setOnClickListener(this);
        birthday_rl.setOnClickListener(this);
        blood_rl.setOnClickListener(this);
        horoscope.setOnClickListener(this);
        location_rl.setOnClickListener(this);
        tel_rl.setOnClickListener(this);
        gengder_rl.setOnClickListener(this);
        QQ_rl.setOnClickListener(this);
        Wechat_rl.setOnClickListener(this);
        Sina_rl.setOnClickListener(this);
        sig_rl.setOnClickListener(this);
        hobby.setOnClickListener(this);
        intro_rl.setOnClickListener(this);
        btn_refresh.setOnClickListener(this);
    }

    private void initView(View view) {
        sc = (ScrollView) view.findViewById(R.id.sc);

        head_rl = (RelativeLayout) view.findViewById(R.id.tx);
        nc_rl = (RelativeLayout) view.findViewById(R.id.one);
        birthday_rl = (RelativeLayout) view.findViewById(R.id.birthday);
        blood_rl = (RelativeLayout) view.findViewById(R.id.blood);
        horoscope = (RelativeLayout) view.findViewById(R.id.horoscope);
        location_rl = (RelativeLayout) view.findViewById(R.id.location);
        tel_rl = (RelativeLayout) view.findViewById(R.id.tel);
        gengder_rl = (RelativeLayout) view.findViewById(R.id.two);
        QQ_rl = (RelativeLayout) view.findViewById(R.id.qq);
        Wechat_rl = (RelativeLayout) view.findViewById(R.id.weixin);
        Sina_rl = (RelativeLayout) view.findViewById(R.id.weibo);
        sig_rl = (RelativeLayout) view.findViewById(R.id.three);
        hobby = (RelativeLayout) view.findViewById(R.id.hobby);
        intro_rl = (RelativeLayout) view.findViewById(R.id.four);

        head_img = (CircleImageView) view.findViewById(R.id.account_img);
        loginname = (TextView) view.findViewById(R.id.login_name_right);
        account = (TextView) view.findViewById(R.id.account_right);
        birthday_tv = (TextView) view.findViewById(R.id.birthday_right);
        blood_tv = (TextView) view.findViewById(R.id.blood_right);
        horoscope_tv = (TextView) view.findViewById(R.id.horoscope_right);
        location_tv = (TextView) view.findViewById(R.id.location_right);
        tel_tv = (TextView) view.findViewById(R.id.tel_right);
        gengder_tv = (TextView) view.findViewById(R.id.gender_right);
        QQ = (TextView) view.findViewById(R.id.qq_right);
        Wechat = (TextView) view.findViewById(R.id.weixin_right);
        Sina = (TextView) view.findViewById(R.id.weibo_right);
        signature = (TextView) view.findViewById(R.id.signature_right);
        hobby_tv = (TextView) view.findViewById(R.id.hobby_right);
        intro = (TextView) view.findViewById(R.id.intro_right);

        ll = (LinearLayout) view.findViewById(R.id.ll_btn_refresh);
        btn_refresh = (TextView) view.findViewById(R.id.btn_refresh);

        // requestWindowFeature is called before any show, which is required for a dialog window to
        // drop its title.
        pd = new ProgressDialog(context);
        pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pd2 = new ProgressDialog(context);
        pd2.requestWindowFeature(Window.FEATURE_NO_TITLE);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Retries the load after a failure; the button sits in ll, which is visible only after
            // getUserInfo fails.
            case R.id.btn_refresh://刷新操作
                getUserInfo();
                break;

            case R.id.location:
                // Uses the displayed location, or the cached one when the view is empty, so the
                // picker opens on the current value; its result comes back under 4005.
                strLocation = location_tv.getText().toString().equals("") ? strLocation : location_tv.getText().toString();
                Intent intent_location = new Intent(context, LocationActivity.class);
                intent_location.putExtra("location", strLocation);
                startActivityForResult(intent_location, 4005);
                break;
            case R.id.tx:// 拍照或者选择
                // 判断存储卡是否可用，存储照片文件
                if (AbStrUtil.isEmpty(photo_dir)) {
                    // The sheet below is still shown, so the gallery and default options stay
                    // usable.
                    AbToastUtil.showToast(context, "存储卡不存在");
                } else {
                    // 存放照片的文件夹
                    PHOTO_DIR = new File(photo_dir);
                    // mkdirs also creates missing parent folders.
                    if (!PHOTO_DIR.exists()) {
                        PHOTO_DIR.mkdirs();// 创建照片的存储目录
                    }
                }

                // The theme is applied to the activity context before the sheet is built, so the
                // sheet takes the iOS7-style look.
                context.setTheme(R.style.ActionSheetStyleIOS7);
                // The three options arrive in onOtherButtonClick as indices 0 (camera), 1
                // (gallery) and 2 (default avatar).
                ActionSheet.createBuilder(context, fm)
                        .setCancelButtonTitle("返回")
                        .setOtherButtonTitles(
                                "拍照",
                                "相册",
                                "默认")

                        .setCancelableOnTouchOutside(true)
                        .setListener(this)
                        .show();
                break;


            case R.id.one:// 昵称
                strNC = account.getText().toString().equals("") ? strNC : account.getText().toString();
                new InfoDialog(context, "昵 称", strNC, new InfoDialog.EnsureBack() {

                    @Override
                    public void getContent(String et_content) {
                        // The nickname alone also rejects empty input; the other text dialogs
                        // compare only against the previous value.
                        if (!TextUtils.isEmpty(et_content) && !et_content.equals(strNC)) {
                            strNC = et_content;
                            params = new AbRequestParams();
                            params.put("user_id", user_id);
                            params.put("username", strNC);
                            tijiao_xx(params);
                        }
                    }
                }).show();
                break;

            case R.id.birthday:// 生日
                strBirthday = birthday_tv.getText().toString().equals("") ? strBirthday : birthday_tv.getText().toString();
                Intent intent_birthday = new Intent(context, BirthdayActivity.class);
                intent_birthday.putExtra("birthday", strBirthday);
                startActivityForResult(intent_birthday, 4004);

                break;
            case R.id.blood:// 血型
                new Skill_Dialog(context, "血型", new String[]{"A  型", "B  型", "AB  型", "O  型"}, new Skill_Dialog.CallBack() {

                    @Override
                    public void getContent(String strcontent) {
                        // Posts the picked blood type even when it matches the current one; the
                        // message is set here, and tijiao_xx shows pd in onStart.
                        pd.setMessage("正在提交血型...");
                        params = new AbRequestParams();
                        params.put("user_id", user_id);
                        params.put("bloodtype", strcontent);
                        tijiao_xx(params);
                    }
                }).show();
                break;

            case R.id.horoscope:// 星座
                // Horoscope opens the birthday screen with the same request code 4004, because
                // that result carries both birthday and horoscope.
                strBirthday = birthday_tv.getText().toString().equals("") ? strBirthday : birthday_tv.getText().toString();
                Intent intent_horos = new Intent(context, BirthdayActivity.class);
                intent_horos.putExtra("birthday", strBirthday);
                startActivityForResult(intent_horos, 4004);
                break;

            case R.id.tel:// 电话号码
                strTel = tel_tv.getText().toString().equals("") ? strTel : tel_tv.getText().toString();
                InfoDialog infoDialog1 = new InfoDialog(context, "电话号码", strTel, new InfoDialog.EnsureBack() {

                    @Override
                    public void getContent(String et_content) {
                        // Only a changed number is posted; strTel is updated before the request,
                        // so a failed submit still counts as the new value.
                        if (!et_content.equals(strTel)) {
                            strTel = et_content;
                            params = new AbRequestParams();
                            params.put("user_id", user_id);
                            params.put("telephone", strTel);
                            tijiao_xx(params);
                        }
                    }
                });
                infoDialog1.show();
                infoDialog1.setInputType(InputType.TYPE_CLASS_PHONE);
                break;

            case R.id.two:// 性别

                new Choice_Dialog2(context, "性别", new String[]{"男", "女"}, new Choice_Dialog2.CallBack() {

                    @Override
                    public void getContent(String strcontent) {
                        // Sends the chosen label as given; the reply maps codes "1" and "2" back
                        // to labels when the profile reloads.
                        pd.setMessage("正在提交性别...");
                        params = new AbRequestParams();
                        params.put("user_id", user_id);
                        params.put("gender", strcontent);
                        tijiao_xx(params);
                    }
                }).show();

                break;

            case R.id.qq:// QQ
                strQQ = QQ.getText().toString().equals("") ? strQQ : QQ.getText().toString();
                new InfoDialog(context, "Q Q", strQQ, new InfoDialog.EnsureBack() {

                    @Override
                    public void getContent(String et_content) {
                        if (!et_content.equals(strQQ)) {
                            strQQ = et_content;
                            params = new AbRequestParams();
                            params.put("user_id", user_id);
                            params.put("qq", strQQ);
                            tijiao_xx(params);
                        }
                    }
                }).show();

                break;

            case R.id.weixin:// 微信
                strWeiXin = Wechat.getText().toString().equals("") ? strWeiXin : Wechat.getText().toString();
                new InfoDialog(context, "微 信", strWeiXin, new InfoDialog.EnsureBack() {

                    @Override
                    public void getContent(String et_content) {
                        if (!et_content.equals(strWeiXin)) {
                            strWeiXin = et_content;
                            params = new AbRequestParams();
                            params.put("user_id", user_id);
                            params.put("wechat", strWeiXin);
                            tijiao_xx(params);
                        }
                    }
                }).show();
                break;

            case R.id.weibo:// 微博
                strWeiBo = Sina.getText().toString().equals("") ? strWeiBo : Sina.getText().toString();
                new InfoDialog(context, "新浪微博", strWeiBo, new InfoDialog.EnsureBack() {

                    @Override
                    public void getContent(String et_content) {
                        if (!et_content.equals(strWeiBo)) {
                            strWeiBo = et_content;
                            params = new AbRequestParams();
                            params.put("user_id", user_id);
                            params.put("weibo", strWeiBo);
                            tijiao_xx(params);
                        }
                    }
                }).show();
                break;

            case R.id.three:// 个性签名
                // Signature, hobby and intro share EditActivity and are told apart only by request
                // codes 4001, 4002 and 4003.
                Intent intent = new Intent(getActivity(), EditActivity.class);
                strSig = signature.getText().toString().equals("") ? strSig : signature.getText().toString();
                intent.putExtra("edit_content", strSig);
                intent.putExtra("title", "个性签名");
                startActivityForResult(intent, 4001);
                break;

            case R.id.hobby:// 爱好
                Intent intent_hobby = new Intent(getActivity(), EditActivity.class);
                strHobby = hobby_tv.getText().toString().equals("") ? strHobby : hobby_tv.getText().toString();
                intent_hobby.putExtra("edit_content", strHobby);
                intent_hobby.putExtra("title", "爱好");
                startActivityForResult(intent_hobby, 4002);
                break;

            case R.id.four:// 自我介绍
                Intent intent_intro = new Intent(getActivity(), EditActivity.class);
                strIntro = intro.getText().toString().equals("") ? strIntro : intro.getText().toString();
                intent_intro.putExtra("edit_content", strIntro);
                intent_intro.putExtra("title", "自我介绍");
                startActivityForResult(intent_intro, 4003);
                break;

        }

    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Index 0 starts the camera, 1 the gallery and 2 the default-avatar picker; their results
        // meet again in onActivityResult.
        if (index == 0) {
            doPickPhotoAction();
        } else if (index == 1) {
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
                intent.setType("image/*");
                startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
            } catch (ActivityNotFoundException e) {
                AbToastUtil.showToast(context, "没有找到照片");
            }
        } else if (index == 2) {
            Intent itnent = new Intent(context, morenPic.class);
            startActivityForResult(itnent, PHOTO_MOREN);
        }
    }

    private void doPickPhotoAction() {
        // The camera writes into external storage, so the shot is only started while that storage
        // is mounted.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            try {
                // Launch camera to take photo
                mFileName = System.currentTimeMillis() + ".jpg";
                mCurrentPhotoFile = new File(
                        PHOTO_DIR, mFileName);
                final Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE, null);
                // With EXTRA_OUTPUT the camera stores the full image at this file URI; the
                // CAMERA_WITH_DATA branch then reads mCurrentPhotoFile.
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(mCurrentPhotoFile));
                startActivityForResult(intent, CAMERA_WITH_DATA);
            } catch (Exception e) {
                AbToastUtil.showToast(context, "未找到系统相机程序");
            }
        } else {
            AbToastUtil.showToast(context, "没有可用的存储卡");
        }
    }

    /**
     * @param uri
     * @return 通过uri获取文件路径
     */
    public String getPath(Uri uri) {
        // Turns a content URI into a file path by querying its DATA column. It returns null when
        // the URI has no authority (a file URI, for example), when no cursor comes back, when the
        // column is missing, or when the cursor is empty. managedQuery leaves the cursor to the
        // activity to manage.
        String path = null;
        if (!AbStrUtil.isEmpty(uri.getAuthority())) {
            String[] projection = new String[]{MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity().managedQuery(
                    uri,
                    projection,
                    null,
                    null,
                    null);
            if (cursor != null) {
                int column_index = cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA);
                if (column_index != -1 && cursor.moveToFirst()) {
                    path = cursor.getString(column_index);
                }
            }
        }
        return path;
    }


    /**
     * Posts one profile change. A body of exactly "1" counts as success and triggers a full
     * reload, so the views show what the server stored; any other body shows a failure toast. pd
     * is shown in onStart and cancelled on success or failure.
     */
    public void tijiao_xx(AbRequestParams params) {

        util.post("http://app.example/account/ainfo", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                pd.show();
            }

            @Override
            public void onSuccess(int arg0, String arg1) {
                pd.cancel();
                if (arg1.equals("1")) {
                    Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                    getUserInfo();
                } else {
                    Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                // A network failure leaves the views unchanged; only the local cached value may
                // already differ.
                Toast.makeText(context, R.string.nointernet, Toast.LENGTH_SHORT).show();
                pd.cancel();
            }
        });
    }

    /**
     * Loads the full profile for the id read again from preferences and writes every row from the
     * reply; it is called on create, on refresh and after each successful submit.
     */
    private void getUserInfo() {
        params = new AbRequestParams();
        params.put("user_id", spf.getString("id", ""));

        util.post("http://app.example/account/ainfo_view", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                pd.setMessage("加载信息中...");
                pd.show();
            }

            @Override
            public void onSuccess(int arg0, String arg1) {
                pd.cancel();
                // On success the profile replaces the refresh panel, even if parsing then fails.
                sc.setVisibility(View.VISIBLE);
                ll.setVisibility(View.GONE);
                // getString throws JSONException for a missing key, which stops filling the
                // remaining rows; rows already set keep their new text.
                try {
                    JSONObject jobj = new JSONObject(arg1);

                    account.setText(jobj.getString("username"));
                    gengder_tv.setText(jobj.getString("gender"));
                    signature.setText(jobj.getString("signature"));
                    intro.setText(jobj.getString("intro"));
                    loginname.setText(spf.getString("name", ""));
                    birthday_tv.setText(jobj.getString("birthday"));
                    blood_tv.setText(jobj.getString("bloodtype"));
                    tel_tv.setText(jobj.getString("telephone"));
                    QQ.setText(jobj.getString("qq"));
                    Wechat.setText(jobj.getString("wechat"));
                    Sina.setText(jobj.getString("weibo"));
                    signature.setText(jobj.getString("signature"));
                    intro.setText(jobj.getString("intro"));
                    hobby_tv.setText(jobj.getString("hobby"));

                    horoscope_tv.setText(jobj.getString("horoscope"));

                    // Gender comes as a code: "1" and "2" become labels, and any other value stays
                    // as the raw text set above.
                    if (jobj.getString("gender").equals("1")) {
                        gengder_tv.setText("男");
                    } else if (jobj.getString("gender").equals("2")) {
                        gengder_tv.setText("女");
                    }

                    url_path = jobj.getString("avatar");
                    // The location joins province, city and district with '-', skipping the last
                    // dash when the district is empty. For example, province P, city C and
                    // district "" give "P-C", while district D gives "P-C-D".
                    if (jobj.getString("district").equals("")) {
                        location_tv.setText(jobj.getString("province") + "-" +
                                jobj.getString("city") + jobj.getString("district"));
                    } else {
                        location_tv.setText(jobj.getString("province") + "-" +
                                jobj.getString("city") + "-" + jobj.getString("district"));
                    }

                    // Caches the avatar name and nickname in preferences; commit writes them at
                    // once.
                    editor.putString("head", url_path);
                    editor.putString("nicheng", jobj.getString("username"));
                    editor.commit();

                    // The avatar file name from the reply is appended to the upload folder URL to
                    // load the round head image.
                    String headImg_url = "http://app.example/uploads/avatar/";
                    LoaderBusinessHead.loadImage(headImg_url + url_path, head_img);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                // On failure the profile is hidden and the refresh panel shown, whose button calls
                // getUserInfo again.
                Toast.makeText(context, R.string.nointernet, Toast.LENGTH_LONG).show();
                sc.setVisibility(View.GONE);
                ll.setVisibility(View.VISIBLE);
                pd.cancel();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled, so a cancelled picker or editor changes nothing.
        if (resultCode == getActivity().RESULT_OK) {
            String content = "";
            if (data != null) {
                // content is read for every request code but used only by the EditActivity results
                // 4001 to 4003.
                content = data.getStringExtra("edit_content");
            }

            switch (requestCode) {
                case PHOTO_PICKED_WITH_DATA:// 相册选取头相片
                    // 照片的原始资源地址
                    Uri uri = data.getData();
                    // The gallery URI is resolved to a file path because the crop screen takes a
                    // "PATH" extra, not a URI.
                    String currentFilePath = getPath(uri);
                    if (!AbStrUtil.isEmpty(currentFilePath)) {
                        Intent intent1 = new Intent(getActivity(),
                                CropImageActivity.class);
                        intent1.putExtra("PATH", currentFilePath);
                        startActivityForResult(intent1, CAMERA_CROP_DATA);
                    } else {
                        AbToastUtil.showToast(context, "未在存储卡中找到这个文件");
                    }
                    break;
                case CAMERA_CROP_DATA:// 上传剪切后的图片
                    // The crop screen returns the cropped file's path and name; the path is
                    // uploaded, and the name is kept in fileName.
                    String path = data.getStringExtra("PATH");
                    fileName = data.getStringExtra("NAME");
                    pd2.setMessage("正在上传头像...");
                    pd2.show();
                    final File file = new File(path);
                    // The upload runs on a new thread; when uploadOne returns, the handler reads
                    // MyUpload.result on its own thread and continues with the avatar submission.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            MyUpload.getInstance().uploadOne(file, "account/avatar_upload_newa");
                            Message msg = Message.obtain();
                            msg.what = PHOTO_HEAD;
                            handler.sendEmptyMessage(PHOTO_HEAD);
                        }
                    }).start();
                    break;

                case CAMERA_WITH_DATA:
                    // The camera result carries no image, so the path comes from the file passed
                    // as EXTRA_OUTPUT.
                    String currentFilePath2 = mCurrentPhotoFile.getPath();
                    Intent intent2 = new Intent(context,
                            CropImageActivity.class);
                    intent2.putExtra("PATH", currentFilePath2);
                    startActivityForResult(intent2, CAMERA_CROP_DATA);
                    break;

                case PHOTO_MOREN:
                    // A default avatar needs no upload: the chosen name is posted directly as the
                    // avatar.
                    fileName = data.getStringExtra("NAME");
                    params = new AbRequestParams();
                    params.put("user_id", user_id);
                    params.put("avatar", fileName);
                    pd.setMessage("正在提交头像...");
                    tijiao_xx(params);
                    break;

                case 4001:
                    // strSig is updated before the post, so the next edit compares against what
                    // was sent.
                    if (!content.equals(strSig)) {
                        strSig = content;
                        params = new AbRequestParams();
                        params.put("user_id", user_id);
                        params.put("signature", content);
                        tijiao_xx(params);
                    }
                    break;

                case 4002:
                    if (!content.equals(strHobby)) {
                        strHobby = content;
                        params = new AbRequestParams();
                        params.put("user_id", user_id);
                        params.put("hobby", content);
                        tijiao_xx(params);
                    }
                    break;

                case 4003:
                    if (!content.equals(strIntro)) {
                        strIntro = content;
                        params = new AbRequestParams();
                        params.put("user_id", user_id);
                        params.put("intro", content);
                        tijiao_xx(params);
                    }
                    break;

                case 4004:
                    // Birthday and horoscope are compared separately, so one result can send two
                    // requests, and each success reloads the profile.
                    String strBirth = data.getStringExtra("birthday");
                    String strHor = data.getStringExtra("horoscope");
                    if (!strBirthday.equals(strBirth)) {
                        strBirthday = strBirth;
                        params = new AbRequestParams();
                        params.put("user_id", user_id);
                        params.put("birthday", strBirthday);
                        tijiao_xx(params);
                    }
                    if (!strHoroscope.equals(strHor)) {
                        strHoroscope = strHor;
                        params = new AbRequestParams();
                        params.put("user_id", user_id);
                        params.put("horoscope", strHor);
                        tijiao_xx(params);
                    }
                    break;

                case 4005:
                    String temp_location = data.getStringExtra("location");
                    // The location is posted and then cached locally at once through editLocation,
                    // without waiting for the server reply.
                    if (!strLocation.equals(temp_location)) {
                        strLocation = temp_location;
                        Log.i("123", "location---" + temp_location);
                        params = new AbRequestParams();
                        params.put("user_id", user_id);
                        params.put("address", temp_location);
                        tijiao_xx(params);

                        editLocation();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Caches a city from strLocation split on '-'. With three or more parts the second is stored:
     * "P-C-D" stores "C". If the first part is "国外", the second part is stored. Otherwise the
     * first part is stored, so "P-C" stores "P".
     */
    private void editLocation() {
        String[] cityArr = strLocation.split("-");
        if (cityArr.length > 2) {
            editor.putString("location", cityArr[1]);
        } else if (cityArr[0].equals("国外")) {
            editor.putString("location", cityArr[1]);
        } else {
            editor.putString("location", cityArr[0]);
        }
        editor.commit();
        Log.i("123", "city0000----->" + spf.getString("location", ""));
    }

}
