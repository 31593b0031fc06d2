/*
 * Renders a receipt screen in Compose and lets the user share it as a JPEG image. The scrolling
 * column records everything it draws into a remembered Picture on each draw pass, then replays
 * that picture to the screen. Sharing converts the picture to a white-backed bitmap, writes it as
 * a JPEG in the app's files directory, gets a content URI from FileProvider and opens a chooser
 * for ACTION_SEND. The shouldShare state links the top bar and the draw pass: sharing can start
 * from the share button or, when isToOpenChooserInitial is true, from the first draw, and the flag
 * is cleared after each share.
 */
package br.gov.draritro.internetbankingmobile.designsystem.compose.ui.screens.comprovante

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Picture
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.drawscope.draw
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.core.content.FileProvider
import br.gov.draritro.internetbankingmobile.designsystem.compose.R
import br.gov.draritro.internetbankingmobile.designsystem.compose.ui.screens.comprovante.components.BottomRoundedShape
import br.gov.draritro.internetbankingmobile.designsystem.compose.ui.screens.comprovante.ComprovanteScope
import br.gov.draritro.internetbankingmobile.designsystem.compose.ui.screens.comprovante.components.ReceiptSectionCard
import br.gov.draritro.internetbankingmobile.designsystem.compose.ui.screens.comprovante.components.SectionDivider
import br.gov.draritro.internetbankingmobile.designsystem.compose.ui.screens.comprovante.components.StatusBadge
import br.gov.draritro.internetbankingmobile.designsystem.compose.ui.screens.comprovante.components.TitleText
import br.gov.draritro.internetbankingmobile.designsystem.compose.ui.screens.comprovante.components.TopRoundedShape
import br.gov.draritro.internetbankingmobile.designsystem.compose.ui.theme.AppTheme
import br.gov.draritro.internetbankingmobile.designsystem.compose.ui.theme.DesignDimens
import br.gov.draritro.internetbankingmobile.designsystem.compose.ui.theme.color.AppColors
import java.io.File
import java.io.FileOutputStream
import kotlin.Pair

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ComprovanteScreen(
    analytics: () -> Unit,
    comprovante: ReceiptData,
    isToOpenChooserInitial: Boolean = false,
    onBackPressed: () -> Unit,
    statusBadge: (@Composable ComprovanteScope.() -> Unit)? = null
) {
    // remember reads isToOpenChooserInitial only on first composition, so a later change to that
    // argument does not reset the flag.
    var shouldShare by remember { mutableStateOf(isToOpenChooserInitial) }
    val context = LocalContext.current
    // One Picture instance is kept across recompositions so the draw pass and the share button use
    // the same recording, which always holds the most recently drawn frame.
    val picture = remember { Picture() }
    val scrollState = rememberScrollState()
    // The bar collapses as the content scrolls up; it gets the scroll events through the
    // nestedScroll connection on the column below.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = {
                    Icon(
                        painter = painterResource(R.drawable.ic_logo),
                        contentDescription = null
                    )
                },
                modifier = Modifier.background(AppColors.primary),
                navigationIcon = {
                    IconButton(onClick = onBackPressed) {
                        Icon(painter = painterResource(R.drawable.ic_back), contentDescription = null)
                    }
                },
                actions = {
                    IconButton(onClick = { share(picture, context); shouldShare = false }) {
                        Icon(painter = painterResource(R.drawable.ic_share), contentDescription = null)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = AppColors.primary,
                    scrolledContainerColor = AppColors.primary,
                    navigationIconContentColor = AppColors.onPrimary,
                    actionIconContentColor = AppColors.onPrimary,
                ),
                scrollBehavior = scrollBehavior,
            )
        }
    ) { padding ->
        LaunchedEffect(Unit) {
            // Keyed on Unit, so analytics runs once when this content enters composition, not on
            // every recomposition.
            analytics()
        }

        // drawWithCache comes after verticalScroll, so its size is that of the whole scrolled
        // content and the recording holds the full receipt, not only the visible part.
        Column(
            Modifier
                .padding(padding)
                .background(AppColors.primary)
                .nestedScroll(scrollBehavior.nestedScrollConnection)
                .verticalScroll(scrollState)
                .fillMaxSize()
                // Records the drawn content into the picture so it can be shared as an image.
                .drawWithCache {
                    // Sizes are truncated to whole pixels, for example 1080.6 becomes 1080,
                    // because beginRecording takes integers.
                    val width = this.size.width.toInt()
                    val height = this.size.height.toInt()
                    // onDrawWithContent replaces the normal drawing, so the content reaches the
                    // screen only through the picture replay below.
                    onDrawWithContent {
                        // beginRecording returns a platform Canvas, which is wrapped so Compose
                        // drawing commands can target it.
                        val pictureCanvas =
                            androidx.compose.ui.graphics.Canvas(
                                picture.beginRecording(
                                    width,
                                    height
                                )
                            )
                        // Redirects this draw scope's content into the recording canvas, keeping
                        // the same density, layout direction and size.
                        draw(this, this.layoutDirection, pictureCanvas, this.size) {
                            this@onDrawWithContent.drawContent()
                        }
                        // Recording must end before the picture is replayed or passed to share.
                        picture.endRecording()

                        // Replays the finished recording onto the real screen canvas; without this
                        // step the column would appear empty.
                        drawContext.canvas.nativeCanvas.drawPicture(picture)
                        // The check runs after recording, so an automatic share on the first frame
                        // already has content. Clearing the flag stops later redraws from opening
                        // the chooser again.
                        if (shouldShare) {
                            share(picture, context)
                            shouldShare = false
                        }
                    }
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Holds the header, the sections and the divider; its custom arrangement keeps the
            // divider at the bottom edge.
            Column(
                modifier = Modifier.background(AppColors.surface),
                verticalArrangement = remember {
                    // Stacks the children from the top and pins the last one to the bottom.
                    object : Arrangement.Vertical {
                        /**
                         * Places the children one after another from the top and puts the last one
                         * flush with the bottom. With totalSize 1000 and sizes [100, 400, 20, 60],
                         * the positions are 0, 100 and 500, and the last child is at 1000 - 60 =
                         * 940. An empty sizes array places nothing.
                         */
                        override fun Density.arrange(
                            totalSize: Int,
                            sizes: IntArray,
                            outPositions: IntArray,
                        ) {
                            var location = 0
                            sizes.forEachIndexed { index, size ->
                                if (index == sizes.lastIndex) {
                                    outPositions[index] = totalSize - size
                                } else {
                                    outPositions[index] = location
                                    location += size
                                }
                            }
                        }
                    }
                },
            ) {
                // Header band with rounded top corners, showing the receipt title.
                TitleText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(TopRoundedShape())
                        .background(AppColors.primary)
                        .padding(
                            horizontal = DesignDimens.tiny,
                            vertical = DesignDimens.smaller,
                        ),
                    title = comprovante.title,
                )

                // Later children of a Box are drawn over earlier ones, so the section cards are
                // drawn above the badge where they overlap.
                Box {
                    // The badge sits in the top end corner and shows comprovante.status.
                    // statusBadge may be null and is passed on unchanged as the icon slot.
                    StatusBadge(
                        modifier = Modifier
                            .padding(
                                horizontal = DesignDimens.smaller,
                                vertical = DesignDimens.medium,
                            )
                            .align(Alignment.TopEnd),
                        message = comprovante.status,
                        icon = statusBadge
                    )
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Each section gets a spacer above its card. An empty items list leaves
                        // this column empty, so the badge stands alone.
                        comprovante.items.forEach { section ->
                            Spacer(Modifier.height(DesignDimens.smaller))
                            ReceiptSectionCard(
                                modifier = Modifier
                                    .padding(
                                        horizontal = DesignDimens.tiny,
                                    ),
                                section = section,
                            )
                        }
                    }
                }
                // This spacer comes before the divider, so the arrangement does not pin it; it
                // follows the section block.
                Spacer(Modifier.height(DesignDimens.smaller))

                // This is the last child, so the custom arrangement pins it to the bottom. Its
                // rounded bottom corners close the receipt.
                SectionDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(BottomRoundedShape())
                        .background(AppColors.primary)
                        .padding(
                            horizontal = DesignDimens.tiny,
                            vertical = DesignDimens.smaller,
                        )
                )
            }
        }
    }
}

