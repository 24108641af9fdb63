/*
 * Computes, off the main thread, the status text shown under a recording bubble. The text is empty
 * when the local recording file exists, an expired string when SyncTimeConfig.isNewerThan(time)
 * holds, and otherwise a days-remaining string. The result is written only if the TextView still
 * carries this task as its tag.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.content.Context;
import android.widget.TextView;

import java.io.File;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.model.SyncTimeConfig;
import cn.Velmeria.PhonePlus.service.WeakAsyncTask;
import cn.Velmeria.PhonePlus.utils.TimeUtils;

class DurationTextTask extends WeakAsyncTask<TextView, Void, Void, String> {
    final String filePath;
    final long time;
    final Context context;
    final long currentTime;
    final MeetingRecordingBubble bubble;

    DurationTextTask(MeetingRecordingBubble bubble, TextView view, String filePath, long time, Context context, long currentTime) {
        super(view);
        this.bubble = bubble;
        this.filePath = filePath;
        this.time = time;
        this.context = context;
        this.currentTime = currentTime;
    }

    @Override
    protected void onResult(TextView view, String result) {
        setTextIfTagMatches(view, result);
    }

    @Override
    protected String doInBackground(Void... params) {
        return buildDurationText();
    }

    protected String buildDurationText() {
        final String result;
        final File file = new File(filePath);
        final boolean isExists = file.exists() && file.isFile();
        // The time checks apply only when no local file exists; a downloaded recording always
        // shows an empty string.
        if (!isExists) {
            if (SyncTimeConfig.isNewerThan(time)) {
                result = context.getString(StringResources.hui_yi_lu_yin_yi_gq);
            } else {
                final long recordingDayFrom = TimeUtils.normalizeTimestamp(time);
                final long currentDayFrom = TimeUtils.normalizeTimestamp(currentTime);
                // Both timestamps are normalized and converted to epoch days before subtracting.
                // For example, a recording day of 105 and a current day of 100 give 5; the value
                // is negative when the recording day comes before the current day.
                final int lessDays = TimeUtils.getEpochDay(recordingDayFrom) - TimeUtils.getEpochDay(currentDayFrom);
                result = context.getString(StringResources.bao_cun_qi_xian_wei_dd, lessDays);
            }
        } else
            result = "";
        return result;
    }

    protected void setTextIfTagMatches(TextView view, String value) {
        // The view is written only when its tag equals this task, so a null view, or a view whose
        // tag now points elsewhere, keeps its current text.
        if (view != null && this.equals(view.getTag()))
            view.setText(value);
    }
}
