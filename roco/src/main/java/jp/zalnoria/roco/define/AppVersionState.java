/*
 * Enumerates the four app version states Initial, Same, Upgrated and Downgrated, with no attached
 * data.
 */
package jp.zalnoria.roco.define;

public enum AppVersionState {
  Initial, Same, Upgrated, Downgrated
}
