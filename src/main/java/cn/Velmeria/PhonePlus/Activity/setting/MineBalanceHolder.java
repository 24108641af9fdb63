/*
 * Drives the balance area of the mine screen. The constructor finds the amount texts and service
 * rows in a root view and sends all their clicks to one onClick. Amounts are shown as a label
 * followed by a coloured amount. Clicks open signed web pages or other screens. showBalance and
 * showPhoneCost write to views found in the constructor, so they work only after it has run.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.message.VoiceChatAct;
import cn.Velmeria.PhonePlus.Activity.other.WebviewBrowserAct;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.utils.DigestUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;

class MineBalanceHolder implements View.OnClickListener {
    final MineAct activity;
    // 余额显示控件
    public TextView balanceText;
    // 话费日结显示控件
    public TextView phoneCostText;
    // 充值
    public View rechargeRow;
    // 语音电话
    public View voiceRow;
    // 流量包
    public View dataPackageRow;
    // 套餐包
    public View packageRow;

    // 账单流量详询
    public View billRow;

    // 话费补贴
    public View mealRow;

    // 移动业务入口
    public View mobileTitleRow;

    /**
     * 构造函数
     * @param mineAct 上下文对像
     * @param rootView 根视图
     */
    public MineBalanceHolder(MineAct mineAct, View rootView) {
        activity = mineAct;

        balanceText = (TextView) rootView.findViewById(ViewIds.current_yu_e);
        phoneCostText = (TextView) rootView.findViewById(ViewIds.current_phone_cost);
        rechargeRow = rootView.findViewById(ViewIds.textView4);
        dataPackageRow = rootView.findViewById(ViewIds.textView5);
        packageRow = rootView.findViewById(ViewIds.textView6);
        billRow = rootView.findViewById(ViewIds.query);
        mealRow = rootView.findViewById(ViewIds.combo);
        voiceRow = rootView.findViewById(ViewIds.service);
        mobileTitleRow = rootView.findViewById(ViewIds.mobile_title);

        // Every view must be found before binding, or setOnClickListener fails on a missing view.
        bindClickListeners();
        // Both amounts start at 0 so each label shows with a value.
        showBalance("0");
        showPhoneCost("0");
    }

    /**
     * 将自身对像绑定到列表选项的点击监听器
     */
    private void bindClickListeners() {
        rechargeRow.setOnClickListener(this);
        dataPackageRow.setOnClickListener(this);
        packageRow.setOnClickListener(this);
        billRow.setOnClickListener(this);
        mealRow.setOnClickListener(this);
        voiceRow.setOnClickListener(this);
        mobileTitleRow.setOnClickListener(this);

        balanceText.setOnClickListener(this);
        phoneCostText.setOnClickListener(this);
    }

    /**
     * 显示当前余额
     * @param balance 余额
     */
    public void showBalance(String balance) {
        setAmountText(balanceText, StringResources.dang_qian_yu_e, balance);
    }

    /**
     * 显示实时话费
     * @param phoneCost 话费额
     */
    public void showPhoneCost(String phoneCost) {
        setAmountText(phoneCostText, StringResources.shi_shi_hua_fei, phoneCost);
    }

    /**
     * 显示话费额
     * @param textView 文本显示控件
     * @param labelStringId 标签ID
     * @param amount 数额
     */
    private void setAmountText(TextView textView, int labelStringId, String amount) {
        // A blank amount leaves whatever the view already shows, so a missing value never wipes an
        // earlier one.
        if (!StringUtils.isBlank(amount)) {
            String labelText = activity.getString(labelStringId);
            SpannableStringBuilder builder = new SpannableStringBuilder(labelText);
            builder.append(amount);
            // The span covers only the appended amount. With a 9-character label and amount 12.5
            // it runs from 9 to 13, colouring the digits but not the label.
            builder.setSpan(new ForegroundColorSpan(0xFFFF7800), labelText.length(),
                    labelText.length() + amount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(builder);
        }
    }

    /**
     * 打开浏览器，浏览指定URL页面
     * @param url 跳转目标
     */
    private void openWebPage(String url) {
        // The logged-in user's number, stripped of its China prefix, goes into both the key and
        // the query, so the two match.
        String phone = LoginSession.getInstance().getMasterInfo().getPhoneNumber();
        phone = StringUtils.stripChinaPrefix(phone);
        String keyString = url + phone + "SIGN_SALT_PLACEHOLDER";
        // The key digests url, phone and a fixed string concatenated in that order; changing any
        // part or the order changes every key.
        String key = DigestUtils.digestString(keyString);
        String format = "https://www.jumper.example/phonePlusJumper?to=%s&phone=%s&key=%s";
        // The placeholders are filled in order: target, phone, key.
        String webURL = String.format(format, url, phone, key);
        WebviewBrowserAct.start(activity.getAppContext(), webURL);
    }

    @Override
    public void onClick(View v) {
        // Several views share a target. Both package rows open the same page, the balance text
        // acts like the recharge row and the phone cost text acts like the bill row. Any other
        // view does nothing.
        if (v == rechargeRow) {
            openWebPage("recharge");
        }
        else if (v == dataPackageRow) {
            openWebPage("u-center@/optional_package_change_data");
        }
        else if (v == packageRow) {
            openWebPage("u-center@/optional_package_change_data");
        }
        else if (v == billRow) {
            openWebPage("u-center@/person_center_bill");
        }
        else if (v == voiceRow) {
            VoiceChatAct.startCall(activity.getAppContext(), 0, 10000);
        }
        else if (v == mealRow) {
            openWebPage("u-center@/person_center_meal_allowance");
        }
        else if (v == mobileTitleRow) {
            LangmaMobileAct.start(activity.getAppContext());
        }
        else if (v == balanceText) {
            openWebPage("recharge");
        }
        else if (v == phoneCostText) {
            openWebPage("u-center@/person_center_bill");
        }
    }
}
