// Part of the stand-in for the app's HTTP API servers (see ApiServer).
package apiserver;

final class GroupApi {
	static void register() {
	}
}
