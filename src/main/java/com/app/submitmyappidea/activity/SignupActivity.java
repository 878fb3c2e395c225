/*
 * Handles account sign-up. As the user types, each field shows a tick or a cross icon. Tapping
 * sign up runs one full validation pass, saves the Firebase messaging token to preferences, and
 * posts a form to the server on a background task. If the reply's status code is "200", the
 * returned user fields and a hashed password are saved to preferences and MainActivity opens;
 * otherwise a toast shows the server message or a generic error. The views are shared between the
 * UI listeners and the background task, which reads their text directly while building the
 * request.
 */
package com.app.submitmyappidea.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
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

/**
 * Sign-up screen. It keeps only view references and the request state held by its inner task;
 * account data goes to preferences only after the server accepts it.
 */
public class SignupActivity extends AppCompatActivity {
    private EditText edtsignupname, edtsignupemail, edtsignuppwd, edtsignupcnpwd, edtContactNumber, edtAge, edtSignupLastName;
    private TextView txtsignup, txtsigninlink;
    private String strName, strEmail, strPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 19 and 20 the status bar is made translucent. From Lollipop that flag is cleared
        // and the bar is made transparent instead. The layout flags let content draw under the
        // status bar on every version from KitKat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Utils.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Utils.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_signup);

        txtsignup = findViewById(R.id.txtSignup);
        txtsigninlink = findViewById(R.id.txtSignin);
        edtsignupcnpwd = findViewById(R.id.edtSignupConfirmPassword);
        edtsignuppwd = findViewById(R.id.edtSignupPassword);
        edtsignupemail = findViewById(R.id.edtSignupEmail);
        edtsignupname = findViewById(R.id.edtSignupFirstName);
        edtSignupLastName = findViewById(R.id.edtSignupLastName);
        edtContactNumber = findViewById(R.id.edtContactNumber);
        edtAge = findViewById(R.id.edtAge);
        // The watchers are attached before any user input, so the icons track the text from the
        // first keystroke.
        textChangeValidations();

        edtsignuppwd.setTransformationMethod(new PasswordTransformationMethod());
        edtsignupcnpwd.setTransformationMethod(new PasswordTransformationMethod());

