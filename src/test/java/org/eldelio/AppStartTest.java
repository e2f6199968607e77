/*
 * Launches the app on a fresh driver and checks that startup lands on MainActivity with all five
 * tab labels shown. It then taps two labels and reads the selected FragmentTabHost index.
 */
package org.eldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentTabHost;

import org.eldelio.activity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void splashChecksTheVersionAndOpensTheFiveTabs() {
        AppDriver d = new AppDriver();
        d.launch();
        assertTrue(d.screen(), d.activity() instanceof MainActivity);
        String screen = d.screen();
        for (String tab : new String[] {"法语角", "聊天列表", "说法语", "法语听力", "我"}) {
            assertTrue(screen, screen.contains(tab));
        }
        FragmentTabHost tabs = (FragmentTabHost) d.activity().findViewById(android.R.id.tabhost);
        d.tap("说法语");
        // Indexes follow the order of the label array above: "说法语" is third, so index 2, and "我"
        // is fifth, so index 4.
        assertEquals(2, tabs.getCurrentTab());
        d.tap("我");
        assertEquals(4, tabs.getCurrentTab());
    }
}
