/*
 * Single-value enum whose only constant is FOOTER.
 */
package org.eldelio.scroll;

/** Which bar a FooterScrollListener moves: the detail pages move their footer. */
public enum FooterStyle {
    FOOTER
}
