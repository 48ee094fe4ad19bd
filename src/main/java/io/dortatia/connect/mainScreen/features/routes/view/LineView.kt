/*
 * Draws one vertical route-timeline element centred in its own bounds: a full-height line, solid
 * or dashed, or one of three waypoint circle styles. setSegment stores the segment type, dash
 * style and colour, and onLayout records the centre point. onDraw picks a paint from the dash
 * style, applies the stored colour to it, and then branches on the segment type. All paints are
 * set up once at construction, and only the line paints take the stored colour; waypoint circles
 * keep their fixed dark grey.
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
import io.dortatia.connect.mainScreen.features.routes.model.SegmentVerticalModelType
import org.jetbrains.anko.dip

class LineView : View {

    /**
     * Anko's dip scales by display density and truncates to Int. At density 2.0, dip(4f) gives 8
     * px and dip(1.5f) gives 3 px.
     */
    private val waypointOuterRadius = dip(4f)
    private val waypointRadius = dip(5f)
    private val waypointInnerRadius = dip(2f)
    private val lastWaypointRadius = dip(5f)
    private val strokeWidth = dip(4f)
    private val changeStrokeWidth = dip(3f)
    private val lineStrokeWidth = dip(1.5f)

    /**
     * These dash values are raw pixels, not dp. With a round cap, each 1 px dash shows as a dot
     * about the stroke width across. The pattern repeats every 22 px and starts 1 px into the
     * pattern because of the phase.
     */
    private val dashLength = 1f
    private val dashGap = 21f
    private val dashPhase = 1f

    private val solidPaint = Paint()
    private val waypointPaint = Paint()
    private val waypointFillPaint = Paint()
    private val waypointStrokePaint = Paint()
    private val lastWaypointPaint = Paint()
    private val dashedPaint = Paint()

    /**
     * The default 0 is a fully transparent ARGB colour, so lines stay invisible until setSegment
     * supplies a colour.
     */
    private var lineColor = 0
    private var segmentType = SegmentVerticalModelType.VERTICAL_MAIN
    private var lineViewType = LineViewType.NOT_DASHED
    /**
     * Both stay 0 until a layout pass reports a change, so anything drawn before then is centred
     * on the top-left corner.
     */
    private var centerY = 0
    private var centerX = 0

    constructor(context: Context) : this(context, null) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        init()
    }

    init {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Every paint shares round caps and anti-aliasing. Style stays at the Paint default (fill)
     * unless initPaints changes it afterwards.
     */
    private fun configurePaint(paint: Paint, strokeWidth: Float, color: Int) {
        paint.isAntiAlias = true
        paint.strokeWidth = strokeWidth
        paint.strokeCap = Paint.Cap.ROUND
        paint.color = color
    }

    private fun drawStraightLine(
        canvas: Canvas,
        paint: Paint
    ) {
        canvas.drawLine(
            centerX.toFloat(), 0f, centerX.toFloat(), height.toFloat(),
            paint
        )
    }

    private fun initPaints() {
        // Both line paints start black, but onDraw overwrites the colour of whichever one it uses
        // with lineColor.
        configurePaint(solidPaint, changeStrokeWidth.toFloat(), Color.BLACK)
        configurePaint(dashedPaint, changeStrokeWidth.toFloat(), Color.BLACK)

        val dashes = floatArrayOf(dashLength, dashGap)
        val dashEffect = DashPathEffect(dashes, dashPhase)
        dashedPaint.pathEffect = dashEffect

        configurePaint(waypointPaint, changeStrokeWidth.toFloat(), Color.DKGRAY)
        configurePaint(waypointStrokePaint, strokeWidth.toFloat(), Color.DKGRAY)
        configurePaint(waypointFillPaint, strokeWidth.toFloat(), Color.DKGRAY)
        // The last-waypoint ring takes its stroke width from lastWaypointRadius, so the ring is
        // drawn 5 dp thick.
        configurePaint(lastWaypointPaint, lastWaypointRadius.toFloat(), Color.DKGRAY)

        // Style decides each waypoint's look: the first is a stroked ring with a filled dot
        // inside, and the last is a thick stroked ring. The plain waypoint paint keeps the default
        // fill and so draws a solid disc.
        waypointFillPaint.style = Paint.Style.FILL
        waypointStrokePaint.style = Paint.Style.STROKE
        lastWaypointPaint.style = Paint.Style.STROKE
    }

    private fun init() {
        // Draws this view through a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        initPaints()
    }

    /**
     * Only stores the values and does not call invalidate, so it has to run before the view is
     * first drawn, as LineViewHelper does before addView.
     */
    fun setSegment(
        segmentType: SegmentVerticalModelType,
        lineViewType: LineViewType,
        color: Int
    ) {
        this.segmentType = segmentType
        this.lineViewType = lineViewType
        lineColor = color
    }

    /**
     * A change segment is the same full-height line as a main or walk segment, drawn at the 1.5 dp
     * line width instead of 3 dp.
     */
    private fun drawChangeLine(
        canvas: Canvas,
        paint: Paint
    ) {
        paint.strokeWidth = lineStrokeWidth.toFloat()
        canvas.drawLine(
            centerX.toFloat(), 0f, centerX.toFloat(), height.toFloat(),
            paint
        )
    }

    private fun drawWaypoint(canvas: Canvas) {
        canvas.drawCircle(
            centerX.toFloat(), centerY.toFloat(),
            waypointOuterRadius.toFloat(), waypointPaint
        )
    }

    private fun drawLastWaypoint(canvas: Canvas) {
        canvas.drawCircle(
            centerX.toFloat(), centerY.toFloat(),
            waypointRadius.toFloat(), lastWaypointPaint
        )
    }

    /**
     * The first waypoint is a 5 dp ring with a 2 dp filled dot at its centre, both dark grey.
     */
    private fun drawFirstWaypoint(canvas: Canvas) {
        canvas.drawCircle(
            centerX.toFloat(), centerY.toFloat(),
            waypointRadius.toFloat(), waypointStrokePaint
        )
        canvas.drawCircle(
            centerX.toFloat(), centerY.toFloat(),
            waypointInnerRadius.toFloat(), waypointFillPaint
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            // Example: a 48 × 120 px view gives centerX 24 and centerY 60. Integer division drops
            // the half pixel for odd sizes.
            centerY = height / 2
            centerX = width / 2
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The when covers every LineViewType, so adding a new value means adding a branch here.
        val paint = when (lineViewType) {
            LineViewType.DASHED -> dashedPaint
            LineViewType.NOT_DASHED -> solidPaint
        }
        paint.color = lineColor

        // The waypoint branches ignore the chosen paint and lineColor.
        when (segmentType) {
            SegmentVerticalModelType.VERTICAL_MAIN,
            SegmentVerticalModelType.VERTICAL_WALK -> drawStraightLine(canvas, paint)

            SegmentVerticalModelType.VERTICAL_WAYPOINT_FIRST -> drawFirstWaypoint(canvas)
            SegmentVerticalModelType.VERTICAL_WAYPOINT_LAST -> drawLastWaypoint(canvas)
            SegmentVerticalModelType.VERTICAL_WAYPOINT -> drawWaypoint(canvas)
            SegmentVerticalModelType.VERTICAL_CHANGE -> drawChangeLine(canvas, paint)
        }
    }
}
