package org.eldelio.utils;

/** Loads the covers of the listening books, as LoaderFood does. */
public class LoaderBusinessEcoute extends LoaderFood {
}
