/*
 * Orders CountryItem values by firstKey, treating '#' as 'd', and falls back to sortKey when the
 * keys match.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import cn.Velmeria.PhonePlus.model.CountryItem;

import java.util.Comparator;

public class CountryItemComparator
    implements Comparator
{
    final ContryCodeAct activity;

    public CountryItemComparator(ContryCodeAct activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final int compare(Object lhs, Object rhs)
    {
        return compareItems((CountryItem)lhs, (CountryItem)rhs);
    }

    public int compareItems(CountryItem item, CountryItem other)
    {
        char key = item.firstKey;
        char otherKey = other.firstKey;
        char itemKey;
        // '#' compares as 'd' (code 100). For example, 'Z' (90) against '#' gives 90 - 100 = -10,
        // so 'Z' sorts first.
        if (key == '#')
        {
            itemKey = 'd';
        } else
        {
            itemKey = key;
        }
        if (otherKey == '#')
        {
            otherKey = 'd';
        }
        if (otherKey != itemKey)
        {
            // The char difference is the result. Its sign gives the order.
            return itemKey - otherKey;
        } else
        {
            return item.sortKey.compareTo(other.sortKey);
        }
    }
}
