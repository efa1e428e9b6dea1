/*
 * Wraps the report layout in a popup sized to its content. A tap on the layout's root calls
 * onReport with this popup.
 */
package report

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import app.ui.binding.PopupReportBinding

/**
 * The "Report" drop-down of the result screens: a tap on its button hands the popup to onReport.
 */
class ReportPopup(context: Context, onReport: (ReportPopup) -> Unit) : PopupWindow(
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT
) {
    init {
        val binding = PopupReportBinding.inflate(LayoutInflater.from(context), null, false)
        contentView = binding.root
        // Being focusable and outside-touchable lets a tap outside or the back key close the
        // popup.
        isFocusable = true
        isOutsideTouchable = true
        binding.root.setOnClickListener { onReport(this) }
    }
}
