/*
 * Reports network connectivity through a caller-supplied ConnectivityManager.
 */
package mivafen.in.bbihome.ApiUrl;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Internet_Check_Class {
    public static final String INTERNET_MSG = "You Are not Connected to Internet";

    /**
     * Returns false when there is no active network, since the info is then null. Returns true
     * while connecting as well as when connected.
     */
    public static boolean isOnline(ConnectivityManager connectivity_Manager) {
        NetworkInfo netInfo = connectivity_Manager.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