        txtsigninlink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching to sign-in calls finishAffinity, which finishes this activity and
                // those below it with the same affinity, so Back does not return to sign-up.
                Intent loginIntent = new Intent(SignupActivity.this, LoginActivity.class);
                startActivity(loginIntent);
                finishAffinity();
            }
        });

        txtsignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button runs the full validation first. Nothing is sent unless every check
                // passes; the first failing check shows a toast and returns early.
                if (SignupValidation()) {
                    strName = edtsignupname.getText().toString();
                    strEmail = edtsignupemail.getText().toString();
                    strPassword = edtsignuppwd.getText().toString();

                    // getToken can return null if the token has not been generated yet. In that
                    // case an empty string is stored, and that is what the request later sends as
                    // device_token.
                    String refreshedToken = FirebaseInstanceId.getInstance().getToken();
                    Log.e("token", "Refreshed Token: " + refreshedToken);
                    Pref.setValue(getApplicationContext(), Constants.PREF_TOKEN, refreshedToken == null ? "" : refreshedToken);

                    // The string argument is not read by doInBackground; the task takes every
                    // value from the views and preferences.
                    new SignUPTask().execute("");
                }
            }
        });
    }

    /**
     * Attaches one watcher per field. Each watcher only swaps the right-hand icon between
     * ic_cancel and ic_correct; none blocks input or submission, which SignupValidation alone
     * decides.
     */
    private void textChangeValidations() {
        edtsignupcnpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The two password icons update only while their field has focus, so text changed
                // without focus leaves the old icon in place.
                if (edtsignupcnpwd.hasFocus()) {
                    if (edtsignupcnpwd.getText().toString().length() == 0) {
                        edtsignupcnpwd.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel, 0);
                    } else if (edtsignupcnpwd.getText().toString().trim().length() <= 7) {
                        edtsignupcnpwd.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel, 0);
                    } else {
                        edtsignupcnpwd.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_correct, 0);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edtsignuppwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edtsignuppwd.hasFocus()) {
                    if (edtsignuppwd.getText().toString().length() == 0) {
                        edtsignuppwd.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel, 0);
                    } else if (edtsignuppwd.getText().toString().trim().length() <= 7) {
                        edtsignuppwd.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel, 0);
                    } else {
                        edtsignuppwd.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_correct, 0);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        edtsignupemail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edtsignupemail.getText().toString().length() == 0) {
                    edtsignupemail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel, 0);

                } else if (!Utils.eMailValidation(edtsignupemail.getText().toString())) {
                    edtsignupemail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel, 0);
                } else {
                    edtsignupemail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_correct, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edtsignupname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edtsignupname.getText().toString().length() == 0) {
                    edtsignupname.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel, 0);
                } else {
                    edtsignupname.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_correct, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edtSignupLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edtSignupLastName.getText().toString().length() == 0) {
                    edtSignupLastName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel, 0);
                } else {
                    edtSignupLastName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_correct, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        edtContactNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edtContactNumber.getText().toString().length() == 0) {
                    edtContactNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel, 0);
                } else if (edtContactNumber.getText().toString().equals("0000000000")) {
                    edtContactNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel, 0);
                } else if (edtContactNumber.getText().toString().length() < 10) {
                    edtContactNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel, 0);
                } else {
                    edtContactNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_correct, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edtAge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edtAge.getText().toString().length() == 0) {
                    edtAge.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel, 0);
                } else {
                    edtAge.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_correct, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Checks the fields in screen order: first name, last name, email, contact, age, password,
     * confirmation. Each failure toasts a message and moves focus to the offending field, so only
     * the first problem is reported per tap.
     */
    private boolean SignupValidation() {

        if (edtsignupname.getText().toString().length() == 0) {
            Toast.makeText(this, "Please enter first name", Toast.LENGTH_LONG).show();
            edtsignupname.requestFocus();
            return false;
        }
        if (edtSignupLastName.getText().toString().length() == 0) {
            Toast.makeText(this, "Please enter last name", Toast.LENGTH_LONG).show();
            edtSignupLastName.requestFocus();
            return false;
        }
        if (edtsignupemail.getText().toString().length() == 0) {
            Toast.makeText(this, "Please enter email address", Toast.LENGTH_LONG).show();
            edtsignupemail.requestFocus();
            return false;
        }

        if (!Utils.eMailValidation(edtsignupemail.getText().toString())) {
            Toast.makeText(this, "Please enter valid email address", Toast.LENGTH_LONG).show();
            edtsignupemail.requestFocus();
            return false;
        }

        if (edtContactNumber.getText().toString().length() == 0) {
            Toast.makeText(this, "Please enter contact number", Toast.LENGTH_LONG).show();
            edtContactNumber.requestFocus();
            return false;
        }

        // The exact ten-zero string is rejected before the length check; other all-zero forms are
        // caught further down.
        if (edtContactNumber.getText().toString().equals("0000000000")) {
            Toast.makeText(this, "Please enter valid contact number", Toast.LENGTH_LONG).show();
            edtContactNumber.requestFocus();
            return false;
        }
        if (edtContactNumber.getText().toString().length() < 10) {
            Toast.makeText(this, "Please enter valid contact number", Toast.LENGTH_LONG).show();
            edtContactNumber.requestFocus();
            return false;
        }
        // Strips every non-digit before the all-zero test. For example, "000-000-0000" passes the
        // exact-match and length checks (12 characters), but its digits "0000000000" match [0]+
        // and are rejected.
        String valueone = edtContactNumber.getText().toString().replaceAll("[^0-9]", "");
        if (valueone.matches("[0]+")) {
            Toast.makeText(this, "Please enter valid contact number", Toast.LENGTH_LONG).show();
            edtContactNumber.requestFocus();
            return false;
        }
        if (edtAge.getText().toString().length() == 0) {
            Toast.makeText(this, "Please enter your age", Toast.LENGTH_LONG).show();
            edtAge.requestFocus();
            return false;
        }
        if (edtsignuppwd.getText().toString().length() == 0) {
            Toast.makeText(this, "Please enter password", Toast.LENGTH_LONG).show();
            edtsignuppwd.requestFocus();
            return false;
        }
        // The minimum length is counted after trimming, so leading or trailing spaces do not count
        // toward the 8 characters. Any space left inside is caught by the next check; for example,
        // "pass word1" has 10 characters but fails on its space.
        if (edtsignuppwd.getText().toString().trim().length() <= 7) {
            Toast.makeText(this, "Password must be at-least 8 characters long", Toast.LENGTH_LONG).show();
            edtsignuppwd.requestFocus();
            return false;
        }
        if (edtsignuppwd.getText().toString().contains(" ")) {
            Toast.makeText(this, "Space is not allowed", Toast.LENGTH_LONG).show();
            edtsignuppwd.requestFocus();
            return false;
        }
        if (edtsignupcnpwd.getText().toString().length() == 0) {
            Toast.makeText(this, "Please enter confirm password", Toast.LENGTH_LONG).show();
            edtsignupcnpwd.requestFocus();
            return false;
        } else if (!edtsignuppwd.getText().toString().equals(edtsignupcnpwd.getText().toString())) {
            Toast.makeText(getApplicationContext(), "Password does not match", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Sends the sign-up request. onPreExecute and onPostExecute run on the UI thread and
     * doInBackground runs off it, so the dialog is shown before the network call and dismissed
     * after it whatever the result.
     */
    private class SignUPTask extends AsyncTask<String, Void, Void> {
        /**
         * Raw response body. It stays null if the call throws, and onPostExecute treats that the
         * same as an empty reply.
         */
        String res;
        /**
         * Progress dialog created in onPreExecute and dismissed in onPostExecute; both steps must
         * stay paired so the dialog never outlives the request.
         */
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = CustomProgressDialog.ctor(SignupActivity.this, "Loading");
            // Makes the dialog window background transparent, so only the dialog's own content is
            // drawn over the screen.
            pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pd.show();
        }

        @Override
        protected Void doInBackground(String... strings) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Connect, write and read each allow up to five minutes, so a slow server keeps the
            // progress dialog up for that long before the call fails.
            builder.connectTimeout(5, TimeUnit.MINUTES)
                    .writeTimeout(5, TimeUnit.MINUTES)
                    .readTimeout(5, TimeUnit.MINUTES);
            OkHttpClient client = builder.build();
            // The form's action is "sign_up" and the device is "android". The password value comes
            // from the confirmation field, which validation has already matched to the password
            // field.
            RequestBody formBody = new FormBody.Builder().add("action", "sign_up")
                    .add("first_name", edtsignupname.getText().toString()).add("last_name", edtSignupLastName.getText().toString())
                    .add("email", edtsignupemail.getText().toString())
                    .add("password", edtsignupcnpwd.getText().toString())
                    .add("contact_no", edtContactNumber.getText().toString())
                    .add("age", edtAge.getText().toString())
                    .add("device_token", "" + Pref.getValue(SignupActivity.this, Constants.PREF_TOKEN, ""))
                    .add("device", "android")
                    .build();
            // The debug log masks the password as "***" but writes the other submitted fields and
            // the token.
            Log.e("response", "action : sign_up\n" + "first_name : " + edtsignupname.getText().toString() + "\nlast_name :" + edtSignupLastName.getText().toString() + "\nemail : " + edtsignupemail.getText().toString() + "\npassword : ***" + "\ncontact_no : " + edtContactNumber.getText().toString() + "\nage : " + edtAge.getText().toString() + "\ndevice_token :" + Pref.getValue(SignupActivity.this, Constants.PREF_TOKEN, "") + "\ndevice :android");
            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(formBody)
                    .build();

            try {
                // Any failure, such as a timeout or no connection, lands in the catch block and
                // leaves res unset. A non-2xx HTTP reply still has its body read into res.
                Response response = client.newCall(request).execute();
                res = response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("response", "" + res);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pd.dismiss();
            // A null or empty body gives the generic error toast without any attempt to parse it.
            if (res != null && !res.equals("")) {
                try {
                    JSONObject jobj = new JSONObject(res);
                    // optString returns an empty string when status_code is missing and turns a
                    // numeric 200 into "200". Either string form of 200 counts as success, and
                    // anything else shows the server's message.
                    if (jobj.optString("status_code").equals("200")) {
                        JSONObject jobjData = jobj.optJSONObject("user");

                        Pref.setValue(SignupActivity.this, Constants.PREF_FIRST_NAME, jobjData.optString("first_name"));
                        Pref.setValue(SignupActivity.this, Constants.PREF_LAST_NAME, jobjData.optString("last_name"));
                        Pref.setValue(SignupActivity.this, Constants.PREF_USERID, jobjData.optString("id"));
                        Pref.setValue(SignupActivity.this, Constants.PREF_EMAIL, jobjData.optString("email"));
                        // The stored password is Utils.hashPassword applied to the password
                        // field's text, not the plain text.
                        Pref.setValue(SignupActivity.this, Constants.PREF_PASS, Utils.hashPassword(edtsignuppwd.getText().toString()));

                        // The android_link from the top-level reply is saved under APP_URL.
                        // Prefixing "" keeps the value a plain string; if the key is absent,
                        // optString returns an empty string, which is stored as is.
                        String android_link = jobj.optString("android_link");
                        Pref.setValue(SignupActivity.this, Constants.APP_URL, "" + android_link);
                        Intent intent = new Intent(SignupActivity.this, MainActivity.class);
                        startActivity(intent);
                        // The sign-up screen finishes after MainActivity starts, so Back from the
                        // main screen does not return here.
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), jobj.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not valid JSON gives the same toast as a network failure, so
                    // the user cannot tell the two apart.
                    Toast.makeText(SignupActivity.this, "Network Error Or Error", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(SignupActivity.this, "Network Error Or Error", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
