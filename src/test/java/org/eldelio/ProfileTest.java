/*
 * Edits the seeded user's profile, which the login icon opens after login. Text fields go through
 * one-line dialogs, and choices go through choice dialogs; the horoscope, location and birthday
 * use pickers. It also covers the French level rows, a stock avatar, and a camera photo that is
 * cropped and uploaded as the avatar, including an upload that fails. Each helper taps a row,
 * works on the latest dialog Robolectric recorded, confirms it and settles, so the row must have
 * just opened that dialog.
 */
package org.eldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cc.util.AbStrUtil;
import com.cc.view.wheel.AbWheelView;

import java.util.Calendar;

import org.eldelio.activity.CropImageActivity;
import org.eldelio.activity.morenPic;
import org.eldelio.activity.userInfosetActivity;
import org.eldelio.backend.Backend;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private final AppDriver d = new AppDriver();

    @Before
    public void openProfile() {
        Steps.loginMarie(d);
        d.tap("login_icon");
        assertTrue(d.activity() instanceof userInfosetActivity);
    }

    private String text(String id) {
        // Works only for views that are TextViews; any other view throws a ClassCastException
        // here.
        return ((TextView) d.find(id)).getText().toString();
    }

    /** Types into the open one-line dialog and confirms it. */
    private void enter(String row, String value) {
        d.tap(row);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.searchC)).setText(value);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        d.settle();
    }

    /** Picks an item of the open choice dialog and confirms it. */
    private void choose(String row, int item) {
        d.tap(row);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(item);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        d.settle();
    }

    @Test
    public void showsTheProfileAndSavesEachField() {
        assertEquals("Marie", text("account_right"));
        assertEquals("女", text("gender_right"));
        assertEquals("上海-上海-浦东新区", text("location_right"));
        enter("one", "Marion");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("Marion", text("account_right"));
        // The new nickname is also written to the prefs under "nicheng", not only to the shown
        // row.
        assertEquals("Marion", Steps.prefs(d).getString("nicheng", ""));
        choose("two", 0);
        assertEquals("男", text("gender_right"));
        // Item 3 of the blood type dialog is type O.
        choose("blood", 3);
        assertEquals("O型", text("blood_right"));
        d.tap("horoscope");
        // Confirming the horoscope wheel without moving it keeps its first sign.
        d.tap("确定");
        assertEquals("白羊座", text("horoscope_right"));
        enter("three", "Vive le français");
        assertEquals("Vive le français", text("signature_right"));
        enter("tel", "13811112222");
        assertEquals("13811112222", text("tel_right"));
        d.tap("location");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        d.settle();
        // Confirming the location picker at its default replaces the seeded district; the regex
        // accepts two or three parts joined by dashes, where no part contains a dash.
        assertTrue(text("location_right"), text("location_right").matches("[^-]+-[^-]+(-[^-]+)?") && !text("location_right").contains("浦东"));
    }

    @Test
    public void theBirthdayWheelOffersTheDaysOfTheShownMonth() {
        d.tap("birthday");
        Dialog picker = ShadowDialog.getLatestDialog();
        Calendar now = Calendar.getInstance();
        AbWheelView days = (AbWheelView) picker.findViewById(R.id.wheelView3);
        // The day wheel holds as many items as the current month has days, for example 29 in a
        // leap-year February.
        assertEquals(now.getActualMaximum(Calendar.DAY_OF_MONTH), days.getAdapter().getItemsCount());
        picker.findViewById(R.id.okBtn).performClick();
        d.settle();
        // The picker starts on today, and Calendar months count from 0, so the month is raised by
        // one before AbStrUtil formats the date.
        String today = AbStrUtil.dateTimeFormat(now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH));
        assertEquals(today, text("birthday_right"));
    }

    @Test
    public void theFrenchLevelsAndTheirTotalAreSaved() {
        d.tap("tv_paihang_date");
        assertEquals("熟练", text("tinli_right"));
        // Choices are picked by index: item 3 of the overall row is "本地", and item 2 of the
        // speaking row is "熟练", the same label the listening row already shows.
        choose("zonghe", 3);
        assertEquals("本地", text("zonghe_right"));
        choose("kouyu", 2);
        assertEquals("熟练", text("kouyu_right"));
    }

    @Test
    public void aStockAvatarIsChosen() {
        d.tap("tx");
        tapInDialog("默认");
        assertTrue(d.activity() instanceof morenPic);
        android.widget.GridView grid = (android.widget.GridView) d.find("moren_gv");
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // A back key sent to the stock-avatar screen returns to the profile, and the prefs now
        // name the first stock picture as the avatar.
        d.activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        d.settle();
        assertTrue(d.activity() instanceof userInfosetActivity);
        assertEquals("moren1.png", Steps.prefs(d).getString("head", ""));
    }

    @Test
    public void aPhotoIsCroppedAndUploadedAsTheAvatar() throws Exception {
        photo();
        // The upload toast comes before the submit toast, so it is checked among all shown toasts
        // rather than as the latest one.
        assertTrue(ShadowToast.showedToast("头像上传成功"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        String head = Steps.prefs(d).getString("head", "");
        assertTrue(head, head.endsWith(".jpg"));
        // With the backend stopped, the second upload fails and the stored avatar keeps the name
        // saved by the first upload.
        Backend.stop();
        photo();
        assertEquals("头像上传失败", ShadowToast.getTextOfLatestToast());
        assertEquals(head, Steps.prefs(d).getString("head", ""));
    }

    /** Takes a photo as the camera app would, crops it and waits for the upload. */
    private void photo() throws Exception {
        d.tap("tx");
        tapInDialog("拍照");
        d.picture(Steps.photo());
        assertTrue(d.activity() instanceof CropImageActivity);
        d.tap("crop_ok");
        // Polls up to 30 times at 100 ms each, which is 3 s in all, and stops as soon as any new
        // toast appears, whether it reports success or failure.
        int toasts = ShadowToast.shownToastCount();
        for (int i = 0; i < 30 && ShadowToast.shownToastCount() == toasts; i++) d.pass(100);
        d.settle();
    }

    private void tapInDialog(String text) {
        // A dialog's views are not in the activity's tree, so the search starts from the dialog
        // window's decor view.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        d.settle();
    }

    /** A view showing this text under root (a dialog's views are not on the screen's). */
    private static View findText(View root, String text) {
        // Does a depth-first search that returns the first TextView whose text equals the given
        // string, and null when none matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = findText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }
}
