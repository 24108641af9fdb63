/*
 * Holds tasks until a LazyCondition reports ready, then runs them in insertion order. enqueue runs
 * a task at once when paused is set or the condition is ready, and otherwise stores it and
 * rechecks the condition. flush drains the list under lock and runs every task. It also clears
 * count and paused. reset drops queued tasks and counts calls, setting paused once the count
 * passes maxCount, so that later tasks run directly.
 */
package cn.Velmeria.PhonePlus.service;

import java.util.LinkedList;
import java.util.List;

/**
 * Wait for future ready +  flush()<br>
 * 使用场景:事先不清楚何时会条件满足的场合<br>
 */
public class LazyTaskQueue {
    //允许多少次reset之后不再延迟, 转而开始直接执行入队的操作
    private int maxCount = 99999;
    /**
     * Reset calls since the counter was last zeroed; a direct run, a flush, or a reset while
     * paused zeroes it.
     */
    private int count = 0;

    private boolean paused = false;

    private LazyCondition condition;

    private String tag = "LazyWoker";

    private List<LazyTask> tasks = new LinkedList<>();

    private Object lock = new Object();

    public LazyTaskQueue() {
    }

    public void setTag(String tag) {
        this.tag = "LazyWoker - " + tag;
    }

    /**
     * 添加一个待条件满足后再执行的操作<br>
     * 若<code>paused</code>已置位或条件已满足,该操作不入队,立即执行<br>
     *
     * @param toDo LazyTask的实例(Runnable的替代类)
     */
    public final void enqueue(LazyTask toDo) {
        // On the immediate path the task runs on the caller's thread and the reset counter starts
        // again from 0.
        if (paused || (condition != null && condition.isReady() == true)) {
            count = 0;//Reset count to 0;
            toDo.run();
        } else {
            synchronized (lock) {
                tasks.add(toDo);
            }
            // The condition may have become ready while the task was being queued.
            if (condition != null && condition.isReady() == true) {
                flush();
            }
        }
    }

    /**
     * 执行并清空队列中所有操作
     */
    public final void flush() {
        // Unlocked emptiness check skips taking the lock; it is repeated under the lock because
        // another thread may have drained the list in between.
        if (tasks == null || tasks.size() <= 0) {
            return;
        }

        synchronized (lock) {
            if (tasks == null || tasks.size() <= 0) {
                return;
            }

            try {
                // Tasks are copied and the list cleared before any task runs, so a task that
                // enqueues more work adds to the cleared list instead of the one being iterated.
                List<LazyTask> ht = new LinkedList<>();
                ht.addAll(tasks);
                tasks.clear();
                count = 0;
                // After a flush paused is off, so later tasks queue again unless the condition is
                // ready.
                paused = false;

                int len = ht.size();
                LazyTask tasklet = null;

                for (int i = 0; i < len; i++) {
                    tasklet = ht.get(i);

                    if (tasklet != null) {
                        tasklet.run();
                    }
                }
            } catch (Exception e) {
                // An exception from one task stops the rest of the copied tasks; they were already
                // removed from the list and are not run.
                e.printStackTrace();
            }
        }
    }

    /**
     * 清空队列并计数+1<br>
     * 计数超过<code>maxCount</code>后置位<code>paused</code>,之后入队的操作直接执行
     */
    public final void reset() {
        synchronized (lock) {
            // A reset while paused first zeroes count, so the comparison below yields false and
            // this call turns paused off again.
            if (paused) {
                count = 0;
            }

            // Post-increment compares the old count: with maxCount 99999, paused is set on the
            // reset that finds count at 100000, the 100001st since zeroing.
            paused = (count++ > maxCount);
            tasks.clear();
        }
    }

    public void setCondition(LazyCondition condition) {
        this.condition = condition;
    }
}
