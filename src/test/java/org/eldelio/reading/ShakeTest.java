/*
 * Tests the shake feature and the screens it leads to. A helper sends one accelerometer event and
 * lets app time pass. A weak event finds nothing, while a strong one shows a result card whose
 * type label maps to the screen it opens. The other tests start each result screen directly with
 * the extras a shake passes. They then check its content and comments, the VIP prompt on the daily
 * sentence's audio, and the like menu on a shaken joke shown on a short screen.
 */
package org.eldelio.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.eldelio.AppDriver;
import org.eldelio.Steps;
import org.eldelio.activity.DictionaryActivity;
import org.eldelio.activity.RockActivity;
import org.eldelio.activity.ShakeFoodActivity;
import org.eldelio.activity.ShakeHumourActivity;
import org.eldelio.activity.ShakeTaolunActivity;
import org.eldelio.activity.ShakeYijuActivity;
import org.eldelio.activity.ShakeYufaActivity;
import org.eldelio.activity.ShakeZixunActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class ShakeTest {
    /**
     * Maps the type label shown on a result card to the activity that tapping the card must open.
     * The first test uses it to accept whichever kind of item the backend returns.
     */
    static final Map<String, Class<?>> SCREENS = new HashMap<>();

    static {
        SCREENS.put("法语语法", ShakeYufaActivity.class);
        SCREENS.put("法语每日一句", ShakeYijuActivity.class);
        SCREENS.put("法语时事", ShakeZixunActivity.class);
        SCREENS.put("法语幽默", ShakeHumourActivity.class);
        SCREENS.put("法国美食", ShakeFoodActivity.class);
        SCREENS.put("法语讨论区", ShakeTaolunActivity.class);
        SCREENS.put("法语单词", DictionaryActivity.class);
    }

    static void shake(AppDriver d, float force) {
        SensorManager sm = (SensorManager) d.app.getSystemService(Context.SENSOR_SERVICE);
        Sensor acc = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Sends one event with the force on the x axis and normal gravity on z. The force argument
        // sets how hard the shake is.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[]{force, 0, 9.8f}).build());
        // Lets 2.1 s of app time pass so anything the shake schedules has run before the card is
        // checked.
        d.pass(2100);
    }

    static AppDriver rock() {
        AppDriver d = Reading.home(true);
        d.tap("摇一摇");
        assertTrue(d.activity() instanceof RockActivity);
        return d;
    }

    @Test
    public void aShakeFindsSomethingAndItsCardOpensItsScreen() {
        AppDriver d = rock();
        shake(d, 5);
        // A force of 5 stays below what the screen reacts to, so no result card appears.
        assertTrue(d.screen(), !d.find("rl_content").isShown());
        shake(d, 25);
        String type = ((TextView) d.find("tv_type")).getText().toString();
        // The label is passed as the message so a failure shows which unexpected type came back.
        assertTrue(type, SCREENS.containsKey(type));
        d.tap("rl_content");
        assertEquals(SCREENS.get(type), d.activity().getClass());
    }

    /**
     * Starts a result screen as a shake would, with the marker extra, the item id and its title,
     * and returns the rendered screen text.
     */
    static String screen(AppDriver d, Class<? extends Activity> screen, String id, String title) {
        Intent i = new Intent();
        i.putExtra("shake", "shake");
        i.putExtra("id", id);
        i.putExtra("title", title);
        d.start(screen, i);
        return d.screen();
    }

    @Test
    public void theResultScreensShowWhatWasShakenWithItsComments() {
        AppDriver d = Reading.home(true);
        assertTrue(screen(d, ShakeYufaActivity.class, "2", "复合过去时 Le passé composé").contains("复合过去时 Le passé composé"));
        assertTrue(screen(d, ShakeYijuActivity.class, "1", "C'est la vie.").contains("这就是生活。"));
        d.tap("jour_lv_play");
        // The logged-in account is not VIP, so the daily sentence's play button on the shaken
        // screen asks for an upgrade.
        assertEquals("请升级法语角 VIP 后查看相关内容", Reading.toast());
        String s = screen(d, ShakeZixunActivity.class, "1", "Paris accueille le printemps");
        assertTrue(s, s.contains("来源：法语角") && s.contains("全部评论"));
        s = screen(d, ShakeHumourActivity.class, "1", "Le poisson rouge");
        assertTrue(s, s.contains("Le poisson rouge") && s.contains("全部评论"));
        s = screen(d, ShakeTaolunActivity.class, "1", "怎么练习法语听力？");
        assertTrue(s, s.contains("Marie") && s.contains("全部评论"));
    }

    @Test
    public void theShakenRecipeShowsItsOwnComments() {
        AppDriver d = Reading.home(true);
        Intent i = new Intent();
        i.putExtra("id", "1");
        i.putExtra("title", "法式洋葱汤");
        // The recipe screen is started with width and height extras given as strings and without
        // the shake marker.
        i.putExtra("width", "300");
        i.putExtra("height", "400");
        d.start(ShakeFoodActivity.class, i);
        assertEquals(1, ((ListView) d.find("comment_list")).getAdapter().getCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h400dp")
    public void theShakenJokesFooterMenuLikesIt() {
        AppDriver d = Reading.home(true);
        screen(d, ShakeHumourActivity.class, "1", "Le poisson rouge");
        d.tap("cancel");
        android.widget.ScrollView sv = (android.widget.ScrollView) d.find("taolun_scroll");
        // Scrolling down and then back to the top makes the quick-return footer show again.
        sv.scrollTo(0, 300);
        sv.scrollTo(0, 0);
        d.settle();
        assertTrue(d.find("quick_return_footer_iv").isShown());
        Steps.footer(d, 0);
        assertEquals("您还没有点赞！", Steps.sweet(d, null));
    }
}
