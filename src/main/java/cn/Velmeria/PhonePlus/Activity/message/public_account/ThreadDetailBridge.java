/*
 * Reads the HTML a thread page hands back through the JavaScript bridge and, when it carries share
 * data, turns the header's right image into a share button. The value attributes of the share,
 * act_id and share_type elements give url, action id and allowed platforms; the page title and
 * main_content text give title and summary. The button is set up only when both url and title are
 * non-blank.
 */
package cn.Velmeria.PhonePlus.Activity.message.public_account;

import android.webkit.JavascriptInterface;

import cn.Velmeria.PhonePlus.Activity.other.WebSourceBridge;
import cn.Velmeria.PhonePlus.model.ContactDetail;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

class ThreadDetailBridge extends WebSourceBridge {

	final ThreadDetailAct threadDetailAct;

	ThreadDetailBridge(ThreadDetailAct activity) {
		super(activity);
		threadDetailAct = activity;
	}

	@Override
	@JavascriptInterface
	public void getSource(String html) {
		super.getSource(html);
		if (!StringUtils.isBlank(html)) {
			final ContactDetail contactDetail = new ContactDetail();
			Document doc = Jsoup.parse(html);
			contactDetail.title = null;
			contactDetail.content = null;
			contactDetail.url = doc.select("#share").attr("value");
			contactDetail.actionId = doc.select("#act_id").attr("value");
			contactDetail.shareType = doc.select("#share_type").attr("value");
			
			final String imagePath = threadDetailAct.getIntent().getStringExtra("image_path");

			if (!StringUtils.isBlank(contactDetail.url)) {
				// Loops until no "&amp;" is left, so double escaping also ends as "&". For
				// example, "a&amp;amp;b" becomes "a&amp;b" and then "a&b".
				while (contactDetail.url.contains("&amp;")) {
					contactDetail.url = contactDetail.url.replace("&amp;", "&");
				}
				// Replaces the __UID__ token with the logged-in user's id, so the shared link
				// names the sharer.
				contactDetail.url = contactDetail.url.replace("__UID__", String.valueOf(LoginSession.getInstance().getMasterInfo().getUserId()));
				contactDetail.title = doc.head().getElementsByTag("title").text();
				contactDetail.content = doc.body().select("#main_content").text();
				if (contactDetail.content == null) {
					contactDetail.content = "";
				}
				if (!StringUtils.isBlank(contactDetail.title)) {
					if (contactDetail.content.length() > 40) {
						// Keeps only the first 40 characters of the summary; shorter text stays
						// whole.
						contactDetail.content = contactDetail.content.substring(0, 40);
					}
					// JavaScript interface calls do not run on the UI thread, so the visibility
					// change is posted there.
					threadDetailAct.runOnUiThread(new ShowShareButtonTask(this));
					threadDetailAct.header.rightImage.setOnClickListener(new ShareClickListener(this, contactDetail, imagePath));
				}
			}
		}
	}
}
