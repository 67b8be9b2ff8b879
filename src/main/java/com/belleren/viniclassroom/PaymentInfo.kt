package com.belleren.viniclassroom

// amount keeps the server's text: 1500, not 1500.0.
data class PaymentInfo(
    val plan_type: String,
    val amount: String,
    val paid_on: String,
    val next_due: String?,
    val status: String
)
