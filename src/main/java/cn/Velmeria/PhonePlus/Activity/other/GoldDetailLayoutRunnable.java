/*
 * Delayed step that starts a pull-to-refresh on the gold detail list.
 */
package cn.Velmeria.PhonePlus.Activity.other;

class GoldDetailLayoutRunnable
    implements Runnable
{
    final GoldDetailPreDrawListener listener;

    GoldDetailLayoutRunnable(GoldDetailPreDrawListener listener)
    {
        super();
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        // Reaches the list through the pre-draw listener's activity.
        listener.activity.listView.setRefreshing();
    }
}
