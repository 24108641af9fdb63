/*
 * Builds and maintains the app's file layout on external storage under APP_DIR. Per-user paths are
 * APP_DIR, then the digested id of the user logged in through LoginSession, then a UserDir chain.
 * Shared paths are APP_DIR plus a GlobalDir. initUserDirectories creates the tree and a .nomedia
 * file, and loading the class empties TEMP_DIR. The other helpers resolve file paths, delete or
 * measure files and format sizes.
 */
package cn.Velmeria.PhonePlus.service;

import android.os.Environment;
import android.text.TextUtils;

import cn.Velmeria.PhonePlus.model.EndpointInfo;
import cn.Velmeria.PhonePlus.model.GoodsAttachInfo;
import cn.Velmeria.PhonePlus.utils.AvatarUrlFileNameGenerator;
import cn.Velmeria.PhonePlus.utils.DigestUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

public final class SdCardManager {
    public static final String SEPARATOR = File.separator;
    /**
     * Evaluated at class load. APP_DIR and the other constants take its value at that moment, so
     * reassigning it later does not move them.
     */
    public static String externalRoot = Environment.getExternalStorageDirectory().getPath();
    public final static String APP_DIR = externalRoot + "/PhonePlus/";
    /**
     * The static block below empties this directory whenever the class loads.
     */
    public static final String TEMP_DIR = APP_DIR + toSafeName("temp") + SdCardManager.SEPARATOR;
    public static final String DYNAMIC_EMOJI_DIR = APP_DIR + toSafeName("dynamic_emoji") + SEPARATOR;
    public final static String APP_ROOT_DIR = externalRoot + "/PhonePlus/";
    public static final String CALL_SRC_DIR = APP_DIR + "/" + toSafeName("callsrc");
    public static final String LOGGER_DIR = APP_DIR + SEPARATOR +toSafeName("logger")+SEPARATOR;
    /**
     * Per-user subdirectories. Each value is a digested segment wrapped in separators, and
     * two-argument constants extend their parent's value. For example, SMS_IMAGE is
     * /h(sms)/h(pic)/, where h stands for toSafeName.
     */
    public enum UserDir { //user directory
        ROOT(SEPARATOR),
        EVENT_LOG("event_log"),
        SMS("sms"),
        SMS_IMAGE(SMS, "pic"),
        SMS_VOICE_IMAGE(SMS, "imagevoice"),
        SMS_VOICE(SMS, "voice"),
        SMS_VIDEO(SMS, "video"),
        SMS_TEXT(SMS, "txt"),
        SMS_EMOJI(SMS, "emoji"),
        PUBLIC_ACCOUNT("PublishAccountMsg"),
        BACKGROUND("bg"),
        GROUP("group"),
        GROUP_SMS_VOICE(GROUP, "voice"),
        GROUP_SMS_IMAGE(GROUP, "pic"),
        GROUP_SMS_TEXT(GROUP, "txt"),
        GROUP_SMS_VIDEO(GROUP, "video"),
        GROUP_MS_VOICE_IMAGE(GROUP,"imagevoice"),
        GROUP_BG_IMAGE(GROUP,"groupbg"),
        GIF("GIF"),
		UPLOAD("upload"),
		DOWNLOAD("download"),
        BLOG("blog"),
        PUBLISH(BLOG,"publish");


        String value;

        /**
         * ROOT keeps the bare separator, so its path is just the user directory. Any other name
         * becomes SEPARATOR + toSafeName(name) + SEPARATOR.
         */
        UserDir(String value) {
            if (SEPARATOR.equals(value)) {
                this.value = value;
            } else {
                this.value = SEPARATOR + toSafeName(value) + SEPARATOR;
            }
        }

        /**
         * The parent value already ends with a separator, so only the child segment and a closing
         * separator are added. The parent must be declared earlier in the list.
         */
        UserDir(UserDir parent, String name) {
            this.value = parent.value + toSafeName(name) + SEPARATOR;
        }

    }

    /**
     * Shared directories placed directly under APP_DIR, independent of the logged-in user.
     */
    public enum GlobalDir {
        ROOT(""),

        IMAGES("images"),
        DATABASES("databases"),
        OTHER("other");

        String value;

        GlobalDir(String value) {
            if (SEPARATOR.equals(value)) {
                this.value = value;
            } else {
                this.value = SEPARATOR + toSafeName(value) + SEPARATOR;
            }
        }
    }

    /**
     * Turns URLs into cache file names for getImagePath and getOtherPath.
     */
    private static final FileNameGenerator fileNameGenerator = new AvatarUrlFileNameGenerator();
    /**
     * Id whose directories were created last. initUserDirectories compares against it to skip
     * repeated work.
     */
    private static int currentUserId = 0;

