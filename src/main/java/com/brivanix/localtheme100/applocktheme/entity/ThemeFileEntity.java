/*
 * Carries one bundled theme file as a file name and the folder it sits in, so a list of them can
 * travel in an Intent extra. writeToParcel and createFromParcel must keep the same order: fileName
 * first, then themeFolder.
 */
package com.brivanix.localtheme100.applocktheme.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ThemeFileEntity implements Parcelable {

    public final String fileName;
    public final String themeFolder;

    public ThemeFileEntity(String fileName, String themeFolder) {
        this.fileName = fileName;
        this.themeFolder = themeFolder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(themeFolder);
    }

    public static final Creator<ThemeFileEntity> CREATOR = new Creator<ThemeFileEntity>() {
        @Override
        public ThemeFileEntity createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the first readString gives fileName,
            // matching the write order.
            return new ThemeFileEntity(source.readString(), source.readString());
        }

        @Override
        public ThemeFileEntity[] newArray(int size) {
            return new ThemeFileEntity[size];
        }
    };
}
