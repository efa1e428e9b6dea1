/*
 * A bottom sheet that shows a four-column grid of emoji text views. The caller must set the
 * listener and call loadEmojis before the sheet's view is created, because onCreateView builds the
 * grid once from the list held in the field.
 */
package com.velberel.module.hdcamerapro

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pribevan.photoeditor.photography.R

/** A grid of emojis; a tap hands the emoji to the listener and closes the sheet. */
class EmojiPickerDialog : BottomSheetDialogFragment() {

    fun interface EmojiSelectedListener {
        fun onEmojiSelected(emoji: String)
    }

    private var listener: EmojiSelectedListener? = null
    private var emojis: List<String> = emptyList()

    fun setListener(listener: EmojiSelectedListener) {
        this.listener = listener
    }

    /** Reads the code points of hd_camera_emojis (e.g. 0x1F600) into emoji strings. */
    fun loadEmojis(context: Context) {
        // Integer.decode accepts hex such as "0x…" or "#…" as well as decimal, and toChars gives a
        // surrogate pair above 0xFFFF; an entry that is not a number throws NumberFormatException.
        emojis = context.resources.getStringArray(R.array.hd_camera_emojis).map { String(Character.toChars(Integer.decode(it))) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        GridLayout(requireContext()).apply {
            columnCount = 4
            emojis.forEach { emoji ->
                addView(TextView(context).apply {
                    text = emoji
                    textSize = 32f
                    gravity = Gravity.CENTER
                    setPadding(24, 24, 24, 24)
                    // The listener hears the emoji before the sheet closes; without a listener, a
                    // tap only dismisses the sheet.
                    setOnClickListener {
                        listener?.onEmojiSelected(emoji)
                        dismiss()
                    }
                })
            }
        }
}
