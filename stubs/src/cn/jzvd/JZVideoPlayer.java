// Stand-in for the JZVideoPlayer library's player view: records what it was asked to play and plays nothing.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class JZVideoPlayer extends FrameLayout {
    public static final int SCREEN_WINDOW_NORMAL = 0;
    static JZVideoPlayer current;

    public String url;
    public int currentScreen;
    public Object[] objects;
    public boolean playing;

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUp(String url, int screen, Object... objects) {
        this.url = url;
        this.currentScreen = screen;
        this.objects = objects;
    }

    public void startVideo() {
        releaseAllVideos();
        playing = true;
        current = this;
    }

    public static void releaseAllVideos() {
        if (current != null) {
            current.playing = false;
            current = null;
        }
    }

    // True only when a full-screen player took the key; this one never goes full screen.
    public static boolean backPress() {
        return false;
    }
}
