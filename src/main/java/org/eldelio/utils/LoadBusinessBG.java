package org.eldelio.utils;

/** Loads profile background pictures, as LoaderFood does. */
public class LoadBusinessBG extends LoaderFood {
}
