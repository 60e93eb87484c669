/*
 * Exposes the app's custom C2D_MESSAGE permission name as a string constant.
 */
package com.info.citizencop_neighbourhood;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.info.citizencop_neighbourhood.permission.C2D_MESSAGE";
    }
}
