/*
 * Plain holder for one contact detail entry: five public string fields and no logic.
 */
package cn.Velmeria.PhonePlus.model;

public class ContactDetail {

    public String title;
    public String content;
    public String url;
    public String actionId;
    public String shareType;

}
