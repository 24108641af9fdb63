// Part of the stand-in for the app's HTTP API servers (see ApiServer).
package apiserver;

final class AccountApi {
	static void register() {
	}
}
