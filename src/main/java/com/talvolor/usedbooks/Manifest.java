/*
 * Holds the permission name string used for JPush messaging.
 */
package com.talvolor.usedbooks;

public final class Manifest {

    public static final class permission {
        // JPush 消息权限
        public static final String JPUSH_MESSAGE = "com.talvolor.usedbooks.permission.JPUSH_MESSAGE";
    }
}
