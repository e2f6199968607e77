/*
 * Sets up process-wide services when the app starts. The application records itself as a static
 * singleton in every process. Only in the process whose name equals the package name does it then
 * install the crash handler, initialize the EMClient chat SDK and DemoHelper, and configure the
 * Universal Image Loader with memory and disk caches. Later callers use the singleton to read the
 * package version and to open the chat WebSocket through MWebSocket.
 */
package org.eldelio.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.eldelio.R;
import org.eldelio.chat.MWebSocket;
import org.eldelio.utils.DemoHelper;

public class MyApplication extends MultiDexApplication {

    /**
     * Stays null until onCreate runs; it is assigned before the process check, so it is set in
     * every process of the app.
     */
    private static MyApplication application;

    public static MyApplication getInstance() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        // The pid is looked up in the running-process list to get this process's name. A null
        // name, which means the pid was not found, also skips all the setup below.
        int pid = android.os.Process.myPid();
        String processAppName = getAppName(pid);
        // 只在以包名命名的主进程中初始化，其他进程直接返回
        if (processAppName == null || !processAppName.equalsIgnoreCase(application.getPackageName())) {
            return;
        }
        CrashHandler.getInstance().install(this);
        EMOptions options = new EMOptions();
        //初始化
        options.setMipushConfig("MIPUSH_APP_ID", "MIPUSH_APP_KEY");
        // Both calls share one try block, so an exception from EMClient skips DemoHelper.init. The
        // error is logged and startup still goes on to the image loader setup.
        try {
            EMClient.getInstance().init(this, options);
            //关闭debug模式
            EMClient.getInstance().setDebugMode(false);
            DemoHelper.getInstance().init(this);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("test", e.toString()+"初始化失败");
        }
        // Empty URIs and failed loads both show the pictures_no drawable, and by default decoded
        // images are kept both in memory and on disk.
        DisplayImageOptions options1 = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.pictures_no).showImageOnFail(R.drawable.pictures_no)
                .cacheInMemory(true).cacheOnDisc(true).build();
        File cacheDir = StorageUtils.getOwnCacheDirectory(this, "imageloader/Cache");
        DiskCache diskCache;
        try {
            // The disk cache holds at most 50 * 640 * 600 = 19,200,000 bytes and 100 files, named
            // by an MD5 hash of the image URI.
            diskCache = new LruDiskCache(cacheDir, null, new Md5FileNameGenerator(), 50 * 640 * 600, 100);
        } catch (IOException e) {
            // null lets the builder create its default cache with the size and file count limits below.
            diskCache = null;
        }
        // Decoded images kept in memory are capped at 480 x 800, and LIFO ordering loads the most
        // recently requested image first. memoryCacheSize works out to 100 * 640 * 12 = 768,000
        // bytes.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .memoryCacheExtraOptions(480, 800)// default = device screen dimensions, 这里设置缓存的大小，没有就是使用设备的大小
                .threadPoolSize(3)// default  线程池里线程的数量
                .threadPriority(Thread.NORM_PRIORITY - 2)// default 线程的优先级
                .denyCacheImageMultipleSizesInMemory()//同一图片尺寸只缓存一份
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)) // default
                .memoryCacheSize(100 * 640 * 12) // 内存里图片的大小
                .discCacheSize(50 * 640 * 600)//磁盘缓存的大小
                .discCacheFileNameGenerator(new Md5FileNameGenerator())// default
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(options1)
                .discCacheFileCount(100) //缓存的数量
                .discCache(diskCache) // 可以自定义缓存路径
                .defaultDisplayImageOptions(options1) // 默认显示的图片
                .imageDownloader(new BaseImageDownloader(this, 5000, 30000)) // connectTimeout 5秒, readTimeout 30秒
                .writeDebugLogs() // Remove for release app
                .build();

        // This is skipped in the non-main processes, so ImageLoader stays uninitialized there.
        ImageLoader.getInstance().init(config);
    }
    /**
     * Walks the running app processes and returns the name of the one whose pid matches, or null
     * when no process matches.
     */
    private String getAppName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        this.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    /**
     * Looks up the activity's own package with no extra flags. If the name is not found, it prints
     * the stack trace and returns null.
     */
    public PackageInfo getPackageInfo(Activity acttivity) {

        PackageInfo info = null;
        try {
            info = acttivity.getPackageManager().getPackageInfo(
                    acttivity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Gets the shared MWebSocket, which is created anew if none exists or the current one is
     * closed, and starts connecting it. Any exception is printed and not rethrown.
     */
    public void ConnectSocket(){
        try {

            // When the eldelio.chat system property is set, its value replaces the default server
            // URI.
            MWebSocket.installce(System.getProperty("eldelio.chat", "ws://203.0.113.10:9505")).connect();

        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    /**
     * Returns the versionName from getPackageInfo and needs that call to return a non-null result.
     */
    public String getVersion(Activity acttivity){
        PackageInfo info= getPackageInfo(acttivity);

        String versionName = info.versionName;
        int versionCode = info.versionCode;
        String packName = info.packageName; // 包名

        return versionName;
    }


}
