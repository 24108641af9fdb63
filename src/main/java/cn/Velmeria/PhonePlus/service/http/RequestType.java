/*
 * Kinds of HTTP task: plain GET or POST, file download, upload.
 */
package cn.Velmeria.PhonePlus.service.http;

public enum RequestType {
    GET, POST, DOWNLOAD, UPLOAD;
}
