package br.gov.draritro.internetbankingmobile.designsystem.compose.ui.screens.comprovante

/** Receiver of the caller's status badge icon (ComprovanteScreen's statusBadge). */
interface ComprovanteScope

internal object ComprovanteScopeInstance : ComprovanteScope
