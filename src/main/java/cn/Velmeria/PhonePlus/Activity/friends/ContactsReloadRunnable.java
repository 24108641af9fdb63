package cn.Velmeria.PhonePlus.Activity.friends;

class ContactsReloadRunnable implements Runnable {
    final ContactsFragment fragment;

    ContactsReloadRunnable(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Runnable form of resetFilter, so it can be posted to a handler.
        fragment.resetFilter();
    }
}
