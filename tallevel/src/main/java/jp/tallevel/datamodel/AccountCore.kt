/*
 * Card, points and login account without Account's extra responses; keys are camelCase.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountCore(val membersCard: Account.MembersCard, val point: Account.Point?, val account: AuthAccount)
