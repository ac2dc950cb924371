/*
 * Helpers for the app-specific external files directory. getDir and createDir both return a named
 * subdirectory of it, creating that subdirectory if needed. isExternalMounted checks the shared
 * external storage state.
 */
package com.telrono.ecg.detect;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtil {
	
    public static File getDir(Context ctx, String name) {
        return createDir(ctx, name);
    }
    
    public static File createDir(Context ctx, String name) {
        String dirPath =  getExternalDir(ctx) + "/" + name;
        File dir = new File(dirPath);
        // mkdirs returns false both when the directory already exists and when it can't be made.
        // The result is ignored, so the File is returned either way.
        dir.mkdirs();
        return dir;
    }
    
    public static File getExternalDir(Context ctx) {
        return ctx.getExternalFilesDir(null);
    }
    
    public static Boolean isExternalMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

}
