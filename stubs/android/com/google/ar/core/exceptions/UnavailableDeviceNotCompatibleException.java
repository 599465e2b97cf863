// Stand-in for one of ARCore's "AR unavailable" exceptions.
package com.google.ar.core.exceptions;

public class UnavailableDeviceNotCompatibleException extends UnavailableException {
}
