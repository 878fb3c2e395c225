/*
 * Opens the system share sheet with a plain-text message that links to the app, with the link read
 * through Pref under the APP_URL key. The sheet opens once as soon as the view is built, and again
 * each time the share label is tapped.
 */
package com.app.submitmyappidea.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.submitmyappidea.R;
import com.app.submitmyappidea.utils.Constants;
import com.app.submitmyappidea.utils.Pref;

public class ShareFragment extends Fragment {

    public ShareFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_share, container, false);
        v.findViewById(R.id.txtShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareText();
            }
        });
        // Because this runs inside onCreateView, every rebuild of the fragment's view opens the
        // share sheet again without a tap.
        shareText();
        return v;
    }

    private void shareText() {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        // With no saved URL, the empty default leaves the message ending right after the colon.
        share.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: " + Pref.getValue(getActivity(), Constants.APP_URL, ""));
        share.setType("text/plain");
        // startActivity throws ActivityNotFoundException when no app accepts a text/plain send.
        startActivity(share);
    }
}
