package cn.Velmeria.PhonePlus.service.t9;

import java.util.List;

/**
 * Turns the pinyin tokens of a name into its T9 key: each token's letters as keypad digits, the
 * tokens joined by ','. "zhang", "san" gives "94264,726". Digits stay digits; other characters
 * leave their token empty.
 */
public final class T9KeyFormatter {
    /** Keypad digit of each letter a to z. */
    private static final String KEYPAD = "22233344455566677778889999";

    private T9KeyFormatter() {
    }

    public static String format(List<String> tokens) {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < tokens.size(); i++) {
            if (i > 0) {
                key.append(',');
            }
            key.append(toDigits(tokens.get(i)));
        }
        return key.toString();
    }

    static String toDigits(String token) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < token.length(); i++) {
            char c = Character.toLowerCase(token.charAt(i));
            if (c >= 'a' && c <= 'z') {
                digits.append(KEYPAD.charAt(c - 'a'));
            } else if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        return digits.toString();
    }
}
