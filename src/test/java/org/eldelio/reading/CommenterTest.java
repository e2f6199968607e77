/*
 * Tests what tapping a commenter's avatar does in two reading sections. In news it opens the
 * commenter's profile; in jokes, reached from Reading.home(false), it opens the login page.
 */
package org.eldelio.reading;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;

import org.eldelio.AppDriver;
import org.eldelio.activity.LoginActivity;
import org.eldelio.activity.RendezvousPersonInfoActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommenterTest {
    /**
     * Clicks the avatar in the first comment row, so the comment list must already hold at least
     * one laid-out row.
     */
    static void avatar(AppDriver d) {
        ListView list = (ListView) d.find("comment_list");
        ((ViewGroup) list.getChildAt(0)).findViewById(org.eldelio.R.id.headimg).performClick();
        d.settle();
    }

    @Test
    public void aNewsCommentersAvatarOpensTheirProfile() {
        AppDriver d = NewsTest.article(true);
        avatar(d);
        assertTrue(d.screen(), d.activity() instanceof RendezvousPersonInfoActivity);
        assertTrue(d.screen(), d.screen().contains("Paul"));
    }

    @Test
    public void aJokeCommentersAvatarWantsALogin() {
        AppDriver d = Reading.home(false);
        d.tap("法语幽默");
        d.tap("Le poisson rouge");
        avatar(d);
        // The same avatar tap in a joke's comments opens the login page instead of a profile.
        assertTrue(d.activity() instanceof LoginActivity);
    }
}
