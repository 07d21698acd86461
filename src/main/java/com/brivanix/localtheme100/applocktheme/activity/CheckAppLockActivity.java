/*
 * Decides at launch what to do. If the lock app package is missing, it shows a screen whose button
 * opens its store listing. Otherwise, if any expected theme file is missing under the external
 * theme folder, it lists the bundled assets and passes them to CopyService as parcelable entries.
 * Both installed branches finish the activity at once.
 */
package com.brivanix.localtheme100.applocktheme.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.brivanix.localtheme100.applocktheme.ThemeConfig;
import com.brivanix.localtheme100.applocktheme.application.AppLockThemeApplication;
import com.brivanix.localtheme100.applocktheme.entity.ThemeFileEntity;
import com.brivanix.localtheme100.applocktheme.service.CopyService;
import com.brivanix.localtheme79.applocktheme.R;
import com.google.android.gms.analytics.s;
import com.google.android.gms.analytics.v;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckAppLockActivity extends Activity {

    /**
     * Set in onCreate and read directly by MarketInstallListener, so it must be assigned before
     * the install button can be clicked.
     */
    v tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        tracker = ((AppLockThemeApplication) getApplication()).getTracker();
        tracker.a("启动程序");
        tracker.a(new s().a());

        if(!isPackageInstalled(this, "com.brivanix.app.lock.applock")){
			setContentView(R.layout.activity_check_app_lock);

			findViewById(R.id.activity_check_app_lock_install).setOnClickListener(new MarketInstallListener(this));
			
		} else {
            // Only file names are checked, so existing files count as installed whatever their
            // contents.
            if (hasAllThemeFiles()) {
                Toast.makeText(this, R.string.theme_already_installed, Toast.LENGTH_SHORT).show();
            } else{
                Toast.makeText(this, R.string.loading_theme, Toast.LENGTH_SHORT).show();

                // Entries from both asset folders go into one list; a folder whose listing fails
                // adds nothing, so the list can be empty.
                ArrayList<ThemeFileEntity> list = new ArrayList<ThemeFileEntity>();
                for (String themeFolder : ThemeConfig.themeFolders) {
                    list.addAll(listThemeFiles(themeFolder));
                }
                Intent intent = new Intent(this, CopyService.class);
                intent.putParcelableArrayListExtra("ThemeFileEntityList", list);
                startService(intent);
            }

			// The activity ends whether or not copying was started; the copy work is left to the
			// started service.
			finish();
		}


	}

    /**
     * Wraps each name returned by AssetManager.list for the folder together with that folder name;
     * an IOException is printed and an empty list is returned.
     */
    public ArrayList<ThemeFileEntity> listThemeFiles(String themeFolder) {
        ArrayList<ThemeFileEntity> themeFileEntityArrayList = new ArrayList<ThemeFileEntity>();
        AssetManager assetManager = getAssets();
        try {
            for(String file : assetManager.list(themeFolder)) {
                themeFileEntityArrayList.add(new ThemeFileEntity(file, themeFolder));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return themeFileEntityArrayList;
    }

    /**
     * True only if each theme folder exists under appDir, can be listed, and holds every required
     * name; extra files are ignored. For example, pattern_theme_480 with theme_480_icon.jpg but no
     * theme_480.zip gives false.
     */
    private boolean hasAllThemeFiles() {
        for (String themeFolder : ThemeConfig.themeFolders) {
            File folder = new File(ThemeConfig.appDir, themeFolder);
            if (!folder.exists()) {
                return false;
            }

            File[] assetFiles = folder.listFiles();
            if (assetFiles == null)
                return false;
            Map<String, String> assetMap = new HashMap<String, String>();
            for(File assetFile : assetFiles) {
                assetMap.put(assetFile.getName(), assetFile.getAbsolutePath());
            }

            // The first folder uses the 480 list; every other folder uses the 380 list.
            if (themeFolder.equals(ThemeConfig.themeFolders[0])) {
                for (String themeFile : ThemeConfig.theme480Files) {
                    if (!assetMap.containsKey(themeFile))
                        return false;
                }
            } else {
                for (String themeFile : ThemeConfig.theme380Files) {
                    if (!assetMap.containsKey(themeFile))
                        return false;
                }
            }
        }

        return true;
    }

    /**
     * Scans all installed packages, comparing names without regard to case; a null or empty name
     * returns false without querying the PackageManager.
     */
    private boolean isPackageInstalled(Context context, String packageName) {

		if(!TextUtils.isEmpty(packageName)){
			PackageManager manager = context.getPackageManager();
			List<PackageInfo> pinfo = manager.getInstalledPackages(0);
			System.out.println("pinfo.size() = " + pinfo.size());
			for(int i = 0;i < pinfo.size();i++){
				if(pinfo.get(i).packageName.equalsIgnoreCase(packageName)){
					return true;
				}
			}

		}
		return false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The install screen is not kept once it leaves the foreground, for example after the
		// store opens.
		finish();
	}

}
