/*
 * Handles registration and account callbacks from the SDK. On success it updates the MasterInfo
 * held by LoginSession, saves it to MasterInfoTable and may start a connection probe. Results
 * reach the UI through PushManager messages. The static accountType and accountName are echoed
 * back in the replies. Several callbacks are left empty.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.db.MasterInfoTable;
import cn.Velmeria.PhonePlus.service.data.provider.SharedPrefsProvider;
import cn.Velmeria.PhonePlus.service.push.ConnectionHelper;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.push.RequestCheckManager;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import com.ixtetor.listeners.PCRegStateListener;

public class RegStateHandler implements PCRegStateListener {

	/**
	 * Echoed in the query and registration result bundles; nothing in this class changes it.
	 */
	public static int accountType = 2;
	public static String accountName = "";

    @Override
    public void onQueryAccountStateChanged(int result) {
        // The pending check for the query is cleared before reporting, whatever the result.
        RequestCheckManager.getInstance().removeRequest(Integer.valueOf(3000013));
        Bundle d = new Bundle();
        d.putInt("KEY_RESULT", result);
        d.putString("KEY_ACCOUNT", accountName);
        d.putInt("KEY_ACCOUNT_TYPE", accountType);
        PushManager.getInstance().sendMessage(3000014, d);
    }

    @Override
    public void onRegAccountStateChanged(int result, int user_id, String authKey, String peek_dns, int peek_ip, short peek_port) {

        RequestCheckManager.getInstance().removeRequest(Integer.valueOf(3000015));

        // Only success updates the session. The result bundle is sent either way, so listeners
        // must check KEY_RESULT.
        if (result == 0) {
            MasterInfo masterInfo = LoginSession.getInstance().getMasterInfo();
            masterInfo.setUserId(user_id);
            masterInfo.setAuthKey(authKey);
            masterInfo.setPesDomain(peek_dns);
            masterInfo.setPesIp(peek_ip);
            masterInfo.setPesPort(peek_port);


            // The session copy, the database row and the last-registered-account preference are
            // all written before any probe starts.
            LoginSession.getInstance().setMasterInfo(masterInfo);
            MasterInfoTable.insertMasterInfo(masterInfo);
            SharedPrefsProvider.getDefaultPrefs().edit().putInt("SDKEY_LAST_REG_ACCOUNT", user_id).apply();

            // Only a stored account type above 2 starts a probe on this path.
            if (masterInfo.getAccountType() > 2) {
                ConnectionHelper.getInstance().startProbe(true, true);
            }
        }

        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        // This is the static accountType, not the MasterInfo field tested above.
        bundle.putInt("KEY_ACCOUNT_TYPE", accountType);

        PushManager.getInstance().sendMessage(3000016, bundle);
    }

	@Override
	public void onRegExStateChanged(int result, int user_id, String authKey,
			String peek_dns, int peek_ip, short peek_port) {

	}

	@Override
	public void onRegStateChanged(int result, int user_id, String authKey,
			String peek_dns, int peek_ip, short peek_port) {
	}

	@Override
	public void onRegAuthKeyStateChanged(int result, String peek_dns,
			String authKey) {
		
	}

	@Override
	public void onActiveAccountStateChanged(int result, int user_id, String authKey,
			String peek_dns, int peek_ip, short peek_port) {
	}


	@Override
	public void onQueryPesAddrStateChanged(int result, String peek_dns,
			int peek_ip, short peek_port) {
        // A new server address is adopted only for a non-zero user id with both an auth key and a
        // password stored, and only when the ip or port differs. A changed domain with the same ip
        // and port is ignored. For example, the same ip with the port going from 80 to 8080
        // updates the session and the row by user id, then probes.
        if (result == 0) {
            MasterInfo info = LoginSession.getInstance().getMasterInfo();
            if (info.getUserId() != 0 && (peek_ip != info.getPesIp() || peek_port != info.getPesPort())
                    && !StringUtils.isBlank(info.getAuthKey()) && !StringUtils.isBlank(info.getPassword())) {
                info.setPesDomain(peek_dns);
                info.setPesIp(peek_ip);
                info.setPesPort(peek_port);

                LoginSession.getInstance().setMasterInfo(info);
                MasterInfoTable.updateByUserId(info);

                ConnectionHelper.getInstance().startProbe(true, false);
            }

        }
	}

	@Override
	public void onCommonMiniStateChanged(int result, int type, String cmd) {
		// The pending check is cleared, then the result, op type and command string go out
		// unchanged in message 3000140.
		RequestCheckManager.getInstance().removeRequest(Integer.valueOf(3000139));
        Bundle d = new Bundle();
        d.putInt("KEY_RESULT", result);
        d.putInt("KEY_OP_TYPE", type);
        d.putString("KEY_DATA", cmd);
        PushManager.getInstance().sendMessage(3000140, d);
	}

	@Override
	public void onVersionStateChangedBeforeReg(int result, int type, int code,
			byte info) {
		
	}

	@Override
	public void onActiveAccountExStateChanged(int result, int user_id, String password, String authKey, String peek_dns, int peek_ip, short peek_port, String reserve1, String reserve2) {
		// On success no message is sent here and the probe is started. On failure the bundle
		// carries -1 instead of the SDK result code.
		RequestCheckManager.getInstance().removeRequest(Integer.valueOf(3000001));
		if(result == 0){
				MasterInfo info = LoginSession.getInstance().getMasterInfo();
            	info.setUserId(user_id);
            	info.setAuthKey(authKey);
            	info.setPesDomain(peek_dns);
            	info.setPesIp(peek_ip);
            	info.setPesPort(peek_port);
                // Unlike plain registration, this path also stores the password, which
                // onQueryPesAddrStateChanged requires before it adopts a new address.
                info.setPassword(password);
				LoginSession.getInstance().setMasterInfo(info);
                MasterInfoTable.insertMasterInfo(info);
                ConnectionHelper.getInstance().startProbe(true, true);
		}else {
			Bundle bundle= new Bundle();
			bundle.putInt("KEY_RESULT", -1);
			PushManager.getInstance().sendMessage(3000002, bundle);
		}
	}

}
