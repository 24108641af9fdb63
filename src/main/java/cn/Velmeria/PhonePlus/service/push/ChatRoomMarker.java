/*
 * Declares an empty package-private class with only a no-argument constructor.
 */
package cn.Velmeria.PhonePlus.service.push;

class ChatRoomMarker {
    ChatRoomMarker() {
        super();
    }
}
