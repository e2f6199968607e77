/*
 * Shows and edits the logged-in user's profile across three tabs: account fields in
 * mainScrollView, a photo grid, and language-level fields in secondScrollView. onCreate reads the
 * "lcf_User" preferences, binds views, loads the city asset, requests account info, wires clicks
 * and shows the avatar. Each profile row opens a choice list, a text-entry layout or a wheel
 * picker, and gets listener objects built with this activity. Those listeners share state with the
 * activity through fields such as selectedIndex, selectedProvince, selectedCity, selectedDistrict
 * and selectedHoroscope. Avatar and photo changes go through camera, gallery, crop or compress
 * steps in onActivityResult before uploading on a background thread.
 */
package org.eldelio.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.util.AbDateUtil;
import com.cc.util.AbDialogUtil;
import com.cc.util.AbStrUtil;
import com.cc.util.AbToastUtil;
import com.cc.view.wheel.AbNumericWheelAdapter;
import com.cc.view.wheel.AbWheelView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.adapter.ImageGridAdapter;
import org.eldelio.model.Picture;
import org.eldelio.util.AvatarImageLoader;
import org.eldelio.util.ImageCompressor;
import org.eldelio.views.ActionSheet;
import org.eldelio.views.ActionSheetListener;
import org.eldelio.views.CircleImageView;
import org.eldelio.wheel.widget.OnWheelChangedListener;
import org.eldelio.wheel.widget.WheelView;
import org.eldelio.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * Acts as the click listener for most rows, as the action-sheet listener for avatar choices, and
 * as the change listener for the location and horoscope wheels, so one instance is the hub for
 * every dialog it opens.
 */
public class userInfosetActivity extends FragmentActivity implements View.OnClickListener, ActionSheetListener, OnWheelChangedListener {

    TextView otherText;

    CircleImageView avatarImage;

    AbHttpUtil httpClient;
    
    /**
     * Each request method replaces this with a new instance just before posting, so it only holds
     * the parameters of the most recent request.
     */
    AbRequestParams requestParams;
    
    ProgressDialog loadingDialog;
    
    /**
     * Shown while a cropped avatar is uploaded; its title is set again before each show.
     */
    ProgressDialog uploadDialog;
    
    TextView refreshButton;
    
    ScrollView mainScrollView;
    
    ScrollView secondScrollView;
    
    GridView photoGrid;
    
    /**
     * Backing list shared with photoAdapter, so changes to it show in the grid once the adapter is
     * notified; collectPhotoNames copies its URLs into nameList in the same order.
     */
    List<Picture> photoItems;
    
    ImageGridAdapter photoAdapter;
    
    private RelativeLayout groupOneLayout;
    
    private RelativeLayout avatarLayout;
    
    private RelativeLayout birthdayLayout;
    
    private RelativeLayout bloodLayout;
    
    private RelativeLayout locationLayout;
    
    private RelativeLayout telLayout;
    
    private RelativeLayout groupTwoLayout;
    
    private RelativeLayout qqLayout;
    
    private RelativeLayout weixinLayout;
    
    private RelativeLayout weiboLayout;
    
    private RelativeLayout signatureLayout;
    
    private RelativeLayout introLayout;
    
    private RelativeLayout hobbyLayout;
    
    private RelativeLayout horoscopeLayout;
    
    /**
     * Written by updateDistrictWheel and used as the key into districtMap; it is an empty string
     * when the selected province has no cities.
     */
    String selectedCity;
    
    /**
     * Path under external storage built in initViews; the avatar row turns it into cacheDir before
     * any camera file is created.
     */
    String imageDirPath;
    
    /**
     * Avatar camera output file; it is saved in onSaveInstanceState and restored in onCreate so
     * the REQUEST_CAPTURE_AVATAR result can still read it if the activity was recreated while the
     * camera was open.
     */
    private File captureFile;
    
    /**
     * Camera output for photo uploads, kept across recreation in the same way as captureFile and
     * read by the REQUEST_CAPTURE_UPLOAD result.
     */
    private File uploadFile;
    
    /**
     * Timestamp-based ".jpg" name, overwritten by every camera launch and every saveBitmapToFile
     * call.
     */
    private String fileName;
    
    /**
     * Name returned by the crop screen or the default-picture screen; the default-picture branch
     * sends it straight to uploadAvatar.
     */
    String pickedName;
    
    private RelativeLayout spokenLayout;
    
    private RelativeLayout listeningLayout;
    
    private RelativeLayout readingLayout;
    
    private RelativeLayout writingLayout;
    
    private RelativeLayout overallLayout;
    
    private RelativeLayout otherLayout;
    
    private TextView letterTab;
    
    private TextView photoTab;
    
    private TextView rankTab;
    
    SharedPreferences userPrefs;

    SharedPreferences.Editor userPrefsEditor;
    
    /**
     * Holds the parsed asset only between loadCityJson and parseCityJson, which sets it back to
     * null, so every parse needs a fresh load first.
     */
    private JSONObject cityJson;
    
    private WheelView horoscopeWheel;
    
    private WheelView provinceWheel;
    
    private WheelView cityWheel;
    
    private WheelView districtWheel;
    
    /**
     * Index-aligned with the province wheel's items: updateCityWheel reads
     * provinceNames[provinceWheel.getCurrentItem()].
     */
    private String[] provinceNames;
    
    String selectedHoroscope;
    
    String selectedProvince;
    
    public LayoutInflater layoutInflater;
    
    /**
     * Avatar file name from the "head" preference, appended to the avatar base URL in loadAvatar;
     * it is an empty string when the preference is missing.
     */
    String avatarName;
    
    private ImageView backButton;
    

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; each must
     * stay distinct.
     */
    private static final int REQUEST_CAPTURE_AVATAR = 3023;

    private static final int REQUEST_PICK_AVATAR = 3021;
    
    private static final int REQUEST_CROP_AVATAR = 3022;

    private static final int REQUEST_PICK_DEFAULT_PIC = 3024;

    private static final int REQUEST_CODE_PREVIEW = 3020;

    private static final int REQUEST_CAPTURE_UPLOAD = 12336;

    private static final int REQUEST_CODE_SPARE = 12337;

    private static final int REQUEST_PICK_IMAGE_COMPRESS = 3033;

    private static final int REQUEST_CODE_LARGE = 196658;
    
    TextView accountRightText;
    
    TextView genderText;
    
    TextView signatureText;
    
    TextView introText;
    
