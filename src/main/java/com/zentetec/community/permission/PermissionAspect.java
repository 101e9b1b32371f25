package com.zentetec.community.permission;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

import timber.log.Timber;

/**
 * Run-time permission handling using {@link NeedsPermission}
 * and {@link PermissionGuard}
 */
@Aspect
public class PermissionAspect {

    /**
     * The single instance, as the weaver would create it for a singleton aspect.
     */
    private static final PermissionAspect INSTANCE = new PermissionAspect();

    /**
     * Returns the single aspect instance that woven methods call.
     */
    public static PermissionAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * Binds the annotation instance so the advice can read its value() permissions.
     */
    @Pointcut("execution(@com.zentetec.community.permission.NeedsPermission * *(..)) && " +
            "@annotation(permission)")
    public void annotationPointCutDefinition(NeedsPermission permission) {
    }

    @Around("annotationPointCutDefinition(permission)")
    public void around(final ProceedingJoinPoint joinPoint, NeedsPermission permission)
            throws Throwable {
        // The advised object must implement PermissionHost, or this cast throws
        // ClassCastException.
        PermissionHost host = (PermissionHost) joinPoint.getTarget();
        PermissionGuard permissionGuard = host.getPermissionGuard();
        // Once any result has arrived, the method is skipped entirely until resetPermissionsResult
        // is called.
        if (!permissionGuard.isResultReceived()) {
            permissionGuard.request(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs later, after the dialog and system prompt. Throwables are passed to
                        // Timber.d, not rethrown.
                        joinPoint.proceed();
                    } catch (Throwable throwable) {
                        Timber.d(throwable.getMessage());
                    }
                }
            }, permission.value());
        }

    }
}
