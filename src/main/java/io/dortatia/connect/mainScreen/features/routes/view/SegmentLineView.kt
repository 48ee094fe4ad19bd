/*
 * Draws one piece of a horizontal route line: a solid or dashed stroke in the segment colour, with
 * dark-grey dots at its ends and placed at 60% of the view height. setSegment chooses the colour,
 * the stroke style and which of four end layouts to use. onLayout records the size and vertical
 * centre, and onDraw picks the paint and calls the matching draw method. Neighbouring pieces meet
 * at dots on their common edge, while the outer ends of a route keep their dot fully inside the
 * view.
 */
package io.dortatia.connect.mainScreen.features.routes.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import io.dortatia.connect.mainScreen.features.routes.model.LineViewType
import io.dortatia.connect.mainScreen.features.routes.model.SegmentHorizontalModelType
import org.jetbrains.anko.dip as b

class SegmentLineView : View {

    /**
     * Each constructor delegates to the next and also calls setUp, so the one-argument form
     * configures the same paints three times. The property initializers below run before any
     * constructor body, so the paints already exist when setUp runs.
     */
    constructor(context: Context) : this(context, null) { setUp() }
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) { setUp() }
    constructor(context: Context, attrs: AttributeSet?, style: Int) : super(context, attrs, style) { setUp() }

    private var dashOffset: Float = 0f
    private val solidPaint = Paint()
    private val circlePaint = Paint()
    private val dashedPaint = Paint()
    private var viewHeight = 0
    private var viewWidth = 0
    private val dotRadius = context.b(4F)
    private val strokeWidth = context.b(2F)
    private val startMargin = context.b(12.5F)
    private val endMargin = context.b(7.5F)
    /**
     * These are pixels: a 1 px dash and a 10 px gap, which the round stroke cap widens into a row
     * of dots.
     */
    private val dashLength: Float = 1f
    private val gapLength: Float = 10f

    private var segmentType = SegmentHorizontalModelType.HORIZONTAL_FIRST
    private var lineType = LineViewType.NOT_DASHED
    private var lineColor = 0
    private var centerY = 0

    private fun drawFirstSegment(canvas: Canvas, paint: Paint) {
        canvas.drawLine(startMargin.toFloat(), centerY.toFloat(), width.toFloat() - endMargin, centerY.toFloat(), paint)
        canvas.drawCircle(dotRadius.toFloat(), centerY.toFloat(), dotRadius.toFloat(), circlePaint)
        // The right dot is centred on the right edge, where the following segment draws its left
        // dot at x = 0.
        canvas.drawCircle(viewWidth.toFloat(), centerY.toFloat(), dotRadius.toFloat(), circlePaint)
    }

    private fun drawMiddleSegment(canvas: Canvas, paint: Paint) {
        canvas.drawLine(endMargin.toFloat(), centerY.toFloat(), width.toFloat() - endMargin, centerY.toFloat(), paint)
        canvas.drawCircle(0f, centerY.toFloat(), dotRadius.toFloat(), circlePaint)
        canvas.drawCircle(viewWidth.toFloat(), centerY.toFloat(), dotRadius.toFloat(), circlePaint)
    }

    private fun drawLastSegment(canvas: Canvas, paint: Paint) {
        canvas.drawLine(endMargin.toFloat(), centerY.toFloat(), width.toFloat() - startMargin, centerY.toFloat(), paint)
        canvas.drawCircle(0f, centerY.toFloat(), dotRadius.toFloat(), circlePaint)
        // The route's final dot is pulled in by dotRadius so it sits entirely inside the view,
        // mirroring the first segment's left dot at x = dotRadius.
        canvas.drawCircle(viewWidth.toFloat().minus(dotRadius), centerY.toFloat(), dotRadius.toFloat(), circlePaint)
    }

    private fun drawSingleSegment(canvas: Canvas, paint: Paint) {
        canvas.drawLine(startMargin.toFloat(), centerY.toFloat(), width.toFloat() - startMargin, centerY.toFloat(), paint)
        canvas.drawCircle(dotRadius.toFloat(), centerY.toFloat(), dotRadius.toFloat(), circlePaint)
        canvas.drawCircle(viewWidth.toFloat().minus(dotRadius), centerY.toFloat(), dotRadius.toFloat(), circlePaint)
    }

    private fun configurePaint(paint: Paint, color: Int = Color.BLACK) {
        paint.isAntiAlias = true
        paint.strokeWidth = strokeWidth.toFloat()
        paint.strokeCap = Paint.Cap.ROUND
        paint.color = color
    }

    private fun initPaints() {
        configurePaint(solidPaint)
        configurePaint(dashedPaint)
        configurePaint(circlePaint, Color.DKGRAY)
        val dashPathEffect = DashPathEffect(floatArrayOf(dashLength, gapLength), dashOffset)
        dashedPaint.setPathEffect(dashPathEffect)
    }

    private fun setUp() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        initPaints()
    }

    fun setSegment(
        segmentType: SegmentHorizontalModelType,
        lineViewType: LineViewType,
        color: Int
    ) {
        this.segmentType = segmentType
        this.lineType = lineViewType
        // Nothing is invalidated here, so the new values appear on the next onDraw.
        this.lineColor = color
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val paint = when (lineType) {
            LineViewType.DASHED -> dashedPaint
            LineViewType.NOT_DASHED -> solidPaint
        }
        // The colour is reapplied on each draw and overrides the black set in configurePaint,
        // while circlePaint stays dark grey.
        paint.color = lineColor
        when (segmentType) {
            SegmentHorizontalModelType.HORIZONTAL_FIRST -> {
                drawFirstSegment(canvas, paint)
            }
            SegmentHorizontalModelType.HORIZONTAL_MIDDLE -> {
                drawMiddleSegment(canvas, paint)
            }
            SegmentHorizontalModelType.HORIZONTAL_LAST -> {
                drawLastSegment(canvas, paint)
            }
            SegmentHorizontalModelType.HORIZONTAL_SINGLE -> {
                drawSingleSegment(canvas, paint)
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        viewHeight = height
        viewWidth = width
        // Example: a 50 px tall view gets centerY 30, computed in integer arithmetic.
        centerY = 6 * viewHeight / 10
    }
}
