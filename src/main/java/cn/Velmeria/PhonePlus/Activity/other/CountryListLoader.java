/*
 * Builds the sorted country list on a worker thread and delivers it to a Handler as message what =
 * 1. Each CountryRule becomes a CountryItem whose display name, pinyin sort key and sort letter
 * are computed here. The items are then ordered with CountryItemComparator.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.os.Handler;
import android.os.Message;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.model.CountryItem;
import cn.Velmeria.PhonePlus.utils.CountryRule;
import cn.Velmeria.PhonePlus.utils.CountryUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class CountryListLoader extends ValueRunnable<Handler>
{
    final ContryCodeAct activity;

    CountryListLoader(ContryCodeAct activity, Handler handler)
    {
        super(handler);
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        // ValueRunnable holds the handler. A null handler means nothing is built or sent.
        Handler handler = getValue();
        if (handler != null)
        {
            List<CountryRule> list = CountryUtils.getCountryRules();
            ArrayList items = new ArrayList();
            for (java.util.Iterator iterator = list.iterator(); iterator.hasNext();)
            {
                CountryRule rule = (CountryRule)iterator.next();
                CountryItem item = new CountryItem();
                item.countryId = rule.getCountryId();
                // The display name is the name followed by the dialing code, for example
                // "Name(+86)". The pinyin sort key is taken from this whole string.
                item.countryName = (new StringBuilder()).append(rule.getCountryName()).append("(+").append(rule.getCountryCode()).append(")").toString();
                item.sortKey = StringUtils.getPinyin(item.countryName);
                item.firstKey = activity.getSortLetter(item.sortKey);
                items.add(item);
            }

            // An empty rule list sends no message at all, so the receiver gets no update.
            if (!items.isEmpty())
            {
                Collections.sort(items, new CountryItemComparator(activity));
                Message message = Message.obtain();
                message.what = 1;
                message.obj = items;
                handler.sendMessage(message);
            }
        }
    }
}
