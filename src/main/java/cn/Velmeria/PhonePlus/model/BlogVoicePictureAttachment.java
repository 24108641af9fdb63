/*
 * Merges one picture attachment (type 0) and one voice attachment (type 2) from the same blog
 * position into a single attachment of type 1000. set() validates the pair and copies the
 * picture's metadata. It then adds the voice's name and its duration, parsed from the voice's
 * assist text.
 */
package cn.Velmeria.PhonePlus.model;

public class BlogVoicePictureAttachment extends BlogAttachment {
	private String voiceName;
	private int duration;
	
	/**
	 * The no-arg constructor only sets the type. Voice name and duration stay null and 0 until
	 * set() or the setters fill them.
	 */
	public BlogVoicePictureAttachment() {
		// voice-picture attachment type
		setType(1000);
	}
	
	/**
	 * The type is set before set() runs, so if validation throws, construction fails with
	 * IllegalArgumentException.
	 */
	public BlogVoicePictureAttachment(BlogAttachment picture, BlogAttachment voice) {
		setType(1000);
		set(picture, voice);
	}
	
	public String getVoiceName() {
		return voiceName;
	}
	
	public void setVoiceName(String voiceName) {
		this.voiceName = voiceName;
	}
	
	public int getDuration() {
		return duration;
	}
	
	public void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * The four checks run in order: picture type, voice type, same blog id, same index. The first
	 * failure throws, and nothing has been copied by then. For example, a picture at index 2
	 * paired with a voice at index 3 of the same blog fails the last check.
	 */
	public void set(BlogAttachment picture, BlogAttachment voice) {
		// 0: picture attachment
		if (0 != picture.getType()) {
			throw new IllegalArgumentException(
					"BlogAttachment:" + picture + " isn't a picture attachment");
		}
		
		// 2: voice attachment
		if (2 != voice.getType()) {
			throw new IllegalArgumentException(
					"BlogAttachment:" + voice + " isn't a voice attachment");
		}
		
		// equals is called on the picture's blog id, so that id must be non-null.
		if (!picture.getBlogId().equals(voice.getBlogId())) {
			throw new IllegalArgumentException(
					"Different blog: " + picture.getBlogId() + " - " + voice.getBlogId());
		}
	
		if (picture.getIndex() != voice.getIndex()) {
			throw new IllegalArgumentException(
					"Different location: " + picture.getIndex() + " - " + voice.getIndex());
		}
		
		setBlogId(picture.getBlogId());
		setUserId(picture.getUserId());
		setName(picture.getName());
		setIndex(picture.getIndex());
		setCommitTime(picture.getCommitTime());

		// Assist "15" sets duration to 15. A non-numeric assist keeps whatever duration was there
		// before, which is 0 on a fresh instance.
		setVoiceName(voice.getName());
		try {
			setDuration(Integer.parseInt(voice.getAssist()));
		} catch (NumberFormatException e) {
			// duration stays unset if the value is not a number
		}
	}
}
