/*
 * Exposes this app's C2D_MESSAGE permission name as a string constant.
 */
package com.syvoro.tambolabingo;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.syvoro.tambolabingo.permission.C2D_MESSAGE";

    }
}
