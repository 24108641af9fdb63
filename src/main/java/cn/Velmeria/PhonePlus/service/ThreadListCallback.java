/*
 * Parses a paged event list response into EventRecord items and reports the list, a more-pages
 * flag and the commit time through onPagedListLoaded.
 */
package cn.Velmeria.PhonePlus.service;

import java.util.ArrayList;

import cn.Velmeria.PhonePlus.model.EventRecord;
import cn.Velmeria.PhonePlus.service.http.ModelJsonParser;
import cn.Velmeria.PhonePlus.service.http.StringResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ThreadListCallback implements StringResultCallback {
    final PhonePlusApi owner;
    final String tag;

    ThreadListCallback(final PhonePlusApi owner, final String tag) { this.owner = owner; this.tag = tag; }

    @Override
    public void onResult(String response) {
        ArrayList<EventRecord> list = null;
        // These defaults reach the listener on any non-zero status or parse failure: a null list,
        // hasMore true and commit time 0.
        boolean hasMore = true;
        long commitTime = 0L;
        int code = PhonePlusApi.toErrorCode(response);
        if (code == 0)
            try {
                JSONObject json = new JSONObject(response);
                code = PhonePlusApi.getResultCode(json);
                // The list is parsed even when getResultCode returns non-zero, and that code is
                // still what gets reported.
                list = ModelJsonParser.parseDateEventList(json);
                int finish = json.optInt("finish", 1);
                // A missing "finish" counts as 1, meaning no more pages; only finish 0 sets
                // hasMore, so finish 2 also gives false.
                hasMore = finish == 0;
                commitTime = json.optLong("commit_dt", 0L);
            } catch (JSONException e) {
                e.printStackTrace();
                code = -1;
            }
        this.owner.requestListener.onPagedListLoaded(this.tag, code, list, hasMore, commitTime);
    }
}
