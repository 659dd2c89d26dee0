/*
 * Wraps the context's ConnectivityManager so callers ask about connectivity with one call;
 * Internet_Check_Class.isOnline gives the answer.
 */
package mivafen.in.bbihome;

import android.content.Context;
import android.net.ConnectivityManager;

import mivafen.in.bbihome.ApiUrl.Internet_Check_Class;

public class InternetCheck {
    private Context context;

    public InternetCheck(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        return Internet_Check_Class.isOnline(
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
    }
}
