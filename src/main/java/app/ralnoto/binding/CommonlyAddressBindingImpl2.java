/*
 * Binds one CommonlyAddress to a row. setCommonlyAddress stores the item and sets bit 0x1,
 * invalidateAll sets bit 0x2, and the rebind that requestRebind schedules runs executeBindings.
 * executeBindings takes and clears the flags under the lock, then copies the detail text, label
 * text and top flag into the views. Setters and the rebind share the single mDirtyFlags field,
 * guarded by synchronizing on the binding, so a bit set on one thread is not lost by a rebind on
 * another.
 */
package app.ralnoto.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.ralnoto.R;
import com.fenvolin.soltaria.model.CommonlyAddress;

import app.ui.binding.ViewUtils;

import com.fenvolin.ralnoto.BR;

public class CommonlyAddressBindingImpl2 extends BaseCommonlyAddressBinding  {

  /**
   * The row has no included layouts, so mapBindings receives null here.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final SparseIntArray sViewsWithIds;

  static {
    // These views are found by id instead of by binding tag; the values are their slots in the
    // six-entry bindings array, so icon lands in slot 4 and iv_operation in slot 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.icon, 4);
    sViewsWithIds.put(R.id.iv_operation, 5);
  }

  // views
  public final ConstraintLayout mboundView0;

  public long mDirtyFlags = -1L;

  /**
   * Maps the inflated tree into a six-slot array, indexes 0 to 5, which the other constructor
   * casts by position.
   */
  public CommonlyAddressBindingImpl2(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  public CommonlyAddressBindingImpl2(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[4]
        , (ImageView) bindings[1]
        , (ImageView) bindings[5]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
    );
    // The expression-bound views in slots 0 to 3 had their binding tags used for mapping, and
    // these calls reset those tags to null.
    this.topIcon.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.detailText.setTag(null);
    this.labelText.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so the first executeBindings writes all three views, even before an
    // item is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (BR.commonlyAddress == variableId) {
      setCommonlyAddress((CommonlyAddress) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Bit 0x1 marks a changed item; executeBindings tests 0x3, so this bit and the 0x2 from
   * invalidateAll each trigger the same full write.
   */
  public void setCommonlyAddress(CommonlyAddress CommonlyAddress) {
    this.mCommonlyAddress = CommonlyAddress;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.commonlyAddress);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CommonlyAddress commonlyAddress = mCommonlyAddress;
    String detailText = null;
    boolean name = false;
    String nameText1 = null;

    // With a null item, both texts stay null and the top flag stays false. Example: an item whose
    // isTop() is true passes true to ViewUtils.setVisible for topIcon, and a null item passes
    // false.
    if ((dirtyFlags & 0x3L) != 0) {

      if (commonlyAddress != null) {
        detailText = commonlyAddress.getLocationDetail();
        nameText1 = commonlyAddress.getLabelText();
        name = commonlyAddress.isTop();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      ViewUtils.setVisible(this.topIcon, name);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailText, detailText);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, nameText1);
    }
  }
}
