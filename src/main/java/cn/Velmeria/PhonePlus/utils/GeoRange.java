/*
 * Half-widths of the latitude and longitude ranges; GeoHashEncoder bisects the interval from minus
 * to plus this value.
 */
package cn.Velmeria.PhonePlus.utils;

enum GeoRange {
    LATITUDE(90.0), LONGITUDE(180.0);

    private double baseValue;

    private GeoRange(double baseValue) {
        this.baseValue = baseValue;
    }

    public double getBaseValue() {
        return baseValue;
    }
}
