// Stand-in for the JZVideoPlayer library's player view: it plays nothing.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class JZVideoPlayer extends FrameLayout {
    public static final int SCREEN_WINDOW_NORMAL = 0;

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUp(String url, int screen, Object... objects) {
    }

    /**
     * Does nothing here, unlike the library, which starts playback.
     */
    public void startVideo() {
    }

    public static void releaseAllVideos() {
    }

    // True only when a full-screen player took the key; this one never goes full screen.
    public static boolean backPress() {
        return false;
    }
}
