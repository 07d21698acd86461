/*
 * Fixed paths and names for theme install: a hidden folder under external storage, two asset
 * folder names, and required files per folder.
 */
package com.brivanix.localtheme100.applocktheme;

import android.os.Environment;

public class ThemeConfig {

    public static final String appDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.AppLockTheme";

    /**
     * Order matters: entry 0 is checked against theme480Files, any other entry against
     * theme380Files.
     */
    public static final String[] themeFolders = new String[] {
            "pattern_theme_480",
            "num_theme_380"
    };

    public static final String[] theme480Files = new String[] {
            "theme_480_icon.jpg",
            "theme_480.zip",
    };

    public static final String[] theme380Files = new String[] {
            "theme_380_icon.jpg",
            "theme_380.zip",
    };

}
