/*
 * Holds one task's reward and progress numbers with value semantics: equals and hashCode both
 * cover all eight fields, so tasks compare and hash by content. The fields are protected, so
 * subclasses and classes in the same package can read and write them directly.
 */
package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

/**
 * 甜心说任务模型
 */
public class HoneyTask implements Serializable {

    /**
     * 任务流水号
     */
    protected int taskId;
    /**
     * 经验值
     */
    protected int experience;
    /**
     * 奖励蜂蜜数量
     */
    protected int honey;
    /**
     * 任务进度
     */
    protected int progress;
    /**
     * 当前进度
     */
    protected int currentProgress;
    /**
     * 任务的时间(天)
     */
    protected int days;
    /**
     * 任务描述
     */
    protected String desc;

    /**
     * 任务钻石数量
     */
    protected int diamond;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    /**
     * Folds every field into the usual 31-multiplier hash, with a null desc counting as 0; these
     * are exactly the fields equals compares, so equal tasks hash alike, and int overflow simply
     * wraps.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + currentProgress;
        result = prime * result + days;
        result = prime * result + ((desc == null) ? 0 : desc.hashCode());
        result = prime * result + experience;
        result = prime * result + honey;
        result = prime * result + progress;
        result = prime * result + taskId;
        result = prime * result + diamond;
        return result;
    }

    /**
     * Compares classes with getClass(), so a subclass instance never equals a plain HoneyTask even
     * with identical fields; after that each field must match, and two null descs count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (getClass() != o.getClass())
            return false;
        HoneyTask other = (HoneyTask) o;
        if (currentProgress != other.currentProgress)
            return false;
        if (days != other.days)
            return false;
        if (desc == null) {
            if (other.desc != null)
                return false;
        } else if (!desc.equals(other.desc))
            return false;
        if (experience != other.experience)
            return false;
        if (honey != other.honey)
            return false;
        if (progress != other.progress)
            return false;
        if (taskId != other.taskId)
            return false;
        if (diamond != other.diamond)
            return false;
        return true;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public int getHoney() {
        return honey;
    }

    public void setHoney(int honey) {
        this.honey = honey;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    /**
     * Every setter changes a field used by hashCode, so a task changed while held as a HashMap key
     * or HashSet element is no longer found there.
     */
    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    /**
     * desc is wrapped in single quotes, and a null desc prints as null.
     */
    @Override
    public String toString() {
        return "HoneyTask{" +
                "taskId=" + taskId +
                ", experience=" + experience +
                ", honey=" + honey +
                ", progress=" + progress +
                ", currentProgress=" + currentProgress +
                ", days=" + days +
                ", desc='" + desc + '\'' +
                ", diamond=" + diamond +
                '}';
    }
}