@Preview
@Composable
private fun ComprovanteScreenPreview() {
    val data = ReceiptData(
        title = "Comprovante de agendamento",
        items = listOf(
            ReceiptData.ReceiptSection(
                title = "Agendamento Pix",
                date = "28/10/2024, 14:37:22",
                items = listOf(
                    Pair("Agendado para", "03/11/2024"),
                    Pair("Valor", "R$ 100,00"),
                    Pair("Comentário", "Rateio do restaurante"),
                    Pair("ID da Transação", "65c61b43-4d4b-4496-99ca-eb61a77bdf0b"),
                )
            ),
            ReceiptData.ReceiptSection(
                title = "Recebedor",
                items = listOf(
                    Pair("Nome", "Nome do Recebedor"),
                    Pair("CNPJ", "40.274.367/0001-82"),
                    Pair("Instituição", "BCO DO BRASIL"),
                )
            ),
            ReceiptData.ReceiptSection(
                title = "Pagador",
                items = listOf(
                    Pair("Nome", "Ana Costa"),
                    Pair("CPF", "***.426.722-**"),
                    Pair("Instituição", "BANCO EXEMPLO S.A."),
                )
            ),
        ),
    )
    // The preview passes an empty statusBadge lambda, so the badge gets a non-null icon slot that
    // draws nothing.
    AppTheme(false, false) {
        ComprovanteScreen(
            analytics = {},
            comprovante = data,
            onBackPressed = {},
            statusBadge = {}
        )
    }
}

