/*
 * Asks the Graph API for /me/likes/pageID through the active Facebook session and reports the
 * outcome to native code at callback_address, always by queueing a Runnable on the game's GL view
 * so that the native call runs on the GL thread. The first entry of the response's data array
 * decides the result: a matching id is positive, while any other id, a null entry or an empty
 * array is negative. A missing graph object or any exception is an error. Without an open session,
 * nothing is sent and nothing is reported.
 */
package com.lanvadex.RunSanity;

import org.json.JSONArray;
import org.json.JSONObject;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;

/**
 * Checks whether the user likes pageID and reports positive, negative or error to native code.
 */
class CheckPageLikeTask implements Runnable {

	private final String pageID;
    /**
     * Never read by this class; it is handed back unchanged in whichever native result call is
     * made.
     */
    private final long callback_address;
	
	CheckPageLikeTask(String pageID, long callback_address) {
		this.pageID = pageID;
        this.callback_address = callback_address;
	}
	
	@Override
	public void run() {
		try {
			Session session = Session.getActiveSession();
			// A missing or closed session falls through without any callback, so native code
			// waiting on this address gets no answer.
			if(session != null && session.isOpened()) {
				// The response is read as a "data" array whose first entry should carry the page
				// id.
				Request request = Request.newGraphPathRequest(session , "/me/likes/" + pageID, new Request.Callback() {
					
						@Override
						public void onCompleted(Response response) {
							GraphObject graphObject = response.getGraphObject();
					    	if(graphObject != null) {
					    		JSONArray jsonArray = (JSONArray) graphObject.getProperty("data");
					    		try {  
					    			// A missing data array throws here and is reported as an error
					    			// by the catch below.
					    			if(jsonArray.length()>= 1){
					    				JSONObject fObj = jsonArray.getJSONObject(0);					    				
						    			if(fObj != null){
							    		    // Only the first entry is checked, and ids are
							    		    // compared ignoring case.
							    		    if(fObj.get("id").toString().equalsIgnoreCase(pageID)){
							    		    	 // Example: pageID "12345" and a first entry with id
							    		    	 // "12345" report FB_PAGELIKE_POSITIVE; a first entry
							    		    	 // with id "999" reports FB_PAGELIKE_NEGATIVE.
							    		    	 FacebookSocialManager.mGLSurfaceView.queueEvent(new Runnable() {
				          							public void run() {
				          								FacebookSocialManager.nativeFBPageLikeRequestComplete(callback_address, FacebookSocialManager.FB_PAGELIKE_POSITIVE);
				          							}
							    		    	 });							    		    	
							    		    }
							    		    else{
							    		    	 FacebookSocialManager.mGLSurfaceView.queueEvent(new Runnable() {
				          							public void run() {
				          								FacebookSocialManager.nativeFBPageLikeRequestComplete(callback_address, FacebookSocialManager.FB_PAGELIKE_NEGATIVE);
				          							}
				          						});	
							    		    }
						    			}
						    			else{
						    				 FacebookSocialManager.mGLSurfaceView.queueEvent(new Runnable() {
			          							public void run() {
			          								FacebookSocialManager.nativeFBPageLikeRequestComplete(callback_address, FacebookSocialManager.FB_PAGELIKE_NEGATIVE);
			          							}
			          						});
						    			}
					    			}
					    			else{
					    				 // An empty data array counts as not liked, not as an
					    				 // error.
					    				 FacebookSocialManager.mGLSurfaceView.queueEvent(new Runnable() {
		          							public void run() {
		          								FacebookSocialManager.nativeFBPageLikeRequestComplete(callback_address, FacebookSocialManager.FB_PAGELIKE_NEGATIVE);
		          							}
		          						});
					    			}			            		
					    		} 
					    		catch (Exception e) {
					    			// Any failure reading the entries is reported as an error
					    			// rather than a negative: a null data array, an entry that is
					    			// not an object, or an entry without an id.
					    			FacebookSocialManager.mGLSurfaceView.queueEvent(new Runnable() {
				    					public void run() {
				    						FacebookSocialManager.nativeFBPageLikeRequestComplete(callback_address, FacebookSocialManager.FB_PAGELIKE_ERROR);
				    					}
				    				});
					    		}
					    	}
					    	else{
					    		// A response without a graph object is reported as an error.
					    		FacebookSocialManager.mGLSurfaceView.queueEvent(new Runnable() {
	      							public void run() {
	      								FacebookSocialManager.nativeFBPageLikeRequestComplete(callback_address, FacebookSocialManager.FB_PAGELIKE_ERROR);
	      							}
	      						});
					    	}
						}
					}
			    );
				
			    // Returns at once; the result arrives later through onCompleted, whose own try
			    // covers failures that happen after run() has returned.
			    request.executeAsync();					
			}
		} 
		catch (Exception e) {
			// Catches failures in building or sending the request, reported as errors like those
			// in the response.
			FacebookSocialManager.mGLSurfaceView.queueEvent(new Runnable() {
				public void run() {
					FacebookSocialManager.nativeFBPageLikeRequestComplete(callback_address, FacebookSocialManager.FB_PAGELIKE_ERROR);
				}
			});
		}
	}
}
