package c.b.a.b;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppUpdate {

    /** Opens this app's page in the app store. */
    public static void checkUpdateApp(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName())));
    }
}
