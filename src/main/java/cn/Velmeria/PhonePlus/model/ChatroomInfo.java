package cn.Velmeria.PhonePlus.model;

/**
 * Declares no members; the ChatroomInfo$ model classes do not implement it.
 */
public interface ChatroomInfo {

}
