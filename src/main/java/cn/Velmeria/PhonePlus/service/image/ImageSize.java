/*
 * Mutable width and height used by ImageLoadTask to pick a decode size; isEmpty catches a zero
 * side and isInvalid a negative one, e.g. the -1x-1 start value.
 */
package cn.Velmeria.PhonePlus.service.image;

/**
 * 图片尺寸
 */
public class ImageSize {
    private int width, height;

    public ImageSize() {
    }

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * 是否是空的图片尺寸
     */
    public boolean isEmpty() {
        return width == 0 || height == 0;
    }

    /**
     * 是否是非法的尺寸
     */
    public boolean isInvalid() {
        return width < 0 || height < 0;
    }

    @Override
    public boolean equals(Object another) {
        if (another == this) {
            return true;
        }
        // Equal only to another ImageSize with the same width and height, e.g. 720x1280 equals
        // 720x1280 but not 1280x720.
        return (another instanceof ImageSize)
                ? width == ((ImageSize) another).width && height == ((ImageSize) another).height
                : false;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }

}
