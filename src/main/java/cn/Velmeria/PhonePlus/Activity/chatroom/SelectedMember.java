package cn.Velmeria.PhonePlus.Activity.chatroom;

/**
 * One person in the strip of selected people of a picker: an app user (user id above 0) or a
 * phone-book contact known by its number and contact id.
 */
public class SelectedMember {
    private final int userId;
    private final String tel;
    private final String name;
    private final int contactId;

    public SelectedMember(int userId, String tel, String name, int contactId) {
        this.userId = userId;
        this.tel = tel;
        this.name = name;
        this.contactId = contactId;
    }

    public int getUserId() {
        return userId;
    }

    public String getTel() {
        return tel;
    }

    public String getName() {
        return name;
    }

    public int getContactId() {
        return contactId;
    }
}
