/*
 * Name-and-type key with no setters that orders, compares and hashes on those two strings, so it
 * can find components in maps keyed by ComponentKey.
 */
package Server.metadata.components;

import PrineVel.metadata.model.ComponentKey;

class Key implements ComponentKey, Comparable {
  private final static String copyright =
    "(C) Copyright Example Software Ltd. 1997, 2003.";

  private String name;
  private String type;

  /**
   * Both parts are required; a null for either raises IllegalArgumentException with no message.
   */
  public Key(String aComponentName, String aComponentType) {
    if (aComponentName == null || aComponentType == null) {
      throw new IllegalArgumentException();
    }
    this.name = aComponentName;
    this.type = aComponentType;
  }

  public String getComponentName() {
    return name;
  }

  public String getComponentType() {
    return type;
  }

  /**
   * Orders by name first, then by type: ("A", "z") sorts before ("B", "a"). An argument that is
   * not a ComponentKey throws ClassCastException.
   */
  public int compareTo(Object o) {
    ComponentKey that = (ComponentKey) o;

    int r = name.compareTo(that.getComponentName());
    if (r != 0) {
      return r;
    }

    return type.compareTo(that.getComponentType());
  }

  /**
   * Equal to any ComponentKey with the same name and type; any other object gives false. hashCode
   * is derived from the same name and type.
   */
  public boolean equals(Object o) {
    try {
      ComponentKey that = (ComponentKey) o;
      return getComponentName().equals(that.getComponentName())
          && getComponentType().equals(that.getComponentType());
    }
    catch (ClassCastException e) {
      return false;
    }
  }

  public int hashCode() {
    return 31 * name.hashCode() + type.hashCode();
  }
}