/**
 * MIME type for the share intent. It matches the JPEG format written in saveBitmapAsUri.
 */
private const val TYPE = "image/jpeg"

/**
 * Runs the whole share pipeline, picture to bitmap to file URI to chooser, on the calling thread.
 */
private fun share(
    picture: Picture,
    context: Context
) {
    val bitmap = pictureToBitmap(picture)
    val uri = saveBitmapAsUri(context, bitmap)
    // FLAG_GRANT_READ_URI_PERMISSION gives the receiving app temporary read access to the content
    // URI, so it can open the file without storage permissions.
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = TYPE
        putExtra(Intent.EXTRA_STREAM, uri)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    // The chooser lets the user pick a target app each time. Its title comes from a string
    // resource.
    val shareIntent = Intent.createChooser(intent, context.getString(R.string.comprovante_compartilhar_comprovante))
    context.startActivity(shareIntent)
}

private fun pictureToBitmap(picture: Picture): Bitmap {
    // The bitmap takes the dimensions of the last recording. ARGB_8888 uses 4 bytes per pixel, so
    // a 1080 by 3000 capture needs about 13 MB.
    val bitmap = Bitmap.createBitmap(picture.width, picture.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // JPEG stores no alpha channel, so transparent areas are painted white first instead of being
    // left to the encoder.
    canvas.drawColor(android.graphics.Color.WHITE)
    canvas.drawPicture(picture)
    return bitmap
}

/**
 * Returns null on any exception, after printing the stack trace, so callers get either a usable
 * URI or null.
 */
private fun saveBitmapAsUri(context: Context, bitmap: Bitmap): Uri? {
    return try {
        // The file name comes from a string resource formatted with the current time in
        // milliseconds. Each share therefore writes a new file, and nothing here deletes the
        // earlier ones.
        val tempFile =
            File(
                context.filesDir,
                context.getString(
                    R.string.comprovante_file_name,
                    System.currentTimeMillis().toString()
                )
            )
        // use closes the stream even if compression throws. Quality 100 is the highest JPEG
        // setting.
        FileOutputStream(tempFile).use { out ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
            out.close()
        }
        // The authority is built from a resource and the package name. It must match a
        // FileProvider declared for a path that covers filesDir, otherwise getUriForFile throws
        // and the catch returns null.
        FileProvider.getUriForFile(
            context,
            context.getString(R.string.comprovante_authority, context.packageName),
            tempFile
        )
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
