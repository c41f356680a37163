// Stands in for qrose's rememberQrCodePainter (io.github.alexzhirkevich.qrose, not served for Android): a
// Painter that draws the QR code of a text, encoded by ZXing's core.
package io.github.alexzhirkevich.qrose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.encoder.ByteMatrix
import com.google.zxing.qrcode.encoder.Encoder

@Composable
fun rememberQrCodePainter(data: String): Painter = remember(data) {
    QrCodePainter(Encoder.encode(data, ErrorCorrectionLevel.M, mapOf(EncodeHintType.CHARACTER_SET to "UTF-8")).matrix)
}

/** Draws the dark modules in black, as squares filling the largest square that fits, centred. */
private class QrCodePainter(private val matrix: ByteMatrix) : Painter() {
    override val intrinsicSize: Size = Size.Unspecified

    override fun DrawScope.onDraw() {
        val modules = matrix.width
        val cell = minOf(size.width, size.height) / modules
        val left = (size.width - cell * modules) / 2
        val top = (size.height - cell * modules) / 2
        for (y in 0 until modules) for (x in 0 until modules) {
            if (matrix.get(x, y).toInt() == 1) {
                drawRect(Color.Black, Offset(left + x * cell, top + y * cell), Size(cell, cell))
            }
        }
    }
}
