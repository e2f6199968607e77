/*
 * Checks the documents screen for a guest and for a signed-in user. It covers browsing the list, a
 * refresh that finds no new data, and opening an entry. Download sends a guest to login, sends a
 * non-VIP user to the VIP page with a toast, and opens the PDF viewer for a VIP. It borrows the
 * screen dump and login helpers from TikuTest.
 */
package org.eldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.eldelio.activity.DocsActivity;
import org.eldelio.activity.LoginActivity;
import org.eldelio.activity.VIPinfoActivity;
import org.eldelio.backend.Backend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.artifex.mupdf.MuPDFActivity;

@RunWith(RobolectricTestRunner.class)
public class DocsTest {
    @Test
    public void aGuestBrowsesAndIsSentToLogInToDownload() {
        AppDriver d = new AppDriver();
        d.launch();
        d.start(DocsActivity.class, null);
        assertTrue(TikuTest.screen(d), TikuTest.screen(d).contains("法语常用词汇"));
        ((DocsActivity) d.activity()).onRefresh();
        d.settle();
        assertEquals("数据已是最新的", ShadowToast.getTextOfLatestToast());
        d.tap("法语语法手册");
        assertTrue(d.screen(), d.screen().contains("常用语法一览。"));
        d.tap("下载 - 法语语法手册");
        assertTrue(d.activity() instanceof LoginActivity);
    }

    @Test
    public void downloadOpensThePdfForVipOnly() {
        AppDriver d = TikuTest.loggedIn();
        d.start(DocsActivity.class, null);
        TikuTest.screen(d);
        d.tap("法语语法手册");
        d.tap("tv_doc_down");
        assertEquals("请升级法语角 VIP 后下载该文件", ShadowToast.getTextOfLatestToast());
        assertTrue(d.activity() instanceof VIPinfoActivity);
        // The two backs leave the VIP page and then the entry, returning to the list, before the
        // backend marks user 1 as VIP.
        d.back();
        d.back();
        Backend.markVip("1");
        // The list is read again, and the same entry is then reopened, now by a VIP.
        TikuTest.screen(d);
        d.tap("法语语法手册");
        d.tap("tv_doc_down");
        assertTrue(d.activity() instanceof MuPDFActivity);
        assertTrue(d.screen(), d.screen().contains("法语语法手册 (D001)"));
    }
}
