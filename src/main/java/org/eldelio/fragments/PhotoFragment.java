/*
 * Shows the signed-in user's photos in a grid loaded from a remote service, and lets the user add
 * one from the camera or the gallery. onCreateView runs initData, then initView, then
 * getPhotoInfo, and that order matters because the views and the request callbacks use the
 * context, dialogs, adapter and list that initData creates. An added photo goes through
 * onActivityResult, is saved again as a JPEG, and is uploaded on a worker thread by MyUpload. The
 * handler then reads MyUpload.result and passes it to upPhoto, whose success reloads the grid. The
 * pictures list is shared by the adapter, listUrl and every network callback.
 */
package org.eldelio.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;
import com.cc.util.AbStrUtil;
import com.cc.util.AbToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.activity.GalleryActivity;
import org.eldelio.adapter.PhotoAdapter;
import org.eldelio.entities.Picture;
import org.eldelio.utils.ImageFactory;
import org.eldelio.utils.MyUpload;
import org.eldelio.views.ActionSheet;

public class PhotoFragment extends Fragment {
    /**
     * Given to the adapter when it is created, and afterwards only cleared and refilled in place,
     * with notifyDataSetChanged called after each change.
     */
    private List<Picture> pictures;
    private PhotoAdapter mphotoAdapter;
    private GridView gv;
    private String fileName;
    /**
     * Set only by getInstance(FragmentManager) and cleared in onDestroy; the action sheet is built
     * with it, so it stays null if only the no-argument getInstance was used.
     */
    private static FragmentManager fm;
    private Context context;
    private String photo_dir; // 图片文件夹
    private File PHOTO_DIR = null;
    private File mCurrentPhotoFile;
    /**
     * Target file for the camera's output; its path is kept in the saved state so onActivityResult
     * can still find it if the fragment is recreated while the camera is open.
     */
    private File mCurrentPhotoFile2;// 照像机拍照得到的图片
    /**
     * Request code for a gallery pick; it must differ from TAKE_PICTURE so that onActivityResult
     * can tell the two results apart.
     */
    private final static int PHOTO_PICKED_WITH_DATA2 = 3033;// 相册图库
    private final static int TAKE_PICTURE = 0x3030;// 照相
    private ProgressDialog pd;
    private AbRequestParams params;
    private AbHttpUtil util;
    private SharedPreferences spf;
    private ProgressDialog pd2;
    private TextView btn_refresh;
    private LinearLayout ll;
    /**
     * URL strings kept in step with pictures by initUrl and handed to GalleryActivity.
     */
    private ArrayList<String> listUrl = null;
    public File FILE_LOCAL2 = null;
    private String mFileName;
    /**
     * Message code the upload thread sends to the handler once MyUpload.uploadOne returns.
     */
    private final static int PHOTOS = 0x30032;
    /**
     * Shared instance; onDestroy resets it so the next getInstance call builds a fresh fragment.
     */
    private static PhotoFragment photoFragment;

    /**
     * Creates the shared instance on the first call and checks again inside the class lock, so two
     * callers that race on that first call get the same object; fm is left unchanged.
     */
    public static PhotoFragment getInstance() {
        if (photoFragment == null) {
            synchronized (PhotoFragment.class) {
                if (photoFragment == null) {
                    photoFragment = new PhotoFragment();
                }
            }
        }
        return photoFragment;
    }

    /**
     * Same lazy creation, but it stores the given manager on every call, even when the instance
     * already exists, so the action sheet uses the latest caller's manager.
     */
    public static PhotoFragment getInstance(final FragmentManager temp_fm) {
        fm = temp_fm;
        if (photoFragment == null) {
            synchronized (PhotoFragment.class) {
                if (photoFragment == null) {
                    photoFragment = new PhotoFragment();
                }
            }
        }
        return photoFragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCurrentPhotoFile2 != null) {
            outState.putString("mCurrentPhotoFile2", mCurrentPhotoFile2.getPath());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        photoFragment = null;
        fm = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo, null);
        // The camera path is restored before anything else, so that a camera result arriving after
        // recreation can still read mCurrentPhotoFile2.
        if (savedInstanceState != null && savedInstanceState.getString("mCurrentPhotoFile2") != null) {
            mCurrentPhotoFile2 = new File(savedInstanceState.getString("mCurrentPhotoFile2"));
        }

