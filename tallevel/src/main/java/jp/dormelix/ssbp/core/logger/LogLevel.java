/*
 * Logger's switch: NONE drops every message, FULL lets all through.
 */
package jp.dormelix.ssbp.core.logger;

public enum LogLevel {
    FULL,
    NONE
}
