/*
 * Zero-size layout params whose grid positions start at -1 until assigned.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.view.ViewGroup;

public class GridLayoutParams extends ViewGroup.LayoutParams {

    int leftPosition = -1;
    int topPosition = -1;

    public GridLayoutParams() {
        super(0, 0);
    }
}
