/*
 * Login reply; MainActivity accepts it only with success true and a token.
 */
package com.belleren.viniclassroom

data class LoginResponse(
    val success: Boolean,
    val message: String?,
    val token: String?,
    val user: DashboardUser?
)
