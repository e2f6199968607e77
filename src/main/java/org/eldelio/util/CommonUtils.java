/*
 * Static helpers for an Android app: converting between dp and pixels, reusing a Toast, formatting
 * durations, percentages and byte sizes as text, splitting path strings, checking and creating
 * files, deleting an audio file together with its MediaStore row, querying device state (screen
 * size, storage, network, running services and processes), and collecting image sources from HTML
 * with Jsoup. The methods share no state, so they can be called in any order. The two string
 * re-encoding methods are instance methods and need an object. getDimensionPixels reads resources
 * through the MyApplication singleton rather than a passed Context.
 */
package org.eldelio.util;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.eldelio.application.MyApplication;

public class CommonUtils {
    /**
     * dp转px
     */
    public static int dpToPx(Context context, float dpValue){
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: at density
        // 1.5, 3dp gives 4.5 + 0.5 = 5.0, so 5px.
        return (int)(dpValue * scale + 0.5f);
    }



    /**
     * 显示提示
     * @param toast Toast对象
     * @param msg 提示内容
     * @return 新生成的Toast对象
     */
    public static Toast showToast(Toast toast,Context context,String msg){
        // Callers should keep the returned Toast and pass it back on the next call, so the visible
        // toast changes its text instead of a new one being queued.
        if(toast==null){
            toast=Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        }else{
            toast.setText(msg);
        }
        toast.show();
        return toast;
    }
    
    
    /**
     * 把字符串按UTF-8编码后再用默认编码重新生成字符串
     * @param src 要转换的String
     * @return 转换结果
     */
    public String normalizeUtf8(String src) throws UnsupportedEncodingException{
        // Encodes to UTF-8 bytes and then decodes them with the platform default charset, so the
        // result equals the input only when that default is UTF-8.
        String ret = new String(src.getBytes("UTF-8"));
        return ret;
    }
    
    /**
     * 把默认编码的字节按UTF-8重新解码为字符串
     * @return 转换后的字符串
     */
    public String reencodeUtf8(String src) throws UnsupportedEncodingException{
        // Works the other way round from normalizeUtf8: it encodes with the default charset and
        // decodes the bytes as UTF-8.
        String out = new String(src.getBytes(),"UTF-8");
        return out;
    }
    
    /**
     * 获取外部存储的根路径
     */
    public static String getExternalStoragePath(){
        return Environment.getExternalStorageDirectory().getPath();
    }
    
    /**
     * 把毫秒数格式化为 分钟:秒
     */
    public static String formatDuration(int mills) {
        String result;
        // Integer division drops the milliseconds, and minutes wrap at 60, so hours are lost:
        // 3,725,000 ms becomes 3725 s, giving m = 62 % 60 = 2 and s = 5, so "02:05". Any value
        // under 1000 also gives "00:00".
        if (mills == 0) {
            result = "00:00";
        } else {
            mills = mills / 1000; // 转换为秒
            int m = mills / 60 % 60;
            String minutes = m > 9 ? String.valueOf(m) : ("0"+m);
            // 秒
            int s = mills % 60;
            String seconds = s > 9 ? String.valueOf(s) : ("0"+s);
            result = minutes + ":" + seconds;
        }
        return result;
    }
    
    
    /**
     * 格式化百分比(原始数字除以总数)(结果保留一位小数)(结果要去掉小数点后面的零)
     * @param src 原始数字
     * @param total 总和
     */
    public static String formatPercent(int src,float total){
        // With 1 of 3 the value is 33.333332, which has no ".0", so the result is "33.3". With 1
        // of 2 the text is "50.0", so it is cut to "50". Any value whose text contains ".0"
        // anywhere, such as 10.05, is also truncated to an integer.
        float f = src/total*100;
        String tempStr = String.valueOf(f);
        return tempStr.indexOf(".0")!=-1?String.valueOf((int)f):String.format("%.1f", f);
    }
    
