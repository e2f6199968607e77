/*
 * Tests the recipe pager reached from the home tab. It checks the French title and the single
 * existing comment, then posts a comment made of only an emoji face, which raises the count to
 * two. A logged-out send leads to the login screen.
 */
package org.eldelio.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import org.eldelio.AppDriver;
import org.eldelio.activity.FoodViewpager;
import org.eldelio.activity.LoginActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecipesTest {
    static AppDriver recipe(boolean loggedIn) {
        AppDriver d = Reading.home(loggedIn);
        d.tap("法国美食");
        d.tap("法式洋葱汤");
        assertTrue(d.activity() instanceof FoodViewpager);
        return d;
    }

    @Test
    public void aRecipeShowsItsTitlesAndCommentsAndTakesAFace() {
        AppDriver d = recipe(true);
        // The text view named abstract_f shows the recipe's French title, apart from the list
        // title that was tapped.
        assertEquals("Soupe à l'oignon", ((TextView) d.find("abstract_f")).getText().toString());
        assertEquals(1, ((ListView) d.find("comment_list")).getAdapter().getCount());
        d.tap("biaoqing");
        // A face alone is enough content for the send to be accepted.
        Reading.face(d, 0);
        d.tap("发送");
        assertEquals("发送成功", Reading.toast());
        assertEquals(2, ((ListView) d.find("comment_list")).getAdapter().getCount());
    }

    @Test
    public void aLoggedOutCommentAsksForALogin() {
        AppDriver d = recipe(false);
        d.type("et_news_text_write", "Miam");
        d.tap("发送");
        assertTrue(d.activity() instanceof LoginActivity);
    }
}
