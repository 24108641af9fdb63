/*
 * Draws encoded image frames onto its own surface and keeps two transform matrices in step with
 * the surface size. It registers itself as the holder callback, so surfaceCreated and
 * surfaceChanged rebuild the matrices from the view size and the camera's bmp_width and
 * bmp_height. drawFrame is driven from lmvCamera.lmvOnRender, which catches any exception it
 * throws.
 */
package com.velmeria.video;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class CameraPreviewView extends SurfaceView implements
SurfaceHolder.Callback {

    private SurfaceHolder holder;
    private Matrix mirrorMatrix, fitMatrix;
    /**
     * Supplies the bitmap dimensions that updateMatrices reads each time it runs.
     */
    final lmvCamera camera;
    private int state=0;


    public CameraPreviewView(lmvCamera camera, Context context) {
        super(context);
        this.camera=camera;
        holder=getHolder();
        holder.addCallback(this);
    }


    /**
     * Maps a bmp_height by bmp_width source rectangle onto the whole view with FILL, so aspect
     * ratio is not kept; with the defaults the source is 120x160, and a 480x640 view gives a scale
     * of 4 on both axes.
     */
    private void updateMatrices() {
        int viewWidth=getWidth();
        int viewHeight=getHeight();

        fitMatrix=null;
        fitMatrix=new Matrix();
        RectF target=new RectF(0,0,viewWidth,viewHeight);
        RectF source=new RectF(0,0,camera.bmp_height,camera.bmp_width);
        fitMatrix.setRectToRect(source, target, Matrix.ScaleToFit.FILL);
        mirrorMatrix=null;
        mirrorMatrix=new Matrix();
        // Rotating 270 about (80,60) puts a 160x120 frame at x 20..140; negating x and adding 160
        // puts it back at 20..140, mirrored.
        mirrorMatrix.postRotate(270,camera.bmp_width/2,camera.bmp_height/2);
        mirrorMatrix.postScale(-1, 1);
        mirrorMatrix.postTranslate(camera.bmp_width,0);
    }
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        updateMatrices();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        updateMatrices();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }
    
    /**
     * frameData must be a complete compressed image; it is decoded on every call and drawn
     * unscaled at the top-left of the fully locked surface.
     */
    final void drawFrame(byte frameData[]){
    	Surface surface = getHolder ().getSurface ();
        Canvas c = surface.lockCanvas(null);
        c.drawBitmap(BitmapFactory.decodeByteArray(frameData,0,frameData.length),0,0,null);
        surface.unlockCanvasAndPost(c);
    }
}
