/*
 * Holds one AsyncImageTask and runs it by posting a reused runnable on this view's message queue.
 * setImageLoadTask binds the task to this view and posts it at once only when getHandler() is
 * non-null, which is the case while the view is attached. Otherwise onAttachedToWindow posts it
 * later, provided its getState() returns 0.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import cn.Velmeria.PhonePlus.Activity.AttrRes;

@Deprecated
public class SimpleAsyncImageView extends ImageView {

    private ReloadRunnable imageTaskRunnable = new ReloadRunnable(this);
   
    AsyncImageTask<?> loadTask;

    public SimpleAsyncImageView(Context context) {
        this(context, null);
    }

    public SimpleAsyncImageView(Context context, AttributeSet attrs) {
        this(context, attrs, AttrRes.simpleAsyncImageViewStyle);
    }


    public SimpleAsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        
        final AsyncImageTask<?> loadTask = this.loadTask;
        if (loadTask!=null && loadTask.getState()==0) {
            postLoadTask(loadTask);
        }
    }
    
    /**
     * Clearing the reference also stops onAttachedToWindow from posting this task again.
     */
    public void cancelLoadTask() {
        
        if (loadTask == null) {
            return;
        }
        
        loadTask.cancel();
        loadTask = null;
    }
    
    public void setImageLoadTask(AsyncImageTask<?> task) {
        this.loadTask = task;
        
        // A null task only drops the reference; the previous task is not cancelled here.
        if (task == null) {
            return;
        }
        
        task.setImageView(this);
        
        if (null != getHandler()) {
            postLoadTask(task);
        }
    }
    
    public AsyncImageTask<?> getImageLoadTask() {
        return loadTask;
    }


    private final void postLoadTask(final AsyncImageTask<?> task) {
        imageTaskRunnable.task = task;
        
        post(imageTaskRunnable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
