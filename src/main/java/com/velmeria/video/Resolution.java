package com.velmeria.video;

/**
 * A preview size a camera supports.
 */
class Resolution {
    int width;
    int height;

    Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
