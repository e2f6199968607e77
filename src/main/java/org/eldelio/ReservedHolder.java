/*
 * Declares an empty final class that has no declared members.
 */
package org.eldelio;

public final class ReservedHolder {
}
