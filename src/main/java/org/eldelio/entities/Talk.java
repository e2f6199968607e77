package org.eldelio.entities;

/** Declared by the profile screens; holds nothing they read. */
public class Talk {
}
