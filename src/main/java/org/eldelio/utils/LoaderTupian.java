package org.eldelio.utils;

/** Loads the dictionary pictures, as LoaderFood does. */
public class LoaderTupian extends LoaderFood {
}
