/*
 * Holds the signed-in account's identity, server address and third-party login tokens. Most of
 * these fields can be packed into or loaded from one JSON string, assist: setAssist parses a
 * string and overwrites the fields, and getAssist rebuilds the string from the fields each time it
 * is read. The public constructors run reset so strings start empty rather than null, and copy or
 * clone duplicate an instance.
 */
package cn.Velmeria.PhonePlus.model;

import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class MasterInfo implements Serializable, Cloneable {

    private String email;
    /**
     * Holds the JSON form of the PES, password, auth key, token, Tencent, Sina and account type
     * fields; email, userId, phoneNumber and loginAccount are never part of it.
     */
    private String assist;

    // PES
    private int pesIp;
    /**
     * assistToInfo casts the parsed int down to a short, so 40000 arrives as -25536 and 70000 as
     * 4464.
     */
    private short pesPort;
    private String pesDomain;

    private String password;
    private String authKey;

    private int token;

    private int userId;
    private String phoneNumber;

    private String tencentUid;
    private String tencentToken;
    // 腾讯授权过期时间
    private String tencentExpiresIn;

    private String sinaUid;
    private String sinaToken;

    private String sinaExpiresIn;
    private int accountType;
    private String loginAccount;

    /**
     * Starts from reset(), so every string field except assist and loginAccount is empty rather
     * than null.
     */
    public MasterInfo() {
        reset();
    }

    /**
     * 构造函数,初始化用户ID
     * 
     * @param uid 用户ID
     */
    public MasterInfo(int uid) {
        this();
        this.userId = uid;
    }

    /**
     * Called only by clone's fallback; a null source yields a reset instance.
     */
    private MasterInfo(MasterInfo item) {
        if (null == item) {
            reset();
        } else {
            copy(item);
        }
    }

    /**
     * Copies the account, server and token fields but leaves assist and loginAccount as they were,
     * so a later getAssist rebuilds assist from the copied values. A null source changes nothing.
     */
    public void copy(MasterInfo item) {
        if (null != item) {
            email = item.email;
            password = item.password;
            authKey = item.authKey;

            pesIp = item.pesIp;
            pesPort = item.pesPort;
            pesDomain = item.pesDomain;
            token = item.token;
            userId = item.userId;
            phoneNumber = item.phoneNumber;

            tencentUid = item.tencentUid;
            tencentToken = item.tencentToken;
            tencentExpiresIn = item.tencentExpiresIn;

            sinaUid = item.sinaUid;
            sinaToken = item.sinaToken;
            sinaExpiresIn = item.sinaExpiresIn;
            accountType = item.accountType;
        }
    }

    /**
     * Parses assist and overwrites each packed field; a key missing from the JSON yields 0 or an
     * empty string through optInt and optString instead of keeping the old value. If the text
     * cannot be parsed, the exception is swallowed before any field changes. Returns this so calls
     * can be chained.
     */
    public MasterInfo assistToInfo() {
        try {
            JSONObject jsonObject = new JSONObject(assist);
            this.pesIp = jsonObject.optInt("pesIp");
            this.pesPort = (short) jsonObject.optInt("pesPort");
            this.pesDomain = jsonObject.optString("pesDomain");

            this.password = jsonObject.optString("password");
            this.authKey = jsonObject.optString("authKey");

            this.token = jsonObject.optInt("token");

            this.tencentUid = jsonObject.optString("tencentUid");
            this.tencentToken = jsonObject.optString("tencentToken");
            this.tencentExpiresIn = jsonObject.optString("tencentExpiresIn");

            this.sinaUid = jsonObject.optString("sinaUid");
            this.sinaToken = jsonObject.optString("sinaToken");
            this.sinaExpiresIn = jsonObject.optString("sinaExpiresIn");

            this.accountType = jsonObject.optInt("accountType");
        } catch (Exception e) {
        }
        return this;
    }

    /**
     * Rebuilds assist from the current fields; on failure the stack trace is printed and assist
     * keeps its previous text.
     */
    public void infoToAssist() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pesIp", pesIp);
            jsonObject.put("pesPort", pesPort);
            jsonObject.put("pesDomain", pesDomain);

            jsonObject.put("password", password);
            jsonObject.put("authKey", authKey);

            jsonObject.put("token", token);

            jsonObject.put("tencentUid", tencentUid);
            jsonObject.put("tencentToken", tencentToken);
            jsonObject.put("tencentExpiresIn", tencentExpiresIn);

            jsonObject.put("sinaUid", sinaUid);
            jsonObject.put("sinaToken", sinaToken);
            jsonObject.put("sinaExpiresIn", sinaExpiresIn);

            jsonObject.put("accountType", accountType);

            assist = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shallow copy from Object.clone; all fields are primitives or Strings, so setters on the copy
     * leave the original alone. The copy constructor runs only if super.clone throws.
     */
    @Override
    public MasterInfo clone() {
        MasterInfo clone = null;
        try {
            clone = (MasterInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            clone = new MasterInfo(this);
        }
        return clone;
    }

    /**
     * Sets the fields handled by copy to 0 or empty strings; assist and loginAccount are
     * untouched, so an old assist string survives until getAssist regenerates it.
     */
    public void reset() {
        email = "";
        password = "";
        authKey = "";

        pesIp = 0;
        pesPort = 0;
        pesDomain = "";

        token = 0;
        userId = 0;
        phoneNumber = "";

        tencentUid = "";
        tencentToken = "";
        tencentExpiresIn = "";

        sinaUid = "";
        sinaToken = "";
        sinaExpiresIn = "";
        accountType = 0;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        // Blank values and the string -1 are ignored and the stored password is kept; for example,
        // setPassword with -1 after a real password leaves the real one in place.
        if (!StringUtils.isBlank(password) && !password.equals("-1")) {
            this.password = password;
        }
    }

    public String getAuthKey() {
        return authKey;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public String getTencentUid() {
        return tencentUid;
    }

    public void setTencentUid(String tencentUid) {
        this.tencentUid = tencentUid;
    }

    public String getTencentToken() {
        return tencentToken;
    }

    public void setTencentToken(String tencentToken) {
        this.tencentToken = tencentToken;
    }

    public String getTencentExpiresIn() {
        return tencentExpiresIn;
    }

    public void setTencentExpiresIn(String tencentExpiresIn) {
        this.tencentExpiresIn = tencentExpiresIn;
    }

    public String getSinaUid() {
        return sinaUid;
    }

    public void setSinaUid(String sinaUid) {
        this.sinaUid = sinaUid;
    }

    public String getSinaToken() {
        return sinaToken;
    }

    public void setSinaToken(String sinaToken) {
        this.sinaToken = sinaToken;
    }

    public String getSinaExpiresIn() {
        return sinaExpiresIn;
    }

    public void setSinaExpiresIn(String sinaExpiresIn) {
        this.sinaExpiresIn = sinaExpiresIn;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getPesIp() {
        return pesIp;
    }

    public void setPesIp(int pesIp) {
        this.pesIp = pesIp;
    }

    public short getPesPort() {
        return pesPort;
    }

    public void setPesPort(short pesPort) {
        this.pesPort = pesPort;
    }

    public String getPesDomain() {
        return pesDomain;
    }

    public void setPesDomain(String pesDomain) {
        this.pesDomain = pesDomain;
    }

    /**
     * Regenerates assist from the fields on every read, so the result includes setters called
     * since the last setAssist.
     */
    public String getAssist() {
        infoToAssist();
        return assist;
    }

    /**
     * Stores the text first because assistToInfo parses this.assist; swapping the two lines would
     * parse the previous value.
     */
    public void setAssist(String assist) {
        this.assist = assist;
        assistToInfo();
    }

    public int getToken() {
        return token;
    }

    public void setToken(int token) {
        this.token = token;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    /**
     * Prints the cached assist without regenerating it, so it can differ from what getAssist would
     * return.
     */
    @Override
    public String toString() {
        return "MasterInfo [userId=" + userId + ", phoneNumber=" + phoneNumber + ", email=" + email + ", assist=" + assist + ", accountType=" + accountType
                + ", pesIp=" + pesIp + ", pesPort=" + pesPort + ", pesDomain=" + pesDomain + ", password=" + password + ", authKey=" + authKey + ", token="
                + token + ", tencentUid=" + tencentUid + ", tencentToken=" + tencentToken + ", tencentExpiresIn=" + tencentExpiresIn + ", sinaUid=" + sinaUid
                + ", sinaToken=" + sinaToken + ", sinaExpiresIn=" + sinaExpiresIn + ", loginAccount=" + loginAccount + "]";
    }
}
