/*
 * Reacts to each edit of the mention search field. The clear button shows only for non-blank text,
 * and the adapter is refiltered with the key built from the current text.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Filter;

import cn.Velmeria.PhonePlus.utils.StringUtils;

class AtTextWatcher implements TextWatcher {
    final AtAct atAct;

    AtTextWatcher(AtAct atAct) {
        this.atAct = atAct;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the whole field from searchEdit rather than the changed slice s.
        String select = atAct.searchEdit.getText().toString();

        if (StringUtils.isBlank(select)) {
            atAct.clearButton.setVisibility(View.GONE);
        } else {
            atAct.clearButton.setVisibility(View.VISIBLE);
        }

        Filter filter = atAct.adapter.getFilter();
        filter.filter(atAct.buildFilterKey(select));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
