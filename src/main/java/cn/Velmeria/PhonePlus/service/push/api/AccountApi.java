/*
 * Sends account operations (activation, registration, a registration query and a generic op with a
 * JSON body) through the PCP interface taken from PushManager. Each public method checks the link,
 * registers a request/result event pair, then calls the interface. On failure the query,
 * registration and generic op drop the pending request and post a Bundle with KEY_RESULT under the
 * result event, while activation passes its code to handleResult. prepareAccountInfo resets
 * LoginSession and refills its MasterInfo, so activation and registration overwrite the session
 * before the call. Registration and query also store the account and type in static
 * RegStateHandler fields.
 */
package cn.Velmeria.PhonePlus.service.push.api;

import android.os.Build;
import android.os.Bundle;

import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.VersionManager;
import cn.Velmeria.PhonePlus.service.push.ConnectionHelper;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.push.RequestCheckManager;
import cn.Velmeria.PhonePlus.service.push.listeners.RegStateHandler;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录注册服务类 
 */
public class AccountApi extends ApiBase {
	
	/**
	 * 试图激活帐号。
	 * @param account 登录帐号
	 * @param pwd 用户输入的密码
	 * @param accountType 帐号类型
	 * @return true : API发送成功，false : API发送失败
	 */
	public static boolean activeAccount(String account, String pwd, short accountType) {
		// Starts at -1 so a false return from activeAccountEx also counts as failure; -10001 marks
		// no network, 0 success, and all three go to handleResult with the same event pair.
		int result = -1;
		if (!isConnected(true)) { //无网络
			result = -10001;
		}else {
			try {
				// The pair is registered before prepareAccountInfo, so an exception there or in
				// the call still reaches handleResult as -1 with the pair in place.
				sendRequest(3000001, 3000002);
				
				// For type 2 the returned account may gain a country prefix, e.g. "5551234" is
				// sent as "+865551234" while MasterInfo keeps "5551234".
				account = prepareAccountInfo(account, pwd, accountType);
				if(PushManager.getInstance().getPCPInterface().activeAccountEx(account, accountType, pwd,
					Build.MODEL, Build.VERSION.RELEASE, Build.DISPLAY, 
					DeviceUtil.getChannelId(), DeviceUtil.getWifiMacAddress(), DeviceUtil.getDeviceId(),
					VersionManager.getVersionCode(), "", "")) { // 成功
					result = 0;
				}
			} catch (Exception e) { 
				e.printStackTrace();
				result = -1;
			}
		}
		return handleResult(result, 3000001, 3000002);
	}
	
	/**
	 * 注册一个新的帐号
	 * @param account 登录帐号
	 * @param pwd 用户输入的密码
	 * @param accountType 帐号类型
	 * @return
	 */
	public static boolean registerAccount(String account, String pwd, short accountType) {
		// Set before the connectivity check, so even the offline path leaves these fields
		// describing this account.
		RegStateHandler.accountType = accountType;
		RegStateHandler.accountName = account;
		int result = -1;
		// Offline, -10001 is posted on 3000016 directly and 3000015 is never registered, so
		// nothing needs removing.
		if(!isConnected(true)) {
			Bundle bundle = new Bundle();
			bundle.putInt("KEY_RESULT", -10001);
			bundle.putString("KEY_ACCOUNT", account);
			bundle.putInt("KEY_ACCOUNT_TYPE", (int) accountType);
			PushManager.getInstance().sendMessage(3000016, bundle);
			return false;
		} else {
			try {
				sendRequest(3000015, 3000016);
				// loginAccount holds the possibly prefixed form for the server, while the failure
				// Bundle below reports the account exactly as passed in.
				String loginAccount = prepareAccountInfo(account, pwd, accountType);
				
				ConnectionHelper.getInstance().startProbe(true, false);
				if(PushManager.getInstance().getPCPInterface().regAccount(loginAccount, accountType, pwd, 
					Build.MODEL, Build.VERSION.RELEASE, Build.DISPLAY, 
					DeviceUtil.getChannelId(), DeviceUtil.getWifiMacAddress(), DeviceUtil.getDeviceId())) {
					result = 0;
				}
			} catch (Exception e) {
				result = -1;
				e.printStackTrace();
			}
			
			// Covers both a false return and an exception (both -1): the pending 3000015 entry is
			// removed and the code is posted on 3000016.
			if(result != 0) { // 失败
				RequestCheckManager.getInstance().removeRequest(3000015);
				Bundle bundle = new Bundle();
				bundle.putInt("KEY_RESULT", result);
				bundle.putString("KEY_ACCOUNT", account);
				bundle.putInt("KEY_ACCOUNT_TYPE", (int) accountType);
				PushManager.getInstance().sendMessage(3000016, bundle);
			}
			
			return result == 0;
		}
	}
	
