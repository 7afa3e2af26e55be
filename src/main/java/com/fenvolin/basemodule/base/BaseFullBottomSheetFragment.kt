/*
 * Bottom sheet dialog fragment that opens at nearly full screen height, screen height minus
 * topOffset. In onStart it uses a transparent bottom sheet style and hides the soft keyboard. Back
 * key releases are routed to the overridable onBackPressed. The sheet container is sized, and its
 * behavior is kept in behavior and set to skip the collapsed state and start expanded. topOffset
 * must be set before onStart to affect the height.
 */
package com.fenvolin.basemodule.base

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.fenvolin.basemodule.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class BaseFullBottomSheetFragment : BottomSheetDialogFragment() {
    var behavior: BottomSheetBehavior<FrameLayout>? = null
        private set
    var topOffset = 0

    /**
     * Screen height minus [topOffset], or 1920 while detached.
     */
    private val height: Int
        private get() {
            // Without a context, such as when detached, a fixed 1920 is used.
            if (context == null) return 1920

            val manager = (requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager) ?: return 1920

            val point = Point()
            manager.defaultDisplay.getSize(point)
            // For example, a 2340 pixel tall display with topOffset 200 gives a 2140 pixel sheet.
            return point.y - topOffset
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return if (context == null) {
            super.onCreateDialog(savedInstanceState)
        } else {
            // The transparent style is applied only when a context exists; otherwise the default
            // dialog is built.
            BottomSheetDialog(requireContext(), R.style.TransparentBottomSheetStyle)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        val dialog: Dialog = dialog!!
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        val bottomSheetDialog = dialog as BottomSheetDialog
        bottomSheetDialog.dismissWithAnimation = true
        bottomSheetDialog.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_UP) {
                    // Only ACTION_UP reaches onBackPressed, so one press is handled once;
                    // returning false leaves the dialog's default back handling in place.
                    return@setOnKeyListener onBackPressed()
                }
            }
            false
        }
        // This is the Material bottom sheet container whose layout params and behavior get
        // adjusted.
        val view = bottomSheetDialog.delegate.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout?
        if (view != null) {
            val params = view.layoutParams as CoordinatorLayout.LayoutParams
            params.height = height
            behavior = BottomSheetBehavior.from(view)
            // With skipCollapsed and a zero peek height, dragging down hides the sheet instead of
            // stopping at a collapsed height.
            behavior!!.skipCollapsed = true
            behavior!!.peekHeight = 0
            behavior!!.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    /**
     * Subclasses return true to consume the back press and keep the sheet open.
     */
    open fun onBackPressed(): Boolean {
        return false
    }
}
