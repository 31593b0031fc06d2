package br.com.melnedor.Caixa.scanner;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Decodes camera preview frames with zxing, for the barcode formats a scan asks for. A frame's
 * first width*height bytes are its luminance, as in the camera's NV21 and YUV_420_888 frames.
 */
public class FrameDecoder {

    private final MultiFormatReader reader = new MultiFormatReader();
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    /**
     * @param formats names of zxing formats separated by commas ("ITF", "QR_CODE"); null or empty
     *                for every format.
     */
    public FrameDecoder(String formats) {
        if (formats != null && !formats.isEmpty()) {
            List<BarcodeFormat> lista = new ArrayList<>();
            for (String format : formats.split(",")) {
                lista.add(BarcodeFormat.valueOf(format.trim()));
            }
            hints.put(DecodeHintType.POSSIBLE_FORMATS, lista);
        }
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    /**
     * The code the frame shows, or null when it shows none.
     */
    public Result decode(byte[] frame, int width, int height) {
        return decode(frameSource(frame, width, height));
    }

    /**
     * The code the image shows, or null when it shows none.
     */
    public Result decode(LuminanceSource source) {
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /**
     * Every code the frame shows (none: an empty array).
     */
    public Result[] decodeMultiple(byte[] frame, int width, int height) {
        try {
            return new GenericMultipleBarcodeReader(reader).decodeMultiple(
                    new BinaryBitmap(new HybridBinarizer(frameSource(frame, width, height))), hints);
        } catch (ReaderException e) {
            return new Result[0];
        } finally {
            reader.reset();
        }
    }

    private static LuminanceSource frameSource(byte[] frame, int width, int height) {
        return new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false);
    }
}
