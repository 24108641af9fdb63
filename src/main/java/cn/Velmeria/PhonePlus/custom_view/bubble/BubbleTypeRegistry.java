/*
 * Maps a message's major and minor type pair to a view type id and a bubble class, then builds
 * bubbles by reflection. The static block registers every pair through
 * `BubbleTypeRegistryBuilder`, which gives ids 1, 2, 3… in call order and keeps 0 for
 * `BubbleUnkown`. `findViewType` hashes a pair and looks up its id, and `createBubble` turns that
 * id into an instance. Lookups return 0 for unregistered pairs.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.lang.reflect.Constructor;

final class BubbleTypeRegistry {
    /**
     * Counts every id, including 0: here 25 registrations plus the unknown type give 26.
     */
    private static final int typeCount;
    private static final SparseIntArray viewTypeIds;
    private static final SparseArray<Class<? extends Bubble>> bubbleClasses;

    static {
        BubbleTypeRegistryBuilder builder = new BubbleTypeRegistryBuilder();

        // Each call takes the next id, so inserting or reordering a line renumbers every type
        // registered after it.
        builder.registerType(typeKey(0), BubbleText.class);
        builder.registerType(typeKey(2), BubbleImage.class);
        builder.registerType(typeKey(11), BubbleGif.class);
        builder.registerType(typeKey(1), BubbleVoice.class);
        builder.registerType(typeKey(10), BubbleLocation.class);
        builder.registerType(typeKey(6), BubbleVideo.class);
        builder.registerType(typeKey(9), BubbleVisitingCard.class);
        builder.registerType(typeKey(4), BubbleDynamicEmotion.class);
        builder.registerType(typeKey(8), BubbleOverLengthText.class);
        builder.registerType(typeKey(7), BubbleImageVoice.class);

        builder.registerType(tracelessTypeKey(0), BubbleTracelessText.class);
        builder.registerType(tracelessTypeKey(1),
                BubbleTracelessVoice.class);
        builder.registerType(tracelessTypeKey(2), BubbleTracelessPic.class);
        builder.registerType(tracelessTypeKey(6), BubbleTracelessVideo.class);

        // These pairs are keyed directly by major and minor values. For example, (1000, 0) hashes
        // the string "1000_0".
        builder.registerType(typeKeyHash(1000, 0),
                BubbleEcryptedText.class);
        builder.registerType(typeKeyHash(0, 0),
                BubbleServiceSMS.class);
        builder.registerType(
                typeKeyHash(1001, 0),
                BubbleTracelessEcryptedText.class);
        builder.registerType(
                typeKeyHash(-10001, -10001),
                BubbleHint.class);
        builder.registerType(typeKeyHash(-10004, 0),
                BubbleVoiceCallTip.class);
        builder.registerType(
                typeKeyHash(-10004, -10001),
                BubbleCallStateTip.class);
        builder.registerType(typeKeyHash(1002, 0),
                ChatroomInviteBubble.class);
        builder.registerType(typeKeyHash(10, 0), BubbleDate.class);

        builder.registerType(typeKey(12), MeetingRecordingBubble.class);//多人会议录音
        builder.registerType(typeKey(13), BubbleLuckyMoney.class);//红包消息

        // `BubbleHint` is registered a second time under (11, 0). It gets its own id, so the two
        // pairs give different view types but build the same class.
        builder.registerType(typeKeyHash(11, 0), BubbleHint.class);
        viewTypeIds = builder.keyToId;
        bubbleClasses = builder.idToClass;
        typeCount = bubbleClasses.size();
    }

    /**
     * Uses major value 101: `typeKey(2)` hashes "101_2".
     */
    private static int typeKey(int key) {
        return typeKeyHash(101, key);
    }

    /**
     * Uses major value 102: `tracelessTypeKey(6)` hashes "102_6".
     */
    private static int tracelessTypeKey(int key) {
        return typeKeyHash(102, key);
    }

    // 以 "主类型_子类型" 字符串的哈希值作为键
    private static int typeKeyHash(int majorKey, int minorKey) {
        // Pairs are told apart only by this hash. Negative values keep their sign in the string,
        // as in "-10004_-10001".
        return (majorKey + "_" + minorKey).hashCode();
    }

    public static int getTypeCount() {
        return typeCount;
    }

    public static int findViewType(int majorKey, int minorKey) {
        int hashType = typeKeyHash(majorKey, minorKey);
        // An unregistered pair yields 0, which maps to `BubbleUnkown`.
        return viewTypeIds.get(hashType, 0);
    }

    private static Class<? extends Bubble> getBubbleClass(int viewType) {
        return bubbleClasses.get(viewType);
    }

    @SuppressWarnings("unchecked")
    public static Bubble createBubble(Context context, int majorKey, int minorKey, BubbleStyle style) {
        int viewType = findViewType(majorKey, minorKey);
        Class<? extends Bubble> cls = getBubbleClass(viewType);
        Bubble bubble = null;
        if (cls != null) {
            // First tries a public constructor taking (`Context`, `BubbleStyle`). Any exception,
            // including a missing constructor or one thrown inside it, is swallowed.
            try {
                Constructor<? extends Bubble> c = (Constructor<? extends Bubble>) cls
                        .getConstructor(Context.class, BubbleStyle.class);
                if (c != null) {
                    bubble = c.newInstance(context, style);
                }
            } catch (Exception ignored) {
            }
            // Falls back to a public `Context`-only constructor, so the style is not passed to
            // such classes.
            if (bubble == null) {
                try {
                    Constructor<? extends Bubble> c = (Constructor<? extends Bubble>) cls
                            .getConstructor(Context.class);
                    if (c != null) {
                        bubble = c.newInstance(context);
                    }
                } catch (Exception ignored) {
                }
            }
        }
        // If both attempts fail, a `BubbleUnkown` is built directly, so this method never returns
        // null.
        if (bubble == null) {
            bubble = new BubbleUnkown(context, style);
        }
        return bubble;
    }

}
