package cn.Velmeria.PhonePlus.Activity.other;

import cn.Velmeria.PhonePlus.model.CountryItem;

import java.util.Comparator;

/**
 * Orders countries by their first key letter, then by their full sort key.
 */
public class CountryItemComparator
    implements Comparator
{
    final ContryCodeAct activity;

    public CountryItemComparator(ContryCodeAct contrycodeact)
    {
        super();
        activity = contrycodeact;
    }

    @Override
    public final int compare(Object obj, Object obj1)
    {
        return compareItems((CountryItem)obj, (CountryItem)obj1);
    }

    public int compareItems(CountryItem countryitem, CountryItem countryitem1)
    {
        char c = countryitem.firstKey;
        char c1 = countryitem1.firstKey;
        char c2;
        // '#' is compared as 'd' (100), which is above 'A'–'Z' (65–90). With uppercase keys, '#'
        // items therefore sort last.
        if (c == '#')
        {
            c2 = 'd';
        } else
        {
            c2 = c;
        }
        if (c1 == '#')
        {
            c1 = 'd';
        }
        if (c1 != c2)
        {
            // Subtracting two chars cannot overflow an int.
            return c2 - c1;
        } else
        {
            return countryitem.sortKey.compareTo(countryitem1.sortKey);
        }
    }
}
