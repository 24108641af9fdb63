/*
 * Turns phone numbers into a readable area or country name using data loaded by initialize: an
 * area table and country-prefix rules parsed from raw XML resources, and a call-source file that
 * CallApi loads to map mobile numbers to area indexes. getPhoneArea sends international numbers,
 * or any number when the locale is not Chinese, to getCountryName, and looks up +86, leading-0 and
 * leading-1 numbers in the area table. getPhoneArea returns an empty string until both maps are
 * filled.
 */
package cn.Velmeria.PhonePlus.service.push;

import android.content.Context;
import android.text.TextUtils;

import cn.Velmeria.PhonePlus.Activity.MiscResources;
import cn.Velmeria.PhonePlus.model.ValueHolder;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.push.api.CallApi;
import cn.Velmeria.PhonePlus.utils.AreaXmlHandler;
import cn.Velmeria.PhonePlus.utils.CountryRuleHandler;
import cn.Velmeria.PhonePlus.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class PushTextHelper {

    private static Context appContext = null;
    private static Map<Integer, ValueHolder> areaInfoMap = null;
    private static Map<String, List<String>> countryRulesMap = null;

    /**
     * Returns true only if every step succeeds; on any exception the trace is printed, the open
     * stream is closed and false is returned, which can leave one map set and the other null.
     */
    public static boolean initialize(Context context) {
        boolean success = false;
        InputStream inputStream = null;
        try {
            appContext = context;
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            inputStream = appContext.getResources().openRawResource(MiscResources.area_info);
            AreaXmlHandler handler = new AreaXmlHandler();

            // 呼叫源文件不存在时，从内置资源复制一份
            File file = new File(SdCardManager.CALL_SRC_DIR);
            // The bundled callsrc resource is copied only when no file exists, so a file already
            // there, such as one placed by a download, is kept and loaded.
            if (!file.exists()) {
                FileUtils.writeStreamToFile(appContext.getResources().openRawResource(MiscResources.callsrc), SdCardManager.CALL_SRC_DIR);
            }
            CallApi.loadCallSource(SdCardManager.CALL_SRC_DIR);

            parser.parse(inputStream, handler);
            inputStream.close();
            areaInfoMap = handler.getAreas();

            factory = SAXParserFactory.newInstance();
            parser = factory.newSAXParser();
            inputStream = appContext.getResources().openRawResource(MiscResources.countryrules);
            CountryRuleHandler countryRuleHandler = new CountryRuleHandler();
            parser.parse(inputStream, countryRuleHandler);
            inputStream.close();
            countryRulesMap = countryRuleHandler.getCountryRules();

            success = true;
        } catch (Exception exception) {
            exception.printStackTrace();
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }

        return success;
    }

    public static String getPhoneArea(String phoneNumber) {
        if (areaInfoMap == null || countryRulesMap == null) {
            return "";
        } else if (TextUtils.isEmpty(phoneNumber)) {
            return "";
        } else if (phoneNumber.length() <= 1) {
            return "";
        }

        // A leading 00 is rewritten as +, so 0086138... is handled like +86138....
        if (phoneNumber.charAt(0) == '0' && phoneNumber.charAt(1) == '0') {
            phoneNumber = "+" + phoneNumber.substring(2);
        }

        if( phoneNumber.charAt(0) != '+' && phoneNumber.charAt(0) != '0' && phoneNumber.charAt(0) != '1') {
            return "";
        } else if (!isChineseLocale()) {
            return getCountryName(phoneNumber);
        } else if (phoneNumber.charAt(0) == '+' && phoneNumber.indexOf("+86") != 0) {
            return getCountryName(phoneNumber);
        } else {
            // After removing +86, a mobile number needs at least 7 digits and a landline number at
            // least 3 before lookup.
            phoneNumber = phoneNumber.replace("+86", "");
            if (phoneNumber.length() == 0)
                return "";
            if (phoneNumber.charAt(0) != '0' && phoneNumber.charAt(0) != '1')
                return "";
            if ((phoneNumber.charAt(0) == '0' && phoneNumber.length() < 3) ||
                    (phoneNumber.charAt(0) == '1' && phoneNumber.length() < 7))
                return "";

            // Padding to 11 digits gives short numbers a fixed length; for example 0104567 becomes
            // 01045670000.
            String pn = padNumber(phoneNumber);
            int arIndex = 65535;
            if( pn.charAt(0) == '1') {
                arIndex = CallApi.getCallSourceIndex(pn);

            } else if( pn.charAt(0) == '0' ) {
                // Codes whose second digit is 0 to 2 take two digits, otherwise three: 01045670000
                // gives index 10 and 05711234567 gives 571.
                if( pn.charAt(1) <= '2' ) {
                    arIndex = Integer.parseInt(pn.substring(1, 3));
                } else if( pn.length() < 4 ) {
                    return "";
                } else {
                    arIndex = Integer.parseInt(pn.substring(1, 4));
                }
            }

            // 65535 is the not-found marker from the initial value and from CallApi; indexes
            // missing from the area table also give an empty string, and a hit yields path and
            // detail joined by a space.
            if (arIndex == 65535)
                return "";
            ValueHolder h = areaInfoMap.get(arIndex);
            if (h == null)
                return "";
            return h.getPath() + " " + h.getDetail();
        }

    }

    /**
     * Needs a non-null number containing +86 followed by a mobile number starting with 1; the
     * index gets a leading 0, so index 571 gives 0571.
     */
    public static String getAreaCodeFromNumber(String phoneNumber) {
        if (phoneNumber.indexOf("+86") == -1)
            return "";

        phoneNumber = phoneNumber.replace("+86", "");
        if (phoneNumber.length() == 0 || phoneNumber.charAt(0) != '1')
            return "";

        int nCode = CallApi.getCallSourceIndex(phoneNumber);
        if (nCode == 65535)
            return "";
        return "0" + nCode;
    }

    /**
     * Numbers of 11 or more digits come back unchanged.
     */
    private static String padNumber(String num) {
        String pnum = num;
        int nPadNum = 11 - num.length();
        for (int i = 0; i < nPadNum; i++)
            pnum += "0";

        return pnum;
    }

    /**
     * Requires countryRulesMap to be filled by initialize. After removing plus signs it tries
     * prefixes of 1 to 5 digits, shortest first, stops at the first prefix with rules and joins
     * all its names with slashes; for +4420..., "4" is tried before "44". Numbers without a
     * leading + give an empty string.
     */
    public static String getCountryName(String number) {
        if( number.charAt(0) == '+') {
            number = number.replace("+", "");
            String countryName = "";
            for(int i = 1; i <=number.length(); i++ ) {
                if(i >= 6) {
                    break;
                }
                List<String> countryRuleAds = countryRulesMap.get(number.substring(0, i));
                if(countryRuleAds != null) {
                    for(int j = 0; j < countryRuleAds.size(); j++) {
                        countryName= countryName + countryRuleAds.get(j);
                        if((j + 1) < countryRuleAds.size()) {
                            countryName = countryName + "/";
                        }
                    }
                    break;
                }
            }
            return countryName;
        } else {
            return "";
        }
    }

    /**
     * Only the language of the default locale is checked, so any zh region counts.
     */
    private static boolean isChineseLocale() {
        Locale locale = Locale.getDefault();
        return "zh".equals(locale.getLanguage());
    }
}
