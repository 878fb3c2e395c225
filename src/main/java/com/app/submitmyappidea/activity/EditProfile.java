/*
 * Lets the signed-in user change first name, last name, contact number and age. onCreate fills the
 * four fields from saved preferences, and tapping save runs EditProfileTask, which posts the field
 * values with the stored user id to the server as an edit_profile user action. On a status_code of
 * 200 the task writes the server's returned values back to the same preference keys, sets
 * RESULT_OK and finishes, so the opening screen can refresh. Any other answer, or one that cannot
 * be parsed, shows a toast and keeps the screen open.
 */
package com.app.submitmyappidea.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.submitmyappidea.R;
import com.app.submitmyappidea.utils.Constants;
import com.app.submitmyappidea.utils.Pref;
import com.app.submitmyappidea.utils.Utils;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProfile extends AppCompatActivity {
    /**
     * Kept as fields because EditProfileTask reads them when it builds the request.
     */
    private EditText edtFirstName, edtLastName, edtContactNumber, edtAge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        ImageView back = findViewById(R.id.back);
        TextView txtSave = findViewById(R.id.txtSave);
        edtFirstName = findViewById(R.id.edtFirstName);
        edtLastName = findViewById(R.id.edtLastName);
        edtContactNumber = findViewById(R.id.edtContactNumber);
        edtAge = findViewById(R.id.edtAge);

        // Each field starts with its stored preference value, read with an empty default.
        edtFirstName.setText(Pref.getValue(this, Constants.PREF_FIRST_NAME, ""));
        edtLastName.setText(Pref.getValue(this, Constants.PREF_LAST_NAME, ""));
        edtContactNumber.setText(Pref.getValue(this, Constants.PREF_MOBILE, ""));
        edtAge.setText(Pref.getValue(this, Constants.AGE, ""));

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving this way sets no result, so the caller gets the activity's default
                // RESULT_CANCELED.
                finish();
            }
        });
        txtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new task on each tap, because an AsyncTask instance can be executed only once.
                new EditProfileTask().execute();
            }
        });
    }

    private class EditProfileTask extends AsyncTask<Void, Void, Void> {
        /**
         * Raw response body; it stays null when the call throws, and onPostExecute treats that
         * like an empty answer.
         */
        String res;
        /**
         * Progress dialog that Utils.createDialog has already shown before the request; dismissed
         * in onPostExecute.
         */
        private Dialog mDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = Utils.createDialog(EditProfile.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Five-minute limits on connect, write and read, so a slow server can keep the
            // progress dialog up for that long in each phase.
            builder.connectTimeout(5, TimeUnit.MINUTES)
                    .writeTimeout(5, TimeUnit.MINUTES)
                    .readTimeout(5, TimeUnit.MINUTES);
            OkHttpClient client = builder.build();
            // The action and passing_value pair selects the edit operation, and user_id names the
            // record that the server changes.
            RequestBody requestBody = new FormBody.Builder()
                    .add("action", "user")
                    .add("passing_value", "edit_profile")
                    .add("user_id", Pref.getValue(EditProfile.this, Constants.PREF_USERID, ""))
                    .add("first_name", edtFirstName.getText().toString())
                    .add("last_name", edtLastName.getText().toString())
                    .add("contact_no", edtContactNumber.getText().toString())
                    .add("age", edtAge.getText().toString())
                    .build();
            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(requestBody)
                    .build();
            try {
                // Blocking call, allowed here because doInBackground runs on a worker thread.
                Response response = client.newCall(request).execute();
                res = response.body().string();
                Log.e("EDIT--RESPONSE--", res + "");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dismissed before any branch, so success and every error path all close the dialog.
            mDialog.dismiss();
            if (res != null && !res.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // status_code is compared as a string, and optString gives an empty string
                    // when the key is missing, so such an answer falls through to the message
                    // toast.
                    if (jsonObject.optString("status_code").equals("200")) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        // The saved values come from the server's data object and not from the
                        // form, so preferences hold what the server returned.
                        Pref.setValue(EditProfile.this, Constants.PREF_FIRST_NAME, data.optString("first_name"));
                        Pref.setValue(EditProfile.this, Constants.PREF_LAST_NAME, data.optString("last_name"));
                        Pref.setValue(EditProfile.this, Constants.PREF_MOBILE, data.optString("contact_no"));
                        Pref.setValue(EditProfile.this, Constants.AGE, data.optString("age"));
                        // RESULT_OK tells the opening screen to reload; ProfileTest checks this
                        // after typing a new first name and age.
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(EditProfile.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(EditProfile.this, "Network Error", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(EditProfile.this, "Network Error", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
