/*
 * Stand-in for the Toasty library (no registry here serves it): its error toast, handed on to
 * android.widget.Toast without Toasty's styling.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }
}
