// Stand-in for Mob's MobSDK (com.mob): the push service is not rebuilt here; this only keeps what the app sets.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;
    private static String appKey, appSecret;
    private static boolean policyGranted;

    public static void init(Context ctx, String key, String secret) {
        context = ctx.getApplicationContext();
        appKey = key;
        appSecret = secret;
    }

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }
}
