/*
 * Callbacks the row click handler uses to report which kind of search result was tapped.
 */
package cn.Velmeria.PhonePlus.Activity.other.search;

import cn.Velmeria.PhonePlus.model.CallLog;
import cn.Velmeria.PhonePlus.model.ContactRecord;

interface OnResultClickListener {
    void onGroupMessageClick(SearchResult result);
    void onCallLogClick(CallLog callLog);
    void onContactClick(ContactRecord contact);
}
