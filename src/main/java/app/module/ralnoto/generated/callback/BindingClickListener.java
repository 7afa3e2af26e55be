package app.module.ralnoto.generated.callback;

/**
 * Generated glue of data binding: a click listener that hands the click to its binding with the id
 * of the bound expression.
 */
public final class BindingClickListener implements android.view.View.OnClickListener {
    final BindingClickHandler mListener;
    final int mSourceId;

    public BindingClickListener(BindingClickHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId , callbackArg_0);
    }

    public interface BindingClickHandler {
        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
}
