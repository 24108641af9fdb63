package cn.Velmeria.PhonePlus.Activity.friends;

/** Phone-number row of {@link ContactDetailAct}: same action as its call button. */
class PhoneLayoutClickListener extends CallClickListener2 {
    PhoneLayoutClickListener(ContactDetailAct activity) {
        super(activity);
    }
}
