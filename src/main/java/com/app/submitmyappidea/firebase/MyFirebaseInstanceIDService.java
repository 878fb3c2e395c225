/*
 * When the Firebase instance token is refreshed, fetches the current token and only writes it to
 * the log; nothing here stores it or sends it anywhere.
 */
package com.app.submitmyappidea.firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";
    String res;

    @Override
    public void onTokenRefresh() {

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        //getting new updated token in onTokenRefresh() and passing to logcat
        Log.e("tokengot",refreshedToken);



    }
}
