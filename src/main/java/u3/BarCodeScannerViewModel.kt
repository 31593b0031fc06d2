package u3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.zxing.ResultMetadataType
import java.util.TreeMap
import z3.ScanResult

/**
 * The QR codes of a multiple-code scan: a text split over several codes (QR structured append),
 * read over the camera frames, and the share read so far (0-100).
 */
class BarCodeScannerViewModel : ViewModel() {
    private val progress = MutableLiveData<Int>()
    private val parts = TreeMap<Int, String>()
    private var total = 0

    fun getProgress(): LiveData<Int> = progress

    /** Adds the codes a frame shows; gives the whole text once every part is read. A code that is no part is whole. */
    fun add(codes: Array<Result>): ScanResult? {
        if (codes.isEmpty()) return null
        for (code in codes) {
            val sequence = code.resultMetadata?.get(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE) as? Int
                ?: return ScanResult(code.text, code.barcodeFormat.name)
            parts[sequence shr 4] = code.text
            total = (sequence and 0x0f) + 1
        }
        progress.value = parts.size * 100 / total
        return if (parts.size == total) ScanResult(parts.values.joinToString(""), BarcodeFormat.QR_CODE.name) else null
    }
}
