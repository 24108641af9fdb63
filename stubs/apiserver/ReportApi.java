// Part of the stand-in for the app's HTTP API servers (see ApiServer): reports and feedback, kept as sent.
package apiserver;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class ReportApi {
	/** Each report as sent, with its sender. */
	private static final List<JSONObject> reports = new ArrayList<>();
	/** Each feedback (FeedbackAct) as sent, with its sender. */
	private static final List<JSONObject> feedbacks = new ArrayList<>();

	static void register() {
		// The random-chat report (ReportResponseHandler: code 0), and the reports of a post
		// (ErrorCodeCallback), a group and an author (Result1414Callback, Result1414AltCallback)
		// and a post's read receipt (ThreadIdCallback): kept, a report of nobody refused.
		for (int op : new int[]{2037, 2221, 2207, 1414, 2212}) {
			ApiServer.on("/", op, r -> {
				int userId = r.user();
				if (r.getInt("done_user_id") == 0 && r.getInt("author_id") == 0 && r.getInt("group_id") == 0 && r.get("thread_id").isEmpty()) {
					throw new ApiServer.Refused(-1);
				}
				reports.add(new JSONObject(r.json.toString()).put("reporter", userId));
				return new JSONObject().put("code", 0);
			});
		}
		// FeedbackAct's post on https (submitFeedback reads only the status): kept; one with no
		// content, or from no user, refused.
		ApiServer.on("/feedback/index.php", ApiServer.ANY_OP, r -> {
			int userId = r.user();
			if (r.get("content").trim().isEmpty()) {
				throw new ApiServer.Refused(-1);
			}
			feedbacks.add(new JSONObject(r.params).put("reporter", userId));
			return new JSONObject().put("code", 0);
		});
	}
}
