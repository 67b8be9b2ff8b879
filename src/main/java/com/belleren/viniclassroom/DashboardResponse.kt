/*
 * Holds the dashboard reply. Every section is nullable, and DashboardActivity treats null lists as
 * empty.
 */
package com.belleren.viniclassroom

data class DashboardResponse(
    val success: Boolean,
    val message: String?,
    val user: DashboardUser?,
    val notes: List<FileItem>?,
    val tests: List<FileItem>?,
    val videos: List<FileItem>?,
    val schedule: List<ScheduleItem>?,
    val payment: PaymentInfo?
)
