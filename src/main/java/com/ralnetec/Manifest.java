/*
 * Declares the app's custom permission name as a string constant.
 */
package com.ralnetec;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE = "com.ralnetec.permission.MAPS_RECEIVE";
    }
}
