/*
 * Hosts the crop screen. It reads its settings from the starting Intent, configures the CropView
 * and loads the image at the given path, finishing at once if that path is absent or is not an
 * existing file. The crop window is sized after layout by CropWindowSizer, from the requested
 * output size. The OK and Cancel buttons and an optional hint overlay use small listener classes
 * that reach back into the package-visible cropView and container fields. On destroy, the view's
 * bitmap is recycled.
 */
package cn.Velmeria.PhonePlus.Activity.media.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import cn.Velmeria.PhonePlus.Activity.R;
import cn.Velmeria.PhonePlus.Activity.media.CropUtil;

import java.io.File;
import java.lang.ref.SoftReference;

public class CropActivity extends Activity {

    CropView cropView;
    ViewGroup container;
    private View okButton, cancelButton;
    private View hintView;
    private SoftReference<Bitmap> cachedBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        // Density must be ready before initViews, because CropUtil.dp is used there for the oval
        // mask border.
        CropUtil.initDensity(this);
        initViews();
        // Must follow initViews, which looks up the two buttons. It still runs when initViews has
        // already called finish.
        bindButtons();
    }

    private void initViews() {
        container = (ViewGroup) findViewById(R.id.container);
        cropView = (CropView) findViewById(R.id.cropView);
        okButton = findViewById(R.id.btn_ok);
        cancelButton = findViewById(R.id.btn_cancel);
        // Get working information provided by intent.
        Intent intent = getIntent();
        // Both flags default to true when the extra is missing.
        cropView.setTouchable(intent.getBooleanExtra("touchable", true));
        cropView.setRotatable(intent.getBooleanExtra("rotatable", true));
        Drawable mask = null;
        if (intent.getBooleanExtra("oval_crop_window", false)) {
            mask = CropMaskView.createMaskDrawable(this, 0xe02eb5e6, 0xcc000000, CropUtil.dp(2));
        } else {
            mask = CropMaskView.getDefaultWindowDrawable(this);
        }
        cropView.setCropWindowImageDrawable(mask);
        // The size defaults to 200 x 200 pixels. setOutputSize keeps its previous size if either
        // side is below 15.
        int outputX = intent.getIntExtra("output_x", 200);
        int outputY = intent.getIntExtra("output_y", 200);
        cropView.setOutputSize(outputX, outputY);
        ViewTreeObserver observer = cropView.getViewTreeObserver();
        // The window cannot be sized yet because the view is unmeasured. The listener runs before
        // the first draw, when the measured height is valid.
        observer.addOnPreDrawListener(new CropWindowSizer(this, outputX, outputY));
        String path = intent.getStringExtra("image_path");
        // A missing path or a path that is not a regular file ends the screen without loading
        // anything.
        if (path == null) {
            finish();
        } else {
            File file = new File(path);
            if (!file.exists() || !file.isFile()) {
                finish();
            } else {
                cropView.setOutput(intent.getData());
                // Loading runs in a background task. The view's loading flag blocks cropImage
                // until the bitmap arrives.
                cropView.setImageFromPath(path);
                if (intent.getBooleanExtra("show_hint", false)) {
                    showHintView();
                }
            }
        }
    }

    private void showHintView() {
        LayoutInflater inflater = getLayoutInflater();
        hintView = inflater.inflate(R.layout.view_crop_hint, container, false);
        hintView.setClickable(true);
        hintView.setOnClickListener(new HintDismissListener(this));
        // -1 is MATCH_PARENT for both sides. Because the overlay is clickable and added last, it
        // covers the crop view and takes its taps.
        container.addView(hintView, -1, -1);
    }

    /**
     * bind click listener to buttons
     */
    private void bindButtons() {
        okButton.setOnClickListener(new ConfirmClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    @Override
    protected void onDestroy() {
        cropView.clearBitmap();
        if (cachedBitmap != null) {
            Bitmap bitmap = cachedBitmap.get();
            if (bitmap != null)
                bitmap.recycle();
        }
        super.onDestroy();
        System.gc();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // dismiss hint view if it is visible.
        if (hintView != null && keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first dismisses the hint. Clearing hintView lets the next back press reach the
            // default handling.
            container.removeView(hintView);
            hintView = null;
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // The fade transition applies to every finish, including the early finish from initViews.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
