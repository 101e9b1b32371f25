package com.zentetec.community.permission;

/**
 * A host for {@link PermissionAspect} to work properly. The host must implement this
 * interface to support {@link NeedsPermission}.
 */
public interface PermissionHost {

    /**
     * Must return the guard that receives this host's permission results.
     */
    PermissionGuard getPermissionGuard();
}
