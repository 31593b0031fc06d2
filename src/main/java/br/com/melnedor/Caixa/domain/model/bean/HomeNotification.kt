/*
 * Holds a notification's title, message, path and two action labels, with Gson mapping the
 * snake_case label keys onto these properties.
 */
package br.com.melnedor.Caixa.domain.model.bean

import com.google.gson.annotations.SerializedName

data class HomeNotification(
    val title: String,
    val message: String,
    @SerializedName("label_positive_action") val labelPositiveAction: String,
    @SerializedName("label_negative_action") val labelNegativeAction: String,
    val path: String
)
