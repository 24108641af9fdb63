/*
 * Holds one grid node's touch bounds, its precomputed center, its index and the image whose
 * background shows whether the node is selected.
 */
package cn.Velmeria.PhonePlus.custom_view.gesture;

import android.widget.ImageView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;

/**
 * 九宫格中的一个节点
 */
public class GestureNode {
    private int left;
    private int right;
    private int top;
    private int bottom;
    private int centerX;
    private int centerY;
    /**
     * This index is appended to the gesture string; GestureLockView assigns 1 to 9.
     */
    private int index;
    private ImageView image;
    private boolean selected;

    public GestureNode(int left, int right, int top, int bottom, ImageView view, int index) {
        super();
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        image = view;
        // The center is computed once with integer division: left 60 and right 300 give centerX
        // 180.
        this.centerX = (left + right) / 2;
        this.centerY = (top + bottom) / 2;
        this.index = index;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public int getTop() {
        return top;
    }

    public int getBottom() {
        return bottom;
    }

    public int getCenterX() {
        return centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The flag and the image background change together, so the drawn state follows isSelected.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;

        if (selected) {
            image.setBackgroundResource(DrawableResources.gesture_node_highlighted);
        } else {
            image.setBackgroundResource(DrawableResources.gesture_node_normal);
        }

    }

    public int getIndex() {
        return index;
    }

    /**
     * Bounds and image define identity; index and selection are left out, so selecting a node
     * never changes its hash or equality.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + bottom;
        result = prime * result + ((image == null) ? 0 : image.hashCode());
        result = prime * result + left;
        result = prime * result + right;
        result = prime * result + top;
        return result;
    }

    /**
     * GestureDrawView relies on this to tell whether the finger is still on the current node.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        GestureNode other = (GestureNode) obj;
        if (bottom != other.bottom)
            return false;
        if (image == null) {
            if (other.image != null)
                return false;
        } else if (!image.equals(other.image))
            return false;
        if (left != other.left)
            return false;
        if (right != other.right)
            return false;
        if (top != other.top)
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "Point [leftX=" + left + ", rightX=" + right + ", topY=" + top + ", bottomY=" + bottom + "]";
    }

}
