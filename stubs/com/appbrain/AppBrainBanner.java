// Stand-in for the AppBrain SDK (com.appbrain), not served by any registry: a plain banner view.
package com.appbrain;

import android.content.Context;
import android.widget.TextView;

public class AppBrainBanner extends TextView {

    public AppBrainBanner(Context context) {
        super(context);
        setText("AppBrain banner");
    }
}
