/*
 * Callback for a click on an extra-function item, given the function and its view.
 */
package cn.Velmeria.PhonePlus.custom_view.input_box;

import android.view.View;

public abstract interface ExtraFunctionClickListener {
    public abstract boolean onClick(EMsgExtraFunctions function, View view);
}
