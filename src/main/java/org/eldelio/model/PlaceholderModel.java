/*
 * Empty class with no fields, constructors or methods beyond Object's defaults.
 */
package org.eldelio.model;

public class PlaceholderModel {}
