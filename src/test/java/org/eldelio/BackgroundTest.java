/*
 * Drives PersonalbgActivity for a logged-in user through both ways of setting a background. One is
 * a stock image picked in morenBG; the other is a camera photo confirmed in CropImageActivity and
 * uploaded. Each test starts from the screen opened in the @Before method. Outcomes are read from
 * the latest toast and from the "background" preference.
 */
package org.eldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;


import org.eldelio.activity.CropImageActivity;
import org.eldelio.activity.PersonalbgActivity;
import org.eldelio.activity.morenBG;
import org.eldelio.backend.Backend;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    /**
     * JUnit 4 builds a new instance for each test method, so every test gets its own driver.
     */
    private final AppDriver d = new AppDriver();

    /** Nothing in the app starts this screen: it is opened by intent with the extras it reads. */
    @Before
    public void openBackground() {
        Steps.loginMarie(d);
        Intent i = new Intent().putExtra("head", "http://app-server.example/uploads/avatar/u1.png")
                .putExtra("nicheng", "Marie").putExtra("qianming", "Bonjour à tous");
        d.start(PersonalbgActivity.class, i);
        assertTrue(d.screen().contains("Bonjour à tous"));
    }

    @Test
    public void aStockBackgroundIsChosenAndSubmittedOnce() {
        // Submitting before any choice is made is refused with a toast and nothing is stored.
        d.tap("提交");
        assertEquals("您还未做修改", ShadowToast.getTextOfLatestToast());
        d.tap("默认背景");
        assertTrue(d.activity() instanceof morenBG);
        GridView grid = (GridView) d.find("moren_gv");
        // Clicks grid position 1; the stored URL checked below ends in moren2.png, so that
        // position maps to that image.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        d.tap("\u2039"); // the header back arrow
        assertTrue(d.activity() instanceof PersonalbgActivity);
        d.tap("提交");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("http://app-server.example/uploads/bg/moren2.png", Steps.prefs(d).getString("background", ""));
        // A second submit with no new choice is refused with a different toast.
        d.tap("提交");
        assertEquals("您不能重复提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoIsCroppedUploadedAndSubmitted() throws Exception {
        photo();
        d.tap("提交");
        // The upload result arrives later, so this polls up to 30 times, calling d.pass(100)
        // between checks, until the success toast shows; the next lines then check what was
        // stored.
        for (int i = 0; i < 30 && !"提交成功".equals(ShadowToast.getTextOfLatestToast()); i++) d.pass(100);
        String bg = Steps.prefs(d).getString("background", "");
        // The uploaded file name is generated digits plus .jpg, so only its pattern can be
        // checked.
        assertTrue(bg, bg.matches("http://app-server.example/uploads/bg/\\d+\\.jpg"));
        photo();
        // With the backend stopped, the same photo flow must end in the upload-failure toast
        // instead.
        Backend.stop();
        d.tap("提交");
        for (int i = 0; i < 30 && !"背景上传失败".equals(ShadowToast.getTextOfLatestToast()); i++) d.pass(100);
        assertEquals("背景上传失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Takes a picture from the camera button, feeds Steps.photo() back as the result, and confirms
     * the crop screen.
     */
    private void photo() throws Exception {
        d.tap("拍照");
        d.picture(Steps.photo());
        assertTrue(d.activity() instanceof CropImageActivity);
        d.tap("crop_ok");
    }
}
