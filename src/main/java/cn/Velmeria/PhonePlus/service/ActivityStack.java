package cn.Velmeria.PhonePlus.service;

import android.app.Activity;

import cn.Velmeria.PhonePlus.Activity.other.BaseAct;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.TabHostAct;

import java.util.LinkedList;

/**
 * Store all current activities.
 */
public class ActivityStack {

    /**
     * Created on the first getInstance call; isInstanceNull reports whether that has happened yet.
     */
    private static ActivityStack instance = null;

    public static boolean isInstanceNull() {
        return instance == null;
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    private final Object lock = new Object();
    /**
     * Ordered bottom to top: index 0 is the oldest activity and the last index is the top.
     */
    private LinkedList<Activity> activities = new LinkedList<Activity>();

    private ActivityStack() {
    }

    /**
     * Check whether the top activity is already paused. If it is already paused
     * or finishing then we return false, which means current top activity is
     * invalid in some concept. Else we return true;
     * 
     * @return Is current top activity valid
     */
    public boolean isTopActivityValid() {
        // An empty stack returns false, the same answer as a paused or finishing top.
        if (activities != null) {
            int size = activities.size();
            if (size > 0) {
                Activity activity = activities.get(size - 1);
                return !activity.isFinishing() && !(activity instanceof BaseAct ? ((BaseAct) activity).isPaused() : ((BaseActivity) activity).isPaused());
            }
        }
        return false;
    }

    /**
     * Check whether there are still some activities in the stack
     * 
     * @return
     */
    public boolean hasActivities() {
        return activities != null && activities.size() > 0;
    }

    public boolean isBottomTabHost() {
        // Compares simple names only, so any class named TabHostAct in another package also
        // matches.
        return activities != null && !activities.isEmpty() && activities.get(0).getClass().getSimpleName().equals(TabHostAct.class.getSimpleName());
    }

    /**
     * Add an activity to stack.
     * 
     * @param activity
     */
    public void addActivity(Activity activity) {
        synchronized (lock) {
            activities.add(activity);
        }
    }

    /**
     * Remove an activity from stack.
     * 
     * @param activity
     */
    public void removeActivity(Activity activity) {
        if (activity == null) {
            return;
        }

        synchronized (lock) {
            activities.remove(activity);
        }
    }

    /**
     * Finish all activities in stack.
     */
    public void finishAll() {
        synchronized (lock) {
            // Walks from the top down, so activities finish in the reverse of the order they were
            // added.
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity activity = activities.remove(i);
                if (activity != null) {
                    try {
                        activity.finish();
                    } catch (Exception ignored) {
                    }
                }
            }
            activities.clear();
        }
    }

    public void finishActivitiesOf(Class<? extends Activity> cls) {
        if (cls == null) {
            return;
        }

        synchronized (lock) {
            // Starts at size - 2, so the top activity is never finished, even when it is of class
            // cls. With zero or one entries nothing happens.
            for (int i = activities.size() - 2; i >= 0; i--) {
                Activity activity = activities.get(i);
                if (activity != null && activity.getClass().getSimpleName().equals(cls.getSimpleName())) {
                    activities.remove(i);
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }
        }
    }

    /**
     * Finish all activities in stack which are below current activity.
     */
    public void finishAllExceptTop() {
        synchronized (lock) {
            // Only the top activity stays in the list; everything below is removed, even entries
            // already finishing.
            for (int i = activities.size() - 2; i >= 0; i--) {
                Activity activity = activities.remove(i);
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * finish all activities except TabHostAct
     */
    public void finishAllExceptTabHost() {
        synchronized (lock) {
            // Every TabHostAct instance stays, at any position; null entries stay too.
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity activity = activities.get(i);
                if (activity != null && !activity.getClass().getSimpleName().equals(TabHostAct.class.getSimpleName())) {
                    activities.remove(i);
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }
        }
    }

    /**
     * Find the first activity next to given clazz instance. If found, then
     * remove all activities next to it until current Activity at stack top. If
     * not found, then return null.
     * 
     * @param clazz
     * @return
     */
    public Activity findAndPopActivity(Class<?> clazz) {
        // Example: for stack [Tab, A, B, C] and clazz A, C and B are finished and removed, and A
        // is returned and left on top. If clazz is absent nothing changes and null is returned. A
        // null entry stops the pop at that point, and null is returned.
        synchronized (lock) {
            int size = activities.size();
            int i = size - 1;
            boolean found = false;
            for (; i >= 0; i--) {
                Activity activity = activities.get(i);
                if (activity == null || (activity.getClass().getSimpleName().equals(clazz.getSimpleName()))) {
                    found = true;
                    break;
                }
            }

            if (found) {
                for (int j = size - 1; j >= 0; j--) {
                    Activity activity = activities.get(j);
                    if (activity == null) {
                        break;
                    }

                    if (activity.getClass().getSimpleName().equals(clazz.getSimpleName())) {
                        return activity;
                    } else {
                        activities.remove(j);
                        if (!activity.isFinishing()) {
                            activity.finish();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Finish to an activity.
     * 
     * @param clazz
     * @param finishCurrent
     * @return
     */
    public boolean finishUntilActivity(Class<?> clazz, boolean finishCurrent) {
        // Like findAndPopActivity, but returns true when clazz or a null entry is found.
        // finishCurrent also finishes the topmost clazz instance. Example: [Tab, A, B] with clazz
        // A and finishCurrent true leaves [Tab].
        synchronized (lock) {
            int size = activities.size();
            int i = size - 1;
            boolean found = false;
            for (; i >= 0; i--) {
                Activity activity = activities.get(i);
                if (activity == null || (activity.getClass().getSimpleName().equals(clazz.getSimpleName()))) {
                    found = true;
                    break;
                }
            }

            if (found) {
                for (int j = size - 1; j >= 0; j--) {
                    Activity activity = activities.get(j);
                    if (activity == null) {
                        break;
                    }

                    if (!activity.getClass().getSimpleName().equals(clazz.getSimpleName())) {
                        activities.remove(j);
                        if (!activity.isFinishing()) {
                            activity.finish();
                        }
                    } else {
                        if (finishCurrent) {
                            activities.remove(j);
                            if (!activity.isFinishing()) {
                                activity.finish();
                            }
                        }
                        break;
                    }
                }
                return true;
            }

            return false;
        }
    }

    /**
     * Determine whether the activitiy is in the stack.
     * 
     * @param classes
     *            the class objects of activities handle with
     * @return return ture if the activities exists, otherwise return false
     */
    public boolean isActivityInStack(Class<?>... classes) {
        // Uses exact class equality, unlike the name matching elsewhere, so subclasses do not
        // match.
        if (classes == null || classes.length == 0) {
            return false;
        }

        synchronized (lock) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity activity = activities.get(i);
                if (activity != null) {
                    Class<?> cls = activity.getClass();

                    for (Class<?> cl : classes) {
                        if (cls.equals(cl)) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }
}
