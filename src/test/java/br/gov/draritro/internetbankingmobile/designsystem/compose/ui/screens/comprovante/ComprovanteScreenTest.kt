package br.gov.draritro.internetbankingmobile.designsystem.compose.ui.screens.comprovante

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.provider.OpenableColumns
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import br.gov.draritro.internetbankingmobile.designsystem.compose.ui.theme.AppTheme
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ComprovanteScreenTest {
    private val receipt = ReceiptData(
        title = "Comprovante de transferência",
        status = "Concluído",
        items = listOf(
            ReceiptData.ReceiptSection("Transferência", "28/10/2024, 14:37:22", listOf("Valor" to "R$ 100,00")),
            ReceiptData.ReceiptSection("Recebedor", items = listOf("Nome" to "Ana Costa", "Instituição" to "BANCO EXEMPLO")),
        ),
    )
    private var analytics = 0
    private var backs = 0

    /** Hosts the screen as its caller would: a ComponentActivity that sets it as its content in onCreate. */
    private fun host(openChooser: Boolean = false): ComponentActivity {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).create()
        controller.get().setContent {
            AppTheme(false, false) {
                ComprovanteScreen(
                    analytics = { analytics++ },
                    comprovante = receipt,
                    isToOpenChooserInitial = openChooser,
                    onBackPressed = { backs++ },
                    statusBadge = { Text("✔") },
                )
            }
        }
        controller.start().resume().visible()
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    private fun root(activity: ComponentActivity): SemanticsNode {
        val composeView = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        return (composeView.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    private fun buttons(node: SemanticsNode): List<SemanticsNode> =
        listOfNotNull(node.takeIf { SemanticsActions.OnClick in it.config }) + node.children.flatMap { buttons(it) }

    private fun click(button: SemanticsNode) {
        button.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun draw(activity: ComponentActivity) {
        val window = activity.window.decorView
        window.draw(Canvas(Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun showsTheReceipt() {
        val activity = host()
        draw(activity)
        assertEquals(
            listOf("Comprovante de transferência", "✔", "Concluído", "Transferência", "28/10/2024, 14:37:22", "Valor",
                "R$ 100,00", "Recebedor", "Nome", "Ana Costa", "Instituição", "BANCO EXEMPLO"),
            texts(root(activity)),
        )
        assertEquals("back and share in the bar", 2, buttons(root(activity)).size)
        assertEquals(1, analytics)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun backCallsOnBackPressed() {
        val activity = host()
        click(buttons(root(activity))[0])
        assertEquals(1, backs)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun sharesWhatIsDrawnAsJpegThroughTheFileProvider() {
        val activity = host(openChooser = true)
        assertNull("nothing drawn yet", shadowOf(activity).nextStartedActivity)
        draw(activity)
        val uri = sharedUri(activity)
        val file = File(activity.filesDir, uri.lastPathSegment!!)
        assertTrue(file.name, file.name.matches(Regex("comprovante_\\d+\\.jpg")))
        assertArrayEquals(byteArrayOf(0xFF.toByte(), 0xD8.toByte()), file.readBytes().copyOf(2))
        // the manifest's provider serves that file under the URI
        activity.contentResolver.query(uri, null, null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals(file.name, it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)))
            assertEquals(file.length(), it.getLong(it.getColumnIndexOrThrow(OpenableColumns.SIZE)))
        }
        draw(activity)
        assertNull("the initial share runs once", shadowOf(activity).nextStartedActivity)

        click(buttons(root(activity))[1])
        sharedUri(activity)
    }

    private fun sharedUri(activity: ComponentActivity): Uri {
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Compartilhar comprovante", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/jpeg", send.type)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("br.com.melnedor.Caixa.fileprovider", uri.authority)
        return uri
    }
}
