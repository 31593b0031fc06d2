package br.gov.draritro.internetbankingmobile.designsystem.compose.ui.theme

import androidx.compose.ui.unit.dp

/** Spacing of the design system. */
object DesignDimens {
    val tiny = 8.dp
    val smaller = 12.dp
    val medium = 16.dp
}
