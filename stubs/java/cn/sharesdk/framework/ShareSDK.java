// Stand-in for ShareSDK of the MobTech ShareSDK framework (not served by Maven Central): only the
// member this app calls. There are no share platforms to set up, so nothing needs initialising.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
