/** Stand-in for the Qihoo app-store update lib's AppInfo: the result of an update check, handed over in a Bundle under "UpdateInfo". */
package com.qihoo.appstore.updatelib;

import android.os.Parcel;
import android.os.Parcelable;

public class AppInfo implements Parcelable {

    public boolean isNewVersion;
    public String updateComment;
    public String downloadUrl;
    /** Version name of the newest version known (sic, as the callers spell it). */
    public String versioName;

    public AppInfo() {
    }

    protected AppInfo(Parcel in) {
        isNewVersion = in.readInt() != 0;
        updateComment = in.readString();
        downloadUrl = in.readString();
        versioName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isNewVersion ? 1 : 0);
        dest.writeString(updateComment);
        dest.writeString(downloadUrl);
        dest.writeString(versioName);
    }

    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel in) {
            return new AppInfo(in);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };
}
