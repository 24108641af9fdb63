/*
 * Keeps a static download queue of app entries keyed by app id, with one entry at a time held as
 * the current download. enqueue adds a copy under queueLock and calls downloadNext, which moves
 * the queue head into currentDownload and starts the file download with an AppDownloadCallback;
 * clearQueue drops everything. Every path through downloadNext and clearQueue posts message 2182
 * on HandlerManager. The class also checks installed packages and whether a package owns a running
 * task.
 */
package cn.Velmeria.PhonePlus.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.SparseArray;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.listeners.ProgressHolder;
import cn.Velmeria.PhonePlus.model.AppInfo;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有的任务在下载队列中，需要加锁
 *
 */
public class AppDownloadManager {
    // 下载队列
    private static SparseArray<AppInfo> downloadQueue;
    // 正在下载的内容
    static AppInfo currentDownload;
    // lock
    static Object queueLock = new Object();

    /**
     * 下载状态枚举
     */
    public enum DownloadState {
        WAITING, DOWNLOADING, UNKNOW
    }

    /**
     * Creates the queue lazily; clearQueue sets it back to null, so every write must go through
     * here first.
     */
    private static void ensureQueue() {
        if (downloadQueue == null) {
            downloadQueue = new SparseArray<>();
        }
    }

    /**
     * 如果队列无任务，则发送通知，如果有任务则继续下载
     */
    static void downloadNext() {
        if (downloadQueue == null || downloadQueue.size() <= 0) {
            HandlerManager.getInstance().sendEmptyMessage(2182);
        } else {
            synchronized (queueLock) {
                // While a download is already in progress the queue is left untouched and only the
                // message is sent.
                if (currentDownload != null) {
                    HandlerManager.getInstance().sendEmptyMessage(2182);
                } else if (downloadQueue != null && downloadQueue.size() > 0) {
                    // SparseArray keeps its keys in ascending order, so index 0 holds the lowest
                    // queued app id, not the oldest entry: enqueuing id 7 and then id 3 starts 3
                    // first.
                    AppInfo first = downloadQueue.valueAt(0);
                    downloadQueue.removeAt(0);
                    // A null head wipes the whole queue and resets currentDownload rather than
                    // moving on to the next entry.
                    if (first == null) {
                        clearQueue();
                    } else {
                        if (currentDownload == null) {
                            currentDownload = first;
                        }
                        // The target file is TEMP_DIR plus the name, "_", the id and ".apk": name
                        // Foo with id 12 gives Foo_12.apk. startCurrentDownload builds the same
                        // path.
                        PhonePlusApi.downloadFileWithListener(first.packageName, currentDownload.appAddr, SdCardManager.TEMP_DIR
                                + currentDownload.name + "_" + currentDownload.id + ".apk", new AppDownloadCallback());
                        HandlerManager.getInstance().sendEmptyMessage(2182);
                    }
                } else {
                    HandlerManager.getInstance().sendEmptyMessage(2182);
                }
            }
        }
    }

    /**
     * 清空队列
     */
    public static void clearQueue() {
        synchronized (queueLock) {
            if (downloadQueue != null) {
                downloadQueue.clear();
                downloadQueue = null;
            }
            currentDownload = null;
        }
        HandlerManager.getInstance().sendEmptyMessage(2182);
    }

    /**
     * 开始下载当前的任务
     */
    public static void startCurrentDownload(ProgressHolder<?> callback) {
        // Dereferences currentDownload directly, so it must only be called while a download is
        // set; unlike downloadNext, it passes no package name.
        PhonePlusApi.downloadFileWithListener(null, currentDownload.appAddr, SdCardManager.TEMP_DIR + currentDownload.name + "_"
                + currentDownload.id + ".apk", callback);
    }

    /**
     * 将app设置到下载队列, 如果正在下载的则继续下载<br>
     * 立即下载
     */
    public static void enqueue(AppInfo appInfo) {
        if (appInfo == null) return;
        synchronized (queueLock) {
            ensureQueue();
            // A duplicate id is ignored and the first queued copy stays, though downloadNext still
            // runs afterwards.
            if (downloadQueue.get(appInfo.id) == null) {
                downloadQueue.put(appInfo.id, appInfo.clone());
            }
        }
        downloadNext();
    }

    /**
     * 获取下载状态
     */
    public static DownloadState getDownloadState(AppInfo app) {
        DownloadState downloadState = DownloadState.UNKNOW;
        if (app == null) {
            return downloadState;
        }
        // The running download is matched by address, not by id, and a blank current address never
        // matches.
        if (currentDownload != null && !StringUtils.isBlank(currentDownload.appAddr)
                && currentDownload.appAddr.equals(app.appAddr)) {
            return DownloadState.DOWNLOADING;
        }
        // Unlocked pre-check; the same lookup is repeated under queueLock before WAITING is
        // returned.
        if (downloadQueue == null || downloadQueue.get(app.id) == null) {
            return downloadState;
        }
        synchronized (queueLock) {
            if (downloadQueue != null && downloadQueue.get(app.id) != null) {
                return DownloadState.WAITING;
            }
        }

        return downloadState;
    }

    public static void requestTask(int taskId) {
        PhonePlusApi.sendRequest(new NoOpHttpHandler(taskId));
    }

    private static List<PackageInfo> installedPackages;
    private static List<String> installedPackageNames;
    private static String lastPackageQuery = "";

    public static boolean isPackageInstalled(String packageName, String scheme) {
        // 第一次是真空，所以取系统包
        // 之后是有数据的，如果要检测的包不一样
        if (installedPackages == null || installedPackageNames == null || !scheme.equals(lastPackageQuery)) {
            // Reached when the cache is empty or when scheme differs from the previous call;
            // scheme serves only as that cache key, while packageName is what gets searched.
            installedPackages = PNApplication.getAppContext().getPackageManager().getInstalledPackages(0);
            installedPackageNames = new ArrayList<>();
        }
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                PackageInfo pi = installedPackages.get(i);
                installedPackageNames.add(pi.packageName);
            }
        }
        lastPackageQuery = scheme;
        return installedPackageNames.contains(packageName);
    }

    public static boolean isAppForeground(String packName) {
        boolean isAppRunning = false;
        ActivityManager manager = (ActivityManager) PNApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Scans up to 100 running tasks and reports true if the top or base activity of any of
        // them belongs to packName.
        List<ActivityManager.RunningTaskInfo> task = manager.getRunningTasks(100);
        final int size = task.size();
        for (int index = 0; index < size; index++) {
            ActivityManager.RunningTaskInfo taskInfo = task.get(index);
            if (taskInfo.topActivity.getPackageName().equals(packName)
                    || taskInfo.baseActivity.getPackageName().equals(packName)) {
                isAppRunning = true;
            }
        }
        return isAppRunning;
    }

}
