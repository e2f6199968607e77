package org.eldelio.entities;

/** Declared by the comment screens; holds nothing they read. */
public class ChatInfo {
}
