package jp.tallevel.membership.ui.profile

/**
 * The member's profile is the app's own profile screen.
 */
typealias ProfileActivity = jp.tallevel.app.profile.CustomProfileActivity
