/*
 * Reacts to taps on the photo grid: a cell past the last photo opens an action sheet for adding a
 * picture by camera or album, and any other cell opens GalleryActivity at that photo.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import com.cc.util.AbToastUtil;

import java.io.File;

import org.eldelio.GalleryActivity;
import org.eldelio.R;
import org.eldelio.views.ActionSheet;

class PictureGridItemClickListener implements AdapterView.OnItemClickListener {
    PictureGridItemClickListener(userInfosetActivity host) {
        this.host = host;
    }
    final userInfosetActivity host;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With 3 photos, positions 0 to 2 open the gallery and position 3 opens the sheet; a null
        // photoItems always takes the gallery path.
        if(host.photoItems != null && position >= host.photoItems.size()) {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {//判断SD卡是否存在
                // The image directory is created only when external storage is mounted; otherwise
                // a toast is shown, but the sheet still opens.
                host.cacheDir = new File(host.imageDirPath);
                if (!host.cacheDir.exists()) {
                    host.cacheDir.mkdirs();
                }
            } else {
                AbToastUtil.showToast(host,
                        "存储卡不存在");
            }
            host.setTheme(R.style.ActionSheetStyleIOS7);
            ActionSheet.createBuilder(host,
                    host.getSupportFragmentManager()).setCancelButtonTitle("返回")
                    .setOtherButtonTitles("拍照", "相册").setCancelableOnTouchOutside(true)
                    .setListener(new PictureSourceSelectListener(this)).show();
        }
        else {
            Intent intent = new Intent(host,
                    GalleryActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("url_position", position);
            // Refreshes host.nameList first so the gallery receives the current photo names along
            // with the tapped position.
            host.collectPhotoNames();
            bundle.putSerializable("list_url", host.nameList);
            intent.putExtras(bundle);
            host.startActivity(intent);
        }
    }
}
