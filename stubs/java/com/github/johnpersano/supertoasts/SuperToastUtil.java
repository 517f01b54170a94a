// Stand-in for SuperToastUtil (no served SuperToasts release holds it): only the member this app
// calls. It shows the text as a plain Android Toast.
package com.github.johnpersano.supertoasts;

import android.content.Context;
import android.widget.Toast;

public class SuperToastUtil {

    public static void ToastShow(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
