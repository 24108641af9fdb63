package cn.Velmeria.PhonePlus.Activity.setting;

/**
 * 二维码名片的内容: the card's text is the user's id, which QRGenerateTask encodes.
 */
public final class QRCardContent {
    private final int userId;

    public QRCardContent(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return String.valueOf(userId);
    }
}