    TextView loginNameText;
    
    TextView birthdayText;
    
    TextView bloodText;
    
    TextView locationText;
    
    TextView telText;
    
    TextView genderText2;
    
    TextView hobbyText;
    
    TextView horoscopeText;

    TextView qqText;
    
    TextView weixinText;
    
    TextView weiboText;

    TextView spokenText;
    
    TextView listeningText;
    
    TextView readingText;
    
    TextView writingText;
    
    TextView overallText;
    
    /**
     * photoEnabled and rankEnabled decide whether selecting the photo tab or the third tab
     * requests data; when one is false, the tab only hides the refresh button.
     */
    boolean refreshEnabled = true;
    
    boolean photoEnabled = true;
    
    boolean rankEnabled = true;

    /**
     * Recreated by every saveBitmapToFile call and points at the same external image directory as
     * imageDirPath.
     */
    public File imageDir = null;

    private static final boolean DEBUG_ENABLED = true;

    private static final String LOG_TAG = "userInfosetActivity";
    
    /**
     * Twelve zodiac names whose positions match the horoscope wheel's items, so both
     * onWheelChanged and the horoscope dialog map a wheel index straight to a name.
     */
    private String[] zodiacNames = { "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座",
            "水瓶座", "双鱼座" };
    
    /**
     * Province name to its city names, filled by parseCityJson; a province without a "c" array
     * never gets an entry.
     */
    private Map<String, String[]> cityMap = new HashMap<String, String[]>();
    
    /**
     * City name to its district names; it is keyed by name alone, so a later city with the same
     * name replaces the earlier entry.
     */
    private Map<String, String[]> districtMap = new HashMap<String, String[]>();
    
    String selectedDistrict = "";
    
    /**
     * Stays null until the avatar row is clicked; openCamera and startCamera create their output
     * files inside it.
     */
    File cacheDir = null;
    
    /**
     * Inflated once in initViews and reused every time the birthday row is clicked, so its wheels
     * and buttons are configured again on the same views each time.
     */
    private View dialogView = null;
    
    /**
     * Reset to 0 before each single-choice dialog so it matches the item shown preselected; the
     * choice and confirm listeners get this activity and can read it from there.
     */
    int selectedIndex = 0;

    ArrayList<String> nameList = null;
    
    Handler uiHandler = new UploadResultHandler(this);

    /**
     * Configures three wheels as a year/month/day picker and wires their listeners. Wheel
     * positions are offsets from the lowest value: with startYear 1900, the year 1990 sits at
     * index 90, and month 5 sits at index 4. The year wheel covers startYear through startYear +
     * yearOffset inclusive.
     */
    private void setupDatePicker(FragmentActivity activity, final TextView textView, AbWheelView yearWheel,
            AbWheelView monthWheel, AbWheelView dayWheel, Button okBtn, Button cancelBtn, int year, int month, int day,
            int startYear, int yearOffset, boolean defaultToToday, ImageView bgImg) {
        
        int endYear = startYear + yearOffset;

        // Month numbers are kept as strings because the checks below compare them with
        // String.valueOf of an int month.
        String[] longMonthsArr = new String[] { "1", "3", "5", "7", "8", "10", "12" };
        String[] shortMonthsArr = new String[] { "4", "6", "9", "11" };
        Calendar currentCal = Calendar.getInstance();
        int currentYear = currentCal.get(Calendar.YEAR);
        int currentMonth = currentCal.get(Calendar.MONTH) + 1;
        int currentDay = currentCal.get(Calendar.DAY_OF_MONTH);
        
        // When defaultToToday is true, the passed year, month and day are ignored and today's date
        // is preselected instead.
        if (defaultToToday) {
            year = currentYear;
            month = currentMonth;
            day = currentDay;
        }
        
        List<String> longMonthsList = Arrays.asList(longMonthsArr);
        List<String> shortMonthsList = Arrays.asList(shortMonthsArr);
        
        yearWheel.setAdapter(new AbNumericWheelAdapter(startYear, endYear));
        yearWheel.setCyclic(true);
        yearWheel.setVisibleItems(5);
        yearWheel.setLabel("年");
        yearWheel.setCurrentItem(year - startYear);
        yearWheel.setValueTextSize(35);
        yearWheel.setLabelTextSize(35);
        // Labels are drawn in black at alpha 0x80, which is about half transparent.
        yearWheel.setLabelTextColor(Color.argb(0x80, 0x00, 0x00, 0x00));

        monthWheel.setAdapter(new AbNumericWheelAdapter(1, 12));
        monthWheel.setVisibleItems(5);
        monthWheel.setCyclic(true);
        monthWheel.setLabel("月");
        monthWheel.setCurrentItem(month - 1);
        monthWheel.setValueTextSize(35);
        monthWheel.setLabelTextSize(35);
        monthWheel.setLabelTextColor(Color.argb(0x80, 0x00, 0x00, 0x00));

        // The initial day count comes from currentMonth and currentYear: 31 for the long months,
        // 30 for the short ones, and otherwise 29 or 28 depending on AbDateUtil.isLeapYear.
        if (longMonthsList.contains(String.valueOf(currentMonth))) {
            dayWheel.setAdapter(new AbNumericWheelAdapter(1, 31));
        } else if (shortMonthsList.contains(String.valueOf(currentMonth))) {
            dayWheel.setAdapter(new AbNumericWheelAdapter(1, 30));
        } else {
            if (AbDateUtil.isLeapYear(currentYear)) {
                dayWheel.setAdapter(new AbNumericWheelAdapter(1, 29));
            } else {
                dayWheel.setAdapter(new AbNumericWheelAdapter(1, 28));
            }
        }
        
        dayWheel.setCyclic(true);
        dayWheel.setLabel("日");
        dayWheel.setVisibleItems(5);
        dayWheel.setCurrentItem(day - 1);
        dayWheel.setValueTextSize(35);
        dayWheel.setLabelTextSize(35);
        dayWheel.setLabelTextColor(Color.argb(0x80, 0x00, 0x00, 0x00));

        // The year and month listeners are given the day wheel, both month lists and startYear,
        // which are the inputs needed to rebuild the day range when the year or month changes.
        YearWheelChangedListener onYearChangeListener = new YearWheelChangedListener(this, startYear, monthWheel,
                longMonthsList, dayWheel, shortMonthsList);

        MonthWheelChangedListener onMonthChangeListener = new MonthWheelChangedListener(this, longMonthsList,
                dayWheel, shortMonthsList, yearWheel, startYear);

        yearWheel.addChangingListener(onYearChangeListener);
        monthWheel.addChangingListener(onMonthChangeListener);

        // The confirm listener receives all three wheels and the target text view so it can read
        // the chosen date.
        okBtn.setOnClickListener(new BirthdayPickConfirmListener(this, yearWheel, monthWheel, dayWheel, textView ));

        cancelBtn.setOnClickListener(new DialogDismissClickListener(this));

        bgImg.setOnClickListener(new DialogCloseClickListener(this));
    }
    
