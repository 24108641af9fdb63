/*
 * AsyncTask base class that holds its owner only through a weak reference. It passes the owner,
 * possibly null, to the onStart, onProgress and onResult hooks, which subclasses override in place
 * of the final AsyncTask callbacks. replaceDefaultExecutor can swap AsyncTask's default executor
 * for a SerialExecutor over the shared pool.
 */
package cn.Velmeria.PhonePlus.service;

import android.os.AsyncTask;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.concurrent.Executor;

public abstract class WeakAsyncTask<Aware, Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    public static final Executor taskExecutor;
    /**
     * The reference itself is never null, but get returns null once the owner is collected or when
     * the no-argument constructor was used.
     */
    private Reference<Aware> ownerRef;

    static {
        taskExecutor = ThreadPoolManager.getInstance().getExecutor();
    }

    /**
     * Uses reflection on a private framework field. If the field is missing or inaccessible, the
     * exception is swallowed and AsyncTask keeps its own default executor.
     */
    public static void replaceDefaultExecutor() {
        try {
            final Field field = AsyncTask.class.getDeclaredField("sDefaultExecutor");
            field.setAccessible(true);
            field.set(null, new SerialExecutor());
            field.setAccessible(false);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e2) {
        } catch (IllegalArgumentException ignored) {
        }
    }

    public WeakAsyncTask() {
        this(null);
    }

    public WeakAsyncTask(Aware owner) {
        this.ownerRef = new WeakReference<>(owner);
    }

    public Aware getOwner() {
        return this.ownerRef.get();
    }

    @SafeVarargs
    public final WeakAsyncTask<Aware, Params, Progress, Result> runOnSerialExecutor(Params... params) {
        executeOnExecutor(taskExecutor, params);
        return this;
    }

    @Override
    protected final void onPreExecute() {
        onStart(ownerRef.get());
    }

    protected void onStart(Aware owner) {
    }

    @SafeVarargs
    @Override
    protected final void onProgressUpdate(Progress... progress) {
        onProgress(ownerRef.get(), progress);
    }

    protected void onProgress(Aware owner, Progress... progressArr) {
    }

    @Override
    protected final void onPostExecute(Result result) {
        onResult(ownerRef.get(), result);
    }

    protected void onResult(Aware owner, Result result) {
    }
}
