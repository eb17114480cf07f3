/*
 * Unchecked exception with no fields, message or constructors of its own.
 */
package com.app.common.security;

public class SecurityRuntimeException extends RuntimeException {
}
