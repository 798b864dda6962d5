/*
 * Fetches an Audience Network bidder token off the main thread and hands it to a BidTokenListener.
 * doInBackground reads only the second execute argument: when it is true it calls
 * BidderTokenProvider.getBidderToken, otherwise it uses an empty token. onPostExecute then calls
 * the listener on the main thread with an empty placement id.
 */
package com.doodlemobile.helper.bidding;

import android.content.Context;
import android.os.AsyncTask;

import com.facebook.ads.BidderTokenProvider;
import com.facebook.ads.internal.util.common.Preconditions;

public class BidTokenTask extends AsyncTask<Boolean,Void,BidTokenTask.BidToken> {
    private Context appContext;
    private BidTokenListener listener;

    public BidTokenTask(Context context, BidTokenListener listener) {
        Preconditions.checkNotNull(context, "Context can not be null.");

        // Only the application context is kept, so the task holds no reference to the Activity it
        // was given.
        this.appContext = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    protected BidToken doInBackground(Boolean... booleans) {
        final String token;
        // booleans[1] must exist, so execute needs at least two arguments; the first one is not
        // read.
        if (booleans[1]) {
            token = BidderTokenProvider.getBidderToken(appContext);
        } else {
            token = "";
        }
        return new BidToken("",token);
    }

    @Override
    protected void onPostExecute(BidToken token) {
        listener.onBidTokenReady(token.placeholder,token.token);
    }

    public static class BidToken {
        private String placeholder;
        private String token;

        public BidToken(String placeholder, String token) {
            this.placeholder = placeholder;
            this.token = token;
        }
    }
}
