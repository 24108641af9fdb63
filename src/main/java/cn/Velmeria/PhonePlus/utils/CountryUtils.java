/*
 * Converts dialed phone numbers into international '+code' form using per-country rules read from
 * an XML file. The rules are cached in a static list that getCountryRules fills lazily through
 * loadCountryRules. That loader prefers a copy in the app's files directory and falls back to the
 * bundled raw resource, rewriting the copy from it. Lookups scan the list in order and take the
 * first rule whose code prefix and regular expression fit, so list order decides between
 * overlapping codes. toE164 is the main entry: carrier-prefix stripping, a length check, then
 * toInternational.
 */
package cn.Velmeria.PhonePlus.utils;

import android.content.Context;

import cn.Velmeria.PhonePlus.Activity.MiscResources;
import cn.Velmeria.PhonePlus.PNApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class CountryUtils {
    private static List<CountryRule> countryRules = new ArrayList<CountryRule>();
    /**
     * Set from the handler's version string on each load; 0 when that string is null or empty.
     */
    private static int version = 0;

    /**
     * Numbers shorter than six characters after prefix stripping give an empty string; otherwise
     * the result is toInternational's, which is also empty when no rule fits.
     */
    public static String toE164(String number){
        number = stripCarrierPrefix(number);
        if(number.length() < 6){
            return "";
        }
        number = toInternational(number);
        return number;
    }

    /**
     * Removes at most one of five fixed five-digit prefixes from the start, the first match
     * winning; any other number, including one shorter than five characters, comes back unchanged.
     */
    public static String stripCarrierPrefix(String number) {
        if (number.length() >= 5 && number.subSequence(0, 5).equals("17951")) {
            return number.substring(5);
        }
        if (number.length() >= 5 && number.subSequence(0, 5).equals("17909")) {
            return number.substring(5);
        }
        if (number.length() >= 5 && number.subSequence(0, 5).equals("17969")) {
            return number.substring(5);
        }
        if (number.length() >= 5 && number.subSequence(0, 5).equals("11808")) {
            return number.substring(5);
        }
        if (number.length() >= 5 && number.subSequence(0, 5).equals("17911")) {
            return number.substring(5);
        }

        return number;
    }

    public static List<CountryRule> getCountryRules() {
        // An empty cache triggers a reload on every call, so a load that produced no rules is
        // retried next time.
        if (countryRules == null || countryRules.size() == 0)
            CountryUtils.loadCountryRules(PNApplication.getAppContext());

        // Copy, so callers cannot reorder or shrink the cached list; the CountryRule objects
        // inside are still shared.
        return new ArrayList<CountryRule>(countryRules);
    }

    //通过ID(中国CN)获取对应的国家规则
    public static CountryRule findCountryById(String countryId) throws Exception {
        // A blank id fails with a checked exception, while an id no rule carries returns null.
        if (StringUtils.isBlank(countryId))
            throw new Exception("Your country id is empty");
        List<CountryRule> rules = getCountryRules();
        if (rules != null) {
            for (CountryRule rule : rules) {
                if (countryId.equals(rule.getCountryId()))
                    return rule;
            }
        }
        return null;
    }
    //通过电话号码前几位查找对应的国家
    public static CountryRule findCountryByPhone(String phone) {
        try {
            // A missing '+' throws a checked Exception, which sneakyThrow passes to the caller
            // even though this method declares none.
            if ((phone == null) || (phone.startsWith("+") == false))
                throw new Exception("Your phone number must start with '+'");

            List<CountryRule> rules = getCountryRules();
            if (rules != null) {
                // The first match in list order wins, so a shorter code listed before a longer one
                // that starts with the same digits takes the number.
                for (CountryRule rule : rules)
                    if (phone.startsWith("+" + rule.getCountryCode()))
                        return rule;
            }
            return null;
        } catch (Throwable t) {
            // 不声明地抛出受检异常
            throw CountryUtils.<RuntimeException>sneakyThrow(t);
        }
    }
    //将电话号码中开头的国家码去掉
    public static String stripCountryCode(String phone)throws Exception {
        if ((phone == null) || (phone.startsWith("+") == false))
            throw new Exception("Your phone number must start with '+'");

        List<CountryRule> rules = getCountryRules();
        if (rules != null) {
            for (CountryRule rule : rules) {
                String code = "+" + rule.getCountryCode();
                // Returns the text after the first '+code' that prefixes the number, or null when
                // no rule's code does.
                if (phone.startsWith(code)) {
                    return phone.substring(code.length());
                }
            }
        }
        return null;
    }

    //转化成国际电话号码（带+号）
    public static String toInternationalByRule(CountryRule rule, String phone) {
        String number = null;
        // A local number uses the caller's rule, but a number with '+' ignores it and uses the
        // rule found from its own prefix; the result is null when no rule is found or the regex
        // fails.
        if (phone.startsWith("+") == false) {
            number = applyCountryRule(rule, phone);
        } else {
            CountryRule r = findCountryByPhone(phone);
            if (r != null)
                number = applyCountryRule(r, phone);
        }
        return number;
    }

    private static String applyCountryRule(CountryRule rule, String number) {
        String ret = null;

        if (number.startsWith("+")) {
            // replace removes every '+', not only the leading one, before the country code is
            // stripped.
            number = number.replace("+", "");

            if (number.startsWith(rule.getCountryCode())) {
                number = number.substring(rule.getCountryCode().length());
            }
        }

        // A number without '+' keeps any country code it has, so it must match the regex whole.
        if (number.matches(rule.getRuleExpress())) {
            ret = "+" + rule.getCountryCode() + number;
        }
        return ret;
    }

    //转化成全球通用的电话号码，国际区号+电话号码
    public static String toInternational(String number) {
        String e164 = "";
        if (StringUtils.isBlank(number)) {
            return e164;
        }
        List<CountryRule> rules = getCountryRules();
        if (rules == null) {
            return e164;
        }

        // In a Taiwan locale a leading '09' loses its zero; the number then starts with '9' and
        // takes the local branch below.
        if (Locale.getDefault().equals(Locale.TAIWAN)) {
            if (number.startsWith("09"))
                number = number.substring(1);
        }
        boolean isInternationalNumber = number.startsWith("+");
        boolean containsCountryCode = number.startsWith("0");
        boolean containsIdd = number.startsWith("00");

        // Any leading '+' or '0' (which covers '00') means the number may carry a country code.
        // Every rule is tried in order, and the first whose stripped remainder matches its regex
        // wins. Example: '0086' plus local digits with a rule coded '86' gives '+86' plus those
        // digits if they match.
        if (isInternationalNumber || containsCountryCode || containsIdd) {
            for (CountryRule rule : rules) {
                if (rule == null)
                    continue;

                String localNumber = removeCountryCode(number, rule.getCountryCode());
                if (StringUtils.isBlank(localNumber))
                    continue;

                String rex = rule.getRuleExpress();
                if (StringUtils.isBlank(rex))
                    continue;

                if (!(localNumber.matches(rex)))
                    continue;

                e164 = "+" + rule.getCountryCode() + localNumber;
                return e164;
            }
        } else {
            // Otherwise only rules whose id equals the default locale's country are tried, and the
            // last phoneLength digits are kept as the local part.
            String code = Locale.getDefault().getCountry();
            for (CountryRule rule : rules) {
                if ((rule == null) || (!(code.equals(rule.getCountryId()))))
                    continue;

                String localNumber = lastDigits(number, rule.getPhoneLength()).trim();
                // When the number is too short for this rule, the search ends with an empty result
                // instead of moving on to the next rule.
                if (StringUtils.isBlank(localNumber))
                    return e164;

                String rex = rule.getRuleExpress();
                if (StringUtils.isBlank(rex))
                    continue;

                if (!(localNumber.matches(rex)))
                    continue;

                e164 = "+" + rule.getCountryCode() + localNumber;
                break;
            }
        }

        return e164;
    }

    //去掉电话号码开头的国家代码
    public static String removeCountryCode(String phone, String countryCode) {
        String newPhone = "";
        if (countryCode == null) {
            return "";
        }
        int codeLen = countryCode.length();
        if (phone.length() > codeLen) {
            if (countryCode.equals(phone.substring(0, codeLen))) {
                return phone.substring(codeLen);
            }
            if (phone.length() > codeLen + 1) {
                String startInfo = phone.substring(0, codeLen + 1);
                String plusStart = "+" + countryCode;
                String numPrefixStart = "0" + countryCode;
                if (plusStart.equals(startInfo) || numPrefixStart.equals(startInfo)) {
                    return phone.substring(codeLen + 1);
                }
                if (phone.length() > codeLen + 2) {
                    startInfo = phone.substring(0, codeLen + 2);
                    String newStartInfo = "00" + countryCode;
                    if (newStartInfo.equals(startInfo)) {
                        return phone.substring(codeLen + 2);
                    }
                }
            }
        }
        return newPhone;
    }

    /**
     * Example: a 13-digit string with endLen 11 keeps its final 11 digits; empty input or input
     * shorter than endLen gives an empty string.
     */
    public static String lastDigits(String phone, int endLen) {
        if (!phone.equals("")) {
            if (phone.length() < endLen) {
                return "";
            }
            int position = phone.length() - endLen;
            return phone.substring(position);
        }
        return "";
    }

    /**
     * Parses the copy in the files directory when one exists. If it is missing, yields no rules or
     * fails to parse, the bundled resource is copied over it and parsed with the same handler. Any
     * other failure is printed and leaves the cached rules unchanged.
     */
    public static void loadCountryRules(Context context) {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            File countryrulesFile = new File(context.getFilesDir() + "/countryrules.xml");
            CountryRulesXmlHandler handlerXml = new CountryRulesXmlHandler();
            if (!(countryrulesFile.exists())) {
                copyCountryRulesFile(context);
                // Parses the raw resource directly rather than the fresh copy, so a failed copy
                // still yields rules.
                InputStream is = PNApplication.getAppContext().getResources().openRawResource(MiscResources.countryrules);
                parser.parse(is, handlerXml);
                is.close();
            } else {
                try {
                    parser.parse(countryrulesFile, handlerXml);
                    if ((handlerXml.getCountryRules() == null) || (handlerXml.getCountryRules().size() == 0)) {
                        copyCountryRulesFile(context);
                        InputStream is = PNApplication.getAppContext().getResources().openRawResource(MiscResources.countryrules);
                        parser.parse(is, handlerXml);
                        is.close();
                    }
                } catch (Exception e) {
                    copyCountryRulesFile(context);
                    InputStream is = PNApplication.getAppContext().getResources().openRawResource(MiscResources.countryrules);
                    parser.parse(is, handlerXml);
                    is.close();
                    e.printStackTrace();
                }
            }

            countryRules = handlerXml.getCountryRules();

            // A non-numeric version throws NumberFormatException into the outer catch after
            // countryRules has already been replaced, so version keeps its previous value.
            if ((handlerXml.getVersion()!= null) && (!("".equals(handlerXml.getVersion()))))
                version = Integer.parseInt(handlerXml.getVersion());
            else
                version = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //将已存在的countryrules.xml中的内容拷贝到countryrules.xml文本中
    public static boolean copyCountryRulesFile(Context context) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = PNApplication.getAppContext().getResources().openRawResource(MiscResources.countryrules);
            fos = new FileOutputStream(context.getFilesDir() + "/countryrules.xml");

            byte[] buffer = new byte[10000];
            int count = 0;

            while ((count = is.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
            }
            is.close();

            fos.flush();
            fos.close();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try { is.close(); } catch (Exception ignored) { }
            }
            if (fos != null) {
                try { fos.close(); } catch (Exception ignored) { }
            }
        }
        return false;
    }

    /**
     * The cast to T is erased at runtime, so any Throwable, checked or not, is rethrown unchanged;
     * the RuntimeException return type only lets callers write 'throw'.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
