package app.dialog2

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.content.DialogInterface
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import app.cache.util.Logger.debug as logd
import app.common.DeviceUtils
import com.fenvolin.basemodule.R
import androidx.fragment.app.DialogFragment
import java.io.Serializable

/**
 * Base for dialogs drawn from a data-binding layout. Setters store values that are applied to the
 * window in onStart. They also survive re-creation through onSaveInstanceState/onCreate.
 */
@Suppress("UNCHECKED_CAST")
/**
 * Describe: 所有等对话框等基类
 */
abstract class BaseDialogFragment<V : ViewDataBinding> : DialogFragment() {

    /**
     * Null until onCreateView inflates the layout; only this class can set it.
     */
    var mBinding: V? = null
        private set
    abstract fun getLayoutId(): Int

    private var width = ViewGroup.LayoutParams.MATCH_PARENT
    private var height = ViewGroup.LayoutParams.WRAP_CONTENT
    private var dimAmount = 0.5f
    private var horizontalMargin = 0
    private var verticalMargin = 0
    /**
     * Both default to false here, while Builder defaults them to true.
     */
    private var canCancel = false
    private var touchOutSideCancel = false
    private var delay = 0
    private var dismissListener: OnDismissListener? = null
    private var cancelListener: OnCancelListener? = null
    private var handler: Handler? = null
    private var viewBindListener: OnViewBindListener? = null
    /**
     * Position of the dialog
     */
    private var position = POSITION_CENTER
    /**
     * True from show() until cancel or dismiss; it guards against showing twice and ignores
     * dismiss() when the dialog is not showing.
     */
    private var showing = false

    /**
     * Any other value passed to setPosition becomes POSITION_CENTER.
     */
    companion object {
        /**
         * position
         */
        const val POSITION_BOTTOM = 3
        const val POSITION_TOP = 2
        const val POSITION_CENTER = 1
    }

    /**
     * Returns the style of the dialog
     */
    val themeStyle: Int
        get() {
            return when (position) {
                POSITION_CENTER -> R.style.CenterDialog
                POSITION_BOTTOM -> R.style.BottomDialog
                POSITION_TOP -> R.style.TopDialog
                else -> R.style.CenterDialog
            }
        }

