package br.gov.draritro.internetbankingmobile.designsystem.compose.ui.screens.comprovante.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import br.gov.draritro.internetbankingmobile.designsystem.compose.ui.screens.comprovante.ComprovanteScope
import br.gov.draritro.internetbankingmobile.designsystem.compose.ui.screens.comprovante.ComprovanteScopeInstance
import br.gov.draritro.internetbankingmobile.designsystem.compose.ui.screens.comprovante.ReceiptData
import br.gov.draritro.internetbankingmobile.designsystem.compose.ui.theme.DesignDimens
import br.gov.draritro.internetbankingmobile.designsystem.compose.ui.theme.color.AppColors

/** The receipt's head: rounded at the top. */
fun TopRoundedShape(): Shape = RoundedCornerShape(topStart = DesignDimens.medium, topEnd = DesignDimens.medium)

/** The receipt's foot: rounded at the bottom. */
fun BottomRoundedShape(): Shape = RoundedCornerShape(bottomStart = DesignDimens.medium, bottomEnd = DesignDimens.medium)

@Composable
fun TitleText(modifier: Modifier, title: String) {
    Text(text = title, modifier = modifier, color = AppColors.onPrimary, style = MaterialTheme.typography.titleMedium)
}

/** The status of the receipt, after the caller's icon when it gives one. */
@Composable
fun StatusBadge(modifier: Modifier, message: String, icon: (@Composable ComprovanteScope.() -> Unit)?) {
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(DesignDimens.medium))
            .background(AppColors.primary)
            .padding(horizontal = DesignDimens.smaller, vertical = DesignDimens.tiny),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            ComprovanteScopeInstance.icon()
            Spacer(Modifier.width(DesignDimens.tiny))
        }
        Text(text = message, color = AppColors.onPrimary, style = MaterialTheme.typography.labelMedium)
    }
}

/** A section: its title, its date when it has one, then a row per label and value. */
@Composable
fun ReceiptSectionCard(modifier: Modifier, section: ReceiptData.ReceiptSection) {
    Column(modifier = modifier.fillMaxWidth()) {
        Text(text = section.title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
        section.date?.let { Text(text = it, style = MaterialTheme.typography.bodySmall) }
        section.items.forEach { (label, value) ->
            Row(Modifier.fillMaxWidth().padding(top = DesignDimens.tiny)) {
                Text(text = label, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
                Text(text = value, modifier = Modifier.weight(1f), textAlign = TextAlign.End,
                    fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}

/** The receipt's foot, with a rule across it. */
@Composable
fun SectionDivider(modifier: Modifier) {
    Box(modifier) {
        HorizontalDivider(color = AppColors.onPrimary)
    }
}