    /**
     * 格式化成带两位小数的KB数量
     */
    public static String formatKilobytes(long bytes){
        // Example: 1536 bytes is 1.5 KB, which formats as "1.50".
        float kilobytes = (float) (bytes/1024f); // 转换单位为KB
        return String.format("%.2f", kilobytes);
    }
    
    /**
     * 格式化成带两位小数的KB数量
     */
    public static String formatKilobytesInt(int bytes){
        float kilobytes = (float) (bytes/1024f); // 转换单位为KB
        return String.format("%.2f", kilobytes);
    }
    
    /**
     * 格式化成带两位小数的MB数量
     */
    public static String formatMegabytes(int bytes){
        // 转换单位为MB，格式化数字到两位小数
        // kb
        float kilobytes = (float) (bytes/1024f);
        // mb
        float megabytes = (float) (kilobytes/1024f);
        // Divides by 1024 twice: 1,572,864 bytes is 1536 KB, which is 1.5 MB, formatted as "1.50".
        return String.format("%.2f", megabytes);
    }
    
    /**
     * 去掉文件的扩展名
     */
    public static String stripExtension (String src) {
        // Only the last dot counts, so "a.tar.gz" becomes "a.tar". A dot inside a directory name
        // also counts, so callers should pass a bare file name, as getFileNameWithoutExtension
        // does.
        int pos = src.lastIndexOf (".");
        if (pos != -1) {
            return src.substring (0, pos);
        }
        return src;
    }
    
    /**
     * 获取文件的扩展名
     * @param filename 文件名
     */
    public static String getFileExtension(String filename){
        // "song.mp3" gives "MP3", and "a." gives an empty string. A name with no dot comes back
        // whole and not upper-cased, so the result alone cannot tell an extension from a full
        // name.
        int pos = filename.lastIndexOf('.');
        if (pos != -1) {
            String ext = filename.substring(pos + 1).toUpperCase();
            return ext;
        }
        return filename;
    }
    
    /**
     * 获取任意文件目录
     */
    public static String getParentDirectory (String absoluteFileName) {
        String name = absoluteFileName;
        int pos = absoluteFileName.lastIndexOf (File.separator);
        if (pos != -1) {
            // The trailing separator is kept: "/sdcard/music/a.mp3" gives "/sdcard/music/". Input
            // with no separator is returned as it is.
            name = absoluteFileName.substring (0, pos + 1);
        }
        return name;
    }
    
    /**
     * 去掉目录和后缀名得到无后缀的文件名
     * @return String
     */
    public static String getFileNameWithoutExtension(String absoluteFileName) {
        String name = absoluteFileName;
        int pos = absoluteFileName.lastIndexOf (File.separator);
        // Only a path that contains a separator is reduced: "/sdcard/music/a.mp3" gives "a", but a
        // bare "a.mp3" is returned with its extension still on.
        if (pos != -1) {
            name = absoluteFileName.substring (pos + 1, absoluteFileName.length ());
            name = stripExtension (name);
        }
        return name;
    }
    
    /**
     * 保证指定路径指向的目录存在(如果目录不存在,则自动创建)
     */
    public static void ensureDirectory(String dir){
        File file = new File(dir);
        if(!file.exists()){
            // mkdirs also creates missing parent directories. Its result is ignored, so a failure
            // to create the directory is not reported.
            file.mkdirs();
        }
    }
    
