/*
 * Three scroll direction constants: VERTICAL, HORIZONTAL and IDEL.
 */
package cn.Velmeria.PhonePlus.common;

public enum EScrollDirection {
    VERTICAL, HORIZONTAL, IDEL
}
