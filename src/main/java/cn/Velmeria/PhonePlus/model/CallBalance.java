/*
 * A serializable type with no fields or methods, so its instances carry no data.
 */
package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

public class CallBalance implements Serializable {

}
