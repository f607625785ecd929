/*
 * Turns the scores response into one flat string of semicolon-separated pairs and queues a
 * ScoresReadyTask, so native code receives it through mGLSurfaceView.queueEvent. Each entry adds
 * three key/value pairs; for example, score 120 by user Ann with id 42 gives
 * "score;120;name;Ann;id;42;".
 */
package com.lanvadex.RunSanity;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.lanvadex.RunSanity.FacebookSocialManager.mGLSurfaceView;

class FetchScoresCallback implements Request.Callback {

	/**
	 * Native callback address, passed unchanged to ScoresReadyTask.
	 */
	private final long callback_address;

	FetchScoresCallback(final long callbackAddress) {
		callback_address = callbackAddress;
	}

	public void onCompleted(Response response) {
		GraphObject obj = response.getGraphObject();
		// A failed request has no graph object and counts as no entries.
		JSONArray jsonArray = obj == null ? new JSONArray() : (JSONArray) obj.getProperty("data");
		int numItems = jsonArray.length();

		String highScoreString = "";

		for (int i = 0; i < numItems; ++i) {
			try {
				// An entry that throws keeps whatever pairs were added before the failing lookup,
				// and the loop moves on to the next entry. For example, a missing user object
				// leaves only "score;120;".
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				long score = jsonObject.getLong("score");
				highScoreString += "score;";
				highScoreString += score + ";";

				JSONObject userObject = jsonObject.getJSONObject("user");
				String name = userObject.getString("name");
				highScoreString += "name;";
				highScoreString += name + ";";
				String id = userObject.getString("id");
				highScoreString += "id;";
				highScoreString += id + ";";
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// With no entries, or when the request failed, native code gets an empty string.
		mGLSurfaceView.queueEvent(new ScoresReadyTask(callback_address, highScoreString));
	}
}
