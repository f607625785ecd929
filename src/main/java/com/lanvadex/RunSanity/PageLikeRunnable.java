/*
 * Asks Facebook's Graph API whether the active session's user likes a given page, and hands the
 * answer to native code. run() sends an asynchronous request for /me/likes/ plus the page id. Its
 * callback turns the answer into "true", "false" or "com.Facebook.Exception" and queues the native
 * call on FacebookSocialManager's GL surface view. If building or sending the request throws, the
 * exception status is queued instead. With no open session, nothing is reported at all.
 */
package com.lanvadex.RunSanity;

import android.util.Log;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;

import org.json.JSONObject;

class PageLikeRunnable implements Runnable {
	private final String pageId;
	/**
	 * Passed back unchanged with the status, so native code can match the answer to its request.
	 */
	private final long callbackAddress;
	
	PageLikeRunnable(final String pageId, final long callbackAddress){
		this.pageId = pageId;
		this.callbackAddress = callbackAddress;
	}
	
	@Override
	public void run() {
		try{
			Session session = Session.getActiveSession();
			if(session!=null && session.isOpened()){
				/* make the request */
				Request request = Request.newGraphPathRequest(session, "/me/likes/" + pageId, new Request.Callback() {
	                @Override
	                public void onCompleted(Response response) {
	                    // A failed request has no graph object and is reported as an exception.
	                    JSONObject object = response.getGraphObject() == null ? null : response.getGraphObject().getInnerJSONObject();
	                    String status = object == null ? "com.Facebook.Exception" : "false";
	                    try{
	                    // The page counts as liked when the answer's "data" array holds it. Any
	                    // failure during the lookup leaves the status as it is.
	                    if(object.getJSONArray("data").length() > 0)
	                    	status ="true";
	                    }catch(Exception e){}
	                    final String finalState = status;
	                    if(FacebookSocialManager.mEnableDebugLogs) Log.v("FacebookSocialManager", "Checking Page Liked Status. pageID = "+pageId+" State = "+finalState);
	                    // queueEvent runs the native call on the GL render thread rather than on
	                    // the thread that delivered the response.
	                    FacebookSocialManager.mGLSurfaceView.queueEvent(new Runnable() {
	    					
	    					@Override
	    					public void run() {
	    						FacebookSocialManager.nativePageLikedRequestCallComplete(callbackAddress, finalState);
	    					}
	    				});
	                    
	                }
	            });
				request.executeAsync();
			}
		}catch(Exception e){
			// Uses the same status string as a response with no graph object, so native code
			// handles both failures alike.
			FacebookSocialManager.mGLSurfaceView.queueEvent(new Runnable() {
				
				@Override
				public void run() {
					FacebookSocialManager.nativePageLikedRequestCallComplete(callbackAddress, "com.Facebook.Exception");
				}
			});
		}
	}
	
}
