/*
 * Builds T9 search results from call-log rows and marks the matched text. toT9Key turns a name
 * into a key through PinyinSegmenter and T9KeyFormatter. filterCallLogs reads each cursor row,
 * normalises its number and matches both the stored t9_key and the number against the query. It
 * keeps rows where either matches and sorts them with CallLogComparator. highlightMatches then
 * colours the matched ranges in a name or number.
 */
package cn.Velmeria.PhonePlus.service;

import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import cn.Velmeria.PhonePlus.model.CallLog;
import cn.Velmeria.PhonePlus.service.data.db.CallLogDao;
import cn.Velmeria.PhonePlus.service.t9.T9KeyFormatter;
import cn.Velmeria.PhonePlus.service.t9.T9Matcher;
import cn.Velmeria.PhonePlus.service.t9.T9MatchInfo;
import cn.Velmeria.PhonePlus.utils.PinyinSegmenter;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class CallLogT9Helper {

    public static String toT9Key(String name)
    {
        List list = PinyinSegmenter.getInstance().segment(name);
        // A null or empty segmentation yields an empty key rather than null.
        if(list == null || list.size() == 0)
        {
            return "";
        } else
        {
            return T9KeyFormatter.format(list);
        }
    }

    public static ArrayList<CallLog> filterCallLogs(Cursor cursor, String query)
    {
        ArrayList<CallLog> result = new ArrayList<>();
        // A null or empty cursor gives an empty list. Reading restarts at the first row whatever
        // the cursor's position, and the cursor is not closed here.
        if(cursor == null || !cursor.moveToFirst())
        {
            return result;
        }
        do
        {
            CallLog calllog = readCallLog(cursor);
            // The stripped number replaces the original on the CallLog, so matching and later
            // display both use the normalised form.
            String number = StringUtils.stripChinaPrefix(calllog.getTel());
            calllog.setTel(number);
            T9MatchInfo nameMatch = T9Matcher.matchT9Key(calllog.getT9Key(), query);
            T9MatchInfo numberMatch = T9Matcher.matchNumber(number, query);
            // Both match infos are stored only on kept entries, because the comparator reads them
            // from each CallLog.
            if(nameMatch.found() || numberMatch.found())
            {
                calllog.setNameMatchInfo(nameMatch);
                calllog.setNumberMatchInfo(numberMatch);
                result.add(calllog);
            }
        } while(cursor.moveToNext());
        Collections.sort(result, comparator);
        return result;
    }

    private static CallLog readCallLog(Cursor cursor)
    {
        CallLog calllog = CallLogDao.readCallLogByColumnName(cursor);
        // The cursor must have a t9_key column besides the columns CallLogDao reads.
        calllog.setT9Key(cursor.getString(cursor.getColumnIndex("t9_key")));
        return calllog;
    }

    public static SpannableStringBuilder highlightMatches(SpannableStringBuilder builder, CharSequence text, ForegroundColorSpan colorSpan, T9MatchInfo matchInfo)
    {
        // Returns null without touching the builder when the text is empty, no match was found, or
        // the head segment falls outside the text. For example, start 3 with length 4 on a
        // 6-character text is rejected, since 7 > 6.
        if(TextUtils.isEmpty(text) || matchInfo == null || !matchInfo.found() || matchInfo.start() >= text.length() || matchInfo.start() + matchInfo.length() > text.length())
        {
            return null;
        }
        builder.clear();
        builder.append(text);
        int length = text.length();
        T9MatchInfo current = matchInfo;
        do
        {
            // The head segment was already checked above. Later segments are coloured only if
            // found and inside the text; out-of-range ones are skipped instead of failing the
            // call.
            if(current == matchInfo || current.found() && current.start() < length && current.start() + current.length() <= length)
            {
                builder.setSpan(colorSpan, current.start(), current.start() + current.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if(!current.hasNext())
            {
                break;
            }
            current = current.next();
            if(current.found())
            {
                // A span object attaches to a Spannable only once, and setting it again moves it.
                // Each further found segment therefore gets a fresh span of the same colour so
                // that earlier highlights stay.
                colorSpan = new ForegroundColorSpan(colorSpan.getForegroundColor());
            }
        } while(true);
        return builder;
    }

    /**
     * A single instance is shared because CallLogComparator has no fields.
     */
    private static final Comparator<CallLog> comparator = new CallLogComparator();

}
