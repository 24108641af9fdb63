/*
 * A Runnable that builds the app's shared_prefs path from the data directory and the package name,
 * then removes a legacy preference file under the condition noted in run().
 */
package cn.Velmeria.PhonePlus;

import android.os.Environment;

import java.io.File;

class LegacyPrefsCleaner implements Runnable {
    final PNApplication application;

    LegacyPrefsCleaner(PNApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        // Once sys_info.xml exists, the old preference file is deleted
        String dataPath = Environment.getDataDirectory().getPath() + "/data/" + application.getPackageName() + "/";
        // The base is the data directory path + "/data/" + package + "/". For example, "/data" and
        // package "p" give "/data/data/p/shared_prefs/sys_info.xml".
        String sysInfoPath = dataPath + "shared_prefs/sys_info.xml";
        File sysInfoFile = new File(sysInfoPath);
        // Because of the isFile() checks, a directory with either name is left untouched and no
        // deletion happens.
        if (sysInfoFile.exists() && sysInfoFile.isFile()) {
            String legacyPath = dataPath + "shared_prefs/yunzhixun_preference.xml";
            File legacyFile = new File(legacyPath);
            if (legacyFile.exists() && legacyFile.isFile()) {
                legacyFile.delete();
            }
        }
    }
}
