package com.velberel.module.hdcamerapro

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.pribevan.photoeditor.photography.R

/** Text entry for the editor: the text and a colour swatch row; OK hands both on. */
class TextDialog private constructor(private val activity: Activity, private val text: String, private var colorCode: Int) {

    fun show(onDone: (text: String, colorCode: Int) -> Unit) {
        val input = EditText(activity).apply {
            setText(text)
            setTextColor(colorCode)
            setSelection(text.length)
        }
        val colors = LinearLayout(activity)
        activity.resources.getStringArray(R.array.hd_camera_colors).map(Color::parseColor).forEach { color ->
            colors.addView(View(activity).apply {
                setBackgroundColor(color)
                setOnClickListener {
                    colorCode = color
                    input.setTextColor(color)
                }
            }, LinearLayout.LayoutParams(72, 72).apply { setMargins(8, 8, 8, 8) })
        }
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 24, 48, 0)
            addView(input)
            addView(colors)
        }
        AlertDialog.Builder(activity)
            .setView(content)
            .setPositiveButton(R.string.ok) { _, _ ->
                val entered = input.text.toString()
                if (entered.isNotBlank()) onDone(entered, colorCode)
            }
            .setNegativeButton(R.string.str_cancel, null)
            .show()
    }

    companion object {
        fun newInstance(activity: Activity, text: String, colorCode: Int = Color.WHITE): TextDialog =
            TextDialog(activity, text, colorCode)
    }
}
