package mivafen.in.bbihome.Register;

import android.content.Context;
import android.content.Intent;

import mivafen.in.bbihome.ApiUrl.Api;

/**
 * Helper class with shared constants and a broadcast helper.
 */
public final class CommonUtilities {
	public static String NOTIFICATIONOPEN="";
    /**
     * Google API project id registered to use GCM.
     */
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Tag used on log messages.
     */
    public static final String TAG = "BBIJohnDoe";

    /**
     * Intent used to display a message in the screen.
     */
    public static final String DISPLAY_MESSAGE_ACTION =
            "BBI";

    /**
     * Intent's extra that contains the message to be displayed.
     */
    public static final String EXTRA_MESSAGE = "message";
	
	public static final String SERVER_URL = Api.profile;

    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    public static void displayMessage(Context context, String message) {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
