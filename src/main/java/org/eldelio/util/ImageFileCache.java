/*
 * Saves, loads and inspects bitmap files under a fixed image subdirectory. Each call picks the
 * directory again: external storage when it is mounted, otherwise the app's cache directory. The
 * constructor stores that cache path in a static field shared by all instances, so one instance
 * must be built before the fallback path is used. saveBitmap writes JPEG files that loadBitmap,
 * imageExists and imageSize find again only while the storage choice stays the same.
 * getImageDirectory is a separate static path with its own "cache" subfolder, and it throws
 * instead of falling back.
 */
package org.eldelio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFileCache {
    private static final String IMAGE_DIR = "/hualinfor/lcf/img2";
    /**
     * Read once when the class loads. A storage root that changes later is not picked up.
     */
    private static String externalRoot = Environment.getExternalStorageDirectory().getPath();
    private static String cacheRoot = null;
    
    public ImageFileCache(Context context) {
        // Each new instance overwrites this shared static value.
        cacheRoot = context.getCacheDir().getPath();
    }
    
    /**
     * 获取照片缓存目录(外部存储中)，不存在则创建
     * @throws FileNotFoundException 外部存储不可用时
     */
    public static File getImageDirectory() throws FileNotFoundException{
        // Throws FileNotFoundException instead of falling back to internal storage, unlike
        // getImageRoot.
        if(!CommonUtils.isSdCardMounted()){
            throw new FileNotFoundException("\u6587\u4ef6\u4e0d\u5b58\u5728\uff01");
        }
        String path = externalRoot+IMAGE_DIR+"/cache";
        File file = new File(path);
        if(!file.exists()){
            file.mkdirs();
        }
        return file;
    }
    
    /**
     * 获取图片的存储路径(如果外部存储可用,则返回外部存储目录的路径;否则返回内部缓存的目录)
     */
    private String getImageRoot(){
        String rootPath;
        // Checked on every call, so an image saved while storage was mounted is looked for in the
        // cache directory once storage is unmounted.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            rootPath = externalRoot+IMAGE_DIR;
        }else{
            rootPath = cacheRoot +IMAGE_DIR;
        }
        return rootPath;
    }
    
    /**
     * 取得文件    
     */    
    public Bitmap loadBitmap(String imgName) {
        String rootPath = getImageRoot();
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(rootPath + File.separator + imgName);
    }
    
    /**
     * 递归删除指定的文件或目录(包括目录下的所有文件)
     */
    public void deleteRecursive(Context mContext, File fileOrDirectory) { 
        // A path that does not exist is only logged, and nothing is deleted.
        if(!fileOrDirectory.exists()){
            Log.i("fileutils", "goto");
        }else{
            if (fileOrDirectory.isDirectory()){ 
                // Children are deleted first, because File.delete removes only an empty directory.
                for (String s: fileOrDirectory.list()) { 
                    deleteRecursive(mContext, new File(fileOrDirectory, s)); 
                } 
            }
                fileOrDirectory.delete();
            
        }
        
    }
    
    /**
     * 写图片文件到图片存储目录
     * @throws IOException
     */
    public void saveBitmap(String imgName, Bitmap bitmap) throws IOException {    
        // A null bitmap is skipped with no file created.
        if(bitmap == null) return;
        String rootPath = getImageRoot();
        File path = new File(rootPath);
        if(!path.exists()){
            path.mkdirs();
        }
        File file = new File(rootPath + File.separator + imgName);
        file.createNewFile();    
        FileOutputStream fos = new FileOutputStream(file);        
        // Always written as JPEG at quality 100, whatever extension imgName has, so any
        // transparency is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);        
        fos.flush();  
        fos.close();
    }    
    
    /**
     * 判断文件是否存在
     */
    public boolean imageExists(String imgName){
        String rootPath = getImageRoot();
        return new File(rootPath + File.separator + imgName).exists();
    }
    
    /**
     * 获取图片大小
     */
    public long imageSize(String imgName){
        String rootPath = getImageRoot();
        // File.length returns 0 for a missing file, so 0 cannot tell a missing image from an empty
        // one.
        return new File(rootPath + File.separator + imgName).length();
    }
}
