/*
 * Holds shared names: the server base URL, the image folder under it, and the keys used to store
 * values through Pref.
 */
package com.app.submitmyappidea.utils;

public class Constants {
    // The app's server; the system property "server_url" points it elsewhere.
    public static final String SERVER_URL = System.getProperty("server_url", "http://localhost:8765/api/");
    /**
     * Computed once at class load, so changing server_url afterwards leaves both URLs unchanged; a
     * base ending in api/ gives api/images/.
     */
    public static final String IMAGE_URL = SERVER_URL + "images/";

    /**
     * Each key names a string value in the single preference file that Pref uses.
     */
    public static final String PREF_TOKEN = "token";
    public static final String PREF_FIRST_NAME = "first_name";
    public static final String PREF_LAST_NAME = "last_name";
    public static final String PREF_USERID = "user_id";
    public static final String PREF_EMAIL = "email";
    public static final String PREF_PASS = "password";
    public static final String PREF_MOBILE = "mobile";
    public static final String PREF_COMPANY_NAME = "company_name";
    public static final String PREF_PROFILE_PIC = "profile_pic";
    /**
     * AGE and APP_URL are preference keys as well, and ShareFragment reads APP_URL.
     */
    public static final String AGE = "age";
    public static final String APP_URL = "app_url";
}
