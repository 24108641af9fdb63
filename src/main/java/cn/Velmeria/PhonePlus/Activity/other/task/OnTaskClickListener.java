/*
 * Callback that TaskClickListener invokes with the task item whose button was tapped.
 */
package cn.Velmeria.PhonePlus.Activity.other.task;

interface OnTaskClickListener {
    void onTaskClick(TaskListAdapter item);
}
