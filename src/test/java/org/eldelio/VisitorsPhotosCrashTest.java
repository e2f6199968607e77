/*
 * Drives the app through Robolectric with AppDriver for four flows: opening a visitor's profile
 * from the visitors list, opening a profile photo in the gallery viewer, stopping the music
 * service when the tabs close, and the crash handler's report and exit. Each test builds its own
 * driver and logs in through Steps first, except the service test, which only starts the app. The
 * crash test swaps in a SecurityManager for its duration and restores it in a finally block, so
 * later tests in the same JVM keep normal exit rules.
 */
package org.eldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import java.security.Permission;

import org.eldelio.activity.MainActivity;
import org.eldelio.activity.RendezvousPersonInfoActivity;
import org.eldelio.activity.userInfosetActivity;
import org.eldelio.application.CrashHandler;
import org.eldelio.service.EcouteService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class VisitorsPhotosCrashTest {
    private final AppDriver d = new AppDriver();

    @Test
    public void whoViewedMeListsTheVisitorsAndOpensOne() {
        Steps.loginMarie(d);
        d.tap(d.app.getString(R.string.rendezvous));
        d.tap("iv_right");
        assertTrue(d.activity() instanceof VisitorActivity);
        assertTrue(d.screen().contains("Paul"));
        d.tap("Paul");
        assertTrue(d.activity() instanceof RendezvousPersonInfoActivity);
        // The visitor row must hand the profile screen the tapped visitor's id as the "user_id"
        // string extra, here "2".
        assertEquals("2", d.activity().getIntent().getStringExtra("user_id"));
    }

    @Test
    public void aProfilePhotoOpensInTheViewer() {
        Steps.loginMarie(d);
        d.tap("login_icon");
        assertTrue(d.activity() instanceof userInfosetActivity);
        d.tap("tv_photo");
        GridView grid = (GridView) d.find("gv");
        // Clicks the grid item at position 1 (the second photo); the viewer must open with both
        // photos and start on index 1, so the tapped position is carried through rather than
        // always opening at 0.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        d.settle();
        assertTrue(d.activity() instanceof GalleryActivity);
        ViewPager pager = (ViewPager) d.find("gallery01");
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void closingTheTabsStopsThePlayer() {
        Steps.start(d);
        // The action alone is an implicit service intent, which Android 5 and later refuse to
        // start; setting the package makes it acceptable.
        d.app.startService(new Intent("org.eldelio.myservice.MUSIC_SERVICE").setPackage(d.app.getPackageName()));
        d.settle();
        assertTrue(d.services.containsKey(EcouteService.class.getName()));
        // Finishing the tab screen must stop every running service, so the driver's service map
        // ends empty.
        d.activity().finish();
        d.settle();
        assertTrue(d.services.isEmpty());
    }

    @Test
    public void aCrashIsReportedAndEndsTheApp() throws Exception {
        Steps.loginMarie(d);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        SecurityManager none = System.getSecurityManager();
        // Allowing every permission keeps the rest of the test running under the manager, while
        // checkExit turns System.exit into a SecurityException whose message carries the status,
        // so the test can observe the exit without the JVM ending.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Thread crash = new Thread(() -> {
                throw new IllegalStateException("test crash");
            });
            crash.start();
            crash.join();
            // the report is on its way; the dialog it shows cannot be closed on its thread under Robolectric
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
            String ended = null;
            // Polls up to 50 times, 100 ms each (5 s in all), until the exit surfaces as the
            // SecurityException thrown from within the driver's pass.
            for (int i = 0; i < 50 && ended == null; i++) {
                try {
                    d.pass(100);
                } catch (SecurityException e) {
                    ended = e.getMessage();
                }
            }
            assertEquals("exit 1", ended);
            assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
            // The handler must have written at least one report file into the "crash" folder on
            // external storage.
            assertTrue(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "crash").list().length > 0);
        } finally {
            System.setSecurityManager(none);
        }
    }
}
