/*
 * Holds the custom push-message permission name as a string constant.
 */
package com.jalnoza.staffLtd;

public final class Manifest {
    public static final class permission {    
        public static final String JPUSH_MESSAGE="com.jalnoza.staffLtd.permission.JPUSH_MESSAGE";
    }
}