    /**
     * Normalize the dialog size, or set it to default size.
     */
    fun normalizeSize() {
        // Keeps pixel sizes (zero or more) and the two layout constants. Any other negative value,
        // for example -5, becomes WRAP_CONTENT.
        if (height < 0 && height != ViewGroup.LayoutParams.WRAP_CONTENT && height != ViewGroup.LayoutParams.MATCH_PARENT) height =
            ViewGroup.LayoutParams.WRAP_CONTENT
        if (width < 0 && width != ViewGroup.LayoutParams.WRAP_CONTENT && width != ViewGroup.LayoutParams.MATCH_PARENT) width =
            ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * Set the delay in milliseconds after which the dialog will be dismissed.
     */
    fun setDelay(delay: Int): BaseDialogFragment<V> {
        this.delay = delay
        return this
    }

    /**
     * Set whether the dialog can be canceled by back key of phone
     */
    fun setCanCancel(canCancel: Boolean): BaseDialogFragment<V> {
        this.canCancel = canCancel
        return this
    }

    /**
     * Set the height of the dialog.
     */
    fun setHeight(height: Int): BaseDialogFragment<V> {
        this.height = height
        return this
    }

    /**
     * Set the horizontal margin of the dialog.
     */
    fun setHorizontalMargin(horizontalMargin: Int): BaseDialogFragment<V> {
        this.horizontalMargin = horizontalMargin
        return this
    }

    /**
     * Set a listener to be invoked when the dialog is canceled.
     */
    fun setCancelListener(cancelListener: OnCancelListener?): BaseDialogFragment<V> {
        this.cancelListener = cancelListener
        return this
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        logd("Dialog is onCancel")
        showing = false
        if (cancelListener != null) {
            cancelListener!!.onCancel()
        }
    }

    /**
     * Called to do initial creation of a fragment.
     * @param savedInstanceState If the fragment is being re-created from
     * a previous saved state, this is the state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // position is read from the saved state first, so themeStyle matches the restored position.
        if (savedInstanceState != null) position = savedInstanceState.getInt("position")
        setStyle(STYLE_NO_TITLE, themeStyle)
        handler = Handler()
        if (savedInstanceState != null) {
            // Keys must match the ones written in onSaveInstanceState exactly, including
            // "dimAmout" and "onViewBindListner".
            dimAmount = savedInstanceState.getFloat("dimAmout")
            position = savedInstanceState.getInt("position")
            width = savedInstanceState.getInt("width")
            height = savedInstanceState.getInt("height")
            horizontalMargin = savedInstanceState.getInt("horizontalMargin")
            verticalMargin = savedInstanceState.getInt("verticalMargin")
            canCancel = savedInstanceState.getBoolean("canCancel")
            touchOutSideCancel = savedInstanceState.getBoolean("touchOutSideCancel")
            showing = savedInstanceState.getBoolean("showing")
            val onDismissListener = savedInstanceState.getSerializable("onDismissListener")
            val onCancelListener = savedInstanceState.getSerializable("onCancelListener")
            val onViewBindListener = savedInstanceState.getSerializable("onViewBindListner")
            // The is-checks drop null or wrongly typed entries and keep the current value.
            if (onDismissListener is OnDismissListener) {
                dismissListener = onDismissListener
            }
            if (onCancelListener is OnCancelListener) {
                cancelListener = onCancelListener
            }
            if (onViewBindListener is OnViewBindListener) {
                viewBindListener = onViewBindListener
            }
        }
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     * @return Return the View for the fragment's UI.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                window.requestFeature(Window.FEATURE_NO_TITLE)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Outside touches only cancel when back-key cancel is also allowed.
                dialog.setCanceledOnTouchOutside(if (canCancel) touchOutSideCancel else false)
                dialog.setCancelable(canCancel)
                dialog.setOnKeyListener { _, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // For the back key, only ACTION_UP is consumed, and only when canceling is
                        // off. Other actions and keys pass through.
                        if (event.action != KeyEvent.ACTION_UP) {
                            return@setOnKeyListener false
                        } else if (!canCancel) {
                            return@setOnKeyListener true
                        }
                    }
                    false
                }
            }
        }
        val containView = DataBindingUtil.inflate<V>(inflater, getLayoutId(), container, false)
        mBinding = containView
        // mBinding is set before bindView runs, so overrides may read it.
        bindView(containView.root)
        return mBinding!!.root
    }

    /**
     * bind the children of the dialog view
     * @param view root view of the created dialog
     */
    open fun bindView(view: View) {
        if (viewBindListener != null) {
            viewBindListener!!.bindView(view)
        }
    }

    /**
     * Called when the fragment is no longer in use.  This is called
     * after [.onStop] and before [.onDetach].
     */
    override fun onDestroy() {
        if (handler != null) {
            handler = null
        }
        logd("Dialog is onDestroy")
        super.onDestroy()
    }

    /**
     * Called when the view previously created by [.onCreateView] has
     * been detached from the fragment.  The next time the fragment needs
     * to be displayed, a new view will be created.  This is called
     * after [.onStop] and before [.onDestroy].  It is called
     * *regardless* of whether [.onCreateView] returned a
     * non-null view.
     */
    override fun onDestroyView() {
        logd("Dialog is onDestroyView")
        if (handler != null) {
            // Drops any pending delayed dismiss posted in onStart.
            handler!!.removeCallbacksAndMessages(null)
        }
        super.onDestroyView()
    }

    /**
     * This method will be invoked by default when the dialog is dismissed.
     * @param dialog The dismissed dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        logd("Dialog is onDismiss")
        showing = false
        if (dismissListener != null) {
            dismissListener!!.onDismiss()
        }
    }

    /**
     * Called to ask the fragment to save its current dynamic state, so it
     * can later be reconstructed in a new instance of its process is
     * restarted.  If a new instance of the fragment later needs to be
     * created, the data you place in the Bundle here will be available
     * in the Bundle given to onCreate.
     * @param outState Bundle in which to place your saved state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putFloat("dimAmout", dimAmount)
        outState.putInt("position", position)
        outState.putInt("width", width)
        outState.putInt("height", height)
        outState.putInt("horizontalMargin", horizontalMargin)
        outState.putInt("verticalMargin", verticalMargin)
        outState.putBoolean("canCancel", canCancel)
        outState.putBoolean("touchOutSideCancel", touchOutSideCancel)
        outState.putBoolean("showing", showing)
        // Listeners must be Serializable to go into the Bundle; a null listener is stored as null.
        outState.putSerializable("onDismissListener", dismissListener)
        outState.putSerializable("onCancelListener", cancelListener)
        outState.putSerializable("onViewBindListner", viewBindListener)
    }

    /**
     * Called when the Fragment is visible to the user.  This is generally
     * tied to [Activity.onStart][android.app.Activity.onStart] of the containing
     * Activity's lifecycle.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                val params = window.attributes
                // Invalid negative sizes are corrected before they reach the window params.
                normalizeSize()
                params.width = width
                params.height = height
                params.dimAmount = dimAmount
                params.gravity = gravity
                val decorView = window.decorView
                // The decor padding acts as the margin between the screen edge and the content.
                decorView.setPadding(
                    horizontalMargin,
                    verticalMargin,
                    horizontalMargin,
                    verticalMargin
                )
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                // Assigning the attributes back is what applies the changed params to the window.
                window.attributes = params
                applyWindowStyle(window)
                // Every onStart with a positive delay posts another dismiss. Pending ones are only
                // cleared in onDestroyView.
                if (delay > 0) {
                    // handler is created in onCreate, which runs before onStart.
                    handler!!.postDelayed(object : Runnable {
                        override fun run() {
                            dismiss()
                        }
                    }, delay.toLong())
                }
            }
        }
    }

    /**
     * Get the gravity of the dialog
     */
    val gravity: Int
        get() {
            return when (position) {
                POSITION_BOTTOM -> Gravity.BOTTOM
                POSITION_TOP -> Gravity.TOP
                else -> Gravity.CENTER
            }
        }

    /**
     * Set a listener to be invoked when the dialog is dismissed.
     */
    fun setDismissListener(dismissListener: OnDismissListener?): BaseDialogFragment<V> {
        this.dismissListener = dismissListener
        return this
    }

    /**
     * Set a listener to be invoked when the view of this dialog has been created.
     */
    fun setViewBindListener(viewBindListener: OnViewBindListener?): BaseDialogFragment<V> {
        this.viewBindListener = viewBindListener
        return this
    }

    /**
     * Set the position of the dialog
     */
    fun setPosition(position: Int): BaseDialogFragment<V> {
        when (position) {
            POSITION_CENTER -> this.position = POSITION_CENTER
            POSITION_TOP -> this.position = POSITION_TOP
            POSITION_BOTTOM -> this.position = POSITION_BOTTOM
            else -> this.position = POSITION_CENTER
        }
        return this
    }

    /**
     * apply the theme style of the dialog window
     * @param window the window that will be set
     */
    fun applyWindowStyle(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val decorView = window.decorView
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Translucent status is added only below Android N, and only when DeviceUtils asks for
            // it.
            if (DeviceUtils.needsTranslucentStatus() && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) window.addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    /**
     * Display the dialog, adding the fragment to the given FragmentManager.
     * @param fragmentManager The FragmentManager this fragment will be added to.
     * @param tag The tag for this fragment, as per
     * [FragmentTransaction.add]
     */
    override fun show(fragmentManager: FragmentManager, tag: String?) {
        // isAdded also blocks a second show while the fragment is still attached.
        if (showing || isAdded) {
            logd("show方法已经调用过不要重复调用")
            return
        }
        // This override does not call super.show, so the base class's mDismissed and mShownByMe
        // fields are set by reflection instead. The lookup uses the literal class name. If that
        // class or its fields are renamed, the lookup fails, the exception is only printed, and
        // the fields are left unchanged.
        try {
            val tClass = Class.forName("androidx.fragment.app.DialogFragment")
            val mDismissed = tClass.getDeclaredField("mDismissed")
            mDismissed.isAccessible = true
            mDismissed.setBoolean(this, false)
            val mShownByMe = tClass.getDeclaredField("mShownByMe")
            mShownByMe.isAccessible = true
            mShownByMe.setBoolean(this, true)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        val ft = fragmentManager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
        showing = true
    }

    /**
     * Subclasses can override this to give each dialog type its own tag.
     */
    open fun getDefaultTag(): String = "base_dialog_frament"

    /**
     * show the dialog with the default tag
     */
    fun showWithDefaultTag(fragmentManager: FragmentManager): BaseDialogFragment<V> {
        this.show(fragmentManager, getDefaultTag())
        return this
    }

    /**
     * Set whether the dialog can be canceled by touch the outside area
     */
    fun setTouchOutSideCancel(touchOutSideCancel: Boolean): BaseDialogFragment<V> {
        this.touchOutSideCancel = touchOutSideCancel
        return this
    }

    /**
     * Set the vertical margin of the dialog.
     */
    fun setVerticalMargin(verticalMargin: Int): BaseDialogFragment<V> {
        this.verticalMargin = verticalMargin
        return this
    }

    /**
     * Set the width of the dialog.
     */
    fun setWidth(width: Int): BaseDialogFragment<V> {
        this.width = width
        return this
    }

    /**
     * Dismiss the dialog.
     */
    override fun dismiss() {
        // State loss is allowed, so dismissing after the host has saved its state does not throw.
        if (!showing) {
            return
        }
        super.dismissAllowingStateLoss()
    }

    /**
     * The listener interface for receiving dismiss events.
     */
    interface OnDismissListener : Serializable {
        /**
         * abstract method for dismiss dialog
         */
        fun onDismiss()
    }

    /**
     * The listener interface for receiving cancel events.
     */
    interface OnCancelListener : Serializable {
        /**
         * abstract method for cancel dialog
         */
        fun onCancel()
    }

    /**
     * The listener interface for receiving view bind events.
     */
    interface OnViewBindListener : Serializable {
        /**
         * bind the children of the dialog view
         * @param view root view of the dialog
         */
        fun bindView(view: View?)
    }

    /**
     * Base dialog's builder
     */
    abstract class Builder {
        /**
         * Defaults applied to every dialog built by this builder. Cancel and outside-touch cancel
         * start as true.
         */
        private var width = ViewGroup.LayoutParams.MATCH_PARENT
        private var height = ViewGroup.LayoutParams.WRAP_CONTENT
        private var horizontalMargin = 0
        private var verticalMargin = 0
        private var canCancel = true
        private var touchOutSideCancel = true
        private var delay = 0
        private var dismissListener: OnDismissListener? = null
        private var cancelListener: OnCancelListener? = null
        private var viewBindListener: OnViewBindListener? = null

        /**
         * Position of the dialog
         */
        private var position = POSITION_CENTER

        /**
         * constructor for builder
         */
        init {
            // This runs from the Builder constructor, before a subclass's own property
            // initializers. An override that reads subclass fields sees their default values.
            init()
        }

        /**
         * init the sub dialog builder
         */
        open fun init() {}

        /**
         * Creates dialog with the arguments supplied to this builder.
         */
        open fun build(): BaseDialogFragment<*> {
            // Subclasses supply the instance; every builder setting is then copied onto it.
            val d = create()
            return apply(d)
        }

        /**
         * Set whether the dialog can be canceled by back key of phone
         */
        fun setCanCancel(canCancel: Boolean): Builder {
            this.canCancel = canCancel
            return this
        }

        abstract fun create(): BaseDialogFragment<*>

        /**
         * apply all the dialog builder's settings
         */
        fun apply(dialog: BaseDialogFragment<*>?): BaseDialogFragment<*> {
            // Throws if create() or the caller passed null.
            dialog!!.setWidth(width)
            dialog.setHeight(height)
            dialog.setCanCancel(canCancel)
            dialog.setTouchOutSideCancel(touchOutSideCancel)
            dialog.setVerticalMargin(verticalMargin)
            dialog.setHorizontalMargin(horizontalMargin)
            dialog.setDelay(delay)
            // The builder stores the raw value. An unknown value becomes POSITION_CENTER at this
            // point.
            dialog.setPosition(position)
            dialog.setCancelListener(cancelListener)
            dialog.setDismissListener(dismissListener)
            dialog.setViewBindListener(viewBindListener)
            return dialog
        }

        /**
         * Set the height of the dialog.
         */
        fun setHeight(height: Int): Builder {
            this.height = height
            return this
        }

        /**
         * Set the horizontal margin of the dialog.
         */
        fun setHorizontalMargin(horizontalMargin: Int): Builder {
            this.horizontalMargin = horizontalMargin
            return this
        }

        /**
         * Set a listener to be invoked when the dialog is canceled.
         */
        fun setCancelListener(cancelListener: OnCancelListener?): Builder {
            this.cancelListener = cancelListener
            return this
        }

        /**
         * Set a listener to be invoked when the dialog is dismissed.
         */
        fun setDismissListener(dismissListener: OnDismissListener?): Builder {
            this.dismissListener = dismissListener
            return this
        }

        /**
         * Set the position of the dialog
         */
        fun setPosition(gravity: Int): Builder {
            // Stores the value as given; it is not checked until apply.
            position = gravity
            return this
        }

        /**
         * Set whether the dialog can be canceled by touch the outside area
         */
        fun setTouchOutSideCancel(touchOutSideCancel: Boolean): Builder {
            this.touchOutSideCancel = touchOutSideCancel
            return this
        }

        /**
         * Set the vertical margin of the dialog.
         */
        fun setVerticalMargin(verticalMargin: Int): Builder {
            this.verticalMargin = verticalMargin
            return this
        }

        /**
         * Set the width of the dialog.
         */
        fun setWidth(width: Int): Builder {
            this.width = width
            return this
        }
    }

}
