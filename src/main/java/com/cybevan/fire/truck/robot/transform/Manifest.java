/*
 * Exposes the package's custom permission name as a compile-time string constant.
 */
package com.cybevan.fire.truck.robot.transform;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.cybevan.fire.truck.robot.transform.permission.C2D_MESSAGE";
    }
}
