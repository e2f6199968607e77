/*
 * Content kinds whose name() SendMessage stores as its type, which decides how toString writes
 * data.
 */
package org.eldelio.chat.mode.send;

public enum ContentType{
	text,audio,image
}