    /**
     * Posts the stored user id to the account-info view endpoint, sending an empty string if the
     * "id" preference is missing; UserInfoLoadListener handles the response. It is called from
     * onCreate and when refresh is pressed on the first tab.
     */
    final void loadAccountInfo() {
        requestParams = new AbRequestParams();
        requestParams.put("user_id", userPrefs.getString("id", ""));
        httpClient.post("http://api-server.example/account/ainfo_view",
                requestParams, new UserInfoLoadListener(this));
    }
    
    /**
     * Sends the user id and a pictures string in one post; PhotoUploadResponseListener handles the
     * reply.
     */
    final void savePictures(String userid, String pictures) {
        requestParams = new AbRequestParams();
        requestParams.put("user_id", userid);
        requestParams.put("pictures", pictures);
        httpClient.post("http://api-server.example/ami/picture_save", requestParams,
                new PhotoUploadResponseListener(this));
    }
    
    /**
     * Loads the avatar only when the "isLogin" preference is true; otherwise the image view keeps
     * whatever the layout gives it.
     */
    private void loadAvatar() {
        boolean isLogin = userPrefs.getBoolean("isLogin", false);
        if (isLogin) {
            AvatarImageLoader.display("http://api-server.example/uploads/avatar/" + avatarName, avatarImage);
        }
    }
    
    /**
     * The new username is passed to the response listener as well as the request, so the listener
     * has the value without reading it back.
     */
    final void saveUsername(String userId, String username) {
        requestParams = new AbRequestParams();
        requestParams.put("user_id", userId);
        requestParams.put("username", username);
        httpClient.post("http://api-server.example/account/ainfo", requestParams,
                new NicknameSaveResponseListener(this, username));
    }
    
    /**
     * Routes every row, tab and the back and refresh buttons through onClick's switch on view id,
     * except the first group, which has its own nickname listener, and grid item taps. It must run
     * after initViews, because the fields are null before that.
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        avatarLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        bloodLayout.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        telLayout.setOnClickListener(this);
        groupTwoLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
        horoscopeLayout.setOnClickListener(this);
        hobbyLayout.setOnClickListener(this);
        signatureLayout.setOnClickListener(this);
        letterTab.setOnClickListener(this);
        photoTab.setOnClickListener(this);
        rankTab.setOnClickListener(this);
        spokenLayout.setOnClickListener(this);
        listeningLayout.setOnClickListener(this);
        readingLayout.setOnClickListener(this);
        writingLayout.setOnClickListener(this);
        overallLayout.setOnClickListener(this);
        otherLayout.setOnClickListener(this);
        introLayout.setOnClickListener(this);
        groupOneLayout.setOnClickListener(new NicknameEditClickListener(this));
        
        photoGrid.setOnItemClickListener(new PictureGridItemClickListener(this));
    }
    
    /**
     * Uses the same endpoint as saveUsername, saveBirthday and uploadAvatar; only the parameter
     * name and the response listener differ.
     */
    final void saveHoroscope(String userId, String horoscope) {
        requestParams = new AbRequestParams();
        requestParams.put("user_id", userId);
        requestParams.put("horoscope", horoscope);
        httpClient.post("http://api-server.example/account/ainfo", requestParams,
                new UserInfoSubmitResponseListener(this));
    }
    
