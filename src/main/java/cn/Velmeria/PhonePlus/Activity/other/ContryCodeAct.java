package cn.Velmeria.PhonePlus.Activity.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.adapter.CountryAdapter;
import cn.Velmeria.PhonePlus.custom_view.QuickLocateListView;
import cn.Velmeria.PhonePlus.model.CountryItem;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Country picker. The activity is its own listener for search text, scrolling, item clicks and
 * letter touches. The choice is returned under "select_country".
 */
public class ContryCodeAct extends BaseActivity implements TextWatcher,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private final int sourceType = 1;
    
    /** 搜索框*/
    private EditText searchEdit;

    /** 国家列表*/
    private ListView listView;

    /**
     * Starts empty, so filtering before the list has loaded shows nothing instead of failing.
     */
    private ArrayList<CountryItem> countries = new ArrayList<CountryItem>();

    /** 适配器*/
    private CountryAdapter adapter;

    /** 快速定位列表*/
    private QuickLocateListView letterLocateList;

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(LayoutIds.activity_contry_code_select);
        ItemViewHolder localVoiceStatusBar = getHeader();
        // Header may be null here, so it is checked before use.
        if (localVoiceStatusBar != null)
            localVoiceStatusBar.titleText.setText(StringResources.xuan_ze_guo_jia_di_qu);
        initVoiceStatusBar();
        // The adapter must exist before the loader runs, since its message 1 handler calls
        // adapter.setItems.
        ensureLayoutInflated();
    }
    
    /**
     * 初始化控件
     */
    private void initVoiceStatusBar(){
        searchEdit = (EditText) findViewById(ViewIds.select_country_AutoTextAll);
        searchEdit.setCursorVisible(true);
        searchEdit.addTextChangedListener(this);
        listView = (ListView) findViewById(ViewIds.select_country_listview);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        letterLocateList = (QuickLocateListView) findViewById(ViewIds.quicklocatelistview);
        letterLocateList.setOnTouchingLetterChangedListener(new CountryLetterListener(this));
    }
    
    /**
     * 初始化
     */
    private void ensureLayoutInflated(){
        adapter = new CountryAdapter(this);
        listView.setAdapter(adapter);
        ThreadPoolManager.getInstance().submitTask(new CountryListLoader(this, getHandler()));
    }
    
    /**
     * 更新过滤器
     * @param text 名称 可用于搜索
     */
    public synchronized void filterCountries(String text) {
        ArrayList<CountryItem> newItems = new ArrayList<CountryItem>();
        for (CountryItem countryItem : countries) {
            if (countryItem.countryName.toLowerCase().contains(text.toLowerCase())
                    || countryItem.sortKey.toLowerCase().contains(text.toLowerCase())) {
                newItems.add(countryItem);
            }
        }
        adapter.setItems(newItems);
    }

    /**
     * 根据名称获得排序字母
     * @param key 搜索名称 可用于获取相关字母
     * @return 字母
     */
    char getSortLetter(String key) {
        char sortLetter = '#';
        if (key == null || key.trim().length() == 0) {
            return sortLetter;
        }
        char firstChar = key.trim().substring(0, 1).charAt(0);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        Matcher matcher = pattern.matcher(firstChar + "");
        if (matcher.matches()) {
            matcher.reset();
            sortLetter = Character.toUpperCase(firstChar);
        } else {
            matcher.reset();
        }
        return sortLetter;
    }

    @Override
    protected boolean handleMessage(Message paramMessage) {
        switch (paramMessage.what) {

            case 1: // 国家列表加载完成
                // The loaded list is shown in full. Search text is applied again only on the next
                // edit.
                countries = (ArrayList<CountryItem>) paramMessage.obj;
                adapter.setItems(countries);
                break;
        }
        return false;
    }
    
    /**
     * 开始
     * @param context 上下文
     */
    public static void start(Context context) {
        // The caller must be an Activity, or the cast fails. Results come back under request code
        // 23001.
        Intent intent = new Intent(context, ContryCodeAct.class);
        ((Activity)context).startActivityForResult(intent, 23001);
    }

    /**
     * 按触摸的字母定位列表
     * @param paramString  字母
     */
    public void onResult(String paramString) { 
        // Empty input is ignored. The letter is uppercased to match the adapter's keys, and -1
        // means no country starts with it, so the list does not move.
        if (paramString.length() < 1) {
            return;
        }
        char temp=paramString.charAt(0);
        int positon=adapter.getPositionByFirstKey(Character.toUpperCase(temp));
        if(positon==-1)return;
        listView.setSelection(positon);
    }
    
    /**
     * 返回选择的国家
     * @param word 国家
     */
    private void returnSelectedCountry(CountryItem word) {
           Intent data = new Intent();
           data.putExtra("select_country", word);
           setResult(Activity.RESULT_OK, data);
           finish();
     }
    
    /**
     * 开始触摸字母时不处理
     */
    public void onLetterTouchStart() {
    
    }
    
    /**
     * 隐藏软键盘
     */
    public void onLetterTouchEnd() {
        DeviceUtil.hideSoftInput(this);
    }

    /**
     * 开始拖动时隐藏软键盘
     */
    @Override
    public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
        switch (paramInt) {
            // The keyboard is hidden only when the user starts dragging the list.
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                DeviceUtil.hideSoftInput(this);
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2,
            int paramInt3) {
        
    }
    
    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1,
            int paramInt2, int paramInt3) {
        
    }
    
    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2,
            int paramInt3) {
        
    }
    
    /**
     * 改变后过滤国家
     * @param paramEditable 文本
     */
    @Override
    public void afterTextChanged(Editable paramEditable) {
        filterCountries(paramEditable.toString());
    }
    
    /**
     * 返回选择的国家（listView的点击事件）
     * @param paramAdapterView 父类适配器
     * @param paramView  View
     * @param paramInt 位置
     * @param paramLong ID
     */
    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt,
            long paramLong) {
        // The position indexes the adapter's current, possibly filtered, items.
        CountryItem selectedCountry = adapter.getItem(paramInt);
        returnSelectedCountry(selectedCountry);
    }

}
