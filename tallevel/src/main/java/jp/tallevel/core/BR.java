package jp.tallevel.core;

/**
 * Ids of the framework's data-binding variables.
 */
public class BR {
  public static final int _all = 0;

  public static final int version = 2;
}
