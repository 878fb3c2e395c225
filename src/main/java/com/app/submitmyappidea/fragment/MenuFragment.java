/*
 * Shows a fixed menu list and, on each tap, either swaps the fragment in R.id.containerView or
 * opens FAQActivity with a "from" extra that names the page. The host activity must implement
 * selectMenu, and onAttach enforces this. After a fragment swap, the host is told an index through
 * set. sm is cleared in onDetach, so taps are handled only while attached.
 */
package com.app.submitmyappidea.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.submitmyappidea.R;
import com.app.submitmyappidea.activity.FAQActivity;

public class MenuFragment extends Fragment {
    ListView listMenu;
    selectMenu sm;

    /**
     * These positions are the i values onItemClick branches on. Reordering or inserting entries
     * means updating those branch indices to match.
     */
    String strMenu[] = {"Submit Your App Idea", "How The Fund Works?", "How Much Money Will I Make?", "My App Ideas",
            "FAQ", "Share", "Terms Of Use"};

    public MenuFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_menu, container, false);

        listMenu = v.findViewById(R.id.listMenu);
        listMenu.setAdapter(new ArrayAdapter(getActivity(), R.layout.raw_simple_list_item, strMenu));
        listMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // For example, tapping My App Ideas (i = 3) puts a ListingFragment in the
                // container through getFragment(0) and then calls sm.set(0). The last entry, i =
                // 6, reaches the final else.
                if (i == 0) {
                    setFragment(2);
                    sm.set(2);
                } else if (i == 1) {
                    // The "from" extra carries the tapped label, so FAQActivity receives the exact
                    // text shown in the menu.
                    startActivity(new Intent(getActivity(), FAQActivity.class).putExtra("from", "How The Fund Works?"));
                } else if (i == 2) {
                    startActivity(new Intent(getActivity(), FAQActivity.class).putExtra("from", "How Much Money Will I Make?"));
                } else if (i == 3) {
                    setFragment(0);
                    sm.set(0);
                } else if (i == 4) {
                    startActivity(new Intent(getActivity(), FAQActivity.class).putExtra("from", "FAQ"));
                } else if (i == 5) {
                    setFragment(4);
                    sm.set(1);
                } else {
                    startActivity(new Intent(getActivity(), FAQActivity.class).putExtra("from", "Terms Of Use"));
                }
            }
        });

        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof selectMenu) {
            sm = (selectMenu) context;
        } else {
            // The host activity has to implement selectMenu. Attaching to any other context fails
            // immediately, instead of failing later when a tap calls sm.
            throw new RuntimeException(context.toString()
                    + " must implement InteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        sm = null;
    }

    public interface selectMenu {
        void set(int idx);
    }

    protected void setFragment(int pos) {
        // replace removes whatever fragment is in containerView and adds the new one. commit
        // schedules the transaction rather than running it synchronously.
        FragmentTransaction fT = getFragmentManager().beginTransaction();
        fT.replace(R.id.containerView, getFragment(pos));
        fT.commit();
    }

    /**
     * Maps 0 to ListingFragment, 2 to AddFormFragment and 4 to ShareFragment. Any other index ends
     * by returning an empty Fragment.
     */
    private Fragment getFragment(int pos) {
        if (pos == 0) {
            return new ListingFragment();
        } else if (pos == 1) {
            startActivity(new Intent(getActivity(), FAQActivity.class));
        } else if (pos == 2) {
            return new AddFormFragment();
        } else if (pos == 4) {
            return new ShareFragment();
        }
        return new Fragment();
    }

    /**
     * Sends a plain-text ACTION_SEND intent straight to startActivity, so the system resolves
     * which app receives the text.
     */
    private void shareText() {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=YOUR_APP_ID");
        sharingIntent.setType("text/plain");
        startActivity(sharingIntent);
    }
}
