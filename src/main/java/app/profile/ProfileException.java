/*
 * Declares a checked exception type with no added fields or constructors.
 */
package app.profile;

public final class ProfileException extends Exception {
}
