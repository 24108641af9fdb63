package cn.Velmeria.PhonePlus.model;

/**
 * Five public string fields with no defaults set here, so all start null.
 */
public class ContactDetail {

    public String valueA;
    public String valueB;
    public String valueC;
    public String valueD;
    public String valueE;

}
