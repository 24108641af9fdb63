/*
 * Caps the exchange-code input at 10 characters, shortening longer input and showing a toast.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.text.Editable;
import android.text.TextWatcher;

import cn.Velmeria.PhonePlus.Activity.StringResources;

class ExchangeCodeTextWatcher
    implements TextWatcher
{
    final ExchangeCodeAct activity;

    ExchangeCodeTextWatcher(ExchangeCodeAct activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        // The length is measured after trimming, so leading and trailing spaces do not count
        // toward the cap.
        String code = activity.codeEdit.getText().toString().trim();
        if (code.length() > 10)
        {
            String cappedCode = code.subSequence(0, 10).toString();
            // setText fires afterTextChanged again. The second pass sees exactly 10 characters and
            // stops. For example, 12 typed characters leave the first 10, the cursor at position
            // 10 and one toast.
            activity.codeEdit.setText(cappedCode);
            activity.codeEdit.setSelection(10);
            activity.showToastById(StringResources.shu_ru_de_dui_huan_mzdgz);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
