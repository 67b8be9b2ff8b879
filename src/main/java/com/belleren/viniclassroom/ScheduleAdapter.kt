/*
 * Lists schedule entries in one row layout with title and date_time, and hands the tapped item to
 * onClick from its join button.
 */
package com.belleren.viniclassroom

import android.widget.TextView

class ScheduleAdapter(items: List<ScheduleItem>, onClick: (ScheduleItem) -> Unit) :
    RowAdapter<ScheduleItem>(items, { R.layout.item_schedule_row }, { row, item ->
        row.findViewById<TextView>(R.id.scheduleTitle).text = item.title
        row.findViewById<TextView>(R.id.scheduleDateTime).text = item.date_time
        row.findViewById<TextView>(R.id.joinButton).setOnClickListener { onClick(item) }
    })
