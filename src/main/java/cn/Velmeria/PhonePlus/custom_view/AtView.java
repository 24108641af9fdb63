/*
 * Shows a list of @ candidates below an EditText and, when a row is tapped, rewrites that
 * EditText's text from the pending @ position with the row's tag. The tap also hides this view and
 * sends a "TAtRates" request through ChatroomService, built from the new text with every "@"
 * removed. Item clicks do nothing until atStartIndex and anchorEditText are both set, and each
 * click that acts clears both, so every insertion needs them set again.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.Velmeria.PhonePlus.Activity.R;
import cn.Velmeria.PhonePlus.adapter.AtAdapter;
import cn.Velmeria.PhonePlus.listener.AtTextWatcher;
import cn.Velmeria.PhonePlus.service.ChatroomService;

import java.lang.ref.WeakReference;

/**
 * ClassName : AtView <br>
 * Description : add @函数列表 <br>
 */
public class AtView extends RelativeLayout implements AdapterView.OnItemClickListener, AtTextWatcher {

    ListView listView;
    AtAdapter adapter;
    /**
     * Held weakly so this view does not keep the EditText alive; onItemClick skips the insertion
     * once the EditText has been collected.
     */
    WeakReference<EditText> anchorEditText;
    /**
     * -1 means no pending @ insertion; onItemClick acts only when this is 0 or above.
     */
    int atStartIndex=-1;
    private int selectedPosition = 0;

    public AtView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public AtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AtView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = inflate(getContext(), R.layout.view_at, this);
        listView = (ListView) view.findViewById(R.id.view_at_listview);
        adapter = new AtAdapter(context, null);
        adapter.setOnSelectListener(new OnAtItemSelectedListener(this));
        adapter.registerDataSetObserver(new AtDataSetObserver(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        setOnClickListener(new AtViewClickListener(this));
    }

    @Override public void onTextChanged(EditText editText, CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EditText edit;
        // A cleared or collected anchor reference is ignored.
        if (atStartIndex >= 0 && anchorEditText!= null && (edit = anchorEditText.get()) != null) {
            // Keeps the text before atStartIndex, appends the tapped row's tag and drops
            // everything typed after the @ position; for "hello @jo" with atStartIndex 6 and tag
            // "john" the result is "hello john". An atStartIndex above the current text length
            // makes substring throw StringIndexOutOfBoundsException.
            String text = edit.getText().toString().substring(0, atStartIndex) + view.getTag();
            edit.setText(text);
            edit.setSelection(text.length());
            atStartIndex = -1;
            anchorEditText = null;
            setVisibility(GONE);
            String param = text.replace("@","");
            ChatroomService.getInstance().sendRequest("TAtRates",new AtRatesRequest(this,false,param)).execute();
        }
    }
}
