package com.google.zxing.client.c;

/**
 * 二维码名片的内容: the card's text is the user's id, which QRGenerateTask encodes.
 */
public final class c {
    private final int userId;

    public c(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return String.valueOf(userId);
    }
}
