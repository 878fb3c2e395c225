/*
 * Hosts a five-tab bottom bar where each tab swaps a fresh fragment into the containerView frame
 * and switches its icon to a highlighted drawable. Taps reach onClick, which calls setIndex for
 * the icons and setFragment for the content, keeping the two in step by passing the same index.
 * MenuFragment reports choices through set, which moves only the highlight or fires a plain-text
 * share intent. onCreate also logs signing-certificate hashes for a fixed package and always opens
 * on the form tab at index 2, and a result under requestCodeProfile brings back the profile tab.
 * Back must be pressed twice within two seconds to leave.
 */
package com.app.submitmyappidea.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.submitmyappidea.R;
import com.app.submitmyappidea.fragment.AddFormFragment;
import com.app.submitmyappidea.fragment.ListingFragment;
import com.app.submitmyappidea.fragment.MenuFragment;
import com.app.submitmyappidea.fragment.ProfileFragment;
import com.app.submitmyappidea.fragment.ShareFragment;
import com.app.submitmyappidea.utils.Utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HomeScreenActivity extends AppCompatActivity implements View.OnClickListener, MenuFragment.selectMenu {

    private FrameLayout container;
    private ImageView img_deal,
            img_menu,
            img_apply,
            img_profile,
            img_share;
    private TextView txt_name,
            txt_deal, txt_menu, txt_apply,
            txt_profile, txt_share;
    private LinearLayout linear_deal,
            linear_menu,
            linear_profile,
    linear_apply, linear_share;

    /**
     * Request code checked in onActivityResult; an OK result under it reselects the profile tab.
     */
    public static final int requestCodeProfile = 400;
    public static ImageView back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // KitKat alone gets the translucent status flag; Lollipop and later pass it as false and
        // paint the bar transparent, and the layout flags let the content sit under the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Utils.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Utils.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_home_screen);

        container = findViewById(R.id.containerView);
        img_deal = findViewById(R.id.img_deal);
        img_menu = findViewById(R.id.img_menu);
        img_apply = findViewById(R.id.img_apply);
        img_profile = findViewById(R.id.img_profile);
        img_share = findViewById(R.id.img_share);



        txt_deal = findViewById(R.id.txt_deal);
        txt_menu = findViewById(R.id.txt_menu);
        txt_apply = findViewById(R.id.txt_apply);
        txt_profile = findViewById(R.id.txt_profile);
        txt_share = findViewById(R.id.txt_share);

        linear_deal = findViewById(R.id.linear_my_hm_deals);
        linear_menu = findViewById(R.id.linear_menu);
        linear_profile = findViewById(R.id.linear_my_profile);
        linear_share = findViewById(R.id.linear_my_hm_share);

        // These five views share this listener and onClick tells them apart by id; the apply tab
        // listens on its icon rather than on a row layout.
        linear_deal.setOnClickListener(this);
        linear_menu.setOnClickListener(this);
        img_apply.setOnClickListener(this);
        linear_profile.setOnClickListener(this);
        linear_share.setOnClickListener(this);


        // Logs the signing key hash
        try {
            // Each signing certificate of the named package is hashed with a SHA digest,
            // Base64-encoded and logged; if the package is not installed or the algorithm is
            // unavailable, the exception is caught and nothing is logged.
            PackageInfo info = getPackageManager().getPackageInfo("com.cashadvance", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.e("KeyHash:", keyHash);
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
        Log.e("values","home");

        // Both branches select index 2, so the form tab opens whether or not the launch came from
        // FAQActivity with from=faq.
        if (getIntent().hasExtra("from") && getIntent().getStringExtra("from").equals("faq")) {
            setIndex(2);
            setFragment(2);
        } else {
            setIndex(2);
            setFragment(2);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case passes one index to both setIndex and setFragment: 0 listing, 1 menu, 2 form,
        // 3 profile, 4 share; a click from any other id does nothing.
        switch (v.getId()) {
            case R.id.linear_my_hm_deals:
                setIndex(0);
                setFragment(0);
                break;
            case R.id.linear_menu:
                setIndex(1);
                setFragment(1);
                break;
            case R.id.img_apply:
                setIndex(2);
                setFragment(2);
                break;
            case R.id.linear_my_profile:
                setIndex(3);
                setFragment(3);
                break;
            case R.id.linear_my_hm_share:
                setIndex(4);
                setFragment(4);
                break;
        }

    }

    protected void setFragment(int i) {
        // replace drops whatever fragment sits in containerView and adds the new one; commit
        // schedules the change rather than running it at once.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.containerView, getFragment(i));
        fragmentTransaction.commit();
    }

    /**
     * A new instance is built on every call, so switching tabs never reuses earlier fragment
     * state; any index outside 0 to 4 yields an empty base Fragment.
     */
    private Fragment getFragment(int pos) {
        if (pos == 0) {
            return new ListingFragment();
        } else if (pos == 1) {
            return new MenuFragment();
        } else if (pos == 2) {
            return new AddFormFragment();
        } else if (pos == 3) {
            return new ProfileFragment();
        } else if (pos == 4) {
            return new ShareFragment();
        }
        return new Fragment();
    }


    /**
     * Gives exactly one icon its _sel drawable and the other four their plain drawable; an index
     * outside 0 to 4 leaves every icon as it was.
     */
    private void setIndex(int pos) {
        if (pos == 0) {
            img_deal.setImageResource(R.drawable.ic_deal_sel);
            img_menu.setImageResource(R.drawable.ic_menu);
            img_apply.setImageResource(R.drawable.ic_plus);
            img_profile.setImageResource(R.drawable.ic_profile);
            img_share.setImageResource(R.drawable.ic_share_);
        } else if (pos == 1) {
            img_deal.setImageResource(R.drawable.ic_deal);
            img_menu.setImageResource(R.drawable.ic_menu_sel);
            img_apply.setImageResource(R.drawable.ic_plus);
            img_profile.setImageResource(R.drawable.ic_profile);
            img_share.setImageResource(R.drawable.ic_share_);
        } else if (pos == 2) {
            img_deal.setImageResource(R.drawable.ic_deal);
            img_menu.setImageResource(R.drawable.ic_menu);
            img_apply.setImageResource(R.drawable.ic_plus_sel);
            img_profile.setImageResource(R.drawable.ic_profile);
            img_share.setImageResource(R.drawable.ic_share_);
        } else if (pos == 3) {
            img_deal.setImageResource(R.drawable.ic_deal);
            img_menu.setImageResource(R.drawable.ic_menu);
            img_apply.setImageResource(R.drawable.ic_plus);
            img_profile.setImageResource(R.drawable.ic_profile_sel);
            img_share.setImageResource(R.drawable.ic_share_);
        } else if (pos == 4) {
            img_deal.setImageResource(R.drawable.ic_deal);
            img_menu.setImageResource(R.drawable.ic_menu);
            img_apply.setImageResource(R.drawable.ic_plus);
            img_profile.setImageResource(R.drawable.ic_profile);
            img_share.setImageResource(R.drawable.ic_share_sel);
        }

    }

    @Override
    public void set(int id) {
        if (id == 0) {
            setIndex(0);
        } else if (id == 1) {
            setIndex(4);
        } else if (id == 2) {
            setIndex(2);
        } else if (id == 3) {
            shareText();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("activityresult","home");
        // Only RESULT_OK under requestCodeProfile acts, rebuilding the profile fragment at index 3
        // and highlighting its icon.
        if (requestCode == requestCodeProfile) {
            if (resultCode == Activity.RESULT_OK) {
                setIndex(3);
                setFragment(3);
                Log.e("activityresult2","home2");
            }
        }
    }

    private void shareText() {
        // Implicit ACTION_SEND with a text/plain payload, so the system chooses which app receives
        // it.
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=com.amazon_consulting_experts");
        share.setType("text/plain");
        startActivity(share);
    }

    /**
     * Set by the first Back press and cleared by a delayed runnable; while it is true, the next
     * Back press exits.
     */
    private boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // Clears the flag 2000 ms later: a first press at 0 ms and a second at 1500 ms leave the
        // activity, while a second press at 2500 ms just shows the toast again.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }
}
