/*
 * Readiness test that LazyTaskQueue checks to decide whether a task runs now or waits.
 */
package cn.Velmeria.PhonePlus.service;

public abstract class LazyCondition {
    public abstract boolean isReady();
}
