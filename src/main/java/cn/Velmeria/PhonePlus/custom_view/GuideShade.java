/*
 * Hosts overlay content and keeps chosen descendants lined up with reference views placed
 * elsewhere on screen. bindTargets looks up target ids inside this layout and pairs each one with
 * a reference view by array position, and setOffsets supplies pixel adjustments for each pair.
 * Alignment runs after every layout pass and again whenever targets or offsets change, but only
 * once the first layout has finished. Each target is moved by scrolling its AvatarMarker parent,
 * and addView stretches every such marker to fill this layout.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

public class GuideShade extends RelativeLayout {

    private View[] targetViews;

    private View[] referenceViews;

    private Point[] offsets;

    private boolean laidOut;

    private Rect referenceRect = new Rect();

    private Rect targetRect = new Rect();

    public GuideShade(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Being clickable makes this layout consume touches, so views beneath the shade do not
        // receive them.
        setClickable(true);

    }

    public GuideShade(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);

    }

    public GuideShade(Context context) {
        super(context);
        setClickable(true);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Marker containers are forced to fill the shade, which gives each scrolled target the
        // whole shade area to move within.
        if (child instanceof AvatarMarker) {
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.MATCH_PARENT;
        }
        super.addView(child, index, params);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Set before aligning; until the first layout pass, alignTargets does nothing.
        laidOut = true;
        alignTargets();
    }

    public void setOffsets(Point[] offsets) {
        // Entries may be null, and the array may be shorter than the targets; such pairs get no
        // offset.
        this.offsets = offsets;
        alignTargets();
    }

    // Scrolls each target's container so the target's center lands on its reference view's center, plus the optional offset.
    private void alignTargets() {
        View[] targets = targetViews;
        View[] references = referenceViews;
        if (laidOut && targets != null && references != null) {
            Point[] offsetPoints = offsets;
            Rect targetBounds = targetRect;
            Rect referenceBounds = referenceRect;
            for (int i = 0; i < targets.length; i++) {
                View target = targets[i];
                ViewParent parent = target.getParent();
                if (parent instanceof AvatarMarker && parent instanceof View) {
                    View toScroll = (View) parent;
                    targetBounds.setEmpty();
                    referenceBounds.setEmpty();
                    // Both rectangles are in screen coordinates and are reused for every pair.
                    target.getGlobalVisibleRect(targetBounds);
                    references[i].getGlobalVisibleRect(referenceBounds);
                    // A reference with no visible area hides the target's container instead of
                    // moving it.
                    if (referenceBounds.isEmpty()) {
                        toScroll.setVisibility(View.INVISIBLE);
                    } else {
                        toScroll.setVisibility(View.VISIBLE);
                        int sx = targetBounds.centerX();
                        int sy = targetBounds.centerY();
                        int dx = referenceBounds.centerX();
                        int dy = referenceBounds.centerY();
                        int[] result = { 0, 0 };
                        if (offsetPoints != null) {
                            if (i < offsetPoints.length) {
                                Point offset = offsetPoints[i];
                                if (offset != null) {
                                    result[0] = offset.x;
                                    result[1] = offset.y;
                                }
                            }
                        }
                        // The target's measured position already includes the existing scroll, so
                        // the new scroll is the old one plus the gap between centers. Example:
                        // target center (100,200), reference center (150,180), scroll (0,0) and no
                        // offset give scrollTo(-50,20), which shifts the content 50 right and 20
                        // up onto the reference center. An offset of (10,0) makes x -40, leaving
                        // the target 10 pixels left of that center.
                        int x = result[0] + (sx - dx + toScroll.getScrollX());
                        int y = result[1] + (sy - dy + toScroll.getScrollY());
                        toScroll.scrollTo(x, y);
                    }
                }
            }
        }
    }

    public void bindTargets(int[] targetIds, View[] referenceViews) {
        // Both arrays are required and must be the same length; targetIds[i] is paired with
        // referenceViews[i].
        if (targetIds == null || referenceViews == null) throw new NullPointerException(targetIds + " fuck " + referenceViews);
        if (targetIds.length != referenceViews.length) throw new IllegalArgumentException(targetIds.length + " double fuck "
                + referenceViews.length);
        this.referenceViews = referenceViews;
        View[] views = new View[targetIds.length];
        targetViews = views;
        for (int i = 0; i < targetIds.length; i++) {
            views[i] = findViewById(targetIds[i]);
            // Any id not found among this layout's descendants stops binding with
            // InvalidViewIdException.
            if (views[i] == null) throw new InvalidViewIdException(targetIds[i]);
        }
        alignTargets();
    }

}
