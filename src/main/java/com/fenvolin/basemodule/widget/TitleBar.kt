/*
 * A title bar inflated from R.layout.title_bar, with a back button, a title and at most three
 * option views on the right. Its look comes from XML attributes read at construction and from one
 * of three modes. Each mode sets bar colour, title colour and back icon together, and the
 * companion factories build a bar in a chosen mode. Icon, text and custom options share one click
 * listener that receives the option's index. A back click first goes to backInterceptor and
 * otherwise finishes the host Activity, and the setters return the bar so calls can be chained.
 */
package com.fenvolin.basemodule.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar
import com.fenvolin.basemodule.R

import app.cache.util.Logger
import app.common.ViewUtils

class TitleBar @JvmOverloads constructor(private val mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(mContext, attrs, defStyleAttr), View.OnClickListener {

    /**
     * The mode values match the titleBarMode XML attribute, whose default is 1 (themed).
     */
    companion object {

        private const val MODE_THEMED = 1
        private const val MODE_LIGHT = 2
        private const val MODE_TRANSPARENT = 3

        /**
         * The factories use the code-only constructor, so init has already applied mode 1. For
         * createThemed the call below then returns early because the mode is unchanged.
         */
        fun createThemed(context: Context, title: String): TitleBar {
            val titleBar = TitleBar(context)
            titleBar.setTitleBarMode(MODE_THEMED)
            titleBar.setTitle(title)
            return titleBar
        }

        fun createLight(context: Context, title: String): TitleBar {
            val titleBar = TitleBar(context)
            titleBar.setTitleBarMode(MODE_LIGHT)
            titleBar.setTitle(title)
            return titleBar
        }

        fun createTransparent(context: Context, title: String): TitleBar {
            val titleBar = TitleBar(context)
            titleBar.setTitleBarMode(MODE_TRANSPARENT)
            titleBar.setTitle(title)
            return titleBar
        }

        /**
         * An unknown mode falls back to a themed bar.
         */
        fun createForMode(context: Context, mode: Int, title: String): TitleBar {
            return when (mode) {
                MODE_THEMED -> createThemed(context, title)
                MODE_LIGHT -> createLight(context, title)
                MODE_TRANSPARENT -> createTransparent(context, title)
                else -> createThemed(context, title)
            }

        }
    }

    private val backButton: ImageView
    var titleView: TextView
    private val optionsContainer: LinearLayout

    /**
     * Starts at 0, so the setTitleBarMode call in init is not skipped by its same-mode check
     * unless the XML mode is also 0.
     */
    var titleBarMode = 0
        private set
    /**
     * Returning true consumes the back click and keeps the Activity open. Null or false lets
     * handleBackClick finish it.
     */
    var backInterceptor: ((view: View) -> Boolean)? = null
    private var optionClickListener: ((view: View, index: Int) -> Unit)? = null

    val title: String
        get() = titleView.text.toString()

    init {

        LayoutInflater.from(mContext).inflate(R.layout.title_bar, this, true)
        backButton = findViewById(R.id.iv_back)
        titleView = findViewById(R.id.tv_title)
        val container: RelativeLayout = findViewById(R.id.rl_titleContainer)
        optionsContainer = findViewById(R.id.ll_options)

        //获取xml文件中的属性值
        val ta = mContext.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0)
        val title = ta.getString(R.styleable.TitleBar_title)
        val titleTextColor = ta.getColor(R.styleable.TitleBar_titleTextColor, mContext.resources.getColor(R.color.title_text_black))
        val barColor = ta.getColor(R.styleable.TitleBar_backgroundColor, mContext.resources.getColor(R.color.theme))
        // -1 marks an absent attribute, so no icon option is added and the default back icon is
        // kept.
        val optionIcon = ta.getResourceId(R.styleable.TitleBar_optionIcon, -1)
        val optionText = ta.getString(R.styleable.TitleBar_optionText)
        val backIcon = ta.getResourceId(R.styleable.TitleBar_backIcon, -1)
        val showBack = ta.getBoolean(R.styleable.TitleBar_showBack, true)
        val titleBarMode = ta.getInt(R.styleable.TitleBar_titleBarMode, 1)
        if (optionIcon != -1) {
            addIconOption(optionIcon)
        }
        if (backIcon != -1) {
            backButton.setImageResource(backIcon)
        }
        setBackVisibility(showBack)
        titleView.text = title
        titleView.setTextColor(titleTextColor)
        setBackgroundColor(barColor)
        // Runs after the XML colours and back icon are set, so for any mode except 0 it overrides
        // them with the mode's own values.
        setTitleBarMode(titleBarMode)
        // The text option is added after the mode is set because addTextOption picks its text
        // style from titleBarMode.
        if (optionText != null) {
            addTextOption(optionText)
        }

        //注意，要在使用完毕后recycle掉
        ta.recycle()

        backButton.setOnClickListener(this)
        ViewUtils.addClickEffect(backButton)

        //悬浮顶部
        if (mContext is Activity) {
            // Top padding equal to the status bar height keeps the content below the status bar
            // when the bar is drawn under it.
            setPadding(0, ImmersionBar.getStatusBarHeight(mContext), 0, 0)
        }
    }

    override fun onClick(v: View) {
        val resId = v.id
        // Only the back button uses this listener, because option views get their own listeners in
        // addOptionView.
        if (resId == R.id.iv_back) {
            handleBackClick(v)
        }
    }


    fun addIconOption(iconResId: Int): TitleBar {
        // The same three-item cap is checked again in addOptionView, so views added directly are
        // limited too.
        if (optionsContainer.childCount >= 3) {
            Logger.debug("最多只能添加3个功能按钮")
            return this
        }
        val optionIcon = mContext.resources.getDrawable(iconResId)
        optionIcon.setBounds(0, 0, optionIcon.minimumWidth, optionIcon.minimumHeight)
        val iconView = ImageView(mContext)
        iconView.scaleType = ImageView.ScaleType.FIT_XY
        iconView.setImageDrawable(optionIcon)
        addOptionView(iconView)
        return this
    }

    fun setOnOptionClickListener(onTitleBarOptionItemCallBack: ((view: View, index: Int) -> Unit)?): TitleBar {
        this.optionClickListener = onTitleBarOptionItemCallBack
        return this

    }

    fun addOptionView(view: View, optionItemWidth: Int = FrameLayout.LayoutParams.WRAP_CONTENT, optionItemHeight: Int = FrameLayout.LayoutParams.WRAP_CONTENT): TitleBar {
        if (optionsContainer.childCount >= 3) {
            Logger.debug("最多只能添加3个功能按钮")
            return this
        }
        val layoutParams = LinearLayout.LayoutParams(optionItemWidth, optionItemHeight)
        val leftMargin = resources.getDimensionPixelOffset(R.dimen.dp12)
        layoutParams.leftMargin = leftMargin
        optionsContainer.addView(view, layoutParams)
        // The index is looked up at click time, so it is the view's current position in the
        // container, starting at 0 for the leftmost option.
        view.setOnClickListener { v ->
            val index = optionsContainer.indexOfChild(v)
            optionClickListener?.invoke(v, index)
        }
        ViewUtils.addClickEffect(view)
        return this
    }

    fun addTextOption(optionText: String?): TitleBar {
        if (optionsContainer.childCount >= 3) {
            Logger.debug("最多只能添加3个功能按钮")
            return this
        }
        // Light mode uses gray option text and every other mode uses white, based on the mode at
        // the time the option is added. Text options added before a later mode change keep their
        // old style.
        val style = if (MODE_LIGHT == titleBarMode) R.style.TitleBarOptionGrayText else R.style.TitleBarOptionWhiteText
        val textView = TextView(mContext, null, 0, style)
        textView.text = optionText
        addOptionView(textView)
        return this
    }

    private fun handleBackClick(view: View) {
        // With no interceptor the result defaults to false, so the Activity is finished.
        val intercept = backInterceptor?.invoke(view) ?: false
        if (!intercept) {
            // If the context is not an Activity, nothing happens.
            if (this.mContext is Activity) {
                (this.mContext as Activity).finish()
            }
        }
    }

    fun setBarColor(color: Int): TitleBar {
        this.setBackgroundColor(color)
        return this
    }

    fun setTitleBarMode(titleBarMode: Int): TitleBar {

        // A repeated mode returns early. An unknown mode still applies the theme colour, black
        // text and white back icon below, but is not stored in titleBarMode.
        if (this.titleBarMode == titleBarMode) return this
        var realBarColor = resources.getColor(R.color.theme)
        var textColor = resources.getColor(R.color.common_text_black)
        var backIcon: Drawable?
        backIcon = resources.getDrawable(R.drawable.common_icon_return_white)

        when (titleBarMode) {
            MODE_THEMED -> {
                this.titleBarMode = titleBarMode
                realBarColor = resources.getColor(R.color.theme)
                textColor = resources.getColor(R.color.white)
                backIcon = resources.getDrawable(R.drawable.common_icon_return_white)
            }
            MODE_LIGHT -> {
                this.titleBarMode = titleBarMode
                realBarColor = resources.getColor(R.color.white)
                textColor = resources.getColor(R.color.common_text_black)
                backIcon = resources.getDrawable(R.drawable.common_icon_return_black)
            }
            MODE_TRANSPARENT -> {
                this.titleBarMode = titleBarMode
                realBarColor = Color.TRANSPARENT
                textColor = resources.getColor(R.color.white)
                backIcon = resources.getDrawable(R.drawable.common_icon_return_black)
            }
            else -> {
            }
        }
        setBackgroundColor(realBarColor)

        titleView.setTextColor(textColor)
        backButton.setImageDrawable(backIcon)

        return this
    }


    fun setTitle(title: String): TitleBar {
        this.titleView.text = title
        return this
    }

    fun setBackVisibility(showBack: Boolean): TitleBar {
        backButton.visibility = if (showBack) View.VISIBLE else View.GONE
        return this
    }

}
