// Stand-in for ARCore's base "AR unavailable" exception.
package com.google.ar.core.exceptions;

public class UnavailableException extends Exception {
}
