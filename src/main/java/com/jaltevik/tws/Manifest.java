/*
 * Holds one permission name as a string constant, nested the way Android's permission constants
 * are.
 */
package com.jaltevik.tws;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "net.mlzamty.android.tws.permission.C2D_MESSAGE";
    }
}