    /**
     * Launches the system camera for a photo upload, writing to a new timestamped file in
     * cacheDir. The result comes back as REQUEST_CAPTURE_UPLOAD, where the file is compressed and
     * uploaded. Any exception while starting the camera becomes a toast, and unmounted storage
     * gives a different toast without launching anything.
     */
    final void openCamera() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                fileName = System.currentTimeMillis() + ".jpg";
                uploadFile = new File(cacheDir, fileName);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(uploadFile));
                startActivityForResult(intent, REQUEST_CAPTURE_UPLOAD);
            } catch (Exception exception) {
                AbToastUtil.showToast(this, "未找到系统相机程序");
            }

        } else {
            AbToastUtil.showToast(this, "没有可用的存储卡");
        }
    }
    
    /**
     * Posts the birthday string under the "birthday" key; UserInfoSaveResponseListener handles the
     * response.
     */
    final void saveBirthday(String userId, String birthday) {
        requestParams = new AbRequestParams();
        requestParams.put("user_id", userId);
        requestParams.put("birthday", birthday);
        httpClient.post("http://api-server.example/account/ainfo", requestParams,
                new UserInfoSaveResponseListener(this));
    }

    /**
     * Binds every view field and creates the shared helpers. Preferences are opened first because
     * avatarName is read from them, and httpClient is created here, so loadAccountInfo and the
     * other requests must run after this method.
     */
    private void initViews() {
        getIntent().getExtras();
        
        // Opens the "lcf_User" preferences in private mode; the "id", "head" and "isLogin" keys
        // read throughout the class come from this file.
        userPrefs = getSharedPreferences("lcf_User", android.content.Context.MODE_PRIVATE);
        userPrefsEditor = userPrefs.edit();

        avatarName = userPrefs.getString("head", "");

        backButton = (ImageView) findViewById(R.id.back);
        
        accountRightText = (TextView) findViewById(R.id.account_right);
        avatarImage = (CircleImageView) findViewById(R.id.account_img);

        httpClient = AbHttpUtil.getInstance(this);
        loadingDialog = new ProgressDialog(this);
        uploadDialog = new ProgressDialog(this);
        loadingDialog.setTitle("正在加载相关内容...");
        loadingDialog.setCanceledOnTouchOutside(false);
        uploadDialog.setTitle("正在上传头像...");
        uploadDialog.setCanceledOnTouchOutside(false);
        
        refreshButton = (TextView) findViewById(R.id.btn_refresh);
        
        mainScrollView = (ScrollView) findViewById(R.id.sc);
        genderText = (TextView) findViewById(R.id.gender_right);
        signatureText = (TextView) findViewById(R.id.signature_right);
        introText = (TextView) findViewById(R.id.intro_right);
        loginNameText = (TextView) findViewById(R.id.login_name_right);
        groupOneLayout = (RelativeLayout) findViewById(R.id.one);
        avatarLayout = (RelativeLayout) findViewById(R.id.tx);
        birthdayLayout = (RelativeLayout) findViewById(R.id.birthday);

        // Builds the image directory path under external storage without checking that storage is
        // mounted; the camera entry points check that separately.
        imageDirPath = Environment.getExternalStorageDirectory().getPath() + "/appvendor/lcf/img";

        layoutInflater = LayoutInflater.from(this);
        // Inflated without a parent; the same view is handed to AbDialogUtil.showFragment for
        // every birthday edit.
        dialogView = layoutInflater.inflate(R.layout.choose_three, null);

        birthdayText = (TextView) findViewById(R.id.birthday_right);
        bloodText = (TextView) findViewById(R.id.blood_right);
        bloodLayout = (RelativeLayout) findViewById(R.id.blood);
        locationText = (TextView) findViewById(R.id.location_right);
        locationLayout = (RelativeLayout) findViewById(R.id.location);
        telLayout = (RelativeLayout) findViewById(R.id.tel);
        telText = (TextView) findViewById(R.id.tel_right);
        genderText2 = (TextView) findViewById(R.id.gender_right);
        horoscopeText = (TextView) findViewById(R.id.horoscope_right);       
        hobbyText = (TextView) findViewById(R.id.hobby_right);
        groupTwoLayout = (RelativeLayout) findViewById(R.id.two);
        qqText = (TextView) findViewById(R.id.qq_right);
        qqLayout = (RelativeLayout) findViewById(R.id.qq);
        weixinText = (TextView) findViewById(R.id.weixin_right);
        weixinLayout = (RelativeLayout) findViewById(R.id.weixin);
        weiboText = (TextView) findViewById(R.id.weibo_right);
        weiboLayout = (RelativeLayout) findViewById(R.id.weibo);
        signatureLayout = (RelativeLayout) findViewById(R.id.three);
        introLayout = (RelativeLayout) findViewById(R.id.four);
        hobbyLayout = (RelativeLayout) findViewById(R.id.hobby);
        horoscopeLayout = (RelativeLayout) findViewById(R.id.horoscope);
        
        photoGrid = (GridView) findViewById(R.id.gv);
        photoItems = new ArrayList<Picture>();
        nameList = new ArrayList<String>();
        // The adapter wraps photoItems itself, so the grid shows whatever the photo list responses
        // put into that list.
        photoAdapter = new ImageGridAdapter(photoItems, this);
        photoGrid.setAdapter(photoAdapter);
        
        letterTab = (TextView) findViewById(R.id.tv_tk_letter);
        // The first tab starts out selected, so the refresh button reloads account info until
        // another tab is chosen.
        letterTab.setSelected(true);
        photoTab = (TextView) findViewById(R.id.tv_photo);
        rankTab = (TextView) findViewById(R.id.tv_paihang_date);
        
        secondScrollView = (ScrollView) findViewById(R.id.sc1);

        spokenText = (TextView) findViewById(R.id.kouyu_right);
        spokenLayout = (RelativeLayout) findViewById(R.id.kouyu);
        listeningText = (TextView) findViewById(R.id.tinli_right);
        listeningLayout = (RelativeLayout) findViewById(R.id.tinli);
        readingText = (TextView) findViewById(R.id.yuedu_right);
        readingLayout = (RelativeLayout) findViewById(R.id.yuedu);
        writingText = (TextView) findViewById(R.id.xiezuo_right);
        writingLayout = (RelativeLayout) findViewById(R.id.xiezuo);
        overallText = (TextView) findViewById(R.id.zonghe_right);
        overallLayout = (RelativeLayout) findViewById(R.id.zonghe);
        otherText = (TextView) findViewById(R.id.other_right);
        otherLayout = (RelativeLayout) findViewById(R.id.other);
    }
    
    // 解析省、市、区的 JSON 数据
    private void parseCityJson() {
        try {
            JSONArray provinceJsonArray = cityJson.getJSONArray("citylist");
            provinceNames = new String[provinceJsonArray.length()];
            for (int i = 0; i < provinceJsonArray.length(); i++) {
                JSONObject provinceJSON = provinceJsonArray.getJSONObject(i);
                String provinceName = provinceJSON.getString("p");
                provinceNames[i] = provinceName;

                // subParray is a list of all the cities
                JSONArray subParray = null;
                try {
                    subParray = provinceJSON.getJSONArray("c");
                } catch (Exception e1) {
                    continue;
                }
                
                // store the city name array
                String[] cityNameArray = new String[subParray.length()];
                for (int j = 0; j < subParray.length(); j++) {
                    JSONObject cityObject = subParray.getJSONObject(j);
                    String cityName = cityObject.getString("n");
                    cityNameArray[j] = cityName;

                    // subAparray is the county list
                    JSONArray subAparray = null;
                    try {
                        subAparray = cityObject.getJSONArray("a");
                    } catch (Exception e) {
                        continue;
                    }
                    // store the county array
                    String[] areaArray = new String[subAparray.length()];
                    for (int k = 0; k < subAparray.length(); k++) {
                        JSONObject countyObject = subAparray.getJSONObject(k);
                        String areaName = countyObject.getString("s");
                        areaArray[k] = areaName;
                    }
                    this.districtMap.put(cityName, areaArray);
                }
                this.cityMap.put(provinceName, cityNameArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Clears the parsed tree once the maps are filled, so it is not kept in memory; the next
        // parse needs loadCityJson again.
        this.cityJson = null;
    }
    
    /**
     * Reads the whole city.json asset into memory in 1024-byte chunks before decoding it as GBK.
     * Decoding only after the full read means no multi-byte character is split at a chunk
     * boundary. On an IO or JSON error the stack trace is printed and cityJson keeps its previous
     * value.
     */
    private void loadCityJson() {
        try {
            StringBuffer sb = new StringBuffer();
            InputStream is = getAssets().open("city.json");
            int len = -1;
            byte[] buf = new byte[1024];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            
            // the asset is GBK-encoded
            while ((len = is.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            is.close();
            sb.append(new String(bos.toByteArray(), "gbk"));
            this.cityJson = new JSONObject(sb.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Only starts the avatar camera when external storage is mounted; otherwise it shows a toast,
     * so no capture file is created.
     */
    private void checkStorageForCamera() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            startCamera();
        } else {
            AbToastUtil.showToast(this, "没有可用的存储卡");
        }
    }
    
    /**
     * Resolves the city at the city wheel's position within selectedProvince's array, then fills
     * the district wheel and resets it to the first item. If the province has no cities the city
     * becomes an empty string. If the city has no districts, a single blank entry is shown. For
     * example, city index 2 selects cities[2], and selectedDistrict becomes that city's first
     * district.
     */
    private void updateDistrictWheel() {
        int pCurrent = cityWheel.getCurrentItem();
        String[] cities = (String[]) cityMap.get(selectedProvince);
        selectedCity = cities == null ? "" : cities[pCurrent];
        String[] areas = (String[]) districtMap.get(selectedCity);
        if (areas == null) {
            areas = new String[] { "" };
        }
        districtWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
        districtWheel.setCurrentItem(0);
        selectedDistrict = areas[0];
    }
    
    /**
     * Reads the province wheel's position into selectedProvince, fills the city wheel, resets it
     * to 0 and then refreshes the districts, so one province change cascades down both lower
     * wheels. It needs provinceNames from parseCityJson.
     */
    private void updateCityWheel() {
        int pCurrent = provinceWheel.getCurrentItem();
        selectedProvince = provinceNames[pCurrent];
        String[] cities = (String[]) cityMap.get(selectedProvince);
        if (cities == null) {
            cities = new String[] { "" };
        }
        cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        cityWheel.setCurrentItem(0);
        updateDistrictWheel();
    }
    
    /**
     * Requests the user's picture list; PictureListResponseListener handles the reply. It runs
     * when the photo tab is selected while photoEnabled is true, or when refresh is pressed on
     * that tab.
     */
    final void loadPhotoList() {
        requestParams = new AbRequestParams();
        requestParams.put("user_id", userPrefs.getString("id", "") );
        httpClient.post("http://api-server.example/rendezvous/aview", requestParams,
                new PictureListResponseListener(this));
    }

    /**
     * Requests the third tab's data for the stored user id; LanguageLevelResponseListener handles
     * the reply.
     */
    final void loadProfileDetails() {
        requestParams = new AbRequestParams();
        requestParams.put("user_id", userPrefs.getString("id", ""));
        httpClient.post("http://api-server.example/account/afrench_view",
                requestParams, new LanguageLevelResponseListener(this));
    }

    /**
     * Rebuilds nameList from the URLs in photoItems, in the same order. Clearing it first keeps
     * repeated calls from adding duplicates.
     */
    final void collectPhotoNames() {
        nameList.clear();
        for (int i = 0; i < photoItems.size(); i++) {
            nameList.add(photoItems.get(i).getUrl());
        }
    }
    
    /**
     * Writes the bitmap as JPEG at quality 75 to a new timestamped file in the external image
     * directory, creating the directory if needed, and returns the full path. Any failure,
     * including a null bitmap making compress throw, is caught and the method returns null. It
     * also overwrites the shared fileName field.
     */
    public String saveBitmapToFile(Bitmap pbitmap) {
        fileName = System.currentTimeMillis() + ".jpg";
        imageDir = new File(Environment.getExternalStorageDirectory().getPath() + "/appvendor/lcf/img");
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        String file = imageDir + File.separator + fileName;

        try {
            FileOutputStream fos = new FileOutputStream(file);
            pbitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        }
        return file;
    }

    // 获取 Uri 对应的文件路径
    public String getPathFromUri(Uri uri) {
        String path = null;
        if (!AbStrUtil.isEmpty(uri.getAuthority())) {
            Cursor cursor = managedQuery(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (columnIndex != -1 && cursor.moveToFirst()) {
                    path = cursor.getString(columnIndex);
                }
            }
        }
        return path;
    }
    
    /**
     * Avatar counterpart of openCamera: it writes to captureFile and returns as
     * REQUEST_CAPTURE_AVATAR, and that result sends the photo on to cropping. Failing to start a
     * camera shows a toast.
     */
    protected void startCamera() {
        // 调用相机拍照
        try {
            fileName = System.currentTimeMillis() + ".jpg";
            captureFile = new File(cacheDir, fileName);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
            startActivityForResult(intent, REQUEST_CAPTURE_AVATAR);
        } catch (Exception exception) {
            AbToastUtil.showToast(this, "未找到系统相机程序");
        }
    }
    
    /**
     * Sets up the reusable birthday picker on the given view. Today's date is passed with
     * defaultToToday false, and the range is 1900 plus year − 1900, so the year wheel spans 1900
     * through the current year and opens on the current year at index year − 1900.
     */
    public void showBirthdayDialog(View params, final TextView BirthText) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        AbWheelView wheelView1 = (AbWheelView) params.findViewById(R.id.wheelView1);
        AbWheelView wheelView2 = (AbWheelView) params.findViewById(R.id.wheelView2);
        AbWheelView wheelView3 = (AbWheelView) params.findViewById(R.id.wheelView3);

        Button okBtn = (Button) params.findViewById(R.id.okBtn);
        Button cancelBtn = (Button) params.findViewById(R.id.cancelBtn);
        ImageView bgImg = (ImageView) params.findViewById(R.id.bg_img);

        wheelView1.setCenterSelectDrawable(getResources().getDrawable(R.drawable.wheel_select));
        wheelView2.setCenterSelectDrawable(getResources().getDrawable(R.drawable.wheel_select));
        wheelView3.setCenterSelectDrawable(getResources().getDrawable(R.drawable.wheel_select));

        setupDatePicker(this, BirthText, wheelView1, wheelView2, wheelView3, okBtn, cancelBtn, year, month, day, 1900,
                year - 1900, false, bgImg);
    }
    
    /**
     * Sets the avatar field to the given value, which is either a default picture name or a value
     * produced after an upload, and posts it with the user id; ActivitySubmitListener handles the
     * reply.
     */
    public void uploadAvatar(String userId, String url) {

        requestParams = new AbRequestParams();
        requestParams.put("user_id", userId);
        requestParams.put("avatar", url);
        System.out.print("params : " + requestParams);
        httpClient.post("http://api-server.example/account/ainfo", requestParams, new ActivitySubmitListener(this));

    }
    
    @Override
    public void onSheetItemClick(ActionSheet actionSheet, int index) {

        if (index == 0) {
            checkStorageForCamera();
        } else if (index == 1) {
            // 相册选图
            try {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT, null);
                i.setType("image/*");
                startActivityForResult(i, REQUEST_PICK_AVATAR);
            } catch (ActivityNotFoundException e) {
                AbToastUtil.showToast(this, "没有找到照片");
            }
        } else if (index == 2) {       	
        	Intent pickIntent = new Intent(this, morenPic.class);
        	startActivityForResult(pickIntent, REQUEST_PICK_DEFAULT_PIC);
        }
    }

    /**
     * Dismissing or cancelling the sheet needs no cleanup, because no file or state is created
     * until an option is chosen.
     */
    @Override
    public void onSheetDismiss(ActionSheet actionSheet, boolean isCancel) {

    }
    
    /**
     * Wheels are matched by identity against the fields of the dialog that is currently open. A
     * province change cascades to cities and districts, and a city change refreshes districts.
     * District and horoscope changes only record the name at newValue, which the confirm listeners
     * can then read.
     */
    @Override
    public void onWheelChanged(WheelView wheelTo, int oldValue, int newValue) {
        if (wheelTo == provinceWheel) {
            updateCityWheel();
        } else if (wheelTo == cityWheel) {
            updateDistrictWheel();
        } else if (wheelTo == districtWheel) {
            selectedDistrict = ((String[]) districtMap.get(selectedCity))[newValue];
        } else if (wheelTo == horoscopeWheel) {
            selectedHoroscope = zodiacNames[newValue];
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case REQUEST_PICK_AVATAR:
                // 来自相册
                Uri originalUri = data.getData();
                String picturePath = getPathFromUri(originalUri);
                // 是否可以对该照片进行处理
                if (!AbStrUtil.isEmpty(picturePath)) {
                    // The path found in the media store is handed to the crop screen, which
                    // returns the cropped file's "PATH" and "NAME" under REQUEST_CROP_AVATAR.
                    Intent i = new Intent(this, CropImageActivity.class);
                    i.putExtra("PATH", picturePath);
                    startActivityForResult(i, REQUEST_CROP_AVATAR);
                } else {
                    AbToastUtil.showToast(this, "未在存储卡中找到这个文件");
                }
                break;
            case REQUEST_CROP_AVATAR:
                String path = data.getStringExtra("PATH");
                pickedName = data.getStringExtra("NAME");
                uploadDialog.setTitle("正在上传头像...");
                uploadDialog.show();
                File f = new File(path);
                // The file upload runs on a new thread so the network work stays off the main
                // thread; uploadDialog is shown first while it runs.
                new Thread(new AvatarUploadTask(this, f)).start();
                break;
            // 相机拍摄完，手机返回的数据在这
            case REQUEST_CAPTURE_AVATAR:
                if (DEBUG_ENABLED) {
                    Log.d(LOG_TAG, "将要进行裁剪的图片的路径是 = " + captureFile.getPath());
                }
                // Reads captureFile, which onCreate restores from saved state if the activity was
                // recreated while the camera was open.
                String camerapath = captureFile.getPath();
                Intent camerai = new Intent(this, CropImageActivity.class);
                camerai.putExtra("PATH", camerapath);
                startActivityForResult(camerai, REQUEST_CROP_AVATAR);
                break;
            case REQUEST_PICK_DEFAULT_PIC:
            	pickedName = data.getStringExtra("NAME");
                uploadAvatar(userPrefs.getString("id", ""), pickedName);
            	break;
            case REQUEST_PICK_IMAGE_COMPRESS:
                Uri sourceuri = data.getData();
                String s2 = getPathFromUri(sourceuri);
                if (!AbStrUtil.isEmpty(s2)) {
                    ImageCompressor ic2 = new ImageCompressor();
                    // Compresses the picked file with 800f and 800f as arguments, saves the result
                    // through saveBitmapToFile and uploads it on a background thread. If the save
                    // fails, the path passed on is null.
                    Bitmap compress = ic2.compress(s2, 800f, 800f);
                    String s3 = saveBitmapToFile(compress);
                    new Thread(new PictureUploadTask(this, s3)).start();
                } else {
                    AbToastUtil.showToast(this, "未在存储卡中找到这个文件");
                }
                break;
            case REQUEST_CAPTURE_UPLOAD:
                if (DEBUG_ENABLED) {
                    Log.d(LOG_TAG, "将要上传的图片的路径是 = " + uploadFile.getPath());
                }
                // Follows the same compress, save and background-upload sequence as the gallery
                // branch, but starts from the camera's uploadFile.
                String s = uploadFile.getPath();
                ImageCompressor ic = new ImageCompressor();
                String s1 = saveBitmapToFile(ic.compress(s, 800f, 800f));
                new Thread(new PictureUploadJob(this, s1)).start();
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_photo:
            photoGrid.setVisibility(View.VISIBLE);
            mainScrollView.setVisibility(View.GONE);
            secondScrollView.setVisibility(View.GONE);
            photoTab.setSelected(true);
            letterTab.setSelected(false);
            rankTab.setSelected(false);
            if (photoEnabled) {
                loadPhotoList();
            } else {
                refreshButton.setVisibility(View.GONE);
            }
            break;
        case R.id.btn_refresh:
            // Refresh hides itself and shows the view for the selected tab before reloading it, so
            // a failed response can show the button again.
            refreshButton.setVisibility(View.GONE);
            if (letterTab.isSelected()) {
                mainScrollView.setVisibility(View.VISIBLE);
                loadAccountInfo();
            } else if (rankTab.isSelected()) {
                secondScrollView.setVisibility(View.VISIBLE);
                loadProfileDetails();
            } else if (photoTab.isSelected()) {
                photoGrid.setVisibility(View.VISIBLE);
                loadPhotoList();
            }
            break;
        case R.id.back:
            finish();
            overridePendingTransition(0, R.anim.right_back);
            break;
        // Ensures cacheDir exists before the camera options can be chosen. setTheme is called
        // before the action sheet is created so the sheet uses the ActionSheetStyleIOS7 style.
        case R.id.tx:
            if (AbStrUtil.isEmpty(imageDirPath)) {
                AbToastUtil.showToast(this, "存储卡不存在");
            } else {
                cacheDir = new File(imageDirPath);
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
            }
            setTheme(R.style.ActionSheetStyleIOS7);
            ActionSheet.create(this, getSupportFragmentManager()).setCancelButtonTitle("返回")
                    .addButtonTitles("拍照", "相册", "默认").setCancelableOnTouchOutside(true).setListener(this).show();
            break;
        case R.id.location:
            AlertDialog.Builder locationBuilder = new AlertDialog.Builder(this);
            LinearLayout locationView = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialogview2, null);
            locationBuilder.setView(locationView);
            locationBuilder.setTitle("所在地");
            // The city JSON is loaded and parsed again each time, because parseCityJson clears
            // cityJson after use. The wheels are new for every dialog, so the wheel fields are
            // reassigned before onWheelChanged compares against them.
            loadCityJson();
            provinceWheel = (WheelView) locationView.findViewById(R.id.id_province);
            cityWheel = (WheelView) locationView.findViewById(R.id.id_city);
            districtWheel = (WheelView) locationView.findViewById(R.id.id_area);
            parseCityJson();
            provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, provinceNames));
            provinceWheel.addChangingListener(this);
            cityWheel.addChangingListener(this);
            districtWheel.addChangingListener(this);
            provinceWheel.setVisibleItems(5);
            cityWheel.setVisibleItems(5);
            districtWheel.setVisibleItems(5);
            // Fills the cascading wheels once before showing the dialog, so the selection fields
            // hold the first province, city and district even if no wheel is moved.
            updateCityWheel();
            updateDistrictWheel();
            locationBuilder.setPositiveButton("确定", new AddressSaveClickListener(this));
            locationBuilder.setNegativeButton("取消", new AddressCancelListener(this));
            locationBuilder.create();
            locationBuilder.show();
            break;
            
        case R.id.birthday:
            // The shared dialog view is shown first, and then its wheels are set to today through
            // showBirthdayDialog.
            AbDialogUtil.showFragment(dialogView);
            showBirthdayDialog(dialogView, birthdayText);
            break;
        
        case R.id.blood:
            // The confirm listener gets the blood-type array so it can turn the shared
            // selectedIndex into a label; because of the reset, confirming without a tap picks the
            // first entry.
            selectedIndex = 0;
            final String[] bloodType = { "A型", "B型", "AB型", "O型" };
            new AlertDialog.Builder(this).setTitle("血型设置")
                    .setPositiveButton("确定", new BloodTypeConfirmListener(this, bloodType))
                    .setSingleChoiceItems(bloodType, 0, new BloodTypeChoiceListener(this))
                    .setNegativeButton("取消", new UploadCancelListener(this)).create().show();
            break;
            
        case R.id.horoscope:
            AlertDialog.Builder horoscopeBuilder = new AlertDialog.Builder(this);
            LinearLayout horoscopeView = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.wheelview, null);
            horoscopeBuilder.setView(horoscopeView);
            horoscopeBuilder.setTitle("星  座");
            horoscopeWheel = (WheelView) horoscopeView.findViewById(R.id.id_horoscope);
            horoscopeWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, zodiacNames));
            horoscopeWheel.addChangingListener(this);
            horoscopeWheel.setVisibleItems(5);
            // selectedHoroscope is seeded from the wheel's starting position, so confirming
            // without scrolling still has a valid sign.
            selectedHoroscope = zodiacNames[horoscopeWheel.getCurrentItem()];
            horoscopeBuilder.setPositiveButton("确定", new PendingUploadClickListener(this));
            horoscopeBuilder.setNegativeButton("取消", new PhotoCancelListener(this));
            horoscopeBuilder.create();
            horoscopeBuilder.show();
            break;

        case R.id.tel:
            AlertDialog.Builder phoneBuilder = new AlertDialog.Builder(this);
            LinearLayout phoneView = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialogview3, null);
            phoneBuilder.setView(phoneView);
            phoneBuilder.setTitle("电话修改");
            phoneBuilder.setNegativeButton("取消", new PhoneCancelListener(this));
            // The inflated view is passed to the confirm listener, so the listener can read what
            // was typed into it; the QQ, WeChat, Weibo, signature, hobby, intro and other dialogs
            // work the same way.
            phoneBuilder.setPositiveButton("确定", new TelephoneSaveClickListener(this, phoneView));
            phoneBuilder.create();
            phoneBuilder.show();
            break;
            
        case R.id.two:
            // The index is reset so it matches the preselected first gender option before any tap.
            selectedIndex = 0;
            final String[] gender = { "男", "女" };
            new AlertDialog.Builder(this).setTitle("性别设置")
                    .setPositiveButton("确定", new GenderSaveClickListener(this))
                    .setSingleChoiceItems(gender, 0, new GenderSelectListener(this))
                    .setNegativeButton("取消", new GenderCancelListener(this)).create().show();
            break;
            
        case R.id.qq:
            AlertDialog.Builder qqBuilder = new AlertDialog.Builder(this);
            LinearLayout qqView = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialogview4, null);
            qqBuilder.setView(qqView);
            qqBuilder.setTitle("QQ");
            qqBuilder.setNegativeButton("取消", new NicknameCancelListener(this));
            // 确定对话框
            qqBuilder.setPositiveButton("确定", new QqSaveClickListener(this, qqView));
            qqBuilder.create();
            qqBuilder.show();
            break;
            
        case R.id.weixin:
            AlertDialog.Builder wechatBuilder = new AlertDialog.Builder(this);
            LinearLayout wechatView = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialogview, null);
            wechatBuilder.setView(wechatView);
            wechatBuilder.setTitle("微信");
            wechatBuilder.setNegativeButton("取消", new WechatCancelListener(this));
            // 确定对话框
            wechatBuilder.setPositiveButton("确定", new WechatSaveClickListener(this, wechatView));
            wechatBuilder.create();
            wechatBuilder.show();
            break;
            
        case R.id.weibo:
            AlertDialog.Builder weiboBuilder = new AlertDialog.Builder(this);
            LinearLayout weiboView = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialogview, null);
            weiboBuilder.setView(weiboView);
            weiboBuilder.setTitle("微博");
            weiboBuilder.setNegativeButton("取消", new WechatCancelListener(this));
            weiboBuilder.setPositiveButton("确定", new WeiboSaveClickListener(this, weiboView));
            weiboBuilder.create();
            weiboBuilder.show();
            break;
            
        case R.id.three:
            AlertDialog.Builder signatureBuilder = new AlertDialog.Builder(this);
            LinearLayout signatureView = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialogview, null);
            signatureBuilder.setView(signatureView);
            signatureBuilder.setTitle("个性签名");
            signatureBuilder.setNegativeButton("取消", new SignatureCancelClickListener(this));
            signatureBuilder.setPositiveButton("确定", new SignatureDialogListener(this, signatureView));
            signatureBuilder.create();
            signatureBuilder.show();
            break;
            
        case R.id.hobby:
            AlertDialog.Builder hobbyBuilder = new AlertDialog.Builder(this);
            LinearLayout hobbyView = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialogview, null);
            hobbyBuilder.setView(hobbyView);
            hobbyBuilder.setTitle("爱 好");
            hobbyBuilder.setNegativeButton("取消", new HobbyCancelClickListener(this));
            hobbyBuilder.setPositiveButton("确定", new HobbyDialogListener(this, hobbyView));
            hobbyBuilder.create();
            hobbyBuilder.show();
            break;
            
        case R.id.four:
            AlertDialog.Builder introBuilder = new AlertDialog.Builder(this);
            LinearLayout introView = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialogview, null);
            introBuilder.setView(introView);
            introBuilder.setTitle("自我介绍");
            introBuilder.setNegativeButton("取消", new IntroCancelClickListener(this));
            introBuilder.setPositiveButton("确定", new IntroDialogListener(this, introView));
            introBuilder.create();
            introBuilder.show();
            break;
            
        case R.id.tv_tk_letter:
            photoGrid.setVisibility(View.GONE);
            secondScrollView.setVisibility(View.GONE);
            letterTab.setSelected(true);
            photoTab.setSelected(false);
            rankTab.setSelected(false);
            // An empty account text is taken to mean the account info has not loaded, so the
            // refresh button is shown in place of the empty scroll view.
            if (accountRightText.getText().equals("")) {
                mainScrollView.setVisibility(View.GONE);
                refreshButton.setVisibility(View.VISIBLE);
            } else {
                mainScrollView.setVisibility(View.VISIBLE);
                refreshButton.setVisibility(View.GONE);
            }
            break;
            
        case R.id.tv_paihang_date:
            mainScrollView.setVisibility(View.GONE);
            photoGrid.setVisibility(View.GONE);
            secondScrollView.setVisibility(View.VISIBLE);
            letterTab.setSelected(false);
            photoTab.setSelected(false);
            rankTab.setSelected(true);
            // Like the photo tab, this tab requests data on every selection while rankEnabled is
            // true.
            if (rankEnabled) {
                loadProfileDetails();
            } else {
                refreshButton.setVisibility(View.GONE);
            }
            break;
            
        case R.id.kouyu:
            // The four skill dialogs that follow share this pattern: the index is reset to 0, the
            // same four-level array is used, and separate choice, confirm and cancel listeners are
            // attached for each skill.
            selectedIndex = 0;
            final String[] oralLevels = { "初级", "一般", "熟练", "本地" };
            new AlertDialog.Builder(this)
                    .setTitle("口语")
                    .setPositiveButton("确定", new OralOptionListener(this, oralLevels))
                    .setSingleChoiceItems(oralLevels, 0, new OralChoiceListener(this))
                    .setNegativeButton("取消", new OralCancelClickListener(this)).create()
                    .show();
            break;
            
        case R.id.tinli:
            selectedIndex = 0;
            final String[] listeningLevels = { "初级", "一般", "熟练", "本地" };
            new AlertDialog.Builder(this)
                    .setTitle("听力")
                    .setPositiveButton("确定", new ListenOptionListener(this, listeningLevels))
                    .setSingleChoiceItems(listeningLevels, 0, new ListenChoiceListener(this))
                    .setNegativeButton("取消", new ListenCancelClickListener(this)).create().show();
            break;
            
        case R.id.yuedu:
            selectedIndex = 0;
            final String[] readingLevels = { "初级", "一般", "熟练", "本地" };
            new AlertDialog.Builder(this)
                    .setTitle("阅读")
                    .setPositiveButton("确定", new ReadingOptionListener(this, readingLevels))
                    .setSingleChoiceItems(readingLevels, 0, new ReadingChoiceListener(this))
                    .setNegativeButton("取消", new ReadingCancelClickListener(this)).create().show();
            break;
            
        case R.id.xiezuo:
            selectedIndex = 0;
            final String[] writingLevels = { "初级", "一般", "熟练", "本地" };
            new AlertDialog.Builder(this)
                    .setTitle("写作")
                    .setPositiveButton("确定", new WritingOptionListener(this, writingLevels))
                    .setSingleChoiceItems(writingLevels, 0, new WritingChoiceListener(this))
                    .setNegativeButton("取消", new WritingCancelClickListener(this)).create().show();
            break;
            
        case R.id.zonghe:
            // Uses BloodTypeSelectListener as this dialog's choice listener, with the same four
            // levels as the other skill dialogs.
            selectedIndex = 0;
            final String[] combinedLevels = { "初级", "一般", "熟练", "本地" };
            new AlertDialog.Builder(this)
                    .setTitle("综合")
                    .setPositiveButton("确定", new TotalOptionListener(this, combinedLevels))
                    .setSingleChoiceItems(combinedLevels, 0, new BloodTypeSelectListener(this))
                    .setNegativeButton("取消", new CancelDialogListener(this)).create().show();
            break;
            
        case R.id.other:
            AlertDialog.Builder otherBuilder = new AlertDialog.Builder(this);
            LinearLayout otherView = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialogview, null);
            otherBuilder.setView(otherView);
            otherBuilder.setTitle("其他");
            otherBuilder.setNegativeButton("取消", new NeutralDialogListener(this));
            otherBuilder.setPositiveButton("确定", new OtherFieldConfirmListener(this, otherView));
            otherBuilder.create();
            otherBuilder.show();
            break;
            
        default:
            break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTitle("");
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString("captureFile") != null) {
            captureFile = new File(savedInstanceState.getString("captureFile"));
        }
        if (savedInstanceState != null && savedInstanceState.getString("uploadFile") != null) {
            uploadFile = new File(savedInstanceState.getString("uploadFile"));
        }
        setContentView(R.layout.userinfosetlayout);
        initViews();
        loadCityJson();
        loadAccountInfo();
        bindClickListeners();
        loadAvatar();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (captureFile != null) {
            outState.putString("captureFile", captureFile.getPath());
        }
        if (uploadFile != null) {
            outState.putString("uploadFile", uploadFile.getPath());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.right_back);
        }
        return false;
    }

}
