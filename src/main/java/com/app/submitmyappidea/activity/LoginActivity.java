/*
 * Signs a user in with email and password, or goes straight to MainActivity when a user id is
 * already stored. The login tap validates the fields, stores the current Firebase token, then runs
 * LoginTask, which posts the credentials, the token and the device type to the server. On a
 * status_code of 200 the task stores the returned user's names, id and email, a salted hash of the
 * typed password and the app link, then opens MainActivity and closes itself. Any other answer
 * shows the server's message or a generic error toast. Sign-up is opened through a separate link.
 */
package com.app.submitmyappidea.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.submitmyappidea.R;
import com.app.submitmyappidea.utils.Constants;
import com.app.submitmyappidea.utils.CustomProgressDialog;
import com.app.submitmyappidea.utils.Pref;
import com.app.submitmyappidea.utils.Utils;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    private EditText edtloginemail, edtloginpwd;
    private TextView txtlogin, txtsignuplink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-empty stored user id means someone is signed in; the return skips setContentView,
        // so no views are looked up in an activity that is already finishing.
        if (!Pref.getValue(this, Constants.PREF_USERID, "").equals("")) {
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);

        edtloginemail = findViewById(R.id.edtLoginEmail);
        edtloginpwd = findViewById(R.id.edtLoginPassword);
        txtlogin = findViewById(R.id.txtLogin);
        txtsignuplink = findViewById(R.id.txtSignup);

        txtsignuplink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, SignupActivity.class));
            }
        });

        txtlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginValidation()) {
                    // The token is read at tap time and saved under PREF_TOKEN, with null stored
                    // as an empty string; LoginTask reads it back for the device_token field.
                    String refreshedToken = FirebaseInstanceId.getInstance().getToken();
                    Log.e("token", "Refreshed Token: " + refreshedToken);
                    Pref.setValue(getApplicationContext(), Constants.PREF_TOKEN, refreshedToken == null ? "" : refreshedToken);

                    // The string argument is not used; doInBackground reads the fields directly.
                    new LoginTask().execute("");
                }
            }
        });
    }

    /**
     * Checks in order that an email is present, that it matches Android's EMAIL_ADDRESS pattern,
     * and that a password is present; the first failure shows a toast, focuses that field and
     * returns false. For example, "a@b" passes the first check but fails the pattern, so the
     * password is never checked.
     */
    private boolean LoginValidation() {
        if (edtloginemail.getText().toString().length() == 0) {
            Toast.makeText(this, "Please enter email address", Toast.LENGTH_LONG).show();
            edtloginemail.requestFocus();
            return false;
        }
        if (!Utils.eMailValidation(edtloginemail.getText().toString())) {
            Toast.makeText(this, "Please enter valid email address", Toast.LENGTH_LONG).show();
            edtloginemail.requestFocus();
            return false;
        }
        // Only presence is checked, so a password of any length is sent to the server.
        if (edtloginpwd.getText().toString().length() == 0) {
            Toast.makeText(this, "Please enter password", Toast.LENGTH_LONG).show();
            edtloginpwd.requestFocus();
            return false;
        }
        return true;
    }

    private class LoginTask extends AsyncTask<String, Void, Void> {
        /**
         * Response body; null if the call threw.
         */
        String res;
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The window background is made transparent before show() is called.
            pd = CustomProgressDialog.ctor(LoginActivity.this, "Loading");
            pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pd.show();
        }

        @Override
        protected Void doInBackground(String... strings) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Same five-minute limit per phase as the profile request.
            builder.connectTimeout(5, TimeUnit.MINUTES)
                    .writeTimeout(5, TimeUnit.MINUTES)
                    .readTimeout(5, TimeUnit.MINUTES);
            OkHttpClient client = builder.build();
            RequestBody formBody = new FormBody.Builder().add("action", "login")
                    .add("email", edtloginemail.getText().toString())
                    .add("password", edtloginpwd.getText().toString())
                    .add("device_token", "" + Pref.getValue(LoginActivity.this, Constants.PREF_TOKEN, ""))
                    .add("device", "android")
                    .build();
            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(formBody)
                    .build();

            try {
                Response response = client.newCall(request).execute();
                res = response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Logged after the try block, so a failed call logs the text "null".
            Log.e("response", "" + res);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pd.dismiss();
            // A null body from a failed call and an empty body both lead to the generic toast.
            if (res != null && !res.equals("")) {
                try {
                    JSONObject jobj = new JSONObject(res);
                    if (jobj.optString("status_code").equals("200")) {
                        // User details come from the nested user object, while the app link is
                        // read from the top level of the same answer.
                        JSONObject jobjData = jobj.optJSONObject("user");

                        Pref.setValue(LoginActivity.this, Constants.PREF_FIRST_NAME, jobjData.optString("first_name"));
                        Pref.setValue(LoginActivity.this, Constants.PREF_LAST_NAME, jobjData.optString("last_name"));
                        Pref.setValue(LoginActivity.this, Constants.PREF_USERID, jobjData.optString("id"));
                        Pref.setValue(LoginActivity.this, Constants.PREF_EMAIL, jobjData.optString("email"));
                        // Utils.hashPassword draws a fresh random salt on each call, so two logins
                        // with the same password store different strings.
                        Pref.setValue(LoginActivity.this, Constants.PREF_PASS, Utils.hashPassword(edtloginpwd.getText().toString()));
                        Pref.setValue(LoginActivity.this, Constants.APP_URL, "" + jobj.optString("android_link"));

                        // finish() keeps the login screen out of the back stack behind
                        // MainActivity.
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), jobj.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(LoginActivity.this, "Network Error Or Error", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(LoginActivity.this, "Network Error Or Error", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
