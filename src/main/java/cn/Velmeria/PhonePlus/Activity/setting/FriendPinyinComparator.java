/*
 * Orders friends for the list by comparing the collation keys of their names under a
 * Chinese-locale Collator, after each name is passed through the activity's convertEncoding.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

class FriendPinyinComparator implements Comparator {
    final ThirdAccountFriendsAct activity;
    Collator collator;

    FriendPinyinComparator(ThirdAccountFriendsAct activity) {
        this.activity = activity;
        collator = Collator.getInstance(Locale.CHINA);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // The casts assume both items are FriendInfo; any other type throws ClassCastException.
        return compareFriends((FriendInfo) lhs, (FriendInfo) rhs);
    }

    public int compareFriends(FriendInfo f1, FriendInfo f2) {
        String key1 = activity.convertEncoding(f1.name);
        String key2 = activity.convertEncoding(f2.name);
        return collator.getCollationKey(key1).compareTo(collator.getCollationKey(key2));
    }
}
