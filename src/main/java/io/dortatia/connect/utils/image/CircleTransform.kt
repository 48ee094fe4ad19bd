/*
 * Crops the bitmap to its centred square, then paints that square through a clamped shader as a
 * circle on a new bitmap of the same side; bitmaps no longer needed are recycled.
 */
package io.dortatia.connect.utils.image

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.squareup.picasso.Transformation

/**
 * Picasso transformation that crops the loaded image to the largest centred circle.
 */
class CircleTransform : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val size = minOf(source.width, source.height)
        // A 300×200 source gives size 200, left 50 and top 0.
        val left = (source.width - size) / 2
        val top = (source.height - size) / 2
        val square = Bitmap.createBitmap(source, left, top, size, size)
        // createBitmap can return the source itself when the square covers it, and that bitmap
        // must stay alive for the shader.
        if (square != source) {
            source.recycle()
        }
        // getConfig can be null, so ARGB_8888 is used then.
        val circle = Bitmap.createBitmap(size, size, square.config ?: Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val radius = size / 2f
        Canvas(circle).drawCircle(radius, radius, radius, paint)
        square.recycle()
        return circle
    }

    override fun key(): String = "circle"
}
