/*
 * Tells resetItem whether an item was opening or closing.
 */
package org.eldelio.animation;

public enum AnimationDirection {
    OPENING, CLOSING
}
