package cn.Velmeria.PhonePlus.Activity.message.public_account;

/**
 * Posted by loadMessages, so it runs after the list is laid out.
 */
class ScrollToBottomTask implements Runnable {

	final PublicAccountMsgDetailAct activity;

	ScrollToBottomTask(PublicAccountMsgDetailAct activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listView.setSelection(activity.listView.getCount() - 1);
	}

}
