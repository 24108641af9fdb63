package cn.Velmeria.PhonePlus.Activity.other;

/**
 * Carried through the intent as toValue() ints. NONE (0) is the default when the extra is absent.
 */
public enum LoginAct$ELoginType {
	NONE(0), SINA(1), TENCENT(2);
	int value;

	private LoginAct$ELoginType(int value) {
		this.value = value;
	}

	public int toValue() {
		return value;
	}

}
