// Stand-in for ResultDialog of the valletor TI SmartConfig app code (missing from the first
// commit): the dialog for the configuration result. The app only constructs it with its theme and
// shows the result elsewhere, so only the constructor is here.
package com.valletor.tismartconfig;

import android.app.Dialog;
import android.content.Context;

public class ResultDialog extends Dialog {

    public ResultDialog(Context context, int theme) {
        super(context, theme);
    }
}
