/*
 * Shows an app's state as one control that switches between a tip text with an optional progress
 * bar and a download button with an optional red dot. setAppInfo first asks AppDownloadManager for
 * the download state, which takes precedence. Only when that state is neither DOWNLOADING nor
 * WAITING does the AppInfo's own int state choose the button text. Button clicks go to
 * AppStateClickListener, and launchApp starts an installed package's launcher activity.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.model.AppInfo;
import cn.Velmeria.PhonePlus.service.AppDownloadManager;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

public class AppStateButton extends FrameLayout {
    private TextView downloadButton;
    private TextView tipView;
    /**
     * progressBar and appInfo are package-private, so same-package helpers built with this view
     * can reach them.
     */
    ProgressBar progressBar;
    private ImageView redDotView;
    AppInfo appInfo;


    public AppStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }


    private void initViews(Context context) {
        View view = View.inflate(context, LayoutIds.view_app_state_button, this);
        // In a layout-editor preview the children are not looked up and no listener is set, so
        // these fields stay null.
        if (!isInEditMode()) {
            downloadButton = (TextView) ViewUtils.findView(view, ViewIds.app_state_btn_download);
            tipView = (TextView) ViewUtils.findView(view, ViewIds.app_state_btn_tip);
            progressBar = (ProgressBar) ViewUtils.findView(view, ViewIds.app_state_btn_progress);
            redDotView = (ImageView) ViewUtils.findView(view, ViewIds.app_red_rot);

            downloadButton.setOnClickListener(new AppStateClickListener(this)
                    .setAlert(ExtendOnClickListener.EAlertType.TOAST, context, 1));
        }
    }



    public void setAppInfo(AppInfo info) {
        // A null info leaves the view and the stored AppInfo unchanged.
        if(info != null) {
            this.appInfo = info;

            int id = info.id;
            // The view is tagged with the int app id, boxed to Integer.
            setTag(id);

            AppDownloadManager.DownloadState state = AppDownloadManager.getDownloadState(appInfo);
            // The text is reset to xia_zai first, so a reused button does not keep da_kai or
            // ling_jin_bi; the default branch relies on this.
            downloadButton.setText(StringResources.xia_zai);

            // A DOWNLOADING or WAITING state returns early, so info.state is ignored.
            switch (state) {
                case DOWNLOADING:
                    ViewUtils.setVisibilityIfChanged(tipView, VISIBLE);
                    ViewUtils.setVisibilityIfChanged(progressBar, VISIBLE);
                    ViewUtils.setVisibilityIfChanged(downloadButton, GONE);
                    ViewUtils.setVisibilityIfChanged(redDotView, GONE);

                    tipView.setText(StringResources.xia_zai_zhong);
                    // Attaches a progress listener holding this button and the app id to the
                    // current download.
                    AppDownloadManager.startCurrentDownload(new DownloadProgressListener(this, this, id));
                    return;
                case WAITING:
                    ViewUtils.setVisibilityIfChanged(tipView, VISIBLE);
                    ViewUtils.setVisibilityIfChanged(progressBar, GONE);
                    ViewUtils.setVisibilityIfChanged(downloadButton, GONE);
                    ViewUtils.setVisibilityIfChanged(redDotView, GONE);

                    tipView.setText(StringResources.deng_dai_zhong);
                    return;
                default:
                    break;
            }

            // Value 2 shows da_kai and value 3 shows ling_jin_bi with the red dot. Any other value
            // shows the button with the xia_zai text set above.
            switch (info.state) {
                case 2:
                    ViewUtils.setVisibilityIfChanged(tipView, GONE);
                    ViewUtils.setVisibilityIfChanged(progressBar, GONE);
                    ViewUtils.setVisibilityIfChanged(downloadButton, VISIBLE);
                    ViewUtils.setVisibilityIfChanged(redDotView, GONE);

                   downloadButton.setText(StringResources.da_kai);
                    break;
                case 3:
                    ViewUtils.setVisibilityIfChanged(tipView, GONE);
                    ViewUtils.setVisibilityIfChanged(progressBar, GONE);
                    ViewUtils.setVisibilityIfChanged(downloadButton, VISIBLE);
                    downloadButton.setText(StringResources.ling_jin_bi);
                    ViewUtils.setVisibilityIfChanged(redDotView, VISIBLE);
                    break;
                default:
                    showOpenButton();
                    break;
            }

        }
    }

    /**
     * Shows just the button and leaves its text unchanged, so the caller decides the text.
     */
    public void showOpenButton() {
        ViewUtils.setVisibilityIfChanged(tipView, GONE);
        ViewUtils.setVisibilityIfChanged(progressBar, GONE);
        ViewUtils.setVisibilityIfChanged(downloadButton, VISIBLE);
        ViewUtils.setVisibilityIfChanged(redDotView, GONE);
    }


    /**
     * Launches the launcher activity of the installed app with the given package name.
     */
    void launchApp(String packageName) {
        PackageInfo pi = null;
        try {
            // Throws NameNotFoundException when the package is not installed; that is logged and
            // the method then returns without launching.
            pi = getContext().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (pi == null) {
            return;
        }

        // Queries activities in that package that answer MAIN with the LAUNCHER category.
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(pi.packageName);

        PackageManager pManager = getContext().getPackageManager();
        List<ResolveInfo> apps = pManager.queryIntentActivities(resolveIntent, 0);

        // Only the first match is used, and if there is no launcher activity nothing is started.
        ResolveInfo ri = apps.isEmpty() ? null : apps.iterator().next();


        if (ri != null) {
            String pkgName = ri.activityInfo.packageName;
            String className = ri.activityInfo.name;

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            ComponentName cn = new ComponentName(pkgName, className);

            intent.setComponent(cn);
            getContext().startActivity(intent);
        }
    }
}
