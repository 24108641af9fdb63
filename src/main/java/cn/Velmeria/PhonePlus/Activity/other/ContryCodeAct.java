/*
 * Lets the user pick a country from a list and hands the choice back to the caller.
 * CountryListLoader runs on the thread pool and delivers the list as message 1, which fills
 * countries and the adapter. Typing in the search box narrows the adapter's items, touching a
 * letter in the side strip scrolls to the first entry with that key, and tapping a row finishes
 * with the chosen CountryItem. Callers open it through start, which uses request code 23001.
 */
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

public class ContryCodeAct extends BaseActivity implements TextWatcher,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private final int sourceType = 1;
    
    /** 搜索框*/
    private EditText searchEdit;

    /** 国家列表*/
    private ListView listView;

    /**
     * The full list from the loader. Filtering builds new lists and never changes this one. It
     * starts empty, so a search typed before the load finishes shows nothing.
     */
    private ArrayList<CountryItem> countries = new ArrayList<CountryItem>();

    /** 适配器*/
    private CountryAdapter adapter;

    /** 快速定位列表*/
    private QuickLocateListView letterLocateList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_contry_code_select);
        ItemViewHolder header = getHeader();
        if (header != null)
            header.titleText.setText(StringResources.xuan_ze_guo_jia_di_qu);
        initViews();
        loadCountries();
    }
    
    /**
     * 初始化控件
     */
    private void initViews(){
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
    private void loadCountries(){
        adapter = new CountryAdapter(this);
        listView.setAdapter(adapter);
        ThreadPoolManager.getInstance().submitTask(new CountryListLoader(this, getHandler()));
    }
    
    /**
     * 更新过滤器
     * @param text 名称 可用于搜索
     */
    public synchronized void filterCountries(String text) {
        // Case-insensitive substring match on countryName or sortKey. Empty text matches every
        // item, so clearing the search box restores the whole list. For example, "ch" keeps any
        // item whose name or sort key contains "ch", "CH" or "Ch".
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
        // Returns the first non-space character, uppercased, when it is an ASCII letter, and '#'
        // otherwise. Null and blank keys also give '#'. For example, " brazil" gives 'B' and "中国"
        // gives '#'.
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
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {

            case 1: // 国家列表加载完成
                // obj carries the loader's list. The adapter is reset to the full list even if
                // search text was typed earlier, and that text is not applied again.
                countries = (ArrayList<CountryItem>) msg.obj;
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
        // The cast means context must be an Activity. The result comes back to that activity with
        // request code 23001.
        Intent intent = new Intent(context, ContryCodeAct.class);
        ((Activity)context).startActivityForResult(intent, 23001);
    }

    /**
     * 按触摸的字母定位列表
     * @param letter  字母
     */
    public void onResult(String letter) { 
        // An empty letter is ignored. Otherwise the first character is uppercased and looked up
        // with getPositionByFirstKey, and -1 means no entry, so the list does not move.
        if (letter.length() < 1) {
            return;
        }
        char temp=letter.charAt(0);
        int position=adapter.getPositionByFirstKey(Character.toUpperCase(temp));
        if(position==-1)return;
        listView.setSelection(position);
    }
    
    /**
     * 返回选择的国家
     * @param country 国家
     */
    private void returnSelectedCountry(CountryItem country) {
           Intent data = new Intent();
           // The chosen country goes back as the "select_country" extra with RESULT_OK.
           data.putExtra("select_country", country);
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
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a touch-driven scroll hides the keyboard. Flinging and idle states do nothing.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                DeviceUtil.hideSoftInput(this);
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start,
            int count, int after) {
        
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
            int count) {
        
    }
    
    /**
     * 改变后过滤国家
     * @param s 文本
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Filtering runs again on every edit, using the whole current text.
        filterCountries(s.toString());
    }
    
    /**
     * 返回选择的国家（listView的点击事件）
     * @param parent 父类适配器
     * @param view  View
     * @param position 位置
     * @param id ID
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // position indexes the adapter's current items, which may be a filtered subset, not the
        // countries list.
        CountryItem selectedCountry = adapter.getItem(position);
        returnSelectedCountry(selectedCountry);
    }

}
