// Stand-in for com.tinkling.support.widget.ViewHolder of the vendor's tinkling support library (not
// published): holds the row view of an Adapter.
package com.tinkling.support.widget;

import android.view.View;

public class ViewHolder {
    public final View itemView;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
