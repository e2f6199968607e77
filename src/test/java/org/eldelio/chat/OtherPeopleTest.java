/*
 * Opens the other-person screens directly by intent with the extras they read, then checks what
 * they load from the backend: profile, location, VIP flag and skill list for OtherPeopleActivity,
 * a retry button after a failed load, and the title and own-profile icon on OtherPeopleDetail.
 * text reads a TextView's content by its id name.
 */
package org.eldelio.chat;

import static org.eldelio.chat.ConversationListTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import org.eldelio.AppDriver;
import org.eldelio.activity.LoginActivity;
import org.eldelio.activity.OtherPeopleActivity;
import org.eldelio.activity.OtherPeopleDetail;
import org.eldelio.activity.userInfosetActivity;
import org.eldelio.backend.Backend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Screens nothing in the app starts, opened by intent as a host would. */
@RunWith(RobolectricTestRunner.class)
public class OtherPeopleTest {
    private final AppDriver d = new AppDriver();

    private String text(String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    @Test
    public void aPersonsPageShowsTheProfileAndTheSkills() {
        // Marked before opening so the loaded profile shows the VIP flag.
        Backend.markVip("1");
        d.start(OtherPeopleActivity.class, new Intent().putExtra("user_id", "1").putExtra("nicheng", "Marie").putExtra("head", ""));
        assertEquals("Marie", text("username"));
        assertEquals("Bonjour à tous", text("signature_tv_content"));
        assertEquals("当前位置：上海-上海-浦东新区", text("location"));
        assertTrue(d.find("vip_flag").isShown());
        // The skills text lists one skill and level per line; the dialog opened by "skill" lists
        // them again, with writing at index 3.
        assertTrue(text("skill_conent").startsWith("口语-一般\n听力-熟练\n阅读-熟练"));
        d.tap("skill");
        AlertDialog skills = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("写作：一般", skills.getListView().getAdapter().getItem(3));
        // With no login the icon sends to the login screen.
        d.tap("login_icon");
        assertTrue(d.activity() instanceof LoginActivity);
    }

    @Test
    public void aFailedLoadOffersARetry() throws Exception {
        Backend.stop();
        d.start(OtherPeopleActivity.class, new Intent().putExtra("user_id", "2").putExtra("nicheng", "Paul").putExtra("head", ""));
        assertTrue(d.find("btn_refresh").isShown());
        Backend.start(0);
        d.tap("btn_refresh");
        assertEquals("当前位置：上海-上海-徐汇区", text("location"));
        // A successful retry shows the location and hides the retry button again.
        assertTrue(!d.find("btn_refresh").isShown());
    }

    @Test
    public void aThemePageShowsItsTitleAndItsIconOpensOnesOwnProfile() {
        login(d, "1", "13800000001", "secret1");
        // Logs in through the splash first, so the detail page's icon opens one's own profile
        // instead of the login screen.
        org.eldelio.Steps.start(d);
        d.start(OtherPeopleDetail.class, new Intent().putExtra("parlons_id", "1").putExtra("theme_id", "1").putExtra("title", "Mon week-end"));
        assertEquals("Mon week-end", text("title"));
        d.tap("login_icon");
        assertTrue(d.activity() instanceof userInfosetActivity);
    }
}
