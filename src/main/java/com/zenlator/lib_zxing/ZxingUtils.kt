/*
 * Encodes text as a QR code with zxing and paints the bit matrix into a bitmap, one pixel per
 * matrix cell, in the two given colours.
 */
package com.zenlator.lib_zxing

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

object ZxingUtils {

    /**
     * Draws [content] as a width×height QR code; null characterSet/errorCorrection keep zxing's
     * defaults. Returns null for empty content or when it cannot be encoded.
     */
    fun createQRCodeBitmap(content: String?, width: Int, height: Int, characterSet: String?,
                           errorCorrection: String?, colorBlack: Int, colorWhite: Int): Bitmap? {
        // Checked first because zxing refuses empty contents.
        if (content.isNullOrEmpty()) return null
        val hints = HashMap<EncodeHintType, Any>()
        if (characterSet != null) hints[EncodeHintType.CHARACTER_SET] = characterSet
        if (errorCorrection != null) hints[EncodeHintType.ERROR_CORRECTION] = errorCorrection
        return try {
            val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints)
            // The index maps row by row: x = it % width and y = it / width, so with a width of
            // 200, index 405 is cell (5, 2).
            val pixels = IntArray(width * height) { if (matrix[it % width, it / width]) colorBlack else colorWhite }
            Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
        } catch (e: WriterException) {
            null
        }
    }
}
