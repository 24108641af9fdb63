package cn.Velmeria.PhonePlus.service.push;

/**
 * Empty package-private class with no fields or methods.
 */
class PushPlaceholder2 {
}
