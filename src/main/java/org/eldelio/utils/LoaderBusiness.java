package org.eldelio.utils;

/** Loads article and detail pictures, as LoaderFood does. */
public class LoaderBusiness extends LoaderFood {
}
