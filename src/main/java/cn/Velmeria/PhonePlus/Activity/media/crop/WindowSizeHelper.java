/*
 * Computes a crop window size that keeps a set aspect ratio, derived from the container and capped
 * by a maximum window size. Set the ratio and the container size first, then call
 * computeResultSize and read the result getters.
 */
package cn.Velmeria.PhonePlus.Activity.media.crop;

public class WindowSizeHelper {
    private int resultWidth;
    private int resultHeight;
    private float ratioWidth = 1F;
    private float ratioHeight = 1F;
    private int containerWidth;
    private int containerHeight;

    public WindowSizeHelper() {
    }

    public void setAspectRatio(float ratioW, float ratioH) {
        if (ratioW <= 0 || ratioH <= 0)
            throw new IllegalArgumentException("Weight can't be equal or lesser than 0.");
        ratioWidth = ratioW;
        ratioHeight = ratioH;
    }

    public void setContainerSize(int width, int height) {
        containerWidth = width;
        containerHeight = height;
    }

    public int getResultWidth() {
        return resultWidth;
    }

    public int getResultHeight() {
        return resultHeight;
    }

    public void computeResultSize(int windowMaxWidth, int windowMaxHeight) {
        int sizeWidthInit = 0;
        int sizeHeightInit = 0;

        // Any non-positive container or maximum size gives a 0 x 0 result.
        if (containerWidth <= 0 || containerHeight <= 0 || windowMaxWidth <= 0 || windowMaxHeight <= 0) {
            resultWidth = 0;
            resultHeight = 0;
            return;
        }

        // The container's full width sets the size when the container is at least as wide as the
        // ratio; otherwise its full height does. For example, a 200 x 100 container with ratio 1:1
        // gives 200 x 200.
        if (containerWidth * ratioHeight >= containerHeight * ratioWidth)
            sizeWidthInit = containerWidth;
        else sizeHeightInit = containerHeight;
        if (sizeWidthInit == 0)
            sizeWidthInit = (int) (containerHeight * (ratioWidth / ratioHeight));
        if (sizeHeightInit == 0)
            sizeHeightInit = (int) (containerWidth / (ratioWidth / ratioHeight));

        // When the maximum is at least as wide as the ratio, a height at or over the maximum is
        // cut to it and the width recomputed. For example, 200 x 200 with a 150 x 100 maximum
        // becomes 100 x 100.
        if (windowMaxWidth * ratioHeight >= windowMaxHeight * ratioWidth) {
            if (sizeHeightInit >= windowMaxHeight) {
                resultHeight = windowMaxHeight;
                resultWidth = (int) (resultHeight * (ratioWidth / ratioHeight));
            } else {
                resultHeight = sizeHeightInit;
                resultWidth = sizeWidthInit;
            }
        } else {
            // Otherwise the width is capped the same way and the height is recomputed from the
            // ratio.
            if (sizeWidthInit >= windowMaxWidth) {
                resultWidth = windowMaxWidth;
                resultHeight = (int) (resultWidth / (ratioWidth / ratioHeight));
            } else {
                resultWidth = sizeWidthInit;
                resultHeight = sizeHeightInit;
            }
        }
    }
}
