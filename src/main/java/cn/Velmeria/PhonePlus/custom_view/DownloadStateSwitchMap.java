package cn.Velmeria.PhonePlus.custom_view;

/**
 * Declares an empty package-private class with no members or behavior.
 */
class DownloadStateSwitchMap {
}
