/*
 * Empty marker interface; it declares no methods, so implementing it adds no behaviour.
 */
package cn.Velmeria.PhonePlus.custom_view;

public interface AvatarMarker {

}
