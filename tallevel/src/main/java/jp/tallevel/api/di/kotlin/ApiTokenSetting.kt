package jp.tallevel.api.di.kotlin

/**
 * Which access token a call sends: NECESSARY and OPTIONAL the member's, when there is one;
 * OPTIONAL_OR_OLD falls back to the token of the member from before a takeover.
 */
enum class ApiTokenSetting { NECESSARY, OPTIONAL, OPTIONAL_OR_OLD }
