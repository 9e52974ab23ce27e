/*
 * Holds one custom permission name as a string constant in a nested permission class.
 */
package com.valrero.gifchristmas;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.valrero.gifchristmas.permission.C2D_MESSAGE";
  }
}
