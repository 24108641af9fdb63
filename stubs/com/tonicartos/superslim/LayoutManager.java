// Stand-in for com.tonicartos.superslim.LayoutManager (SuperSLiM, not on Maven Central): it lays the
// sections out as one vertical list, each header in line above its items.
package com.tonicartos.superslim;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class LayoutManager extends LinearLayoutManager {

    public LayoutManager(Context context) {
        super(context);
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /** Returns params as these LayoutParams, converting other kinds. */
        public static LayoutParams from(ViewGroup.LayoutParams params) {
            if (params instanceof LayoutParams) {
                return (LayoutParams) params;
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                return new LayoutParams((ViewGroup.MarginLayoutParams) params);
            }
            return new LayoutParams(params);
        }

        /**
         * Sets the adapter position of the first item (the header) of this view's section; the one
         * list needs no sections, so it is not kept.
         */
        public void setFirstPosition(int firstPosition) {
        }
    }
}
