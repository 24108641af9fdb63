/*
 * Pairs a listener with a varargs payload: three Longs for progress or one HttpErrorType for an
 * error.
 */
package cn.Velmeria.PhonePlus.service.image;

class ImageLoadMessage<T> {
    final ImageLoadListener<?> listener;
    final T[] data;

    @SafeVarargs
    ImageLoadMessage(ImageLoadListener<?> listener, T... data) {
        this.listener = listener;
        this.data = data;
    }
}
