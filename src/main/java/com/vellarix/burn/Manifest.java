/*
 * Holds one permission name string as a nested constant.
 */
package com.vellarix.burn;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.vellarix.burn.permission.C2D_MESSAGE";
    }
}
