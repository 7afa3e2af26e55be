/*
 * Static factories for the app's dialogs: message and custom-view dialogs, a loading dialog, a
 * simple select dialog, a three-level options picker and a year-month time picker, plus date
 * formatting and parsing helpers. The builder-based factories copy their arguments into a builder
 * and cast the result of build to the concrete dialog type. Each overload taking typeMask and
 * typeDefaultObj replaces every parameter whose bit is set with a default and then delegates to
 * the full overload. showTimePicker sets its initial value through parseCalendar, which relies on
 * parseDate returning null for input it cannot parse.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvolin.basemodule.R;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.cache.util.AppUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import kotlin.jvm.internal.Intrinsics;

public final class PickerDialogs {

    /**
     * Shared instance; every method here is static, so none of them reads it.
     */
    public static final PickerDialogs instance = new PickerDialogs();
    @NonNull
    public static final CommonAlertDialog buildMessageDialog(
            @NonNull String title,
            @NonNull String content,
            @NonNull String positiveText,
            @NonNull String negativeText,
            @Nullable CommonAlertDialog.ButtonClickListener listener,
            boolean canCancel,
            boolean touchOutSideCancel,
            @Nullable BaseDialogFragment.OnDismissListener dismissListener,
            @Nullable BaseDialogFragment.OnCancelListener cancelListener) {
        CommonAlertDialog.Builder builder = new CommonAlertDialog.Builder();
        builder.setTitle(title);
        builder.setContent(content);
        builder.setCanCancel(canCancel);
        builder.setTouchOutSideCancel(touchOutSideCancel);
        // The width is fixed at 280 dp, converted to pixels by AppUtils.dpToPx, and no parameter
        // changes it.
        builder.setWidth(AppUtils.dpToPx(280));
        builder.setPositiveText(positiveText);
        builder.setNegativeText(negativeText);
        builder.setListener(listener);
        builder.setDismissListener(dismissListener);
        builder.setCancelListener(cancelListener);
        return (CommonAlertDialog) builder.build();
    }

    @NonNull
    public static CommonAlertDialog buildMessageDialog(
            @NonNull String title,
            @NonNull String content,
            @NonNull String positiveText,
            @NonNull String negativeText,
            @Nullable CommonAlertDialog.ButtonClickListener listener,
            boolean canCancel,
            boolean touchOutSideCancel,
            @Nullable BaseDialogFragment.OnDismissListener dismissListener,
            @Nullable BaseDialogFragment.OnCancelListener cancelListener,
            int typeMask,
            Object typeDefaultObj) {
        // Bits 16 to 256 match the fifth to ninth parameters: listener and both dismiss and cancel
        // listeners default to null, and canCancel and touchOutSideCancel to true. Title, content
        // and button texts have no default bits, so typeMask 48 resets only listener and
        // canCancel.
        if ((typeMask & 16) != 0) {
            listener = null;
        }
        if ((typeMask & 32) != 0) {
            canCancel = true;
        }
        if ((typeMask & 64) != 0) {
            touchOutSideCancel = true;
        }
        if ((typeMask & 128) != 0) {
            dismissListener = null;
        }
        if ((typeMask & 256) != 0) {
            cancelListener = null;
        }
        return buildMessageDialog(
                title,
                content,
                positiveText,
                negativeText,
                listener,
                canCancel,
                touchOutSideCancel,
                dismissListener,
                cancelListener);
    }

    @NonNull
    public static final CustomDialog buildCustomView(
            @NonNull View customView,
            int position,
            int width,
            int height,
            boolean touchOutSideCancel,
            int horizontalMargin,
            int verticalMargin) {
      Intrinsics.checkNotNullParameter(customView, "customView");

            CustomDialog.Builder builder = new CustomDialog.Builder();
            // The builder setters only store values; the dialog is created by build, and the cast
            // throws if build returns anything other than a CustomDialog.
            builder.setContentView(customView);
            builder.setWidth(width);
            builder.setHeight(height);
            builder.setHorizontalMargin(horizontalMargin);
            builder.setVerticalMargin(verticalMargin);
            builder.setPosition(position);
            builder.setTouchOutSideCancel(touchOutSideCancel);
            return (CustomDialog) builder.build();

    }

    @NonNull
    public static CustomDialog buildCustomView(
            @NonNull View customView,
            int position,
            int width,
            int height,
            boolean touchOutSideCancel,
            int horizontalMargin,
            int verticalMargin,
            int typeMask,
            Object typeDefaultObj) {
        // Bits 2 to 64 cover position, width, height, touchOutSideCancel and the two margins; bit
        // 1, the view, has no default. For example, typeMask 12 sets width and height to -2 and
        // keeps the caller's other values.
        if ((typeMask & 2) != 0) {
            position = 1;
        }
        if ((typeMask & 4) != 0) {
            width = -2;
        }
        if ((typeMask & 8) != 0) {
            height = -2;
        }
        if ((typeMask & 16) != 0) {
            touchOutSideCancel = true;
        }
        if ((typeMask & 32) != 0) {
            horizontalMargin = 0;
        }
        if ((typeMask & 64) != 0) {
            verticalMargin = 0;
        }
        return buildCustomView(
                customView,
                position,
                width,
                height,
                touchOutSideCancel,
                horizontalMargin,
                verticalMargin);
    }


    /**
     * @param text 加载框文字
     * @return 加载框
     */
    @NonNull
    public static final LoadingDialog buildTextDialog(@Nullable String text) {
            // text is declared nullable but goes through Intrinsics.checkNotNull before the builder
            // receives it.
            LoadingDialog.Builder builder = new LoadingDialog.Builder();
            Intrinsics.checkNotNull(text);
            builder.setLoadingText(text);
            return (LoadingDialog) builder.build();
    }


    /**
     * 建立一个选择弹窗
     *
     * @param activity        上下文
     * @param optionItemsFirst 选择项
     * @param optionItemsSecond     选择项
     * @param optionItemsThird      选择项
     * @return 选项弹窗
     */
    @NonNull
    public static final OptionsPickerView<String> buildOptionsPicker(
            @NonNull Activity activity,
            @NonNull List<String> optionItemsFirst,
            @Nullable List<? extends List<String>> optionItemsSecond,
            @Nullable List<? extends List<? extends List<String>>> optionItemsThird,
            @Nullable OnOptionsSelectListener optionsSelectListener,
            @Nullable OnOptionsSelectChangeListener dismissListener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(optionItemsFirst, "optionItemsFirst");
        OptionsPickerBuilder pickerViewBuilder = new OptionsPickerBuilder(activity,optionsSelectListener);
        pickerViewBuilder.setCancelText("\u53d6\u6d88");
        pickerViewBuilder.setSubmitText("\u786e\u5b9a");
        pickerViewBuilder.setContentTextSize(18);

        pickerViewBuilder.setTitleSize(14);
        pickerViewBuilder.setTitleText("");
        pickerViewBuilder.setOutSideCancelable(true);
        pickerViewBuilder.setDividerColor(activity.getResources().getColor(R.color.divider_light));
        // As a color int, 0 is fully transparent, so the empty title text and the title bar
        // background do not show.
        pickerViewBuilder.setTitleColor(0);
        pickerViewBuilder.setSubmitColor(activity.getResources().getColor(R.color.app_orange));
        pickerViewBuilder.setCancelColor(activity.getResources().getColor(R.color.text_dark_gray));
        pickerViewBuilder.setTitleBgColor(0);
        pickerViewBuilder.setOutSideColor(activity.getResources().getColor(R.color.layer_gray));
        // The parameter named dismissListener is installed as the wheel select-change listener,
        // while optionsSelectListener, passed to the builder above, receives the confirmed
        // selection.
        pickerViewBuilder.setOptionsSelectChangeListener(dismissListener);
        pickerViewBuilder.setTextColorCenter(activity.getResources().getColor(R.color.title_text_black));
        pickerViewBuilder.setTextColorOut(activity.getResources().getColor(R.color.common_text_black));
        pickerViewBuilder.isCenterLabel(true);
        pickerViewBuilder.setBgColor(Color.TRANSPARENT);
        pickerViewBuilder.setTextXOffset(0, 0, 0);
        pickerViewBuilder.setLineSpacingMultiplier(3f);
        // The Intrinsics checks below throw if the built picker has no dialog or dialog container.
        pickerViewBuilder.isDialog(true);
        OptionsPickerView pvOptions = pickerViewBuilder.build();
        // optionItemsFirst fills the first wheel; the second and third lists are nested and
        // indexed by the selections of the wheels before them, and either may be null for a
        // shorter picker.
        pvOptions.setPicker(optionItemsFirst,optionItemsSecond,optionItemsThird);
        Intrinsics.checkNotNullExpressionValue(pvOptions, "pvOptions");
        Dialog mDialog = pvOptions.getDialog();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the picker content spans the full width,
        // takes its own height and sits at the bottom of its container with no side margins.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM);

        params.leftMargin =0;
        params.rightMargin = 0;
        ViewGroup dialogView = pvOptions.getDialogContainerLayout();
        Intrinsics.checkNotNullExpressionValue(dialogView, "pvOptions.dialogContainerLayout");
        dialogView.setLayoutParams(params);

        Intrinsics.checkNotNullExpressionValue(mDialog, "mDialog");
        Window dialogWindow = mDialog.getWindow();
        // getAttributes returns the window's own parameters, which are changed in place to full
        // width and wrapped height; each window step is skipped when the dialog has no window.
        WindowManager.LayoutParams layoutParams = dialogWindow == null ? null : dialogWindow.getAttributes();
        if (layoutParams != null) {
            layoutParams.width = -1;
            layoutParams.height = -2;
        }
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.drawable.common_top_radius12_white_bg);
        }
       if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.BottomDialog_AnimationStyle) ;  //添加动画
        }

       if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        return pvOptions;
    }

    /**
     * 建立一个简单选择弹窗
     *
     * @param items                选项
     * @param warningActions        警示选项
     * @param title                标题
     * @param color                颜色
     * @param onSelectItemListener 选择监听
     * @return 选择弹窗
     */
    @NonNull
    public static final SimpleSelectDialog buildLinkagePicker(
            @NonNull List<String> items,
            @Nullable List<String> warningActions,
            @Nullable String title,
            @Nullable Integer color,
            @Nullable SimpleSelectDialog.OnSelectItemListener onSelectItemListener) {
        // Every argument reaches the builder as given, nulls included; only items is marked
        // non-null.
        SimpleSelectDialog.Builder builder = new SimpleSelectDialog.Builder();
        builder.setTitle(title);
        builder.setWarningActions(warningActions);
        builder.setItems(items);
        builder.setColor(color);
        builder.setOnSelectItemListener(onSelectItemListener);
        return (SimpleSelectDialog) builder.build();
    }


    @NonNull
    public static String formatDate(@NonNull Date date,@NonNull String timeFormat){
        // A new SimpleDateFormat on each call uses the default locale and time zone, so the output
        // follows device settings; an invalid pattern throws IllegalArgumentException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(timeFormat);
        String format = simpleDateFormat.format(date);
        Intrinsics.checkNotNullExpressionValue(format, "simpleDateFormat.format(date)");
        return format;
    }

    public static void showTimePicker(@Nullable Context context,@NonNull String time, @Nullable OnTimeSelectListener listener){
        Intrinsics.checkNotNullParameter(time, "time");

        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // 可选日期范围的起点
        startDate.set(2000, 0, 1);
        // 可选日期范围的终点
        endDate.set(2100, 11, 31);
        // In the range set above, Calendar months are zero-based: 0 is the first month of the year
        // and 11 the last.
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(context, listener);
        // The initial selection is always parsed with "yyyy-MM"; when time does not match that
        // pattern, parseCalendar leaves the current date and time selected.
        timePickerBuilder.setDate(parseCalendar(time,"yyyy-MM"));
            // Only the first two of the six columns, year and month, are shown, which matches that
            // pattern; the six labels below line up with the six columns.
            timePickerBuilder.setType(new boolean[]{true, true, false, false, false, false});
        timePickerBuilder.setCancelText("\u53d6\u6d88");
        timePickerBuilder.setCancelColor(Color.GRAY);
        timePickerBuilder.setSubmitText("\u786e\u5b9a");
        timePickerBuilder.setContentTextSize(18);
        timePickerBuilder.setOutSideCancelable(true);
        timePickerBuilder.setTitleBgColor(Color.WHITE);
        timePickerBuilder.setSubmitColor(Color.BLUE);
        timePickerBuilder.setLineSpacingMultiplier(2.0f);
        timePickerBuilder.setDividerColor(Color.BLUE);
        timePickerBuilder.setRangDate(startDate,endDate);
        timePickerBuilder.setLabel("\u5e74", "\u6708", "\u65e5", "\u65f6", "\u5206", "\u79d2");
        timePickerBuilder.isCenterLabel(false);
        // The picker is built and shown at once; the chosen Date reaches listener through
        // onTimeSelect, and nothing is returned.
        timePickerBuilder.build().show();
    }

    @NonNull
    public static Calendar parseCalendar(@NonNull String strDate,@NonNull String timeFormat){
        Intrinsics.checkNotNullParameter(strDate, "strDate");
        Intrinsics.checkNotNullParameter(timeFormat, "format");
        // Calendar.getInstance starts at the current moment, which is what the caller gets when
        // parsing fails.
        Calendar calendar = Calendar.getInstance();
        Date date = parseDate(strDate, timeFormat);
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }

    @Nullable
    public static Date parseDate(@NonNull String strDate,@NonNull String timeFormat){
        Intrinsics.checkNotNullParameter(strDate, "strDate");
        Intrinsics.checkNotNullParameter(timeFormat, "format");
        // SimpleDateFormat is lenient by default, so an out-of-range field such as month 13 rolls
        // over into the next year instead of failing.
        SimpleDateFormat formatter = new SimpleDateFormat(timeFormat);
        // This ParsePosition overload returns null instead of throwing when nothing matches at
        // position 0, and it stops at the first character the pattern does not use, so trailing
        // text is ignored.
        Date date = formatter.parse(strDate, new ParsePosition(0));
        return date;
    }
}
