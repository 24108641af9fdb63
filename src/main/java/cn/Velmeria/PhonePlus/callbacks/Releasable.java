/*
 * Single-method interface, release(), which ContentView and MessageBindCallback extend.
 */
package cn.Velmeria.PhonePlus.callbacks;

public interface Releasable {
    void release();
}
