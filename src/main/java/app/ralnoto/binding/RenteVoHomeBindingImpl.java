/*
 * Drives a home screen from a view model's three LiveData sources (commonly addresses, an expanded
 * flag and travel histories) and from two included address rows. Observers and setters only OR
 * bits into mDirtyFlags under the lock. executeBindings then takes the flags, re-registers each
 * dirty LiveData, computes values only for the dirty groups, writes the views and finally rebinds
 * both includes. Clicks on the back icon and the subtitle come back through
 * _internalCallbackOnClick and reach the model only when one is set.
 */
package app.ralnoto.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.ralnoto.BR;
import app.module.ralnoto.generated.callback.BindingClickListener;
import app.ui.binding.ViewUtils;

import com.fenvolin.ralnoto.R;
import com.fenvolin.soltaria.model.CommonlyAddress;
import com.fenvolin.ralnoto.model.TravelHistory;
import com.fenvolin.ralnoto.viewmodel.RenteVoHomeViewModel;

import java.util.List;

/**
 * Binds the line-plan home screen to a RenteVoHomeViewModel. The dirty bits are: 0x1 commonly
 * addresses, 0x2 and 0x10 the two address includes, 0x4 expanded flag, 0x8 travel histories, 0x20
 * view model, and 0x40 full invalidate. Bits 0x80 and above are set only inside executeBindings,
 * to record which branch a value took.
 */
