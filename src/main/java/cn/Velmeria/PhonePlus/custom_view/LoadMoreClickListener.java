/*
 * Starts a load when the footer button is tapped, provided a start listener is set. It flags the
 * footer, swaps the button for the spinner, then calls the listener, which therefore already sees
 * the flag set.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {

    final LoadMoreFooter footer;

    LoadMoreClickListener(LoadMoreFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View view) {

        if (footer.startLoadListener != null) {
            footer.readyToLoad = true;

            footer.button.setVisibility(View.GONE);
            footer.progressBar.setVisibility(View.VISIBLE);
            footer.startLoadListener.onStartLoad(footer);
        }
    }
}
