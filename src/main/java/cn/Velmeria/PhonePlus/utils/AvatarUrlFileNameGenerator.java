/*
 * Turns image URLs into disk-cache file names for the image loader. An avatar URL maps to its user
 * id, so each user's avatar keeps one stable name. Any other URL maps to "IMG" plus its hash code.
 */
package cn.Velmeria.PhonePlus.utils;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

public class AvatarUrlFileNameGenerator implements FileNameGenerator {
    private static final String avatarUrlPrefix = "http://avatar.app.example/avatar_show.php?user_id=";
    private static final int avatarUrlPrefixLength = avatarUrlPrefix.length();

    @Override
    public String generate(String imageUri) {
        int endPos;
        String res;
        if (imageUri.contains(avatarUrlPrefix)) {
            res = "";
            // Keeps what follows the prefix length and cuts at the first '&', so prefix +
            // "42&size=s" and prefix + "42" both give "42".
            String temp = imageUri.substring(avatarUrlPrefixLength);
            endPos = temp.indexOf('&');
            if (endPos >= 0)
                res += temp.substring(0, endPos);
            else res += temp;
            return res;
        } else {
            return "IMG" + imageUri.hashCode();
        }
    }
}
