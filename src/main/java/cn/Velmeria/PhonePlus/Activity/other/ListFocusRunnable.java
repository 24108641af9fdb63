package cn.Velmeria.PhonePlus.Activity.other;

/**
 * Tells the list view that it has a focusable view available.
 */
class ListFocusRunnable
    implements Runnable
{
    final ListAct activity;

    ListFocusRunnable(ListAct listact)
    {
        super();
        activity = listact;
    }

    @Override
    public final void run()
    {
        activity.listView.focusableViewAvailable(activity.listView);
    }
}