    static {
        // Runs when the class is first used. It deletes the contents of TEMP_DIR but keeps the
        // directory itself.
        clearDirectory(TEMP_DIR);
    }

    /**
     * Blank names are ignored. The mkdirs result is not checked, so a failed creation goes
     * unreported.
     */
    private static void createDirectory(String dirname) {
        if (!StringUtils.isBlank(dirname)) {
            File file = new File(dirname);
            if (!file.exists() || file.isFile()) {
                file.mkdirs();
            }
        }
    }

    /**
     * Runs when the id differs from the last one, and every time for -1. The paths come from
     * getUserDirBuilder, which reads the user id from LoginSession. The argument therefore only
     * decides whether the work happens and never appears in a path.
     */
    public static void initUserDirectories(int userId) {
        if (userId == -1 || currentUserId != userId) {
            currentUserId = userId;

            for (UserDir dir : UserDir.values()) {
                createDirectory(getUserDirPath(dir));
            }

            for (GlobalDir dir : GlobalDir.values()) {
                createDirectory(getGlobalDirPath(dir));
            }

            createDirectory(DYNAMIC_EMOJI_DIR);
            createDirectory(TEMP_DIR);
            createDirectory(APP_ROOT_DIR);
            createDirectory(LOGGER_DIR);
            // A .nomedia directory in that place is deleted and replaced by an empty file. An
            // IOException is swallowed, so the directories created above are unaffected.
            try { //防图库显示
                File file = new File(APP_DIR + ".nomedia");
                if (file.exists()) {
                    if (file.isDirectory()) {
                        file.delete();
                        file.createNewFile();
                    }
                } else {
                    file.createNewFile();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Only the fully mounted state counts. Read-only media reports a different state and yields
     * false.
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String getUserDirPath(UserDir dir) {
        return getUserDirBuilder(dir).toString();
    }

    public static String getGlobalDirPath(GlobalDir dir) {
        return getGlobalDirBuilder(dir).toString();
    }

    /**
     * Returns a file path: the IMAGES directory plus the generator's name for url.
     */
    public static String getImagePath(String url) {
        return getGlobalDirBuilder(GlobalDir.IMAGES).append(fileNameGenerator.generate(url)).toString();
    }

    public static String getOtherPath(String url) {
        return getGlobalDirBuilder(GlobalDir.OTHER).append(fileNameGenerator.generate(url)).toString();
    }

    /**
     * Image-cache path of the URL that PhonePlusApi.buildDefaultAvatarUrl builds for this user.
     * getPublishTempDirPath does the same for the sized URL.
     */
    public static String getPublishDirPath(int userId) {
        return getImagePath(PhonePlusApi.buildDefaultAvatarUrl(userId));
    }

    public static String getPublishTempDirPath(int userId) {
        return getImagePath(PhonePlusApi.buildAvatarUrlSized(userId, 0));
    }

    /**
     * Deletes the two cached avatar files for userId and ignores the deleteFile results.
     */
    public static void deleteUserDirs(int userId) {
        deleteFile(getPublishDirPath(userId));
        deleteFile(getPublishTempDirPath(userId));
    }

    /**
     * The endpoint and name are appended raw, without toSafeName, under an endpoint/dynamic/
     * folder. The static variant below uses static/ instead.
     */
    public static String getEmojiDynamicPath(EndpointInfo endpointInfo) {
        return DYNAMIC_EMOJI_DIR + endpointInfo.getEndpoint() + SEPARATOR + "dynamic" + SEPARATOR + endpointInfo.getEndpointName();
    }

    public static String getEmojiStaticPath(EndpointInfo endpointInfo) {
        return DYNAMIC_EMOJI_DIR + endpointInfo.getEndpoint() + SEPARATOR + "static" + SEPARATOR + endpointInfo.getEndpointName();
    }

    /**
     * The _s suffix is added after digesting. For a thumbnail, id 7 and snumber 3 give the GIF
     * directory + toSafeName("7_3") + "_s".
     */
    public static String getGifPath(int id, int snumber, boolean thumbnail) {
        StringBuilder builder = getUserDirBuilder(UserDir.GIF);
        builder.append(toSafeName(id + "_" + snumber));
        if (thumbnail) {
            builder.append("_s");
        }
        return builder.toString();
    }

    /**
     * src is appended without toSafeName.
     */
    public static String getPublicAccountPath(String src) {
        return getUserDirBuilder(UserDir.PUBLIC_ACCOUNT).append(src).toString();
    }

    /**
     * Returns false for an empty path, a missing file or a failed delete. A non-empty directory
     * stays, because File.delete only removes empty ones.
     */
    public static boolean deleteFile(String filePath) {
        boolean result = false;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file != null && file.exists()) {
                result = file.delete();
            }
        }
        return result;
    }

    /**
     * Empties path recursively. Each subdirectory is cleared before its own delete, because
     * File.delete fails on non-empty directories, and the top directory stays. A null listFiles
     * result counts as no children.
     */
    public static void clearDirectory(String path) {
        File directory = new File(path);
        if (directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            int size = files == null ? 0 : files.length;
            for (int i = 0; i < size; i++) {
                if (files[i].isDirectory()) {
                    clearDirectory(files[i].getAbsolutePath());
                }
                files[i].delete();
            }
        }
    }

    /**
     * The digested name gets no trailing separator, so the result is a file path inside parentDir.
     */
    public static String getUserSubDirPath(UserDir parentDir, String name) {
        return getUserDirBuilder(parentDir).append(toSafeName(name)).toString();
    }

    /**
     * Example: user 42 and SMS_IMAGE give APP_DIR + toSafeName("42") + /h(sms)/h(pic)/. An int's
     * decimal text is at most 11 characters, so the id is always digested.
     */
    private static StringBuilder getUserDirBuilder(UserDir dir) {
        return new StringBuilder(APP_DIR).append(toSafeName(String.valueOf(LoginSession.getInstance().getMasterInfo().getUserId()))).append(dir.value);
    }

    private static StringBuilder getGlobalDirBuilder(GlobalDir dir) {
        return new StringBuilder(APP_DIR).append(dir.value);
    }

    /**
     * Any non-null name that is not exactly 32 characters is replaced by DigestUtils.digestString.
     * A 32-character name is kept as it is, and null is returned unchanged.
     */
    public static String toSafeName(String name) {
        if (name != null && name.length() != 32) {
            name = DigestUtils.digestString(name);
        }
        return name;
    }

    /**
     * Goods attachments sit flat in DYNAMIC_EMOJI_DIR. For example, name a, goods 5 and type 2
     * give toSafeName("a_5_2").
     */
    public static String getGoodsAttachPath(GoodsAttachInfo attachInfo) {
        String attachName = attachInfo.getAttachName();
        int goodsId = attachInfo.getGoodsId();
        int attachType = attachInfo.getAttchType();
        return DYNAMIC_EMOJI_DIR + toSafeName(attachName + "_" + goodsId + "_" + attachType);
    }

    public static String getChatBackgroundPath(){
        return SdCardManager.getUserDirBuilder(UserDir.BACKGROUND).append(toSafeName("chat_bg")).toString();
    }

    public static String getGroupBgPath(int groupId) {
        return SdCardManager.getUserDirBuilder(UserDir.GROUP_BG_IMAGE).append(toSafeName(String.valueOf(groupId))).toString();
    }

    public static String getZoneBackgroundPath() {
        return SdCardManager.getUserDirBuilder(UserDir.BACKGROUND).append(toSafeName("zone_bg")).toString();
    }

    public static String getZoneDefaultBgPath(){
        return SdCardManager.getUserSubDirPath(UserDir.BACKGROUND, "zone_default_bg_file");
    }

    public static boolean fileExists(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * Sums file lengths recursively. A directory adds its children's total plus its own length()
     * value, and a null array counts as 0.
     */
    public static long calculateSize(File[] files) {
        long totalSize = 0;
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    totalSize += file.length();
                } else {
                    totalSize += calculateSize(file.listFiles());
                    totalSize += file.length();
                }
            }
        }
        return totalSize;
    }


    /**
     * digitGroups is the largest power of 1024 not above size. For 1536 the ratio
     * log10(1536)/log10(1024) ≈ 1.06 gives 1, then 1.5, so the result is "1.5K". 500 gives "500B",
     * and zero or a negative size gives "0" with no unit.
     */
    public static String formatFileSize(long size) {
        if (size <= 0) {
            return "0";
        }
        String[] units = new String[]{"B", "K", "M", "G", "T"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("###0.#").format(size / Math.pow(1024, digitGroups)) + units[digitGroups];
    }

    /**
     * Uses a separate /Phone+/ root with the raw id and plain names. User 42 and a.amr give
     * externalRoot + /Phone+/42/sms/voice/a.amr.
     */
    public static String getLegacyVoicePath(int userId, String fileName) {
        return externalRoot + "/Phone+/" + userId + "/sms/voice/" + fileName;
    }
}
