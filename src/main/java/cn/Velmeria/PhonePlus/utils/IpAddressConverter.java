/*
 * Resolves host names to IPv4 addresses packed into an int, with the first address byte in the
 * lowest 8 bits. Failures are printed and give 0 rather than throwing.
 */
package cn.Velmeria.PhonePlus.utils;

import java.net.InetAddress;

/**
 * 域名地址转换成ip地址
 */

public class IpAddressConverter {

    public static int resolveHostToInt(String host) {
        int ip = 0;
        try {
            // A failed lookup makes resolveHostBytes return null; the exception bytesToInt then
            // throws is caught here, so the result is 0.
            ip = bytesToInt(resolveHostBytes(host));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ip;
    }


    public static byte[] resolveHostBytes(String host) {
        try {
            return InetAddress.getByName(host).getAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int bytesToInt(byte[] bytes) {

        return bytes[0] & 0xFF | bytes[1] << 8 & 0xFF00 | bytes[2] << 16 & 0xFF0000
                | bytes[3] << 24 & 0xFF000000;
    }

    /**
     * 域名转IP地址
     */
    public static int hostToInt(String host) {
        // A null or empty host returns 0 with no lookup. Otherwise the host is resolved to a
        // numeric address string, which resolveHostToInt resolves again into bytes.
        int hostIp = 0;
        if (host != null && !host.equals("")) {
            try {
                String hostAddress = InetAddress.getByName(host).getHostAddress();
                hostIp = resolveHostToInt(hostAddress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return hostIp;
    }
}
