package com.zentetec.community.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that runs only once the given permissions are granted. Kept at run time because
 * the woven callers read it by reflection and hand it to {@link PermissionAspect}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NeedsPermission {

    /**
     * The permissions the method needs.
     */
    String[] value();
}
