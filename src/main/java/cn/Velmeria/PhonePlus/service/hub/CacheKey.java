package cn.Velmeria.PhonePlus.service.hub;

/**
 * Cache key made of a required URI and an optional sub key.
 */
public final class CacheKey {

	private String uri;
	private String subKey;

	CacheKey(String uri, String subKey) {
		if (uri == null)
			throw new NullPointerException("Uri can not be null.");
		this.uri = uri;
		this.subKey = subKey;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof CacheKey)) {
			return false;
		}
		CacheKey key = (CacheKey) o;
		if (!uri.equals(key.uri)) {
			return false;
		}
		// Sub keys must match exactly; a null sub key matches only a null sub key.
		if (subKey != null) {
			return subKey.equals(key.subKey);
		}
		return key.subKey == null;
	}

	/**
	 * @return the uri
	 */
	public final String getUri() {
		return uri;
	}

	@Override
	public int hashCode() {
		// Only the URI is hashed, so keys that differ only in sub key still agree with equals.
		return uri.hashCode();
	}

	@Override
	public String toString() {
		return "MemoryCacheKey [uri=" + uri + ", subKey=" + subKey + "]";
	}

}
