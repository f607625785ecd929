/*
 * Posts the score to me/scores asynchronously through the active session and leaves
 * SubmitScoreCallback to report the outcome. Without an opened session nothing is sent and nothing
 * is reported.
 */
package com.lanvadex.RunSanity;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;

class SubmitScoreTask implements Runnable {
    private final double score;
    private final long callback_address;
    
    SubmitScoreTask(double score, long callbackAddress) {
        this.score = score;
        this.callback_address = callbackAddress;
    }
    
    @Override
    public void run() {
        Session session = Session.getActiveSession();
        if (session != null && session.isOpened()) {
            Bundle params = new Bundle();
            // String.valueOf on a double always gives a decimal or exponent form: a score of 1500
            // goes out as "1500.0" and 1e7 as "1.0E7".
            params.putString("score", String.valueOf(this.score));
            Request request = new Request(session,
                                     "me/scores", params,
                                     HttpMethod.POST,
                                     new SubmitScoreCallback(this.callback_address));
            Request.executeBatchAsync(request);
        }
        
    }

    
}
