// Stand-in for android.support.v7.widget.GridLayout (gridlayout-v7), which the 23.x support set on
// Maven Central lacks: Android's own GridLayout does the layout.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class GridLayout extends android.widget.GridLayout {
    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
