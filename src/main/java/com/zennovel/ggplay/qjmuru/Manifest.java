/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package com.zennovel.ggplay.qjmuru;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.zennovel.ggplay.qjmuru.permission.C2D_MESSAGE";
    }
}
