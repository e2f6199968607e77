package org.eldelio.utils;

/** The shake screens' name for util.ListUtil. */
public class Utility extends org.eldelio.util.ListUtil {
}
