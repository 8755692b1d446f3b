/*
 * Abstract base with a single no-argument init that returns nothing.
 */
package jp.dormelix.ssbp.lite;

abstract class SSBPRulesInitializer {
    public abstract void init();
}
