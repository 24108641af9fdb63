/*
 * Holds one app update's version code, feature text, APK size and MD5 string, set once in the
 * constructor and never changed, since there are no setters.
 */
package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

/**
 * App版本更新
 */
public class Version implements Serializable,Cloneable{
    private int mVersionCode;
    private String mVersionFeature;
    private long mVersionApkSize;
    private String mVersionMD5;

    public Version(int versionCode,String versionFeature,long versionApkSize,String versionMD5){
        this.mVersionCode = versionCode;
        this.mVersionFeature = versionFeature;
        this.mVersionApkSize = versionApkSize;
        this.mVersionMD5 = versionMD5;
    }

    @Override
    public Version clone() {
        Version clone;
        try {
            // Shallow copy; the fields are primitives and Strings, so the copy cannot change the
            // original. Null is returned if cloning throws.
            clone = (Version) super.clone();
        }catch (CloneNotSupportedException e) {
            clone = null;
            e.printStackTrace();
        }
        return clone;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public String getVersionFeature() {
        return mVersionFeature;
    }

    public long getVersionApkSize() {
        return mVersionApkSize;
    }
}
