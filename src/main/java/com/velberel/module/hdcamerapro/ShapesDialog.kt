package com.velberel.module.hdcamerapro

import android.widget.Button
import android.widget.LinearLayout
import ja.burhanrashid52.photoeditor.shape.ArrowPointerLocation
import ja.burhanrashid52.photoeditor.shape.ShapeType

/** Shape tool settings: the shape to draw, then the brush colour, opacity and size. */
class ShapesDialog : OpacitySizeDialog() {

    interface ShapesListener : OpacitySizeListener {
        fun onShapePicked(shapeType: ShapeType)
    }

    override fun addControls(root: LinearLayout) {
        val shapes = LinearLayout(requireContext())
        listOf(
            "Brush" to ShapeType.Brush,
            "Line" to ShapeType.Line,
            "Oval" to ShapeType.Oval,
            "Rectangle" to ShapeType.Rectangle,
            "Arrow" to ShapeType.Arrow(ArrowPointerLocation.END),
        ).forEach { (name, type) ->
            shapes.addView(Button(requireContext()).apply {
                text = name
                setOnClickListener { (sheetListener as? ShapesListener)?.onShapePicked(type) }
            })
        }
        root.addView(shapes)
        super.addControls(root)
    }
}
