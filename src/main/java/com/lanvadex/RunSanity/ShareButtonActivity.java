/*
 * Lets the user log into Twitter through SocialAuth and then post an editable message. onCreate
 * appends the "msg" intent extra to the text box, hides and disables the send button, and hands
 * the layout to the adapter. When login completes, ResponseListener shows the button and wires it
 * to post the box's current text. MessageListener reads the HTTP status of the post. On 200, 201
 * or 204 it tells Cocos2dxActivity of success and closes the screen. Login errors, cancels and
 * back presses are only logged.
 */
package com.lanvadex.RunSanity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import org.brickred.socialauth.Photo;
import org.brickred.socialauth.Profile;
import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthAdapter.Provider;
import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;
import org.cocos2dx.lib.Cocos2dxActivity;

public class ShareButtonActivity extends Activity {
	
	/**
	 * Static, so it keeps its value across instances of this screen; it is set true on a
	 * successful post and never reset here.
	 */
	public static boolean postStatus = false;
    EditText edit;
    Button update;
    
	SocialAuthAdapter adapter;
	Profile profileMap;
	List<Photo> photosList;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	 		super.onCreate(savedInstanceState);
	 		setContentView(R.layout.twitter);
	 		
	 		TextView textView = (TextView)this.findViewById(R.id.text);
	 		textView.setText("Please Login to Tweet this message ");

	 		        update=(Button)findViewById(R.id.update);
	 		        update.setEnabled(false);
	 		        update.setClickable(false);
	 		        update.setBackgroundColor(Color.GRAY);
	 		        // The button stays unusable and hidden until ResponseListener.onComplete turns
	 		        // it on after a successful login.
	 		        update.setVisibility(View.INVISIBLE);
	 		        
	 		    LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayout);
	            layout.setBackgroundResource(R.drawable.blue_gradient);
	            adapter = new SocialAuthAdapter(new ResponseListener());
	          
	            adapter.addProvider(Provider.TWITTER, R.drawable.twitter);
	                       
	            adapter.addCallBack(Provider.TWITTER, "http://www.google.com");
	            
	            edit=(EditText)findViewById(R.id.editTxt);
	            Bundle extras = getIntent().getExtras(); 
	            String msg = "";
	            
	            if (extras != null) {
	                msg = extras.getString("msg");	                
	            }
	     		            
	     		// The message is appended to any text the layout already puts in the box, and the
	     		// user may edit it before sending.
	     		String editTextString = edit.getText().toString();
	     				
	            edit.setText(editTextString + msg); 
	                
	            // From here the adapter drives the Twitter login, and its outcome arrives in
	            // ResponseListener.
	            adapter.enable(layout);
	   }
	 
	    
	 private final class ResponseListener implements DialogListener 
	    {
	        public void onComplete(Bundle values) {
	        	Log.d("ShareButton", "Authentication Successful"); 
	        	//fetching selected provider
		        String providerName = values.getString("provider");		          
		        Log.d("ShareButton", "Provider Name = " + providerName); 
		        Toast.makeText(ShareButtonActivity.this, providerName + " connected", Toast.LENGTH_LONG).show();
		      
				  // Undoes every step onCreate took to hide the button, now that a provider is
				  // connected.
				  update= (Button)findViewById(R.id.update);
				  update.setEnabled(true);
			      update.setClickable(true);
			      update.setVisibility(View.VISIBLE);
			      update.setBackgroundColor(Color.BLUE);	
			      
			      TextView textView = (TextView)findViewById(R.id.text);
			      textView.setText("Press Send button to Tweet.");
				 
				  // Each press posts whatever the box holds at that moment, so edits made after
				  // login are sent; the result goes to MessageListener.
				  update.setOnClickListener(new View.OnClickListener() {	        	
			      public void onClick(View v) {
			      	//Send the message 
			    		adapter.updateStatus(edit.getText().toString(), new MessageListener());
			    	    update=(Button)findViewById(R.id.update);
			      }
				  });
	        }
	       
	        public void onError(SocialAuthError error) {
	        	Log.d("ShareButton", "Authentication Error: " + error.getMessage());
	        }

	        public void onCancel() {
	        	Log.d("ShareButton", "Authentication Cancelled");
	        }

			@Override
			public void onBack() {
				Log.d("Share-Button", "Dialog Closed by pressing Back Key");
				
			}

	    }
	 
	 
	 /**
	  * Receives the result of a post. A failed post is shown to the user, not reported to the game.
	  */
	 private final class MessageListener implements SocialAuthListener<Integer> {

			@Override
			public void onError(SocialAuthError error) {
				Toast.makeText(ShareButtonActivity.this, "Message not posted", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onExecute(Integer status) {
				
				// Any of these three HTTP success codes counts as posted. Any other code only
				// shows a toast and leaves the screen open, so the user can press Send again.
				if(status.intValue() == 200 || status.intValue() == 201 || status.intValue() == 204 ){
					Toast.makeText(ShareButtonActivity.this, "Message posted", Toast.LENGTH_LONG).show();
					postStatus = true;
					// The game hears only of success, and finish then closes this screen.
					Cocos2dxActivity.tweetSuccessCallback(postStatus);
					finish();
				}
				else 
				{
					Toast.makeText(ShareButtonActivity.this, "Message not posted", Toast.LENGTH_LONG).show();
				}
			}

		}

}