	/**
	 * 查询帐号是否已注册
	 * @param account 待查询的帐号
	 * @param accountType 帐号类型
	 * @return true : 发送成功，false : 发送失败
	 */
	public final static boolean queryAccount(String account, byte accountType) {
		// Unlike registerAccount, the catch does not assign, so result stays at this initial -1
		// for both a false return and an exception.
		int result = -1;
		RegStateHandler.accountType = accountType;
		RegStateHandler.accountName = account;
		boolean rlt = false;
		if(!isConnected(true)) {
			Bundle bundle = new Bundle();
			bundle.putInt("KEY_RESULT", -10001);
			bundle.putString("KEY_ACCOUNT", account);
			bundle.putInt("KEY_ACCOUNT_TYPE", (int) accountType);
			PushManager.getInstance().sendMessage(3000014, bundle);
		} else {
			try {
				sendRequest(3000013, 3000014);
				
				// No prepareAccountInfo here: LoginSession is untouched and the account goes out
				// as given, without any prefix; the byte type is widened to short.
				if(PushManager.getInstance().getPCPInterface().queryAccount(account, (short) accountType)) {
					result = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(result != 0) { // 失败
				RequestCheckManager.getInstance().removeRequest(3000013);
				Bundle bundle = new Bundle();
				bundle.putInt("KEY_RESULT", result);
				bundle.putString("KEY_ACCOUNT", account);
				bundle.putInt("KEY_ACCOUNT_TYPE", (int) accountType);
				PushManager.getInstance().sendMessage(3000014, bundle);
			}
			
			// rlt stays false on the offline path, which posts -10001 but removes nothing because
			// 3000013 was never registered.
			if(result == 0) { // 成功
				rlt = true;
			}
		}
		return rlt;
	}
	
	/**
	 * 根据不同的帐号类型，准备账号登录信息
	 * @param account 登录帐号
	 * @param pwd 用户输入的密码
	 * @param accountType 帐号类型
	 */
	private static String prepareAccountInfo(String account, String pwd, short accountType) {
		// The session is reset before its MasterInfo is filled and set back; callers must use the
		// returned string, not their input, for the server call.
		LoginSession.getInstance().reset();
		MasterInfo masterInfo = LoginSession.getInstance().getMasterInfo();
		masterInfo.setLoginAccount(account);
		masterInfo.setPassword(pwd);
		masterInfo.setAccountType(accountType);
		
		switch (accountType) {
		case 0://自有帐号
			// The user id gets the type value itself, which is always 0 in this case.
			masterInfo.setUserId((int) accountType);
			break;
		case 1://邮箱
			masterInfo.setEmail(account);
			break;
		// A number already starting with "+" is left as is, e.g. "+441234". Type 3 and any other
		// value set only the common fields and return the account unchanged.
		case 2://手机号码需要加上国码"+86"，保存的号码不带国码
			masterInfo.setPhoneNumber(account);
			if(!account.startsWith("+")) {
				account = "+86" + account;
			}
			break;
		case 4://腾讯uid
			masterInfo.setTencentUid(account);
			break;
		case 5://新浪uid
			masterInfo.setSinaUid(account);
			break;
		}
		LoginSession.getInstance().setMasterInfo(masterInfo);
		return account;
	}
	
	/**
	 * 发送通用mini请求
	 * @param params 请求参数
	 * key：KEY_OP_TYPE int
	 * key：KEY_PASSWORD String
	 * key：KEY_USER_ID int
	 * @return 是否发送成功
	 */
	public static boolean sendCommonMini(Bundle params){
		// Not ready: -10001 is posted on 3000140 and 3000139 is never registered.
		if(!isReady()){
			Bundle bundle = new Bundle();
			bundle.putInt("KEY_RESULT", -10001);
			PushManager.getInstance().sendMessage(3000140, bundle);
			return false;
		}
		// Bundle.getInt gives 0 and getString null for missing keys, and JSONObject.put drops a
		// null value, so a Bundle with only KEY_OP_TYPE yields {"uid":0}.
		int opType = params.getInt("KEY_OP_TYPE");
		int uid = params.getInt("KEY_USER_ID");
		String pwd = params.getString("KEY_PASSWORD");
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("pwd", pwd);
			jsonObject.put("uid", uid);
		} catch (JSONException e) {
			e.printStackTrace();
			Bundle bundle = new Bundle();
			bundle.putInt("KEY_RESULT", -1);
			PushManager.getInstance().sendMessage(3000140, bundle);
			return false;
		}
		try {
			// The request is registered only after the JSON is built. On failure the 3000139
			// request is dropped and -1 goes out as a 3000140 message.
			sendRequest(3000139, 3000140);
			// Success returns at once, leaving 3000139 registered for the reply.
			if(PushManager.getInstance().getPCPInterface().commonMini(opType, jsonObject.toString())) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestCheckManager.getInstance().removeRequest(3000139);
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_RESULT", -1);
		PushManager.getInstance().sendMessage(3000140, bundle);
		return false;
	}
	

}
