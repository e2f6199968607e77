/*
 * Tests a book's track list on the listening tab: the login gate on tracks and downloads, the VIP
 * gate that sends non-VIP users to the purchase page, retrying a failed download, and playing a
 * downloaded file from external storage. openBook is shared with the history and player tests and
 * always starts from the main screen.
 */
package org.eldelio.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eldelio.AppDriver;
import org.eldelio.Steps;
import org.eldelio.activity.EcouteActivity;
import org.eldelio.activity.EcouteListActivity;
import org.eldelio.activity.VIPinfoActivity;
import org.eldelio.backend.Backend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class EcouteListTest {
    /** From the main screen: the listening tab, a category, a book. */
    static void openBook(AppDriver d, String category, String book) {
        Steps.tab(d, 3);
        d.tap(category);
        d.tap(book);
    }

    @Test
    public void aTrackOpensBehindLogin() {
        AppDriver d = new AppDriver();
        Steps.start(d);
        openBook(d, "法语教材", "Petits textes");
        String s = d.screen();
        assertTrue(s, s.contains("Leçon 1") && s.contains("Leçon 2"));
        d.tap("Leçon 2");
        // A guest sees the tracks, but opening one only gives the login toast. After Steps.login
        // the same tap opens the player titled with the category.
        assertEquals("请登录法语角后查看更多内容", ShadowToast.getTextOfLatestToast());
        assertTrue(d.activity() instanceof EcouteListActivity);
        Steps.login(d, "13800000001", "secret1");
        d.tap("Leçon 2");
        assertTrue(d.activity() instanceof EcouteActivity);
        assertTrue(d.screen(), d.screen().contains("法语听力 - 法语教材") && d.screen().contains("Leçon 2"));
    }

    @Test
    public void aVipBookSendsOthersToThePurchasePage() {
        AppDriver d = new AppDriver();
        Steps.loginMarie(d);
        openBook(d, "法语教材", "Lectures choisies");
        d.tap("Chapitre 1");
        assertEquals("请升级法语角 VIP 后查看相关内容", ShadowToast.getTextOfLatestToast());
        assertTrue(d.activity() instanceof EcouteListActivity);
        // The upgrade toast comes first; the purchase page opens only after 2000 ms of driver time
        // pass.
        d.pass(2000);
        assertTrue(d.activity() instanceof VIPinfoActivity);
        d.back();
        Backend.markVip("1");
        d.tap("Chapitre 1");
        assertTrue(d.activity() instanceof EcouteActivity);
    }

    @Test
    public void aDownloadThatFailsCanBeTriedAgain() throws Exception {
        AppDriver d = new AppDriver();
        Steps.start(d);
        Steps.login(d, "13800000001", "secret1");
        openBook(d, "法语教材", "Petits textes");
        View icon = ((ListView) d.find("jiaocailist")).getChildAt(0).findViewById(0);
        Backend.stop();
        icon.performClick();
        d.settle();
        // After a failed download the icon stays enabled, so it can be clicked again. Success is
        // marked by a TRUE tag.
        assertTrue(icon.isEnabled());
        Backend.start(0);
        icon.performClick();
        d.settle();
        assertEquals(Boolean.TRUE, icon.getTag());
    }

    @Test
    public void aDownloadedTrackPlaysFromTheCard() {
        AppDriver d = new AppDriver();
        Steps.start(d);
        openBook(d, "法语教材", "Petits textes");
        ListView list = (ListView) d.find("jiaocailist");
        View icon = list.getChildAt(0).findViewById(0);
        icon.performClick();
        d.settle();
        // A guest's download click is refused with the login toast before anything is fetched.
        assertEquals("请先登录法语角", ShadowToast.getTextOfLatestToast());
        Steps.login(d, "13800000001", "secret1");
        icon.performClick();
        d.settle();
        File f = new File(Environment.getExternalStorageDirectory(), "examplevendor/lcfe/audio/lecon1.mp3");
        // The download lands under the app's audio folder on external storage, and its length must
        // match the served file.
        assertEquals(3336, f.length());
        assertEquals(Boolean.TRUE, icon.getTag());
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener records every MediaPlayer created from now on; the last one belongs to the
        // track just started. Its data source must be the local file path and not a network URL.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        d.tap("Leçon 1");
        d.tap("button");
        assertEquals(DataSource.toDataSource(f.getAbsolutePath()), players.get(players.size() - 1).getDataSource());
    }
}
