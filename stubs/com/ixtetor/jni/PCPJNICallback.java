// Stands in for the native PCP engine's Java side (the vendor library is not available).
package com.ixtetor.jni;

import com.ixtetor.listeners.PCBlogStateListener;
import com.ixtetor.listeners.PCCommonListener;
import com.ixtetor.listeners.PCContactsStateListener;
import com.ixtetor.listeners.PCErrorStateListener;
import com.ixtetor.listeners.PCFriendStateListener;
import com.ixtetor.listeners.PCGroupSmsStateListener;
import com.ixtetor.listeners.PCGroupStateListener;
import com.ixtetor.listeners.PCLoginStateListener;
import com.ixtetor.listeners.PCLogoutStateListener;
import com.ixtetor.listeners.PCRegStateListener;
import com.ixtetor.listeners.PCSmsStateListener;
import com.ixtetor.listeners.PCUnregStateListener;

/**
 * The listeners the app registers; the engine answers each request through them. A listener left
 * unset gets no answers. The stand-in never unregisters nor fails to send, so the unregister and
 * error listeners are not kept.
 */
public class PCPJNICallback {
	PCRegStateListener regStateListener;
	PCLoginStateListener loginStateListener;
	PCLogoutStateListener logoutStateListener;
	PCContactsStateListener contactsStateListener;
	PCSmsStateListener smsStateListener;
	PCBlogStateListener blogStateListener;
	PCGroupSmsStateListener groupSmsStateListener;
	PCGroupStateListener groupStateListener;
	PCFriendStateListener friendStateListener;
	PCCommonListener commonListener;

	public void setPcpInterface(PCPInterface pcpInterface) {
	}

	public void setRegStateListener(PCRegStateListener listener) {
		regStateListener = listener;
	}

	public void setUnregStateListener(PCUnregStateListener listener) {
	}

	public void setLoginStateListener(PCLoginStateListener listener) {
		loginStateListener = listener;
	}

	public void setLogoutStateListener(PCLogoutStateListener listener) {
		logoutStateListener = listener;
	}

	public void setContactsStateListener(PCContactsStateListener listener) {
		contactsStateListener = listener;
	}

	public void setSmsStateListener(PCSmsStateListener listener) {
		smsStateListener = listener;
	}

	public void setErrorStateListener(PCErrorStateListener listener) {
	}

	public void setBlogStateListener(PCBlogStateListener listener) {
		blogStateListener = listener;
	}

	public void setGroupSmsStateListener(PCGroupSmsStateListener listener) {
		groupSmsStateListener = listener;
	}

	public void setGroupStateListener(PCGroupStateListener listener) {
		groupStateListener = listener;
	}

	public void setFriendStateListener(PCFriendStateListener listener) {
		friendStateListener = listener;
	}

	public void setCommonListener(PCCommonListener listener) {
		commonListener = listener;
	}
}
