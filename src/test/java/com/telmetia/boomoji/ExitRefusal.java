package com.telmetia.boomoji;

import java.security.Permission;

/**
 * Installed with System.setSecurityManager while a test runs app code that ends the process: the
 * app's System.exit is refused with a SecurityException, and its status is kept.
 */
public final class ExitRefusal extends SecurityManager {

    /** The status of the last exit the app asked for, or null. */
    public Integer status;

    @Override
    public void checkPermission(Permission perm) {
    }

    @Override
    public void checkExit(int status) {
        this.status = status;
        throw new SecurityException("exit " + status);
    }
}
