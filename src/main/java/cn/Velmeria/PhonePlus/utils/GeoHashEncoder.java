/*
 * Encodes a Location as a 12-character geohash. encodeBits bisects longitude and latitude 30 times
 * each into bit strings. interleave merges them into 60 bits, longitude first, and bitsToBase32
 * maps each 5-bit group to the geohash alphabet. A null location gives an empty string, and
 * getLastLocation supplies a location from the data service or null.
 */
package cn.Velmeria.PhonePlus.utils;

import android.location.Location;

import cn.Velmeria.PhonePlus.service.ServiceHelper;

public final class GeoHashEncoder {

    private static final char[] BASE32 = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'b',
            'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'm', 'n', 'p', 'q', 'r', 's', 't', 'u', 'v',
            'w', 'x', 'y', 'z' };

    private static final StringBuffer encodeBits(
            GeoRange geoRange,double val) {
        StringBuffer hash = new StringBuffer();
        // Each step halves [left, right]: a value below center appends 0 and keeps the lower half,
        // otherwise it appends 1 and keeps the upper half. Longitude 100 gives 1 with [0,180],
        // then 1 with [90,180], then 0 because 100 < 135.
        double left = -geoRange.getBaseValue(), center = 0, right = geoRange.getBaseValue();

        for (int i = 0; i < 30; ++i) {
            if (val >= left && val < center) {
                hash.append(0);
                right = center;
            } else if (val <= right && val >= center) {
                hash.append(1);
                left = center;
            }
            center = (right + left) / 2;
        }

        return hash;
    }

    public static String bitsToBase32(StringBuffer bits) {
        StringBuffer hash = new StringBuffer();
        // Only whole 5-bit groups are converted, so the 60 interleaved bits give 12 characters and
        // any leftover bits would be dropped.
        int charCount = bits.length() / 5;
        int index = 0;

        for (int i = 0; i < charCount; ++i) {
            String substr = bits.substring(i * 5, i * 5 + 5);
            int count = substr.length();
            int val = 0;
            // Reads the group as a binary number with the first character as the most significant
            // bit. "01101" is 8+4+1 = 13, which maps to 'e'.
            for (int j = count - 1; j >= 0; --j) {
                if (substr.charAt(j) == '1') val += Math.pow(2, count - 1 - j);
            }
            index = val;
            hash.append(BASE32[index]);
        }

        return hash.toString();
    }

    private static final StringBuffer interleave(StringBuffer xbits,
            StringBuffer ybits) {
        StringBuffer hash = new StringBuffer();

        // Reads 30 bits from each string, so each coordinate must lie within its GeoRange for
        // encodeBits to have produced that many.
        for (int i = 0; i < 30; ++i) {
            hash.append(xbits.charAt(i));
            hash.append(ybits.charAt(i));
        }

        return hash;
    }

    public static final String encode(Location location) {
        if (location == null) {
            return "";
        }

        return bitsToBase32(interleave(
                encodeBits(GeoRange.LONGITUDE, location.getLongitude()),
                encodeBits(GeoRange.LATITUDE, location.getLatitude())));
    }

    public static Location getLastLocation() {
        try {
            // Any failure in the lookup returns null, and passing that null to encode yields an
            // empty string.
            return ServiceHelper.getInstance().getDataService().getLocation(true);
        } catch (Exception e) {
            return null;
        }
    }

}
