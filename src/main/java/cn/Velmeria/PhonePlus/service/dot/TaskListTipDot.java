/*
 * Holds badge state for the task list as a set of task ids plus four flags, persisted as JSON
 * through TipDot. The dot shows when any id is present or any flag is set, and the count stays
 * zero.
 */
package cn.Velmeria.PhonePlus.service.dot;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class TaskListTipDot extends TipDot implements Serializable {
    @SerializedName("task_ids")
    private Set<Integer> mTaskIdSet;
    @SerializedName("b170")
    private boolean buy170 = true;
    @SerializedName("hdg")
    private boolean hasDateGuide;
    @SerializedName("hrt")
    private boolean hasResetTask;
    @SerializedName("hai")
    private boolean hasAppInstalled;

    @Override
    public boolean hasDot() {
        return (mTaskIdSet != null && mTaskIdSet.size() > 0) || hasDateGuide || hasResetTask || buy170 || hasAppInstalled;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    protected void clearImp() {
        // The set is null until an id is added or a stored set is loaded, so every access checks
        // for null first.
        if (mTaskIdSet != null) mTaskIdSet.clear();
        hasDateGuide = false;
        hasResetTask = false;
        buy170 = false;
        hasAppInstalled = false;
    }

    public boolean hasTaskTipDot(int taskId) {
        // taskId is boxed to Integer so that contains can match the set's elements.
        return mTaskIdSet != null ? mTaskIdSet.contains(taskId) : false;
    }

    /**
     * Changes to the id set, like setBuy170, stay in memory until some update call writes the
     * object out.
     */
    public void addTaskTipDot(int taskId) {
        if (mTaskIdSet == null) mTaskIdSet = new HashSet<>();
        mTaskIdSet.add(taskId);
    }

    public boolean removeTaskTipDot(int taskId) {
        return mTaskIdSet != null ? mTaskIdSet.remove(taskId) : false;
    }

    public void clearTaskIds() {
        if (mTaskIdSet != null) mTaskIdSet.clear();
    }

    public void setHasResetTask(boolean v) {
        hasResetTask = v;
        update();
    }

    public boolean isBuy170() {
        return buy170;
    }

    public void setBuy170(boolean buy170) {
        this.buy170 = buy170;
    }

    public void setHasDateGuide(boolean flag) {
        hasDateGuide = flag;
        update();
    }

    public boolean isHasDateGuide() {
        return hasDateGuide;
    }

    public boolean isHasAppInstalled() {
        return hasAppInstalled;
    }

    public void setHasAppInstalled(boolean hasAppInstalled) {
        this.hasAppInstalled = hasAppInstalled;
        update();
    }

    @Override
    public String toString() {
        return "TaskListTipDot{" +
                "mTaskIdSet=" + mTaskIdSet +
                '}';
    }
}
