/*
 * Contact picker for moving a one-to-one chat into a group: the user from KEY_USER_ID is
 * preselected in the adapter and cannot be toggled, so confirmation needs at least one more
 * contact. startChat launches it with that user id and a max_count of 98.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.Velmeria.PhonePlus.adapter.SelectContactAdapter;
import cn.Velmeria.PhonePlus.model.SelectContact;

import java.util.HashMap;

public class SingleChatUserSelectedAct extends CreateMessageActivity {
    private int userId;

    @Override
    protected boolean canConfirm(HashMap<String, SelectContact> currentSelected) {
        // The preselected user counts as one entry, so one chosen contact makes a size of 2 and
        // allows confirming.
        return currentSelected.size() > 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so userId is already set if the base onCreate builds the
        // adapter or checks contacts.
        userId = getIntent().getIntExtra("KEY_USER_ID", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected SelectContactAdapter createAdapter() {
        SelectContactAdapter adapter = super.createAdapter();
        HashMap<String, SelectContact> currentSelected = new HashMap<String,
                SelectContact>();
        SelectContact contact = new SelectContact();
        contact.setUserId(userId);
        // The selection map is keyed by the user id as text, for example 42 becomes "42".
        currentSelected.put(userId + "", contact);
        adapter.setSelectedContacts(currentSelected);
        return adapter;
    }

    @Override
    public boolean canSelectContact(SelectContact contact) {
        return contact.getUserId() != userId;
    }

    @Override
    public boolean hasGroupHeader() {
        return false;
    }

    public static void startChat(Context context, int userId) {
        Intent intent = new Intent(context, SingleChatUserSelectedAct.class);
        intent.putExtra("KEY_USER_ID", userId);
        intent.putExtra("max_count", 98);
        context.startActivity(intent);
    }
}
