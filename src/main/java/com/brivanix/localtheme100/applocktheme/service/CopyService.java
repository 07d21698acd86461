/*
 * Copies theme files from the app's bundled assets into ThemeConfig.appDir on the IntentService
 * worker thread. It takes one entity at a time from the "ThemeFileEntityList" extra and keeps each
 * asset's folder/name path under the destination.
 */
package com.brivanix.localtheme100.applocktheme.service;

import android.app.IntentService;
import android.content.Intent;

import com.brivanix.localtheme100.applocktheme.ThemeConfig;
import com.brivanix.localtheme100.applocktheme.entity.ThemeFileEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CopyService extends IntentService {

    public CopyService() {
        super("CopyService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // One buffer serves every file, and each pass writes only the count bytes just read.
        byte[] buffer = new byte[8192];
        for (ThemeFileEntity entity : intent.<ThemeFileEntity>getParcelableArrayListExtra("ThemeFileEntityList")) {
            File folder = new File(ThemeConfig.appDir, entity.themeFolder);
            folder.mkdirs();
            // An IOException skips only the current file, and the loop goes on with the rest.
            try (InputStream in = getAssets().open(entity.themeFolder + "/" + entity.fileName);
                 FileOutputStream out = new FileOutputStream(new File(folder, entity.fileName))) {
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
