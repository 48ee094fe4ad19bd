/*
 * Draws one vertical dotted line down the horizontal centre of the view, from top to bottom. The
 * paint is set up once at construction with a round-capped stroke and a dash pattern that turns
 * each short dash into a dot. onDraw recolours the paint and draws at the centre recorded in
 * onLayout.
 */
package io.dortatia.connect.mainScreen.features.ride.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import io.dortatia.connect.swms.loop.R
import org.jetbrains.anko.dip

class DottedLineView : View {

    constructor(mContext: Context, attrs: AttributeSet?) : this(mContext, attrs, 0) {
        initialize()
    }

    constructor(mContext: Context, attrs: AttributeSet?, defStyle: Int) : super(
        mContext,
        attrs,
        defStyle
    ) {
        // lineWidth must be assigned before initialize(), because applyDashEffect reads it for the
        // stroke width.
        lineWidth = context.dip(3f)
        initialize()
    }

    private val dashOn = 1f
    private val dashOff = 21f
    private val dashPhase = 1f
    private val lineWidth: Int
    private var centerX = 0
    private var centerY = 0
    private val linePaint = Paint()
    @ColorInt private var lineColor: Int = 0

    private fun configurePaint(
        paint: Paint,
        width: Float,
        @ColorInt color: Int
    ) {
        paint.apply {
            isAntiAlias = true
            strokeWidth = width
            strokeCap = Paint.Cap.ROUND
            this.color = color
        }
    }

    private fun applyDashEffect() {
        configurePaint(linePaint, lineWidth.toFloat(), Color.BLACK)
        // A 1px dash and a 21px gap repeat every 22px. With the round cap, each 1px dash becomes a
        // dot about as wide as the 3dp stroke. The phase of 1 shifts where the pattern starts.
        linePaint.pathEffect = DashPathEffect(floatArrayOf(dashOn, dashOff), dashPhase)
    }

    private fun initialize() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        applyDashEffect()
        lineColor = resources.getColor(R.color.support_grey)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The black set in applyDashEffect is replaced by lineColor on every draw.
        linePaint.color = lineColor
        canvas.drawLine(centerX.toFloat(), 0f, centerX.toFloat(), height.toFloat(), linePaint)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            centerY = height / 2
            centerX = width / 2
        }
    }
}
