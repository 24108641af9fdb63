package cn.Velmeria.PhonePlus.widget;

/**
 * One circle of a RippleView: it waits delay ms after the first frame, then runs its wave from
 * startMillis to endMillis, and restarts while enabled.
 */
class Ripple {
    int delay;
    long startMillis;
    long endMillis;
    boolean enabled = true;
}
