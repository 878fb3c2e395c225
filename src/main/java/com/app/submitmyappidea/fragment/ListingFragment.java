/*
 * Fetches the current user's submitted app ideas from the server and shows them as swipeable cards
 * in a ViewPager, or shows a no-data layout when there are none. onCreateView finds the two views
 * and starts GetMyLoanList. That task posts a form request on a background thread. Back on the
 * main thread it parses the JSON into FormDataItem objects in the shared loanDatasets list,
 * switches which view is visible, and installs a CustomPagerAdapter over that list. The pager
 * adapter reads the list by position, so the list is filled before the adapter is set.
 */
package com.app.submitmyappidea.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.submitmyappidea.R;
import com.app.submitmyappidea.dataset.LoanDataset;
import com.app.submitmyappidea.dataset.dd.FormDataItem;
import com.app.submitmyappidea.utils.Constants;
import com.app.submitmyappidea.utils.Pref;
import com.app.submitmyappidea.utils.Utils;
import com.eftimoff.viewpagertransformers.RotateDownTransformer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListingFragment extends Fragment {

    private ViewPager recyclemyloanlist;
    LoanListAdapter loanListAdapter;
    private LinearLayout relativenodata;
    /**
     * The task clears and refills this list, and the pager adapter is handed this same reference.
     * Whatever the task leaves here is exactly what the pages show.
     */
    private ArrayList<FormDataItem> loanDatasets = new ArrayList<FormDataItem>();


    public ListingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        View rootView = inflater.inflate(R.layout.fragment_listing, container, false);
        relativenodata = rootView.findViewById(R.id.relative_no_data);
        recyclemyloanlist = rootView.findViewById(R.id.viewpager);
        // The task starts on every view creation, so coming back to this fragment fetches again.
        // The views are looked up first because onPostExecute writes to both of them.
        new GetMyLoanList().execute();

        return rootView;
    }

    /**
     * Each page is a plain inflated card view. instantiateItem adds the card to the container and
     * returns that same view as the page key, which isViewFromObject then matches by identity.
     */
    class CustomPagerAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;
        ArrayList<FormDataItem> loanDatasets;

        public CustomPagerAdapter(Context context, ArrayList<FormDataItem> loanDatasets) {
            this.mContext = context;
            // The inflater comes from the fragment's activity rather than mContext, so getActivity
            // must be non-null here. The task only builds this adapter after its isAdded check.
            mLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.loanDatasets = loanDatasets;
        }

        @Override
        public int getCount() {
            return loanDatasets.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View itemView = mLayoutInflater.inflate(R.layout.raw_card_pager, container, false);

            TextView rawtxtprinciplname = itemView.findViewById(R.id.name);
            TextView rawtxtpurposeofloan = itemView.findViewById(R.id.loan_detail);
            TextView isapprove = itemView.findViewById(R.id.isapprove);
            // As a regex, "\\\\'" matches a backslash followed by a quote, so a server value like
            // Bob\'s App becomes Bob's App before title-casing. The same unescaping is applied to
            // the idea text on the next line.
            rawtxtprinciplname.setText(Utils.toTitleCase(loanDatasets.get(position).getAppName().replaceAll("\\\\'", "'")));
            rawtxtpurposeofloan.setText(loanDatasets.get(position).getAppIdea().replaceAll("\\\\'", "'"));
            isapprove.setText(Utils.toTitleCase(loanDatasets.get(position).getStatus()));

            itemView.setId(position);
            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast assumes the root of raw_card_pager is a LinearLayout. A different root type
            // would throw ClassCastException when a page is destroyed.
            container.removeView((LinearLayout) object);
        }
    }

    private class LoanListAdapter extends RecyclerView.Adapter<LoanListAdapter.MyViewHolder> {
        Context context;
        ArrayList<LoanDataset> giftResultDatasets;

        public LoanListAdapter(Context context, ArrayList<LoanDataset> giftResultDatasets) {
            this.context = context;
            this.giftResultDatasets = giftResultDatasets;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_my_loan_list, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

            holder.rawtxtprinciplname.setText(loanDatasets.get(position).getAppName());
            // Turns the two-character sequence backslash-n stored in the text into a real line
            // break.
            holder.rawtxtpurposeofloan.setText(loanDatasets.get(position).getAppIdea().replace("\\n", "\n"));
        }

        @Override
        public int getItemCount() {
            return giftResultDatasets.size();
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView rawtxtpurposeofloan, rawtxtprinciplname;
            private ImageView img_approved;

            public MyViewHolder(View view) {
                super(view);
                rawtxtpurposeofloan = view.findViewById(R.id.raw_txt_purpose_of_loan);
                rawtxtprinciplname = view.findViewById(R.id.raw_txt_principl_name);
                img_approved = view.findViewById(R.id.img_approved);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }
        }
    }


    /**
     * AsyncTask order matters here. onPreExecute runs on the UI thread and creates mDialog.
     * doInBackground then makes the blocking call, and onPostExecute runs on the UI thread with
     * res.
     */
    private class GetMyLoanList extends AsyncTask<String, Void, Void> {
        String res;
        private Dialog mDialog;

        @Override
        protected Void doInBackground(String... params) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Each phase (connect, write, read) may wait up to five minutes before failing, and
            // the loading dialog stays up that whole time.
            builder.connectTimeout(5, TimeUnit.MINUTES)
                    .writeTimeout(5, TimeUnit.MINUTES)
                    .readTimeout(5, TimeUnit.MINUTES);

            OkHttpClient client = builder.build();

            RequestBody requestBody = new FormBody.Builder()
                    .add("action", "appidea")
                    .add("passing_value", "get_idea")
                    .add("user_id", Pref.getValue(mDialog.getContext(), Constants.PREF_USERID, ""))
                    .build();

            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(requestBody)
                    .build();

            try {
                Response response = client.newCall(request).execute();

                // If any exception occurs, res stays null and onPostExecute shows the Network
                // Error toast.
                res = response.body().string();
                Log.e("My Event list--", res);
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
            // The dialog is dismissed before the isAdded check, so it closes even when the
            // fragment has been detached and no views are updated.
            mDialog.dismiss();
            if (!isAdded())
                return;
            if (res != null && !res.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // getString throws JSONException when status_code is missing, which lands in
                    // the catch and shows the toast.
                    String code = jsonObject.getString("status_code");

                    // The list is cleared before the status is checked. On a non-200 status it is
                    // therefore always empty in the else branch below, so that branch always shows
                    // the no-data view.
                    loanDatasets.clear();
                    if (code.equals("200")) {
                        // optJSONArray returns null when data is absent or is not an array, which
                        // skips the loop and leaves the list empty.
                        JSONArray jsondata = jsonObject.optJSONArray("data");
                        if (jsondata != null && !jsondata.toString().equals("")) {
                            for (int i = 0; i < jsondata.length(); i++) {
                                JSONObject innerObj = jsondata.getJSONObject(i);

                                FormDataItem loanDataset = new FormDataItem();
                                // optString yields an empty string for a missing key. Every field
                                // of a card is therefore a string the pager can call replaceAll
                                // on.
                                loanDataset.setId(innerObj.optString("id"));
                                loanDataset.setFirstName(innerObj.optString("first_name"));
                                loanDataset.setLastName(innerObj.optString("last_name"));
                                loanDataset.setAppName(innerObj.optString("app_name"));
                                loanDataset.setAppIdea(innerObj.optString("app_idea"));
                                loanDataset.setStatus(innerObj.optString("status"));

                                loanDatasets.add(loanDataset);
                            }
                        }

                        if (loanDatasets.isEmpty()) {
                            relativenodata.setVisibility(View.VISIBLE);
                            recyclemyloanlist.setVisibility(View.GONE);
                        } else {
                            relativenodata.setVisibility(View.GONE);
                            recyclemyloanlist.setVisibility(View.VISIBLE);
                        }

                        // A new adapter is built on every fetch, wrapping the same shared list.
                        recyclemyloanlist.setAdapter(new CustomPagerAdapter(getActivity(), loanDatasets));

                        // Passing true draws pages in reverse order, which the rotate-down effect
                        // uses as cards overlap during a swipe.
                        recyclemyloanlist.setPageTransformer(true, new RotateDownTransformer());
                    } else {
                        if (loanDatasets.isEmpty()) {
                            relativenodata.setVisibility(View.VISIBLE);
                            recyclemyloanlist.setVisibility(View.GONE);
                        } else {
                            relativenodata.setVisibility(View.GONE);
                            recyclemyloanlist.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reached when the body is not valid JSON, for example an HTML error page. The
                    // list may be partly cleared and the visibility left unchanged.
                    Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
