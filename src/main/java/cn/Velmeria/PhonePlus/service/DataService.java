/*
 * Contract with one call that passes an online flag to the data service.
 */
package cn.Velmeria.PhonePlus.service;

public interface DataService {
    void setOnline(boolean flag);
}
