/*
 * Shows a form with an app-name field and an app-idea field. A tap on submit runs Validation, and
 * only when both fields are non-empty does it start AddLoanForm. That task posts the two values
 * and the stored user id to Constants.SERVER_URL and reads the JSON reply. When status_code is
 * "200" it clears the form and opens ResultScreenActivity with the server message; any other
 * outcome shows a toast.
 */
package com.app.submitmyappidea.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.app.submitmyappidea.R;
import com.app.submitmyappidea.activity.ResultScreenActivity;
import com.app.submitmyappidea.uc.UserEditText;
import com.app.submitmyappidea.uc.UserTextView;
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

public class AddFormFragment extends Fragment implements View.OnClickListener {

    private UserTextView txtSubmit;
    private UserEditText edtAppName,edtAppIdea;
    private View viewform;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewform = inflater.inflate(R.layout.fragment_add_form,container,false);
        txtSubmit = viewform.findViewById(R.id.txtSubmit);
        edtAppName = viewform.findViewById(R.id.edtAppName);
        edtAppIdea = viewform.findViewById(R.id.edtAppIdea);

        txtSubmit.setOnClickListener(this);
        // Pan mode moves the window so the focused field stays visible above the keyboard instead
        // of resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return viewform;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtSubmit){
            if (Validation()){
                new AddLoanForm().execute();
            }
        }
    }

    /**
     * Checks the name first and returns at the first empty field, so only one error is shown at a
     * time and focus goes to that field. Text made only of spaces has a non-zero length and
     * passes.
     */
    private boolean Validation() {
        boolean flag = true;
        
        if (edtAppName.getText().toString().length() == 0){
            edtAppName.setError("Please enter app name");
            edtAppName.requestFocus();
            flag = false;
            return flag;
        }if (edtAppIdea.getText().toString().length() == 0){
            edtAppIdea.setError("Please enter app idea");
            edtAppIdea.requestFocus();
            flag = false;
            return flag;
        }
        return flag;
    }

    /**
     * This is not a Fragment callback; the host activity has to call it explicitly. It pops
     * whatever entry is on top of the activity's fragment back stack.
     */
    public void onBackPressed(){

        getActivity().getSupportFragmentManager().popBackStack();

    }

    /**
     * onPreExecute runs on the UI thread before doInBackground and creates mDialog. doInBackground
     * needs mDialog.getContext() to read the saved user id, so it depends on that order.
     */
    private class AddLoanForm extends AsyncTask<Void, Void, Void> {

        private Dialog mDialog;
        String res;

        @Override
        protected Void doInBackground(Void... voids) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Each of the connect, write and read phases may take up to five minutes, and the
            // progress dialog stays up for that long.
            builder.connectTimeout(5, TimeUnit.MINUTES)
                    .writeTimeout(5, TimeUnit.MINUTES)
                    .readTimeout(5,TimeUnit.MINUTES);
            OkHttpClient client = builder.build();
            // Line breaks in the idea are turned into spaces before sending. A missing saved user
            // id is sent as an empty string.
            RequestBody requestBody = new FormBody.Builder()
                    .add("action","appidea")
                    .add("passing_value","submit_idea")
                    .add("user_id", Pref.getValue(mDialog.getContext(), Constants.PREF_USERID, ""))
                    .add("app_name",edtAppName.getText().toString())
                    .add("app_idea", edtAppIdea.getText().toString().replaceAll("\n", " "))
                    .build();

            Log.e("Request\n", "\naction=>" + "form_details"

                    + "\npassing_value=>" + "add_form"
                    + "\nuser_id=>" + Pref.getValue(mDialog.getContext(), Constants.PREF_USERID, "")
                    + "\napp_name=>" + Pref.getValue(mDialog.getContext(), Constants.PREF_TOKEN, "")
                    + "\napp_idea=>" + "android");

            Request request = new Request.Builder().url(Constants.SERVER_URL).post(requestBody).build();
            try {
                // Any failure, such as no network or a timeout, is caught below and leaves res
                // null, which onPostExecute reports as "Network Error".
                Response response = client.newCall(request).execute();
                res = response.body().string();
                Log.e("FORM--RESPONSE--", "" + res);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = Utils.createDialog(getActivity());
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog is dismissed before the isAdded check, so it does not stay on screen when
            // the fragment has already been detached and the rest is skipped.
            mDialog.dismiss();
            if (!isAdded())
                return;
            if (res != null && !res.equals("")) {
                try {
                    JSONObject jObj = new JSONObject(res);
                    // optString returns "" for a missing key, so a reply without status_code goes
                    // to the else branch and shows its message, which may be empty.
                    String statusCode = jObj.optString("status_code");
                    String mess = jObj.optString("message");
                    Log.e("code", statusCode);
                    if (statusCode.equals("200")) {
                        edtAppName.setText("");
                        edtAppIdea.setText("");
                        Intent intent = new Intent(getActivity(), ResultScreenActivity.class);
                        intent.putExtra("status", "approve");
                        String msg = mess;
                        // replace changes every case-sensitive occurrence of "loan". For example,
                        // "Your loan request is sent" becomes "Your ACE request is sent", while
                        // "Loan" is left unchanged.
                        if (mess.contains("loan")) {
                            msg = mess.replace("loan", "ACE");
                            Log.e("Message :: ", msg);
                        }
                        intent.putExtra("message", msg);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), mess, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
