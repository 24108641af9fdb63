package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.model.CallLog;
import cn.Velmeria.PhonePlus.service.t9.T9MatchInfo;

import java.util.Comparator;

/**
 * Raw Comparator: arguments that are not CallLog throw ClassCastException.
 */
final class CallLogComparator implements Comparator {

    CallLogComparator()
    {
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareCallLogs((CallLog)obj, (CallLog)obj1);
    }

    // Name matches rank before number matches; earlier matches come first.
    public int compareCallLogs(CallLog calllog, CallLog calllog1)
    {
        // -1 is the default: any branch that sets nothing puts the first log first. For example,
        // name matches at 2 and 5 give -1.
        int result = -1;
        T9MatchInfo t9matchinfo = calllog.getNameMatchInfo();
        T9MatchInfo t9matchinfo1 = calllog1.getNameMatchInfo();
        if(t9matchinfo.found())
        {
            if(t9matchinfo1.found())
            {
                int i = t9matchinfo.start();
                int j = t9matchinfo1.start();
                if(i >= j)
                {
                    if(i > j)
                    {
                        result = 1;
                    } else
                    {
                        // Same start: the longer total match ranks first. With equal totals, fewer
                        // unmatched characters rank first. Example: totals 4 and 4, names of 6 and
                        // 9 chars: 2 - 5 = -3, so the first log comes first.
                        int k = totalMatchLength(t9matchinfo);
                        int l = totalMatchLength(t9matchinfo1);
                        int i1 = calllog.getName().length() - k - (calllog1.getName().length() - l);
                        if(i1 != 0)
                        {
                            if(k < l)
                            {
                                result = 1;
                            } else
                            if(k <= l)
                            {
                                result = i1;
                            }
                        } else
                        {
                            // Equal unmatched counts with different totals mean the names differ
                            // in length, so one of the returns below always fires. The sort key
                            // decides only when the totals are also equal.
                            if(k != l)
                            {
                                if(calllog.getName().length() > calllog1.getName().length())
                                {
                                    return 1;
                                }
                                if(calllog.getName().length() < calllog1.getName().length())
                                {
                                    return result;
                                }
                            }
                            result = calllog.getSortKey().compareToIgnoreCase(calllog1.getSortKey());
                        }
                    }
                }
            }
        } else
        if(t9matchinfo1.found())
        {
            // A name match always outranks a log that has only a number match.
            result = 1;
        } else
        {
            T9MatchInfo t9matchinfo2 = calllog.getNumberMatchInfo();
            T9MatchInfo t9matchinfo3 = calllog1.getNumberMatchInfo();
            if(t9matchinfo2.found())
            {
                if(t9matchinfo3.found())
                {
                    int i2 = t9matchinfo2.start();
                    int j2 = t9matchinfo3.start();
                    if(i2 >= j2)
                    {
                        // Equal number-match starts fall back to a case-insensitive comparison of
                        // the numbers.
                        result = i2 > j2 ? 1 : calllog.getTel().compareToIgnoreCase(calllog1.getTel());
                    }
                }
            } else
            {
                // 0 when neither log has any match. filterCallLogs never adds such logs.
                result = t9matchinfo3.found() ? 1 : 0;
            }
        }
        return result;
    }

    /**
     * Sums the lengths of this match and every linked match until hasNext is false.
     */
    private int totalMatchLength(T9MatchInfo t9matchinfo)
    {
        T9MatchInfo t9matchinfo1 = t9matchinfo;
        int i = 0;
        do
        {
            i += t9matchinfo1.length();
            if(!t9matchinfo1.hasNext())
            {
                return i;
            }
            t9matchinfo1 = t9matchinfo1.next();
        } while(true);
    }
}
