/*
 * Fetches the signed-in user's friend list from the Graph API "me/friends" path and returns it to
 * native code as one semicolon-delimited string. run() needs an open active session, builds the
 * request parameters, and sends the request asynchronously. The completion callback filters
 * friends by searchType, appends "name;…;id;…;installed;0|1;" for each kept friend, and queues the
 * native call on the GL surface's thread. For searchType 1 the paging by startIndex and limit
 * happens here; for other types the server receives limit and offset instead.
 */
package com.lanvadex.RunSanity;

import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;

import org.json.JSONArray;
import org.json.JSONObject;

class FriendsTask implements  Runnable {

    private final long callback_address;
	private final int searchType, limit, startIndex;

	FriendsTask(int searchType, int limit, int startIndex, long callback_address) {
		this.searchType = searchType;
		this.limit      = limit;
		this.startIndex = startIndex;
        this.callback_address = callback_address;
	}

	@Override
	public void run() {
		if(FacebookSocialManager.mEnableDebugLogs) System.out.println("-------------------- getFriends  -----------------");
		Session session = Session.getActiveSession();
		if(session != null && session.isOpened()) {
			Bundle parameters = new Bundle();
			parameters.putString("fields", "name,installed");
			// Installed friends are paged locally, so the server gets no limit/offset for them
			if( searchType != 1 )
			{
				parameters.putString("limit", (limit + ""));
				parameters.putString("offset", startIndex + "");
			}
			Request request = Request.newGraphPathRequest(session, "me/friends", new Request.Callback() {
                    		@Override
					public void onCompleted(Response response) {
						System.out.println("-------------------- RESQUEST COMPLETED -----------------");
						GraphObject graphObject = response.getGraphObject();
						FacebookRequestError error = response.getError();

						if(FacebookSocialManager.mEnableDebugLogs) Log.v("FacebookSocialManager", "GraphObject = " + graphObject);

						if(error != null ) {
							Log.e("FacebookSocialManager", "Got error " + error.getErrorMessage());
						}

						// Stays empty when the response has no graph object or no data array, and
						// the empty string is still sent to native code.
						String returnString = "";
						if(graphObject != null) {
							JSONArray jsonArray = (JSONArray) graphObject.getProperty("data");
							boolean include = false; // Friend need to be included;
							String name = "";
							String id = "";
							try {
								if(jsonArray == null) {
									Log.e("FacebookSocialManager", "Data Object is NULL");
								}
								else {
									int count = 0;
									// Example: startIndex 10 and limit 5 give endIndex 15, so
									// installed friends at positions 10 to 14 among installed
									// friends are kept. A limit of 0 widens endIndex to the array
									// length, keeping every installed friend from startIndex on.
									int endIndex   = startIndex + limit;
									if( limit == 0 ) endIndex = jsonArray.length(); // Need to include all the friends in this case
									for(int i=0, length = jsonArray.length(); i< length; i++) {
										JSONObject friendsDictionary = jsonArray.getJSONObject(i);
										if(friendsDictionary != null) {
											include = false;
											int installed = 0;
											// Any "installed" key counts as installed, whatever
											// its value.
											if(friendsDictionary.has("installed")) { installed = 1; }

											// A searchType outside 0–2 leaves include false for
											// every friend, so the result is empty.
											switch( searchType ) {
												case 0: // installed and invitable friends
													include = true;
													break;
												case 1: // installed friends only
												{
													if(installed == 1) {
														// count advances only for installed friends, so the
														// window applies to positions among installed
														// friends rather than among all entries.
														if( count >= startIndex && count < endIndex ) {
															include = true;
														}
														count += 1;
													}
												}
													break;
												case 2: // invitable friends only
												{
													if(installed == 0) {
														include = true;
													}
												}
													break;
											}
											if( include ) {
												name = friendsDictionary.getString("name");
												id   = friendsDictionary.getString("id");
												returnString += "name;" + name + ";";
												returnString += "id;" + id + ";";
												returnString += "installed;" + installed + ";";
											}
										}
									}
								}
							} catch (Exception e) {
								// An exception partway through stops the loop, but records already
								// appended are kept and still sent.
								e.printStackTrace();
							}
						}
						final String finalReturnString = returnString; 
						// The native completion runs through the GL surface's event queue rather
						// than on the request callback's thread.
						FacebookSocialManager.mGLSurfaceView.queueEvent(new Runnable() {
							@Override
							public void run() {
								FacebookSocialManager.nativeFBFriendsRequestComplete(callback_address, finalReturnString);
							}
						});
					} } );

			request.setParameters(parameters);
			Request.executeBatchAsync(request);
		}
		else {
			// No native callback is made on this path.
			Log.e("FacebookSocialManager", "Session is not active. Make sure session is active before calling this method.");
		}
	}
}
