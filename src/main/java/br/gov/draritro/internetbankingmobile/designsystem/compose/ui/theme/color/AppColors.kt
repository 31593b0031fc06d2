package br.gov.draritro.internetbankingmobile.designsystem.compose.ui.theme.color

import androidx.compose.ui.graphics.Color

/** Colours of the design system. */
object AppColors {
    val primary = Color(0xFF005CA9)
    val onPrimary = Color.White
    val surface = Color(0xFFF2F2F2)
}
