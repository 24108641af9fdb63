/*
 * Shows a two-level industry list, read from a raw JSON resource as a map from group name to an
 * array of child names, in a three-column grid with group headers, and returns the chosen pair.
 * onCreate reads the incoming selection and loads the map before it builds the layout, because
 * selectCurrent needs both to build the adapter. The incoming "parent | child" string is split
 * into selectedParent and selectedChild. selectCurrent then moves the matching child to the front
 * of its group and gives the adapter a position to mark. On back, returnResult returns the pair
 * formatted with ss1 as new_value, or RESULT_OK with no data if either half is blank.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.MiscResources;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.adapter.IndustryGridAdapter;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.CursorUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 行业选择
 */
public class IndustrySelectAct extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readSelection();
		loadIndustries();// 加载行业信息
		setContentView(LayoutIds.activity_industry_select);
		initTitle();
		initGridView();
		selectCurrent();
		setItemClickListener();
	}
	
	private void loadIndustries() {
		InputStream inputStream = getResources().openRawResource(MiscResources.industry);
		Reader reader = new InputStreamReader(inputStream);		
		// The loop in selectCurrent expects the parsed value to be a Map from String to String[].
		Type type = new IndustryTypeToken(this).getType();
		
		// The map is reset first so that a parse exception leaves it null for the check below.
		industryMap = null;
		try {
			industryMap = new Gson().fromJson(reader, type);
		} catch (JsonParseException je) {
		} finally {
			CursorUtils.closeQuietly(reader);
		}
		
		// A null map, from a parse error or an empty resource, closes the screen, but onCreate
		// still continues after finish() returns.
		if (industryMap == null)
			finish();
	}
	
	private void readSelection() {		
		Intent intent = this.getIntent();		
		String info = intent.getStringExtra("KEY_DATA");
		
		// A blank input returns early and leaves both fields unset.
		if (StringUtils.isBlank(info)) return;
			
		try
		{
			// For example, "IT | Software" splits on the bar, dropping the spaces around it, into
			// "IT" and "Software"; "A|B|C" gives three parts and clears both fields.
			String[] items = info.split("\\s*\\|\\s*");
			
			if (items.length != 2)
				selectedParent = selectedChild = "";
			else {
				selectedParent = items[0];
				selectedChild = items[1];
			}
		} catch (Exception e) {
			selectedParent = selectedChild = "";
		}
	}
	
	private void setItemClickListener() {
		gridView.setOnItemClickListener(new IndustrySelectItemClickListener(this));
	}
	
	private void initGridView() {
		gridView = (StickyGridHeadersGridView) findViewByIdTyped(ViewIds.grid_view);
		gridView.setAreHeadersSticky(false);
		gridView.setNumColumns(3);
	}
	
	private void selectCurrent() {
		int index = -1;//默认选择项
		if (!StringUtils.isBlank(selectedParent) && !StringUtils.isBlank(selectedChild))
		{
			int i = -1;
			// i counts groups in the map's iteration order, so index ends up as the ordinal of the
			// matching group.
			for (Entry<String, String[]> entry : industryMap.entrySet()) {
				i++;
				String header = entry.getKey();
				if (selectedParent.equals(header)) {
					
					String[] items = entry.getValue();
				
					String firstItem = items[0];
					
					if (selectedChild.equals(firstItem))
					{
						index = i;
						break;
					}
					
					int j = 1;
					for (; j < items.length; j++) {
						if (selectedChild.equals(items[j]))
						{
							// The matched child is swapped into slot 0 of the map's own array. For
							// example, a group [A,B,C] with C selected becomes [C,B,A], and the
							// group ordinal is kept as index.
							items[0] = items[j];
							items[j] = firstItem;
							index = i;
							break;
						}
					}
					
					// If the child is not in the group, the group's ordinal is still selected and
					// its array is left unchanged.
					if (j >= items.length)
						index = i;
						
					break;
				}
					
			}
		}
		adapter = new IndustryGridAdapter(this, industryMap);
		// For example, group ordinal 2 gives position 12, and no match (-1) gives -6.
		adapter.setSelectedPosition(index * 3 * 2);//初始化选择项
		gridView.setAdapter(adapter);
		
	}
	
	private void initTitle() {
		ItemViewHolder header = getHeader();
		header.titleText.setText(StringResources.xuan_ze_xing_ye);
		header.leftButton.setOnClickListener(new IndustrySelectClickListener(this));
	}
	
	public static void start(Activity activity, int requestCode, String info) {
		Intent intent = new Intent(activity, IndustrySelectAct.class);
		intent.putExtra("KEY_DATA", info);
		activity.startActivityForResult(intent, requestCode);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			returnResult();
			return false;
		} else
			return super.dispatchKeyEvent(event);
	}
	
	final void returnResult() {
		Bundle bundle = new Bundle();
		// The result carries new_value only when both halves are non-blank; otherwise RESULT_OK is
		// sent with no data intent.
		if (!StringUtils.isBlank(selectedParent) && !StringUtils.isBlank(selectedChild))
		{
			bundle.putString("new_value", String.format(StringUtils.getStringRes(StringResources.ss1),selectedParent, selectedChild));
			Intent intent=new Intent();
			intent.putExtras(bundle);
			setResult(Activity.RESULT_OK,intent);
			finish();
		}
		else
		{
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
	
	IndustryGridAdapter adapter;
	
	StickyGridHeadersGridView gridView;
	Map<String, String[]> industryMap;
	String selectedParent, selectedChild;
}
