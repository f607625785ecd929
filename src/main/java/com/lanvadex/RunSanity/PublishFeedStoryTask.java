/*
 * Publishes a story to the Graph "me/feed" path for the active session and reports success or
 * failure to native code. The constructor stores the story text and links, and run() maps them
 * onto feed parameters and sends one asynchronous POST. The callback queues
 * nativeFBMessageRequestComplete on the GL surface thread with the published or error code.
 */
package com.lanvadex.RunSanity;

import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;

class PublishFeedStoryTask implements Runnable {
	private final String heading;
	private final String caption;
	private final String description;
	private final String badgeIconURL;
	private final String deeplinkURL;
    private final long callback_address;
	
	/**
	 * The strings are passed into the request parameters without any checks.
	 */
	PublishFeedStoryTask(String heading, String caption, String description, String badgeIconURL, String deeplinkURL, long callback_address) {
		this.heading		= heading;
		this.caption		= caption;
		this.description	= description;
		this.badgeIconURL	= badgeIconURL;
		this.deeplinkURL	= deeplinkURL;
        this.callback_address = callback_address;
	}
		
	@Override
	public void run() {
		Session session = Session.getActiveSession();
		// This branch has no else, so with no open session nothing is posted and native code gets
		// no callback.
		if(session != null && session.isOpened()) {
		
			Bundle parameters = new Bundle();
			// The heading is sent under the parameter name "name".
			parameters.putString("name", 			heading);
			
			// add caption
			parameters.putString("caption",			caption);
			
			// add description
			parameters.putString("description", 	description);
			
			// pass icon url
			parameters.putString("picture", 		badgeIconURL);
			
			// deeplink url attached to the post
			parameters.putString("link", 			deeplinkURL);
			
			// create request
			Request request = new Request(
					session, 
					"me/feed", 
					parameters, 
					HttpMethod.POST, 
					new Request.Callback() {
						@Override
						public void onCompleted(Response response) {
							FacebookRequestError error = response.getError();
							// Success is decided only by the absence of an error; the response
							// body is not inspected.
							if(error == null) {
	                        	Log.i("FacebookSocialManager", "Message posted on user wall.");
	                            // Both outcomes are reported through the GL surface's event queue,
	                            // so the native call runs on the render thread.
	                            FacebookSocialManager.mGLSurfaceView.queueEvent(new Runnable() {
	        						public void run() {
	        							FacebookSocialManager.nativeFBMessageRequestComplete(callback_address, FacebookSocialManager.FB_MESSAGE_PUBLISHED);
	        						}
	        					});
	                        } else {
	                        	 Log.e("FacebookSocialManager","Error while posting message on user wall. " +
	                        	             "Error Description: " + error.getErrorMessage());
	                        	 FacebookSocialManager.mGLSurfaceView.queueEvent(new Runnable() {
	         						public void run() {
	         							FacebookSocialManager.nativeFBMessageRequestComplete(callback_address, FacebookSocialManager.FB_MESSAGE_PUBLISHING_ERROR);
	         						}
	         					});
	                        }
					}});
			
			Request.executeBatchAsync(request);
		}
	}

}
