/*
 * Declares an empty class with no fields, constructors or methods.
 */
package io.dortatia.connect.mainScreen.features.mapFeature.model;

public class MapFeatureModel {
}
