/*
 * Base for a phone-number entry screen: it inflates the register layout, wires the header back
 * button, agreement checkbox, submit, clear and agreement-text listeners, chooses a calling-code
 * prefix and prefills the device's own number. countryCodePrefix is the shared state: initViews
 * sets "+86", initCountry may replace it from an intent extra or the language, the country picker
 * result replaces it again, and prefillPhoneNumber and updateSubmitState read it. Submit is only
 * enabled while the prefixed number converts to an international form and the agreement box is
 * checked.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener.EAlertType;
import cn.Velmeria.PhonePlus.model.CountryItem;
import cn.Velmeria.PhonePlus.utils.CountryRule;
import cn.Velmeria.PhonePlus.utils.CountryUtils;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BasePhoneVeifyAct extends BaseActivity {

    protected EditText phoneEdit;
    protected CheckBox agreementCheckBox;
    protected Button submitButton;
    protected ItemViewHolder loginHelper;
    protected LinearLayout sinaAccountLayout;
    protected LinearLayout tencentAccountLayout;
    protected RelativeLayout thirdLoginLayout;
    protected RelativeLayout agreementLayout;
    protected TextView phoneTipsText, agreementText;
    protected ImageView clearButton;
    protected RelativeLayout countryCodeLayout;
    protected TextView countryNameText, countryCodeLabel;

    protected String countryCode, countryId, countryCodePrefix;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: views are looked up after inflation, initCountry may replace the "+86"
        // set in initViews, and the device number is stripped with the final prefix.
        setContentView(LayoutIds.activity_register);
        registerMessageIds(new int[]{2032});
        initViews();
        initCountry();

        prefillPhoneNumber();
    }

    /**
     * Strips the current prefix so the box holds only the local part, e.g. "+861234567890" with
     * prefix "+86" becomes "1234567890"; a number without that prefix is kept whole, and a blank
     * remainder leaves the box untouched.
     */
    private void prefillPhoneNumber() {
        String phoneNumber = DeviceUtil.getPhoneNumber();
        if (phoneNumber != null) {
            phoneNumber = phoneNumber.trim();

            if (phoneNumber.startsWith(countryCodePrefix)) {
                phoneNumber = phoneNumber.substring(countryCodePrefix.length());
            }
            if (!StringUtils.isBlank(phoneNumber)) {
                phoneEdit.setText(phoneNumber);
                // Puts the cursor after the prefilled digits; any failure is ignored so prefilling
                // can never abort onCreate.
                try {
                    phoneEdit.setSelection(phoneNumber.length());
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    protected boolean shouldHideKeyboardOnTouch() {
        return true;
    }

    private void initViews() {
        loginHelper = getHeader();

        sinaAccountLayout = (LinearLayout) findViewById(ViewIds.sina_account);
        tencentAccountLayout = (LinearLayout) findViewById(ViewIds.tencent_account);
        thirdLoginLayout = (RelativeLayout) findViewById(ViewIds.third_login_layout);

        phoneEdit = (EditText) findViewById(ViewIds.phone_number);

        agreementCheckBox = (CheckBox) findViewById(ViewIds.agreement_checkbox);

        submitButton = (Button) findViewById(ViewIds.submit);
        // Default prefix; initCountry runs after initViews and may replace it.
        countryCodePrefix = "+86";
        if (loginHelper != null) {
            loginHelper.leftImage.setOnClickListener(new FinishClickListener(this));
        }
        agreementCheckBox.setOnCheckedChangeListener(new CheckChangeListener(this));
        submitButton.setOnClickListener(new PhoneVerifySendCodeClickListener(this).setAlert(EAlertType.TOAST, getAppContext(), 1));
        agreementLayout = (RelativeLayout) findViewById(ViewIds.agreement_layout);
        phoneTipsText = (TextView) findViewById(ViewIds.register_phone_tips);
        agreementText = (TextView) findViewById(ViewIds.agreement_text_view);
        clearButton = (ImageView) findViewById(ViewIds.nickname_delete);
        // 国家
        countryCodeLayout = (RelativeLayout) findViewById(ViewIds.country_code_layout);
        countryNameText = (TextView) findViewById(ViewIds.country_code);
        countryCodeLabel = (TextView) findViewById(ViewIds.register_country_code);

        clearButton.setOnClickListener(new ClearTextClickListener(this));

        agreementText.setOnClickListener(new AgreementClickListener(this));
        addPhoneTextWatcher();
    }


    private void addPhoneTextWatcher() {
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
    }

    /**
     * Both conditions must hold: CountryUtils must return a non-empty international form for
     * prefix plus trimmed input, and the agreement box must be checked; e.g. prefix "+86" and
     * input " 123 " are tested as "+86123".
     */
    final void updateSubmitState() {
        String phone = phoneEdit.getText().toString().trim();
        String fullPhone = countryCodePrefix + phone;
        if (CountryUtils.toInternational(fullPhone).length() > 0 && agreementCheckBox.isChecked()) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    public void toSelectContryCode(View v) {
        ContryCodeAct.start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only request code 23001 with RESULT_OK is handled; a missing intent or "select_country"
        // extra keeps the current country.
        if (23001 == requestCode && resultCode == RESULT_OK) {
            if (data != null) {
                CountryItem countryItem = (CountryItem) data.getSerializableExtra("select_country");
                if (countryItem != null) {
                    countryId = countryItem.countryId;
                    // The item's display name is stored first, and setCountry then replaces the
                    // prefix with the digits parsed out of that name.
                    countryCodePrefix = countryItem.countryName;
                    setCountry(countryCodePrefix);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The last run of digits in the name becomes the prefix, e.g. "Name(+852)" gives "+852" and
     * "a1b44" gives "+44"; the name must contain at least one digit. The label shows the prefix
     * and the name text shows the whole string.
     */
    protected void setCountry(String contryName) {
        String temp = null;
        Pattern pn = Pattern.compile("\\d+");
        Matcher m = pn.matcher(contryName);
        while (m.find()) {
            temp = m.group();
        }
        countryCodePrefix = "+" + temp.trim();
        countryCodeLabel.setText(countryCodePrefix);
        countryNameText.setText(contryName);
    }

    /**
     * Priority is an explicit KEY_COUNTRY_ID extra, then language defaults, otherwise the "+86"
     * set in initViews stays.
     */
    private void initCountry() {
        String countryId = getIntent().getStringExtra("KEY_COUNTRY_ID");
        if (!StringUtils.isBlank(countryId)) {
            try {
                this.countryId = countryId;
                // The id is stored even when no rule matches; then the prefix and labels keep
                // their defaults, and any exception is swallowed the same way.
                CountryRule countryRule = CountryUtils.findCountryById(countryId);
                if (countryRule != null) {
                    countryCodePrefix = "+" + countryRule.getCountryCode();
                    countryCodeLabel.setText(countryCodePrefix);
                    // Uses the "Name(+code)" shape, the same form setCountry parses digits from.
                    countryNameText.setText(countryRule.getCountryName() + "(+" + countryRule.getCountryCode() + ")");
                }
            } catch (Exception e) {
            }
        } else {
            String ruleLanguage = StringUtils.getLanguageCode();
            String defLanguage = Locale.getDefault().getLanguage();
            // The app's language code is checked before the device locale, so "zh-TW" wins even on
            // a device whose default language is "en".
            if (ruleLanguage != null && ruleLanguage.trim().equals("zh-TW")) {
                countryCodePrefix = "+886";
                countryNameText.setText(StringResources.tai_wan);
                countryCodeLabel.setText("+886");
            }
            else if ("en".equals(defLanguage)) {
                countryCodePrefix = "+1";
                countryNameText.setText(StringResources.mei_guo);
                countryCodeLabel.setText("+1");
            }
        }
    }
}
