// Part of the stand-in for the app's HTTP API servers (see ApiServer): account requests.
package apiserver;

import com.ixtetor.jni.PCPJNIInterface;

import org.json.JSONObject;

final class AccountApi {
	static void register() {
		// Password (PhonePlusApi.changePassword): the app reads only whether a body came, so a
		// refusal (old password wrong) is an empty one.
		ApiServer.on("/account_client_pack.php", 6004, r -> PCPJNIInterface.changePassword(r.user(),
				r.get("login_auth_key"), r.get("old_passwd"), r.get("new_passwd")) ? new JSONObject().put("code", 0) : "");
	}
}
