/*
 * Reports the activity's list view to itself as an available focusable view.
 */
package cn.Velmeria.PhonePlus.Activity.other;

class ListFocusRunnable
    implements Runnable
{
    final ListAct activity;

    ListFocusRunnable(ListAct activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        activity.listView.focusableViewAvailable(activity.listView);
    }
}
