/*
 * Builds the route-planner header in code and turns user input into callbacks. init places the
 * back button, a vertical column with the start and end fields, and the swap button. The column
 * has weight 1, so it takes the width the two 40 dp buttons leave. setupField wires each field
 * with its focus index. Callers store lambdas through setup and the setter methods, and an event
 * is dropped while its lambda is null. setStartLocation and setEndLocation write through
 * setLocation, which keeps the text watcher quiet.
 */
package com.fenvolin.ralnoto.widget

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import app.cache.util.dpToPx

/**
 * Header of the route planner: a back button, the start (focus 1) and end (focus 2) fields and a
 * swap button. Callers register their callbacks in [setup].
 */
class RenteVoHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * Public so callers can replace the back action; the default click calls onBackPressed only
     * when the view's context is itself an Activity, otherwise it does nothing.
     */
    val mIvBack = ImageView(context)
    private val startEdit = EditText(context)
    private val endEdit = EditText(context)
    private val swapImage = ImageView(context)
    /**
     * Flipped before swap is invoked: starting from true, the first click reports false and the
     * second reports true.
     */
    private var positive = true
    // set while a location is written into a field, so that no search follows
    private var updating = false

    private var focusLost: ((EditText, Int) -> Unit)? = null
    private var targetClick: ((View, Int) -> Unit)? = null
    private var swap: ((Boolean) -> Unit)? = null
    private var keywordChanged: ((String) -> Unit)? = null
    private var locationChanged: ((Int, String?) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        mIvBack.setImageResource(android.R.drawable.ic_menu_revert)
        mIvBack.setOnClickListener { (context as? Activity)?.onBackPressed() }
        addView(mIvBack, LayoutParams(40.dpToPx(), 40.dpToPx()))
        val fields = LinearLayout(context)
        fields.orientation = VERTICAL
        setupField(startEdit, "输入起点", 1)
        setupField(endEdit, "输入终点", 2)
        fields.addView(startEdit, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        fields.addView(endEdit, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(fields, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        swapImage.setImageResource(android.R.drawable.ic_menu_sort_by_size)
        swapImage.contentDescription = "交换"
        swapImage.setOnClickListener {
            positive = !positive
            swap?.invoke(positive)
        }
        addView(swapImage, LayoutParams(40.dpToPx(), 40.dpToPx()))
    }

    /**
     * Gaining focus reports targetClick with the field and its index, and losing focus reports
     * focusLost.
     */
    private fun setupField(edit: EditText, hint: String, focus: Int) {
        edit.hint = hint
        edit.setSingleLine()
        edit.textSize = 14f
        edit.imeOptions = EditorInfo.IME_ACTION_SEARCH
        edit.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) targetClick?.invoke(view, focus) else focusLost?.invoke(edit, focus)
        }
        edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Only typing in the focused field counts; text written by setLocation is ignored.
                // Typing "a" into the start field gives locationChanged(1, "a").
                if (!updating && edit.hasFocus()) {
                    locationChanged?.invoke(focus, s?.toString())
                }
            }
        })
        // Returning true consumes the search action; any other action returns false, so default
        // handling runs.
        edit.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Sends the trimmed text without a field index, so "  park " becomes "park".
                keywordChanged?.invoke(v.text.toString().trim())
                true
            } else false
        }
    }

    /**
     * Runs the block with this view as receiver, so callers can register every listener in one
     * place.
     */
    fun setup(block: RenteVoHeaderView.() -> Unit) {
        block()
    }

    fun setOnFocusLost(listener: (EditText, Int) -> Unit) {
        focusLost = listener
    }

    fun onTargetClick(listener: (View, Int) -> Unit) {
        targetClick = listener
    }

    fun onSwap(listener: (Boolean) -> Unit) {
        swap = listener
    }

    fun onKeywordChanged(listener: (String) -> Unit) {
        keywordChanged = listener
    }

    fun onLocationChanged(listener: (Int, String?) -> Unit) {
        locationChanged = listener
    }

    fun setStartLocation(text: String?) {
        setLocation(startEdit, text)
    }

    fun setEndLocation(text: String?) {
        setLocation(endEdit, text)
    }

    /**
     * setText runs the text watcher before it returns, so the flag must be raised around the call,
     * not after it.
     */
    private fun setLocation(edit: EditText, text: String?) {
        updating = true
        edit.setText(text)
        updating = false
    }
}
