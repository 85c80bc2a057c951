// Stand-in for Mob's MobPush (com.mob.pushsdk): no push server here; the alias is only kept.
package com.mob.pushsdk;

public class MobPush {
    private static String alias;

    public static void setAlias(String a) {
        alias = a;
    }
}
