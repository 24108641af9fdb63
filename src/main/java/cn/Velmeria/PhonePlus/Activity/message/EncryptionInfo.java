/*
 * Result holder for a letter decryption: the content, an md5 value and a success flag that starts
 * true, plus the owning examine screen.
 */
package cn.Velmeria.PhonePlus.Activity.message;

public class EncryptionInfo {
    String content, md5;
    boolean success;
    final EcryptedLetterExamine owner;

    public EncryptionInfo(EcryptedLetterExamine owner) {
        this.owner = owner;
        success = true;
    }

    @Override
    public String toString() {
        return "EncryptionInfo [\nsuccess=" + success + "\ncontent=" + content + "\nmd5=" + md5 + "\n]";
    }
}
