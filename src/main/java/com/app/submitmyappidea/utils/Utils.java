/*
 * Static helpers used by the activities: toggling window flags, checking an email, title-casing
 * text, showing a progress dialog and hashing a password. They keep no state, so each call stands
 * alone.
 */
package com.app.submitmyappidea.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Base64;
import android.util.Patterns;
import android.view.WindowManager;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class Utils {

    /**
     * Sets or clears only the given flag bits and keeps every other bit; with flags 0b0110 and
     * bits 0b0010, on gives 0b0110 and off gives 0b0100.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        WindowManager.LayoutParams winParams = activity.getWindow().getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        activity.getWindow().setAttributes(winParams);
    }

    public static boolean eMailValidation(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Capitalises the first character and each character that follows a space character, and
     * leaves all other characters unchanged, so "hELLO world" becomes "HELLO World".
     */
    public static String toTitleCase(String input) {
        StringBuilder titleCase = new StringBuilder();
        boolean nextTitleCase = true;
        for (char c : input.toCharArray()) {
            if (Character.isSpaceChar(c)) {
                nextTitleCase = true;
            } else if (nextTitleCase) {
                c = Character.toTitleCase(c);
                nextTitleCase = false;
            }
            titleCase.append(c);
        }
        return titleCase.toString();
    }

    /**
     * Returns the dialog already showing, so callers only need to dismiss it.
     */
    public static Dialog createDialog(Context context) {
        ProgressDialog dialog = CustomProgressDialog.ctor(context, "Loading");
        dialog.show();
        return dialog;
    }

    // A salted PBKDF2 hash of the password, "salt:hash" in Base64, so that the password itself is never stored.
    public static String hashPassword(String password) {
        // Uses 16 random salt bytes, 10000 iterations and a 256-bit key; the salt goes first in
        // the output so the hash can be recomputed, and NO_WRAP keeps each part on one line.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        try {
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            // When the algorithm is unavailable, an empty string is returned instead of throwing.
            return "";
        }
    }
}
