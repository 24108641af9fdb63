/*
 * Supplies the single custom info window shown above map markers in LocationAct. The view is
 * inflated once in the constructor and reused: each getInfoWindow call refills it from the
 * marker's title and snippet, both tinted grey, then reads the activity's cameraMoved flag to
 * choose between a progress spinner and the text. Because one view is shared by every marker, each
 * fill must reset every field it touches.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap.InfoWindowAdapter;
import com.amap.api.maps2d.model.Marker;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;

public class AddressInfoWindowAdapter implements InfoWindowAdapter {
    /**
     * Shared by all markers, so text and visibility left by one marker stay until the next fill
     * overwrites them.
     */
    private View infoView = null;
    final LocationAct activity;

    AddressInfoWindowAdapter(LocationAct activity) {
        this.activity = activity;
        if (infoView == null) {
            infoView = activity.getLayoutInflater().inflate(
                    LayoutIds.view_custom_addr_info, null);
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returns null for the contents; getInfoWindow hands back the complete window view
        // instead.
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        fillInfoWindow(marker, infoView);
        return infoView;
    }

    /**
     * 渲染Infowindow
     *
     * @param marker 点
     * @param infoWindow 信息窗口
     */
    private void fillInfoWindow(Marker marker, View infoWindow) {
        String title = marker.getTitle();
        TextView titleUi = ((TextView) infoWindow.findViewById(ViewIds.title));
        // A null title clears the label rather than leaving the previous marker's text in the
        // reused view.
        if (title != null) {
            SpannableString titleText = new SpannableString(title);
            titleText.setSpan(new ForegroundColorSpan(Color.parseColor("#c2c2c2")),0,titleText.length(),0);
            titleUi.setText(titleText);
        } else {
            titleUi.setText("");
        }
        String snippet = marker.getSnippet();
        TextView snippetUi = ((TextView) infoWindow
                .findViewById(ViewIds.snippet));
        if (snippet != null) {
            SpannableString snippetText = new SpannableString(snippet);
            snippetText.setSpan(new ForegroundColorSpan(Color.parseColor("#c2c2c2")), 0, snippetText.length(), 0);
            snippetUi.setText(snippetText);
        } else {
            snippetUi.setText("");
        }

        // While cameraMoved is set (CameraChangeUiTask clears it once the new address is in), a
        // spinner replaces the text; the snippet is GONE and collapses, while the title is only
        // INVISIBLE and keeps its space.
        if (activity.cameraMoved) {
            infoWindow.findViewById(ViewIds.progressBar1).setVisibility(View.VISIBLE);
            infoWindow.findViewById(ViewIds.snippet).setVisibility(View.GONE);
            infoWindow.findViewById(ViewIds.title).setVisibility(View.INVISIBLE);
        } else {
            infoWindow.findViewById(ViewIds.title).setVisibility(View.VISIBLE);
            infoWindow.findViewById(ViewIds.progressBar1).setVisibility(View.GONE);
            infoWindow.findViewById(ViewIds.snippet).setVisibility(View.VISIBLE);
        }
    }
}
