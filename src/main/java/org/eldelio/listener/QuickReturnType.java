/*
 * Single-value enum whose only constant is FOOTER.
 */
package org.eldelio.listener;

/** Which bar a quick-return listener moves: the shake screens move their footer. */
public enum QuickReturnType {
    FOOTER
}
