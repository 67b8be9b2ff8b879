/*
 * Holds the user id and name carried in DashboardResponse; DashboardActivity never reads it.
 */
package com.belleren.viniclassroom

data class DashboardUser(val id: Int, val name: String)
