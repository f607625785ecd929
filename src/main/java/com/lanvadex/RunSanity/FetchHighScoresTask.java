/*
 * Fetches the application's scores from a Graph path built from
 * FacebookSocialManager.mApplicationID and flattens them into one semicolon-separated string. A
 * queued HighScoreResultTask hands that string back with the callback address given at
 * construction, and it is queued from the asynchronous completion callback.
 */
package com.lanvadex.RunSanity;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FetchHighScoresTask implements Runnable
{
	
	private final long callbackAddress;

	FetchHighScoresTask(long callbackAddress)
	{
		this.callbackAddress = callbackAddress;
	}

	@Override
	public void run()
	{
		Session session = Session.getActiveSession();
		// With no session, or a closed one, nothing is requested and nothing is queued.
		if (session != null && session.isOpened())
		{
			Request request = Request.newGraphPathRequest(session, "/" + FacebookSocialManager.mApplicationID + "/scores", new Request.Callback() {
				@Override
				public void onCompleted(Response response)
				{
					GraphObject graphObject = response.getGraphObject();
					// A failed request has no graph object and counts as no entries.
					JSONArray array = graphObject == null ? new JSONArray() : (JSONArray)graphObject.getProperty("data");
					int length = array.length();
					String highScoreString = "";
					for (int index = 0; index < length; index++)
					{
						try
						{
							JSONObject jsonData = array.getJSONObject(index);
							long scoreValue = jsonData.getLong("score");
							// Each entry adds three key;value pairs in order, so score 120 by Ann
							// with id 42 gives score;120;name;Ann;id;42;.
							highScoreString += "score" + ";" + scoreValue + ";";
							jsonData = jsonData.getJSONObject("user");
							String nameValue = jsonData.getString("name");
							highScoreString += "name" + ";" + nameValue + ";";
							String idValue = jsonData.getString("id");
							highScoreString += "id" + ";" + idValue + ";";
						}
						catch (JSONException e)
						{
							// A malformed entry is skipped from the failing field on, and any
							// pairs already appended for it stay in the string.
							e.printStackTrace();
						}
					}
					// The result is always queued, and it is an empty string when there are no
					// entries or the request failed.
					FacebookSocialManager.mGLSurfaceView.queueEvent(new HighScoreResultTask(callbackAddress, highScoreString));
				}
			});

			Request.executeBatchAsync(request);
		}
	}
}
