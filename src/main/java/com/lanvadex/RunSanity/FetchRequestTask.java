/*
 * Reads one incoming app request by ID with an asynchronous GET and turns it into a request type,
 * message, sender name and flattened data string. A queued ReceivedRequestTask on mGLSurfaceView
 * hands these over. Graph errors queue a RequestParseErrorTask, and any exception while parsing
 * queues a parsing-error callback instead. Whatever happens in the callback, the finally block
 * asks FacebookSocialManager.deleteRequest to remove the request afterward.
 */
package com.lanvadex.RunSanity;

import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;

import java.util.Iterator;

import org.json.JSONObject;

class FetchRequestTask implements Runnable
{
	private static final String TAG = "FacebookSocialManager";

	private final Session session;
	private final String requestId;
	
	FetchRequestTask(Session session, String requestId)
	{
		this.session = session;
		this.requestId = requestId;
	}
	
	@Override
	public void run()
	{
		Request requestData = new Request(session, requestId, null, HttpMethod.GET, new Request.Callback() {
			@Override
			public void onCompleted(Response graphResponse)
			{
				try {
					GraphObject graphObject = graphResponse.getGraphObject();
					FacebookRequestError error = graphResponse.getError();
					// A Graph error reaches native code as a parsing error, and the finally block
					// still deletes the request.
					if (error != null)
					{
						if (FacebookSocialManager.mEnableDebugLogs)
						{
							Log.e(TAG, "Got error while processing in coming request. Returning back!");
						}
						Log.e(TAG, "Error = " + error.getErrorMessage());
						FacebookSocialManager.mGLSurfaceView.queueEvent(new RequestParseErrorTask());
						return;
					}
					
					// A response with neither an error nor a graph object queues nothing, though
					// the request is still deleted.
					if (graphObject != null)
					{
						String messageReceived = (String)graphObject.getProperty("message");
						JSONObject fromObject = (JSONObject)graphObject.getProperty("from");
						// A missing from object or name throws here and ends in the parsing-error
						// path below.
						String senderName = fromObject.getString("name");
						
						if (FacebookSocialManager.mEnableDebugLogs)
						{
							Log.v(TAG, "Message = " + messageReceived);
							Log.v(TAG, "Sender Name = " + senderName);
						}
						
						String resultString = "";
						int type = 0;
		            	if (graphObject.getProperty("data") != null)
		            	{
		            		// The data property arrives as a JSON string and is parsed here;
		            		// invalid JSON throws into the catch block.
		            		JSONObject dataObject = new JSONObject((String)graphObject.getProperty("data"));
		            		if (FacebookSocialManager.mEnableDebugLogs)
		            		{
		            			Log.v(TAG, "Data Object " + dataObject.toString());
		            		}
		            		Iterator<String> jsonKeys = dataObject.keys();
		            		while (jsonKeys.hasNext())
		            		{
		            			String key = jsonKeys.next();
		            			String data = dataObject.getString(key);
		            			if (key.equalsIgnoreCase("requestType"))
		            			{
		            				// requestType is kept out of the result string, and a
		            				// non-numeric value throws and is reported as a parsing error.
		            				type = new Integer(data);
		            			}
		            			else
		            			{
		            				// Every other key is appended as key;value;, so
		            				// {"requestType":"1","gift":"coin"} gives type 1 and
		            				// resultString gift;coin;.
		            				resultString += key + ";";
		            				resultString += data + ";";
		            			}
		            			
		            			if (FacebookSocialManager.mEnableDebugLogs)
		            			{
		            				Log.v(TAG, "<Key, Value> = <" + key + ", " + data + ">");
		            			}
		            		}
		            	}

		            	int requestType = 0;
		            	// Type 0 or absent data maps to gift, 1 to challenge and 2 to invite; any
		            	// other value leaves requestType at 0.
		            	switch (type)
		            	{
		            	case 0:
		            		requestType = FacebookSocialManager.FB_GIFT_RECEIVE;
		            		break;
		            	case 1:
		            		requestType = FacebookSocialManager.FB_CHALLENGE_RECEIVE;
		            		break;
		            	case 2:
		            		requestType = FacebookSocialManager.FB_INVITE_RECEIVE;
		            		break;
		            	}
		            	FacebookSocialManager.mGLSurfaceView.queueEvent(new ReceivedRequestTask(requestId, requestType, messageReceived, senderName, resultString));
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					FacebookSocialManager.mGLSurfaceView.queueEvent(new Runnable()
					{
						@Override
						public void run()
						{
							// The callback address is read when the event runs, and nothing is
							// reported while it is 0.
							if (FacebookSocialManager.mRequestRecieveCallbackAddress != 0)
							{
								FacebookSocialManager.nativeFacebookRequestReceived(FacebookSocialManager.mRequestRecieveCallbackAddress, FacebookSocialManager.FB_REQUEST_RECEIVE_PARSING_ERROR, "", "", "");
							}
						}
					});
				}
				finally
				{
					FacebookSocialManager.deleteRequest(requestId);
				}
			}
		});
		requestData.executeAsync();
	}
}