public class RenteVoHomeBindingImpl extends RenteVoHomeBaseBinding  implements BindingClickListener.BindingClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Both includes use the same commonly_address layout inside group 1, the ConstraintLayout
        // in slot 1, and land in slots 7 and 8 of the 19-slot bindings array.
        String[] includeNames = {"commonly_address", "commonly_address"};
        int[] includeIndexes = {7, 8};
        int[] includeLayouts = {R.layout.commonly_address, R.layout.commonly_address};
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(1, includeNames, includeIndexes, includeLayouts);
        sViewsWithIds = new SparseIntArray();
        // Views found by id take slots 9 to 18; slots 2 to 6 are found by binding tag, and the
        // constructor resets their tags.
        sViewsWithIds.put(R.id.iv_title, 9);
        sViewsWithIds.put(R.id.ll_my_location, 10);
        sViewsWithIds.put(R.id.tv_my_location, 11);
        sViewsWithIds.put(R.id.ll_map_location, 12);
        sViewsWithIds.put(R.id.tv_map_location, 13);
        sViewsWithIds.put(R.id.tv_commonly_address, 14);
        sViewsWithIds.put(R.id.more_address, 15);
        sViewsWithIds.put(R.id.tv_title_history, 16);
        sViewsWithIds.put(R.id.line_plan_recycler_view, 17);
        sViewsWithIds.put(R.id.tv_desc, 18);
    }
    // views
    public final LinearLayout mboundView0;
    public final ConstraintLayout mboundView1;
    // listeners
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback3;

    public RenteVoHomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    public RenteVoHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observed local fields, ids 0 to 4, which onFieldChange dispatches by id to the
        // matching onChange method.
        super(bindingComponent, root, 5
            , (CommonlyAddressBaseBinding) bindings[7]
            , (CommonlyAddressBaseBinding) bindings[8]
            , (ConstraintLayout) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[5]
            , (ImageView) bindings[9]
            , (RecyclerView) bindings[17]
            , (LinearLayout) bindings[6]
            , (RelativeLayout) bindings[12]
            , (RelativeLayout) bindings[10]
            , (TextView) bindings[15]
            , (TextView) bindings[4]
            , (TextView) bindings[14]
            , (TextView) bindings[18]
            , (TextView) bindings[13]
            , (TextView) bindings[11]
            , (TextView) bindings[16]
            );
        // Attaches both included bindings as children of this one.
        setContainedBinding(this.address1);
        setContainedBinding(this.address2);
        this.rootLayout.setTag(null);
        this.backIcon.setTag(null);
        this.moreIcon.setTag(null);
        this.bottomLayout.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new BindingClickListener(this, 1);
        mCallback3 = new BindingClickListener(this, 2);
        // Runs after both listeners exist, because the full-invalidate bit 0x40 makes
        // executeBindings attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x40 instead of OR-ing it in; every group mask tested in
                // executeBindings (0x61, 0x64, 0x68) contains 0x40, so all values are recomputed.
                mDirtyFlags = 0x40L;
        }
        address1.invalidateAll();
        address2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts as pending work for the whole screen.
        if (address1.hasPendingBindings()) {
            return true;
        }
        if (address2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each include gets the same owner, so its LiveData observers follow the same lifecycle as
        // this binding's.
        address1.setLifecycleOwner(lifecycleOwner);
        address2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((RenteVoHomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(RenteVoHomeViewModel ViewModel) {
        // Bit 0x20 is in masks 0x61, 0x64 and 0x68, so a new model recomputes addresses, expanded
        // state and histories and re-registers their LiveData.
        this.mModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0, 2 and 3 match the updateLiveDataRegistration calls in executeBindings for
        // addresses, the expanded flag and histories; ids 1 and 4 go to the two include handlers.
        switch (localFieldId) {
            case 0 :
                return onChangeCommonlyAddresses((MutableLiveData<List<CommonlyAddress>>) object, fieldId);
            case 1 :
                return onChangeAddressBinding((CommonlyAddressBaseBinding) object, fieldId);
            case 2 :
                return onChangeExpandedFlag((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeTravelHistories((MutableLiveData<List<TravelHistory>>) object, fieldId);
            case 4 :
                return onChangeCommonlyAddressBinding((CommonlyAddressBaseBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeCommonlyAddresses(MutableLiveData<List<CommonlyAddress>> CommonlyAddresses, int fieldId) {
        // Only BR._all, a change of the whole LiveData value, marks the address group dirty;
        // returning true makes the framework schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeAddressBinding(CommonlyAddressBaseBinding AddressBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeExpandedFlag(MutableLiveData<Boolean> ExpandedFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTravelHistories(MutableLiveData<List<TravelHistory>> TravelHistories, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCommonlyAddressBinding(CommonlyAddressBaseBinding CommonlyAddressBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RenteVoHomeViewModel model = mModel;
        CommonlyAddress firstAddressData;
        CommonlyAddress secondAddressData;
        Drawable moreIconDrawable;
        boolean travelHistoriesNotNull;
        boolean travelHistoriesIsNull;
        List<TravelHistory> travelHistoriesGetValue;
        String subtitleTextString;

        // 0x6d is 0x40 | 0x20 | 0x8 | 0x4 | 0x1; when none of these bits is set, every computed
        // value stays null or false and only the include rebinds at the end run.
        if ((dirtyFlags & 0x6dL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                LiveData<List<CommonlyAddress>> commonlyAddresses = null;
                if (model != null) {
                    commonlyAddresses = model.getCommonlyAddresses();
                }
                // Registering under id 0 routes later changes of this LiveData to
                // onChangeCommonlyAddresses; a null argument leaves nothing observed under that
                // id.
                updateLiveDataRegistration(0, commonlyAddresses);

                List<CommonlyAddress> commonlyAddressesGetValue = null;
                if (commonlyAddresses != null) {
                    commonlyAddressesGetValue = commonlyAddresses.getValue();
                }

                // A non-null list must hold at least two entries, because positions 0 and 1 are
                // read without a size check; a null list or a missing LiveData gives both includes
                // a null address.
                if (commonlyAddressesGetValue != null) {
                    firstAddressData = commonlyAddressesGetValue.get(0);
                    secondAddressData = commonlyAddressesGetValue.get(1);
                } else {
                    firstAddressData = null;
                    secondAddressData = null;
                }
            } else {
                firstAddressData = null;
                secondAddressData = null;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                LiveData<Boolean> expandedFlag = null;
                if (model != null) {
                    expandedFlag = model.getExpanded();
                }
                updateLiveDataRegistration(2, expandedFlag);

                Boolean expandedFlagGetValue = null;
                if (expandedFlag != null) {
                    expandedFlagGetValue = expandedFlag.getValue();
                }

                // safeUnbox maps a null value to false, so an unset flag produces the collapsed
                // texts and icon.
                boolean expandedFlagGetValueBoolean = ViewDataBinding.safeUnbox(expandedFlagGetValue);
                if((dirtyFlags & 0x64L) != 0) {
                    if(expandedFlagGetValueBoolean) {
                            dirtyFlags |= 0x400L | 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x200L | 0x800L;
                    }
                }
                // Example: when the flag is true, the subtitle shows s_first_three and the icon
                // shows icon_fold; when it is false or null, they show s_expand_more and
                // icon_expand. The resources come from each target view's own Resources and
                // Context.
                subtitleTextString = expandedFlagGetValueBoolean ? subtitleText.getResources().getString(R.string.s_first_three) : subtitleText.getResources().getString(R.string.s_expand_more);
                moreIconDrawable = expandedFlagGetValueBoolean ? androidx.appcompat.content.res.AppCompatResources.getDrawable(moreIcon.getContext(), R.drawable.icon_fold) : androidx.appcompat.content.res.AppCompatResources.getDrawable(moreIcon.getContext(), R.drawable.icon_expand);
            } else {
                moreIconDrawable = null;
                subtitleTextString = null;
            }
            if ((dirtyFlags & 0x68L) != 0) {
                LiveData<List<TravelHistory>> travelHistories = null;
                if (model != null) {
                    travelHistories = model.getTravelHistories();
                }
                updateLiveDataRegistration(3, travelHistories);

                // A missing LiveData and a null value are treated alike: travelHistoriesGetValue
                // stays null.
                if (travelHistories != null) {
                    travelHistoriesGetValue = travelHistories.getValue();
                } else {
                    travelHistoriesGetValue = null;
                }

                travelHistoriesNotNull = travelHistoriesGetValue != null;
                travelHistoriesIsNull = travelHistoriesGetValue == null;
                // A non-null list sets 0x4000 here and 0x80 in the next block, while a null list
                // sets 0x2000 and 0x100, so the 0x4080 test below passes only for a non-null list.
                if((dirtyFlags & 0x68L) != 0) {
                    if(travelHistoriesNotNull) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if((dirtyFlags & 0x68L) != 0) {
                    if(travelHistoriesIsNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            } else {
                travelHistoriesGetValue = null;
                travelHistoriesNotNull = false;
                travelHistoriesIsNull = false;
            }
        } else {
            subtitleTextString = null;
            secondAddressData = null;
            firstAddressData = null;
            moreIconDrawable = null;
            travelHistoriesGetValue = null;
            travelHistoriesNotNull = false;
            travelHistoriesIsNull = false;
        }
        boolean travelHistoriesIsEmpty;
        boolean notTravelHistoriesIsEmpty;
        // Reached only with a non-null list, so isEmpty is never called on null; for a null list
        // both emptiness values stay false.
        if ((dirtyFlags & 0x4080L) != 0) {
            if (travelHistoriesGetValue != null) {
                travelHistoriesIsEmpty = travelHistoriesGetValue.isEmpty();
            } else {
                travelHistoriesIsEmpty = false;
            }
            if ((dirtyFlags & 0x4000L) != 0) {
                notTravelHistoriesIsEmpty = !travelHistoriesIsEmpty;
            } else {
                notTravelHistoriesIsEmpty = false;
            }
        } else {
            travelHistoriesIsEmpty = false;
            notTravelHistoriesIsEmpty = false;
        }
        long travelHistoriesDirty = dirtyFlags & 0x68L;
        boolean rootLayoutVisible;
        boolean bottomLayoutVisible;
        // Worked cases: a null list and an empty list both hide rootLayout and show bottomLayout;
        // a list of three items shows rootLayout and hides bottomLayout.
        if (travelHistoriesDirty != 0) {
            // history list shows only when present and not empty; the bottom layout otherwise
            rootLayoutVisible = travelHistoriesNotNull ? notTravelHistoriesIsEmpty : false;
            bottomLayoutVisible = travelHistoriesIsNull ? true : travelHistoriesIsEmpty;
        } else {
            rootLayoutVisible = false;
            bottomLayoutVisible = false;
        }
        // Each include receives its address here, before executeBindingsOn rebinds it at the end
        // of this pass.
        if ((dirtyFlags & 0x61L) != 0) {
            this.address1.setAddress(firstAddressData);
            this.address2.setAddress(secondAddressData);
        }
        if (travelHistoriesDirty != 0) {
            ViewUtils.setVisible(this.rootLayout, rootLayoutVisible);
            ViewUtils.setVisible(this.bottomLayout, bottomLayoutVisible);
        }
        // Listeners are attached only on a full invalidate (0x40), not on model or data changes;
        // mCallback2 serves the back icon and mCallback3 the subtitle.
        if ((dirtyFlags & 0x40L) != 0) {
            ViewUtils.setOnClickDebounced(this.backIcon, mCallback2);
            ViewUtils.setOnClickDebounced(this.subtitleText, mCallback3);
        }
        // The drawable and the text come from the same expanded value computed above, so icon and
        // subtitle always change together.
        if ((dirtyFlags & 0x64L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.moreIcon, moreIconDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, subtitleTextString);
        }
        // Both includes are rebound last, on every pass, whatever bits were dirty here.
        executeBindingsOn(address1);
        executeBindingsOn(address2);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                boolean modelJavaLangObjectNull = false;
                RenteVoHomeViewModel model = mModel;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.onBackClick();
                }
                break;
            }
            case 2: {
                boolean modelJavaLangObjectNull = false;
                RenteVoHomeViewModel model = mModel;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.onExpandClick();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
