/*
 * Mutable holder for a letter's content, md5 and success flag. success starts true until a caller
 * clears it, and toString prints one field per line.
 */
package cn.Velmeria.PhonePlus.Activity.message;

class LetterEncryptionInfo {

	final EcryptedLetterMessageAct owner;
	String content;
	String md5;
	boolean success;

	public LetterEncryptionInfo(EcryptedLetterMessageAct act) {
		owner = act;
		success = true;
	}

	@Override
	public String toString() {
		return "EncryptionInfo [\nsuccess=" + success + "\ncontent=" + content
				+ "\nmd5=" + md5 + "\n]";
	}
}
