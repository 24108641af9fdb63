/*
 * Orders T9 search hits among call logs. compare casts both arguments to CallLog and delegates to
 * compareCallLogs. That method ranks by name match first and looks at number matches only when
 * neither entry has a name match. totalMatchLength sums the lengths over a chain of match
 * segments. Results are -1, 1, a length difference or a case-insensitive string comparison, so
 * only their sign matters.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.model.CallLog;
import cn.Velmeria.PhonePlus.service.t9.T9MatchInfo;

import java.util.Comparator;

final class CallLogComparator implements Comparator {

    CallLogComparator()
    {
    }

    @Override
    public int compare(Object first, Object second) {
        return compareCallLogs((CallLog)first, (CallLog)second);
    }

    // Name matches rank before number matches; earlier matches come first.
    public int compareCallLogs(CallLog first, CallLog second)
    {
        // result starts at -1, so any branch that leaves it untouched ranks the first entry ahead.
        // For example, a first name match starting at 0 against a second starting at 2 gives -1.
        int result = -1;
        T9MatchInfo firstNameMatch = first.getNameMatchInfo();
        T9MatchInfo secondNameMatch = second.getNameMatchInfo();
        if(firstNameMatch.found())
        {
            if(secondNameMatch.found())
            {
                int firstStart = firstNameMatch.start();
                int secondStart = secondNameMatch.start();
                // When both names match, the earlier start wins: starts 2 and 0 give 1, and only
                // equal starts reach the length checks.
                if(firstStart >= secondStart)
                {
                    if(firstStart > secondStart)
                    {
                        result = 1;
                    } else
                    {
                        int firstMatchLength = totalMatchLength(firstNameMatch);
                        int secondMatchLength = totalMatchLength(secondNameMatch);
                        // unmatchedDiff compares how many name characters fall outside the
                        // matches. Example: names of length 5 and 4, each with total match 2, give
                        // (5-2)-(4-2)=1.
                        int unmatchedDiff = first.getName().length() - firstMatchLength - (second.getName().length() - secondMatchLength);
                        if(unmatchedDiff != 0)
                        {
                            // With different unmatched counts, the longer total match ranks first.
                            // With equal match lengths the difference itself is returned, so the
                            // entry with fewer unmatched characters ranks first.
                            if(firstMatchLength < secondMatchLength)
                            {
                                result = 1;
                            } else
                            if(firstMatchLength <= secondMatchLength)
                            {
                                result = unmatchedDiff;
                            }
                        } else
                        {
                            // Equal unmatched counts with different match lengths imply different
                            // name lengths. The longer name ranks first here, so this branch
                            // always returns before the sort key.
                            if(firstMatchLength != secondMatchLength)
                            {
                                if(first.getName().length() > second.getName().length())
                                {
                                    return result;
                                }
                                if(first.getName().length() < second.getName().length())
                                {
                                    return 1;
                                }
                            }
                            // Equal starts and equal lengths fall back to case-insensitive sort
                            // key order.
                            result = first.getSortKey().compareToIgnoreCase(second.getSortKey());
                        }
                    }
                }
            }
        } else
        if(secondNameMatch.found())
        {
            // An entry with a name match always ranks ahead of one without, whichever side it is
            // on.
            result = 1;
        } else
        {
            // Number matches are compared only when neither name matched. The earlier start wins,
            // and ties go to case-insensitive phone number order.
            T9MatchInfo firstNumberMatch = first.getNumberMatchInfo();
            T9MatchInfo secondNumberMatch = second.getNumberMatchInfo();
            if(firstNumberMatch.found())
            {
                if(secondNumberMatch.found())
                {
                    int firstNumberStart = firstNumberMatch.start();
                    int secondNumberStart = secondNumberMatch.start();
                    if(firstNumberStart >= secondNumberStart)
                    {
                        result = firstNumberStart > secondNumberStart ? 1 : first.getTel().compareToIgnoreCase(second.getTel());
                    }
                }
            } else
            {
                // A first entry without a number match ranks after one that has it, and two
                // entries with neither compare equal.
                result = secondNumberMatch.found() ? 1 : 0;
            }
        }
        return result;
    }

    /**
     * Walks the chain through hasNext/next and adds every segment's length, including the head's.
     * Segments of lengths 2 and 3 give 5. The head must not be null.
     */
    private int totalMatchLength(T9MatchInfo matchInfo)
    {
        T9MatchInfo current = matchInfo;
        int total = 0;
        do
        {
            total += current.length();
            if(!current.hasNext())
            {
                return total;
            }
            current = current.next();
        } while(true);
    }
}