    /**
     * 判断文件是否存在
     */
    public static boolean fileExists(String fileFullName){
        return new File(fileFullName).exists();
    }
    
    
    /**
     * 删除文件并从媒体库中移除对应的音频记录
     * @return 媒体库记录是否被删除
     */
    public static boolean deleteMediaFile(Context context,String fileFullName){
        File file=new File(fileFullName);
        // The result of the file deletion is ignored. The return value reflects only whether the
        // MediaStore row was removed.
        file.delete();
        ContentResolver resolver=context.getContentResolver();
        int id=-1;
        // Matches the row whose DATA column is exactly this path string. Only the first match's id
        // is used, and -1 marks that no row was found.
        Cursor cursor=resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Media._ID}, MediaStore.Audio.Media.DATA+"=?", new String[]{fileFullName}, null);
        if(cursor.moveToNext()){
            id=cursor.getInt(0);
        }
        cursor.close();
        if(id!=-1){
            int result= resolver.delete(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id), null, null);
            return result>0?true:false;
        }else{
            return false;
        }
    }
    
    /**
     * 判断字符串是否为null、空或"null"
     */
    public static boolean isBlank(final String in) {
        // Whitespace-only strings count as blank. The literal "null" counts only when it matches
        // exactly, with no trimming or case folding.
        return in == null || in.trim().length() == 0 || "null".equals( in );
    }
    
    /**
     * 获取屏幕的宽度以及高度(像素数)
     * @return 返回一个int型的数组。第一个元素为屏幕的宽度；第二个元素是屏幕的高度
     */
    public static int[] getScreenSize(Context context){
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        return new int[]{width,height};
    }
    
    /**
     * 检测SD卡是否可用
     */
    public static boolean isSdCardMounted(){
        // Only MEDIA_MOUNTED returns true, so storage mounted read-only counts as unavailable.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    
    /**
     * 获取指定的dimen
     * @param id dimen的引用id
     */
    public static int getDimensionPixels(int id){
        // Needs MyApplication.getInstance() to be set, and then works without a Context argument.
        return MyApplication.getInstance().getResources().getDimensionPixelSize(id);
    }
    
    /**
     * 检测网络可用状态
     */
    public static boolean isNetworkAvailable(Context context){
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which is treated as
        // unavailable.
        return ni == null?false:ni.isAvailable();
    }
    
    /**
     * 判断指定的服务(Service)是否运行中
     * @param className 服务的类名(带包名)
     */
    public static boolean isServiceRunning(Context mContext,String className) {  
        boolean isRunning = false;  
        ActivityManager activityManager = (ActivityManager)  
                mContext.getSystemService(Context.ACTIVITY_SERVICE);  
        // At most 40 running services are examined, so a matching service beyond that limit is
        // reported as not running. The comparison is an exact match on the full class name.
        List<ActivityManager.RunningServiceInfo> serviceList   
                                = activityManager.getRunningServices(40);  
        if (!(serviceList.size()>0)) {  
            return false;  
        }  
        for (int i=0; i<serviceList.size(); i++) {  
            if (serviceList.get(i).service.getClassName().toString().equals(className) == true) {  
                isRunning = true;  
                break;  
            }  
        }  
        return isRunning;  
    } 
    
    /**
     * 判断指定的进程是否运行中
     */
    public static boolean isProcessRunning(Context context,String processName){
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        for(ActivityManager.RunningAppProcessInfo info:list){
            if (info.processName.equals(processName)) {
                return true;
            }
        }
        return false; 
    }
    
    
    
    /**
     * 把屏幕像素转换为dp
     */
    public static int pxToDp(Context context, float pxValue){
        
        final float scale = context.getResources().getDisplayMetrics().density;
        
        // This is the inverse of dpToPx with the same rounding: 15px at density 1.5 gives 10.0 +
        // 0.5, which truncates to 10.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 提取所有图片的src到images中，并返回第一张图片的src
     * @param html 要解析的html内容
     * @return 第一张图片的src
     */
    public static String extractFirstImageSrc(String html,List<String> images) {
        String tmpSrc="";
        // Sources are appended to the caller's list, which is not cleared first, so the returned
        // first element may be from an earlier call. An img tag with no src adds an empty string.
        // Each src is also logged at error level.
        Document doc = Jsoup.parse(html);
        Elements es=doc.getElementsByTag("img");
        for(Element e:es){
            tmpSrc=e.attr("src");
            Log.e("aa", tmpSrc);
            images.add(tmpSrc);
        }
        return images.size()>0?images.get(0):"";
    }
    
}
