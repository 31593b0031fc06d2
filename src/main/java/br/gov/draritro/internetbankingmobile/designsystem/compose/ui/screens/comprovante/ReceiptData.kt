package br.gov.draritro.internetbankingmobile.designsystem.compose.ui.screens.comprovante

/** What ComprovanteScreen shows: a title, a status for the badge and the sections of the receipt. */
data class ReceiptData(
    val title: String,
    val status: String = "",
    val items: List<ReceiptSection>,
) {
    /** One section of the receipt: its title, an optional date and its label/value rows. */
    data class ReceiptSection(
        val title: String,
        val date: String? = null,
        val items: List<Pair<String, String>>,
    )
}
