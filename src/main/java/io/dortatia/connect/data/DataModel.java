/*
 * Declares an empty, instantiable class with no fields or behaviour.
 */
package io.dortatia.connect.data;

public class DataModel {
}
