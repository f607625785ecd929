/*
 * Holds the full name of the app's C2D_MESSAGE permission as a constant.
 */
package com.lanvadex.RunSanity;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE="com.lanvadex.RunSanity.permission.C2D_MESSAGE";
    }
}
