package org.eldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import java.io.File;

import org.eldelio.activity.EcouteListHistoryActivity;
import org.eldelio.backend.Backend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextbookDownloadTest {
    @Test
    public void aVipLessonInTheHistoryDownloadsForVipOnly() {
        AppDriver d = TikuTest.loggedIn();
        Backend.markVip("1");
        Steps.tab(d, 3);
        d.tap("法语教材");
        d.tap("Lectures choisies");
        d.tap("Chapitre 1");
        d = TikuTest.loggedIn();
        Steps.tab(d, 3);
        ((ListView) d.find("ecoutelist")).performItemClick(null, 5, 5);
        d.settle();
        assertTrue(d.activity() instanceof EcouteListHistoryActivity);
        TikuTest.screen(d);
        View icon = ((ListView) d.find("jiaocailist")).getChildAt(0).findViewById(0);
        icon.performClick();
        d.settle();
        assertEquals("请升级法语角 VIP 后查看相关内容", ShadowToast.getTextOfLatestToast());
        File f = new File(Environment.getExternalStorageDirectory(), "examplevendor/lcfe/audio/chap1.mp3");
        assertFalse(f.exists());

        Backend.markVip("1");
        icon.performClick();
        d.settle();
        assertEquals(3336, f.length());
        assertEquals(Boolean.TRUE, icon.getTag());
        NotificationManager nm = (NotificationManager) d.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
    }
}
