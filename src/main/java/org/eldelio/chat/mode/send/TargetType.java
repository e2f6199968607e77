/*
 * Target kinds whose name() the full SendMessage constructor stores as ttype.
 */
package org.eldelio.chat.mode.send;

public enum TargetType {
	P,S,U
}
