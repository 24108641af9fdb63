package cn.Velmeria.PhonePlus.Activity.friends;

class ContactsUpdateRunnable implements Runnable {
    final ContactsFragment fragment;

    ContactsUpdateRunnable(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Runnable form of refreshContacts, so it can be posted to a handler.
        ContactsFragment.refreshContacts(fragment);
    }
}
