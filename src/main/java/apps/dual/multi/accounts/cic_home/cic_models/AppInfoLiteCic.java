/*
 * Parcelable snapshot of one app to clone, built from an AppInfoCic so it can travel in an Intent
 * or Bundle between screens. writeToParcel and the Parcel constructor must handle the five fields
 * in the same order: three strings, then the two flags as bytes.
 */
package apps.dual.multi.accounts.cic_home.cic_models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The part of an AppInfoCic that travels between screens: which app to clone.
 */
public class AppInfoLiteCic implements Parcelable {

    public String packageName;
    public String path;
    public String label;
    public boolean cloneMode;
    public boolean isPreload;

    public AppInfoLiteCic(AppInfoCic info) {
        this.packageName = info.packageName;
        this.path = info.path;
        // A null name gives a null label instead of failing on toString.
        this.label = info.name == null ? null : info.name.toString();
        // isPreload is not set here, so it stays false for objects built from an AppInfoCic.
        this.cloneMode = info.cloneMode;
    }

    protected AppInfoLiteCic(Parcel in) {
        packageName = in.readString();
        path = in.readString();
        label = in.readString();
        // Each boolean travels as one byte: 0 reads back as false, any other value as true.
        cloneMode = in.readByte() != 0;
        isPreload = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(path);
        dest.writeString(label);
        dest.writeByte((byte) (cloneMode ? 1 : 0));
        dest.writeByte((byte) (isPreload ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by the platform to rebuild objects from a parcel; newArray only sizes an array of
     * nulls.
     */
    public static final Creator<AppInfoLiteCic> CREATOR = new Creator<AppInfoLiteCic>() {
        @Override
        public AppInfoLiteCic createFromParcel(Parcel in) {
            return new AppInfoLiteCic(in);
        }

        @Override
        public AppInfoLiteCic[] newArray(int size) {
            return new AppInfoLiteCic[size];
        }
    };
}