        initData();
        initView(view);
        getPhotoInfo();
        return view;
    }

    private void initData() {
        context = getActivity();
        // The "id" stored in these preferences is sent as user_id by both getPhotoInfo and the
        // handler, falling back to an empty string.
        spf = context.getSharedPreferences("lcf_User", context.MODE_PRIVATE);
        util = AbHttpUtil.getInstance(context);
        pictures = new ArrayList<Picture>();
        listUrl = new ArrayList<String>();
        // The same folder that saveToLocal2 writes to, so camera originals and saved copies end up
        // side by side.
        photo_dir = Environment.getExternalStorageDirectory().getPath() + "/hualinfor/lcf/img";
        // pd covers the list load and pd2 covers the upload, so the two flows can show and cancel
        // their own dialogs.
        pd = new ProgressDialog(context);
        pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pd2 = new ProgressDialog(context);
        pd2.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private void initView(View view) {
        ll = (LinearLayout) view.findViewById(R.id.ll_btn_refresh);
        btn_refresh = (TextView) view.findViewById(R.id.btn_refresh);
        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPhotoInfo();
            }
        });
        gv = (GridView) view.findViewById(R.id.gv);
        mphotoAdapter = new PhotoAdapter(pictures, context);
        gv.setAdapter(mphotoAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past the list size are not pictures: with three pictures,
                // position 3 opens the source chooser, while positions 0 to 2 open the viewer.
                if (pictures != null && position >= pictures.size()) {
                    if (AbStrUtil.isEmpty(photo_dir)) {
                        AbToastUtil.showToast(context, "存储卡不存在");
                    } else {
                        // PHOTO_DIR is assigned only here, so takePhoto relies on this click
                        // having run first to know where to put the camera file.
                        PHOTO_DIR = new File(photo_dir);
                        if (!PHOTO_DIR.exists()) {
                            PHOTO_DIR.mkdirs();
                        }
                    }
                    // Applies the action-sheet style to the activity's theme before the sheet is
                    // built from that context.
                    context.setTheme(R.style.ActionSheetStyleIOS7);
                    ActionSheet.createBuilder(context, fm)
                            .setCancelButtonTitle("返回")
                            .setOtherButtonTitles("拍照", "相册")
                            .setCancelableOnTouchOutside(true)
                            .setListener(new ActionSheet.ActionSheetListener() {
                                @Override
                                public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                    // Index 0 is the camera and index 1 is the gallery, matching
                                    // the order given to setOtherButtonTitles.
                                    switch (index) {
                                        case 0:
                                            takePhoto();
                                            break;
                                        case 1:
                                            // The picker returns a content Uri rather than a file;
                                            // onActivityResult turns it into a path through
                                            // getPath.
                                            Intent intent = new Intent(
                                                    Intent.ACTION_GET_CONTENT, null);
                                            intent.setType("image/*");
                                            startActivityForResult(intent,
                                                    PHOTO_PICKED_WITH_DATA2);
                                            break;
                                        default:
                                            break;
                                    }
                                }

                                @Override
                                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                                }
                            }).show();
                } else {
                    Intent intent = new Intent(context, GalleryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("url_position", position);
                    // Rebuilds listUrl just before it is sent, so the position passed along
                    // indexes the current list.
                    initUrl();
                    bundle.putSerializable("list_url", listUrl);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 拍照获取图片
     */
    private void takePhoto() {
        // The camera writes into external storage, so the intent is only sent while that storage
        // is mounted.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            try {
                // The file is named after the current time in milliseconds plus ".jpg", so each
                // shot gets a new name.
                mFileName = System.currentTimeMillis() + ".jpg";
                mCurrentPhotoFile2 = new File(PHOTO_DIR, mFileName);
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE, null);
                // With EXTRA_OUTPUT the camera writes the full image to this file and returns no
                // image data, which is why onActivityResult reads mCurrentPhotoFile2 instead of
                // the result intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(mCurrentPhotoFile2));
                // If no activity can handle the capture intent this call throws, and the catch
                // below reports that no camera app was found.
                startActivityForResult(intent, TAKE_PICTURE);
            } catch (Exception e) {
                AbToastUtil.showToast(context, "未找到系统相机程序");
            }
        } else {
            AbToastUtil.showToast(context, "没有可用的存储卡");
        }
    }

    private void initUrl() {
        // Cleared first so that repeated calls do not append duplicate URLs.
        listUrl.clear();
        for (int i = 0; i < pictures.size(); i++) {
            listUrl.add(pictures.get(i).getUrl());
        }
    }

    private void getPhotoInfo() {
        params = new AbRequestParams();
        // Asks for the user's pictures; onStart empties the grid, onFailure swaps the grid for the
        // refresh row whose button calls this method again, and onSuccess rebuilds the list.
        params.put("user_id", spf.getString("id", ""));
        util.post("http://photo-service.example/ami/aview", params,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onStart() {
                        pd.setMessage("正在加载相册内容...");
                        pd.show();
                        pictures.clear();
                        mphotoAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        Toast.makeText(context, R.string.nointernet,
                                Toast.LENGTH_LONG).show();
                        gv.setVisibility(View.GONE);
                        ll.setVisibility(View.VISIBLE);
                        pd.cancel();
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        pictures.clear();
                        mphotoAdapter.notifyDataSetChanged();
                        pd.cancel();
                        gv.setVisibility(View.VISIBLE);
                        ll.setVisibility(View.GONE);
                        JSONObject json;
                        try {
                            // Expects an object whose "picture" field is itself JSON array text;
                            // if the field is missing, optString gives an empty string, parsing it
                            // throws, and the catch leaves the list empty.
                            json = new JSONObject(content);
                            String str = json.optString("picture");
                            JSONArray ja = new JSONArray(str);
                            if (!TextUtils.isEmpty(str)) {
                                for (int i = 0; i < ja.length(); i++) {
                                    // Each entry must be a JSON string holding a relative path;
                                    // for an array with "a.jpg" and "b.jpg", two pictures are
                                    // added whose URLs are the service host followed by those
                                    // names.
                                    String url = (String) ja.get(i);
                                    Picture picture = new Picture("", "",
                                            "http://photo-service.example/" + url, "", "");
                                    pictures.add(picture);
                                }
                                mphotoAdapter.notifyDataSetChanged();
                                // Keeps listUrl in step with the newly loaded pictures.
                                initUrl();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                });
    }

    /**
     * The pictures parameter hides the field of the same name, which is why the success callback
     * clears PhotoFragment.this.pictures explicitly.
     */
    private void upPhoto(String id, String pictures) {
        params = new AbRequestParams();
        params.put("user_id", id);
        // Sends the text returned by the file upload so the service records it for this user.
        params.put("pictures", pictures);
        util.post("http://photo-service.example/ami/picture_save", params,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onStart() {
                        pd2.setMessage("正在上传图片...");
                        pd2.show();
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        pd2.cancel();
                        // Only a reply body of exactly "1" counts as saved; any other body is
                        // reported as a failure and the list is left as it was.
                        if (content.equals("1")) {
                            Toast.makeText(context, "提交成功",
                                    Toast.LENGTH_LONG).show();
                            PhotoFragment.this.pictures.clear();
                            // Reloading the list also refreshes listUrl, so the new photo appears
                            // in both the grid and the viewer.
                            getPhotoInfo();
                        } else {
                            Toast.makeText(context, "提交失败",
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        Toast.makeText(context, R.string.nointernet,
                                Toast.LENGTH_LONG).show();
                        pd2.cancel();
                    }

                    @Override
                    public void onFinish() {
                    }
                });

    }

    /**
     * 保存图片
     *
     * @param bitmap
     */
    public String saveToLocal2(Bitmap bitmap) {

        // Overwrites mFileName, so after this call it names the re-encoded copy rather than the
        // camera original.
        mFileName = System.currentTimeMillis() + ".jpg";

        FILE_LOCAL2 = new File(Environment.getExternalStorageDirectory().getPath() + "/hualinfor/lcf/img");// 目标文件夹
        if (!FILE_LOCAL2.exists()) {
            FILE_LOCAL2.mkdirs();
        }
        // Concatenating a File with a string uses its path, giving the folder path, a separator
        // and the new name.
        String fileName = FILE_LOCAL2 + File.separator + mFileName; // 目标文件
        try {
            FileOutputStream fos = new FileOutputStream(fileName);
            // Re-encodes the bitmap as a JPEG at quality 75, so the file uploaded is this copy and
            // not the picked or captured original.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
            fos.flush();
            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while writing returns null, and both callers check for null before
            // starting an upload.
            fileName = null; // 失败要置为空
        }
        return fileName;
    }

    /**
     * 获取图片绝对路径
     *
     * @param uri
     * @return
     */
    public String getPath(Uri uri) {
        String path = null;
        // Only Uris with an authority are looked up in the media store; anything else returns
        // null, and the caller then reports that the file was not found.
        if (!AbStrUtil.isEmpty(uri.getAuthority())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            // managedQuery hands the cursor's lifetime to the activity, which is why it is not
            // closed here.
            Cursor cursor = getActivity().managedQuery(uri, projection, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // Null is returned when the DATA column is missing (index -1) or the query gives
                // no rows.
                if (column_index != -1 && cursor.moveToFirst()) {
                    path = cursor.getString(column_index);
                }
            }
        }
        return path;
    }

    /**
     * Created on the thread that builds the fragment, so handleMessage runs there and can safely
     * show toasts and cancel dialogs after the worker thread finishes.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PHOTOS: {
                    // MyUpload.result is a static string set by uploadOne: "0" is reported as a
                    // failure, an empty string does nothing, and any other value goes to upPhoto.
                    if (!MyUpload.result.equals("0")
                            && !MyUpload.result.equals("")) {
                        pd2.cancel();
                        // A single leading "0" is removed before sending, so "0abc" is sent as
                        // "abc".
                        if (MyUpload.result.startsWith("0")) {
                            MyUpload.result = MyUpload.result.substring(1);
                        }
                        upPhoto(spf.getString("id", ""), MyUpload.result);
                        // Reset after use so that a later message does not reuse an old result.
                        MyUpload.result = "";
                    } else if (!MyUpload.result.equals("")) {
                        pd2.cancel();
                        Toast.makeText(context, "图片上传失败", Toast.LENGTH_SHORT).show();
                        MyUpload.result = "";
                    }
                }
                break;

                default:
                    break;
            }
        }

    };

    /**
     * 相册、照相选择图片返回后，保存图片进行上传
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only successful results are handled, so a cancelled camera or picker leaves everything
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE: {
                    // Relies on mCurrentPhotoFile2 having been set by takePhoto or restored in
                    // onCreateView.
                    final String currentFilePath3 = mCurrentPhotoFile2.getPath();
                    ImageFactory imgFactory = new ImageFactory();
                    // Passes 800 by 800 as the target size for ImageFactory.ratio, and the result
                    // is saved again before upload.
                    Bitmap bitmap = imgFactory.ratio(currentFilePath3, 800 * 1f,
                            800 * 1f);
                    final String upUrl = saveToLocal2(bitmap);
                    if (upUrl == null) {
                        AbToastUtil.showToast(context, "图片保存失败");
                        // The break leaves the switch, so no upload starts when the copy could not
                        // be written.
                        break;
                    }
                    // The upload runs on its own thread because network calls are not allowed on
                    // the main thread; the result comes back only through the handler.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {

                            MyUpload.getInstance().uploadOne(new File(upUrl),
                                    "ami/picture_upload");
                            Message msg = Message.obtain();
                            msg.what = PHOTOS;
                            // Sends a bare PHOTOS message; the handler needs only msg.what and
                            // reads the result from MyUpload.result.
                            handler.sendEmptyMessage(PHOTOS);
                        }
                    }).start();
                    break;
                }
                case PHOTO_PICKED_WITH_DATA2: {
                    // For a gallery pick, the Uri in the result intent is resolved to a file path
                    // before being scaled and saved like a camera shot.
                    Uri uri = data.getData();
                    final String currentFilePath = getPath(uri);
                    if (!AbStrUtil.isEmpty(currentFilePath)) {
                        ImageFactory imgFactory = new ImageFactory();
                        Bitmap bitmap = imgFactory.ratio(currentFilePath,
                                800 * 1f, 800 * 1f);
                        final String upUrl = saveToLocal2(bitmap);
                        if (upUrl == null) {
                            AbToastUtil.showToast(context, "图片保存失败");
                            break;
                        }
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                // Same upload path as the camera case, so both sources end in the
                                // handler and then upPhoto.
                                MyUpload.getInstance().uploadOne(new File(upUrl),
                                        "ami/picture_upload");
                                Message msg = Message.obtain();
                                msg.what = PHOTOS;
                                handler.sendEmptyMessage(PHOTOS);
                            }
                        }).start();
                    } else {
                        AbToastUtil.showToast(context,
                                "未在存储卡中找到这个文件");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

}
