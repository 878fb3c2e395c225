/*
 * Shows the logged-in user's profile and offers editing and logout. Getprofile posts the stored
 * user id, fills the text views from the response's data object, caches each field in Pref, and
 * loads the picture with Glide. onActivityResult redraws the views from those same Pref keys for
 * requestCodeProfile. The edit screen is therefore expected to write its changes to those keys.
 * Logout clears the stored preferences and any Facebook session, then opens LoginActivity and
 * finishes the current task's activities.
 */
package com.app.submitmyappidea.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.app.submitmyappidea.R;
import com.app.submitmyappidea.activity.EditProfile;
import com.app.submitmyappidea.activity.LoginActivity;
import com.app.submitmyappidea.uc.UserTextView;
import com.app.submitmyappidea.utils.Constants;
import com.app.submitmyappidea.utils.Pref;
import com.app.submitmyappidea.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends Fragment {
    UserTextView txtCompanyName,edtUserName, et_email, et_mobile, et_password, age;
    CircularImageView circleImageview;
    UserTextView lusername;
    UserTextView txt_editprofile;
    LinearLayout linear_logout;

    /**
     * Request code that onActivityResult checks to recognise a return from EditProfile.
     */
    public static final int requestCodeProfile = 400;

    public ProfileFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        circleImageview = view.findViewById(R.id.profile);
        txt_editprofile=  view.findViewById(R.id.edit_profile1);
        edtUserName = view.findViewById(R.id.username);
        lusername = view.findViewById(R.id.lusername);
        age = view.findViewById(R.id.age);
        txtCompanyName =  view.findViewById(R.id.txt_companyName);
        et_email = view.findViewById(R.id.email);
        et_mobile = view.findViewById(R.id.mobile);
        et_password = view.findViewById(R.id.password);
        linear_logout= view.findViewById(R.id.logout);


        // Every view is looked up before the fetch starts because onPostExecute writes into them.
        new Getprofile().execute();

        txt_editprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivityForResult(new Intent(getActivity(), EditProfile.class), requestCodeProfile);
            }
        });


        linear_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void alert() {
        Dialog dialog = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
        builder.setTitle(R.string.app_name);
        builder.setIcon(R.drawable.ic_logo_bg);
        // Back or an outside tap cannot dismiss the dialog, so the user must choose Yes or No.
        builder.setCancelable(false);
        builder.setMessage("Are you sure, you want to logout?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The Facebook logout runs only when a Facebook access token is present, so users
                // who signed in another way skip it.
                if (AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut();
                }
                // All stored preferences are wiped, including the user id, so screens reading
                // PREF_USERID afterwards get their default.
                Pref.clearAll(getActivity());
                Pref.removeValue(getActivity(), Constants.PREF_USERID);

                startActivity(new Intent(getActivity(), LoginActivity.class));
                // finishAffinity closes this activity and those below it in the task with the same
                // affinity, so Back from LoginActivity does not return to logged-in screens.
                getActivity().finishAffinity();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog = builder.create();
        dialog.show();
    }

    /**
     * The order is onPreExecute, which shows the dialog, then a blocking POST in doInBackground,
     * then parsing and view updates in onPostExecute on the UI thread.
     */
    private class Getprofile extends AsyncTask<Void, Void, Void> {
        String res;
        private Dialog mDialog;

        @Override
        protected Void doInBackground(Void... voids) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(5, TimeUnit.MINUTES)
                    .writeTimeout(5, TimeUnit.MINUTES)
                    .readTimeout(5, TimeUnit.MINUTES);
            OkHttpClient client = builder.build();
            RequestBody requestBody = new FormBody.Builder()
                    .add("action", "user")
                    .add("passing_value", "get_profile")
                    .add("user_id", Pref.getValue(mDialog.getContext(), Constants.PREF_USERID, ""))
                    .build();
            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(requestBody)
                    .build();
            try {
                Response response = client.newCall(request).execute();
                // res stays null if the call or body read throws, which leads to the Network Error
                // toast later.
                res = response.body().string();
                Log.e("FORM--RESPONSE--", res + "");
            } catch (Exception ex) {
                ex.printStackTrace();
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
            // The dialog is closed before the isAdded check, so it never outlives a detached
            // fragment.
            mDialog.dismiss();
            if (!isAdded())
                return;
            if (res != null && !res.equals(""))
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    Log.e("code", jsonObject.optString("status_code"));
                    // optString returns an empty string when status_code is missing. That case,
                    // like any non-200 code, leaves the views unchanged without a toast.
                    if (jsonObject.optString("status_code").equals("200")) {
                        JSONObject data = jsonObject.optJSONObject("data");

                        String first_name = data.optString("first_name");
                        String last_name = data.optString("last_name");
                        String email_id = data.optString("email");
                        String contact_no = data.optString("contact_no");
                        String age_ = data.optString("age");
                        String profile_pic = data.optString("profile_pic");

                        edtUserName.setText(Utils.toTitleCase(first_name));
                        et_email.setText(email_id);
                        et_mobile.setText(contact_no);
                        lusername.setText(last_name);
                        age.setText(age_);

                        // The values are cached so onActivityResult can redraw from Pref.
                        // getActivityNonNull throws instead of passing a null context to Pref.
                        Pref.setValue(getActivityNonNull(), Constants.PREF_FIRST_NAME, first_name + "");
                        Pref.setValue(getActivityNonNull(), Constants.PREF_LAST_NAME, last_name + "");
                        Pref.setValue(getActivityNonNull(), Constants.PREF_EMAIL, email_id);
                        Pref.setValue(getActivityNonNull(), Constants.PREF_MOBILE, contact_no);
                        Pref.setValue(getActivityNonNull(), Constants.AGE, age_);
                        Pref.setValue(getActivityNonNull(), Constants.PREF_PROFILE_PIC, profile_pic);
                        Log.e("COMAPNY NAME---", Pref.getValue(getActivity(), Constants.PREF_COMPANY_NAME, "") + "");
                        RequestOptions options = new RequestOptions();
                        options.placeholder(R.drawable.ic_user_placeholder);
                        options.error(R.drawable.ic_user_placeholder);

                        // The check tests the picture value just stored. An empty value loads the
                        // placeholder drawable. Otherwise the URL is IMAGE_URL followed by the
                        // file name, for example IMAGE_URL + "u12.jpg".
                        if (Pref.getValue(getActivity(), Constants.PREF_PROFILE_PIC, "").equalsIgnoreCase("") || Pref.getValue(getActivity(), Constants.PREF_PROFILE_PIC, "").equals("")
                                || Pref.getValue(getActivity(), Constants.PREF_PROFILE_PIC, "") == null || Pref.getValue(getActivity(), Constants.PREF_PROFILE_PIC, "").isEmpty()) {
                            Glide.with(getActivity())
                                    .setDefaultRequestOptions(options)
                                    .load(R.drawable.ic_user_placeholder)
                                    .into(circleImageview);
                        } else {
                            Glide.with(getActivity())
                                    .setDefaultRequestOptions(options)
                                    .load(Constants.IMAGE_URL + profile_pic)
                                    .into(circleImageview);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON in the body ends here, with the same toast as an empty
                    // response.
                    Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                }
            else {
                Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to the EditProfile request, and only when it returned RESULT_OK. A cancel
        // leaves the current values on screen.
        if (requestCode == requestCodeProfile) {
            if (resultCode == Activity.RESULT_OK) {
                edtUserName.setText(Pref.getValue(getActivity(), Constants.PREF_FIRST_NAME, ""));
                lusername.setText(Pref.getValue(getActivity(), Constants.PREF_LAST_NAME, ""));
                et_email.setText(Pref.getValue(getActivity(), Constants.PREF_EMAIL, ""));
                et_mobile.setText(Pref.getValue(getActivity(), Constants.PREF_MOBILE, ""));
                // The company name comes only from Pref. Getprofile never sets this view, so it
                // shows whatever the edit screen stored.
                txtCompanyName.setText(Pref.getValue(getActivity(), Constants.PREF_COMPANY_NAME, ""));
                Log.e("COMAPNY NAME---", Pref.getValue(getActivity(), Constants.PREF_COMPANY_NAME, "") + "");

                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.ic_user_placeholder);
                options.error(R.drawable.ic_user_placeholder);
                // The same empty-name test as in Getprofile decides between the placeholder and
                // IMAGE_URL plus the stored file name.
                if (Pref.getValue(getActivity(), Constants.PREF_PROFILE_PIC, "").equalsIgnoreCase("")) {
                    Glide.with(getActivity())
                            .setDefaultRequestOptions(options)
                            .load(R.drawable.ic_user_placeholder)
                            .into(circleImageview);
                } else {
                    Glide.with(getActivity())
                            .setDefaultRequestOptions(options)
                            .load(Constants.IMAGE_URL + Pref.getValue(getActivity(), Constants.PREF_PROFILE_PIC, ""))
                            .into(circleImageview);
                }
            }
        }
    }

    /**
     * Returns the host activity or throws a RuntimeException. Callers fail loudly when the
     * fragment is detached instead of passing null on.
     */
    protected FragmentActivity getActivityNonNull() {
        if (super.getActivity() != null) {
            return super.getActivity();
        } else {
            throw new RuntimeException("null returned from getActivity()");
        }
    }
}
