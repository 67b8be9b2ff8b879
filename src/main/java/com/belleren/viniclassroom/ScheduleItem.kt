/*
 * One scheduled class; zoom_link can be null, title and date_time cannot.
 */
package com.belleren.viniclassroom

data class ScheduleItem(val title: String, val date_time: String, val zoom_link: String?)
