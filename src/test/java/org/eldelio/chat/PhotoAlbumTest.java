/*
 * Tests adding a photo to the logged-in user's album from the profile screen, once through the
 * camera and once through the picker. addFrom walks to the album grid and taps the add cell, then
 * clicks the named source in the sheet that opens, and returns the grid so a test can check its
 * count afterwards. findText is a plain recursive search used to locate that source in the
 * dialog's view tree.
 */
package org.eldelio.chat;

import static org.eldelio.chat.ConversationListTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;


import org.eldelio.AppDriver;
import org.eldelio.Steps;
import org.eldelio.activity.userInfosetActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumTest {
    private AppDriver d = new AppDriver();

    /** Marie's album, then the add cell after her photos, then a source in the sheet it opens. */
    private GridView addFrom(String source) {
        // Logs in as user 1 and swaps in the driver that open() returns; d must not be cached
        // before this point.
        login(d, "1", "13800000001", "secret1");
        d = open();
        d.tap("login_icon");
        assertTrue(d.activity() instanceof userInfosetActivity);
        d.tap("tv_photo");
        GridView grid = (GridView) d.find("gv");
        // The three cells are two existing photos plus the add cell at position 2, which is the
        // one clicked next.
        assertEquals(3, grid.getCount());
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        d.settle();
        // The sheet is a dialog, so its entries are searched in the dialog window's decor view. A
        // missing label returns null and fails here with a NullPointerException.
        View item = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), source);
        item.performClick();
        d.settle();
        return grid;
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the argument, or null.
     * contentEquals lets styled CharSequence text match a plain String.
     */
    static View findText(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        // The instanceof test in the loop condition makes leaf views end the loop at once.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View r = findText(((android.view.ViewGroup) v).getChildAt(i), text);
            if (r != null) return r;
        }
        return null;
    }

    @Test
    public void aPhotoTakenWithTheCameraIsUploadedAndSavedToTheAlbum() throws Exception {
        GridView grid = addFrom("拍照");
        // Choosing the camera must fire an image-capture intent, which the driver records in
        // d.other.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, d.other.getAction());
        d.picture(Steps.photo());
        // Polls up to 50 times, calling d.pass(100) each time, until the success toast appears.
        // Settling afterwards lets the grid refresh to four cells, the new photo having been
        // inserted before the add cell.
        for (int i = 0; i < 50 && !"提交成功".equals(ShadowToast.getTextOfLatestToast()); i++) d.pass(100);
        d.settle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(4, grid.getCount());
    }

    @Test
    public void aPickedItemThatIsNoFileOnTheCardIsRefused() {
        addFrom("相册");
        Activity profile = d.activity();
        // Choosing the album starts a GET_CONTENT intent for result. The test answers it directly
        // with a file URI that does not exist on the card, and the activity must refuse it with a
        // toast.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/none.jpg")));
        d.settle();
        assertEquals("未在存储卡中找到这个文件", ShadowToast.getTextOfLatestToast());
    }
}
