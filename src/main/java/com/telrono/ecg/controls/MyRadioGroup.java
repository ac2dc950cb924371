package com.telrono.ecg.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout with radio-button behaviour. At most one RadioButton id is recorded as checked,
 * and checking another button unchecks the recorded one. checkedId is -1 while nothing is checked.
 */
public class MyRadioGroup extends RelativeLayout {
	// holds the checked id; the selection is empty by default
	private int checkedId = -1;
	// tracks children radio buttons checked state
	private CompoundButton.OnCheckedChangeListener checkListener;
	// when true, checkListener discards events
	private boolean ignoreCheck = false;
	private HierarchyDelegate hierarchyDelegate;
	private OnCheckedListener checkedListener;

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return createDefaultLayoutParams();
	}
	@Override
	public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return createLayoutParams(attrs);
	}

	public MyRadioGroup(Context context) {
		super(context);
		initListeners();
	}
    
	public MyRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListeners();
	}
    
	public MyRadioGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initListeners();
	}
    
	/**
	 * Called from every constructor. The internal hierarchy listener is registered through super
	 * because the overridden setter below only stores a delegate.
	 */
	private void initListeners() {
		checkListener = new CheckChangeListener();
		hierarchyDelegate = new HierarchyDelegate();
		super.setOnHierarchyChangeListener(hierarchyDelegate);
	}
    
	@Override
	public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
		// A caller's listener is chained behind the internal one instead of replacing it, so new
		// RadioButtons still get an id and the check listener.
		hierarchyDelegate.delegate = listener;
	}


	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
        
		// re-apply the checked state once the children are inflated
		if (checkedId != -1) {
			// ignoreCheck is raised so CheckChangeListener drops this event. Otherwise it would
			// treat the stored button as the old selection and uncheck it again.
			ignoreCheck = true;
			setButtonChecked(checkedId,  true);
			ignoreCheck = false;
			
			// Notifies the OnCheckedListener once with the restored id.
			setCheckedId(checkedId);
		}
	}
   
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// A child that is added already checked becomes the selection, and the previously recorded
		// button is unchecked. This runs before super.addView, so the new child has no check
		// listener yet.
		if (child instanceof RadioButton) {
			final RadioButton button = (RadioButton) child;
			if (button.isChecked()) {
				ignoreCheck = true;
				if (checkedId != -1) {
					setButtonChecked(checkedId, false);
				}
				ignoreCheck = false;
				setCheckedId(button.getId());
			}
		}
		super.addView(child, index, params);
	}
    
	/**
	 * <p>Stores the id of the checked radio button and notifies the listener.</p>
	 *
	 * @param id the unique id of the checked radio button in this group
	 *
	 * @see #getCheckedRadioButtonId()
	 */
	private void setCheckedId(int id) {
		checkedId = id;
		// The listener is called on every call, even when the id has not changed.
		if (checkedListener != null)
			checkedListener.onCheckedChanged(this, checkedId);
	}
	private void setButtonChecked(int buttonID, boolean value) {
		// findViewById also searches nested descendants. An unknown id, or a view that is not a
		// RadioButton, is ignored silently.
		View v = findViewById(buttonID);
		if (v != null && v instanceof RadioButton) {
			RadioButton button = (RadioButton) v; 
			button.setChecked(value);
		}
	}
    
	public int getCheckedRadioButtonId() {
		return checkedId;
	}
    
	public void setOnCheckedChangeListener(OnCheckedListener listener) {
		this.checkedListener = listener;
	}
    
	/**
	 * <p>This set of layout parameters defaults the width and the height of
	 * the children to {@link #WRAP_CONTENT} when they are not specified in the
	 * XML file. Otherwise, this class uses the value read from the XML file.</p>
	 */
	public static class LayoutParams extends RelativeLayout.LayoutParams {     
		/**
		 * Creates a new set of layout parameters with the specified width and height.
		 *
		 * @param width Standard MeasureSpec modes indicating how to measure
		 * the width of this view. Acceptable values are a dimension value
		 * in pixels, {@link ViewGroup.LayoutParams#FILL_PARENT} to fill the parent,
		 * or {@link ViewGroup.LayoutParams#WRAP_CONTENT} to fit the needed size.
		 * @param height Standard measure modes indicating how to measure
		 * the height of this view. Acceptable values are a dimension value
		 * in pixels, {@link ViewGroup.LayoutParams#FILL_PARENT} to fill the parent,
		 * or {@link ViewGroup.LayoutParams#WRAP_CONTENT} to fit the needed size.
		 */
		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override protected void setBaseAttributes(TypedArray a,
				int widthAttr, int heightAttr) {

			// A width or height missing in XML defaults to WRAP_CONTENT instead of failing
			// inflation.
			if (a.hasValue(widthAttr)) {
				width = a.getLayoutDimension(widthAttr, "layout_width");
			} else {
				width = ViewGroup.LayoutParams.WRAP_CONTENT;
			}

			if (a.hasValue(heightAttr)) {
				height = a.getLayoutDimension(heightAttr, "layout_height");
			} else {
				height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
		}
	}

	/**
	 * <p>Interface definition for a callback to be invoked when the checked
	 * radio button changed in this group.</p>
	 */
	public interface OnCheckedListener {
		/**
		 * <p>Called when the checked radio button has changed.</p>
		 *
		 * @param group the RadioGroup that was changed
		 * @param checkedId the unique identifier of the newly checked radio button
		 */
		void onCheckedChanged(MyRadioGroup group, int checkedId);
	}

	private class CheckChangeListener 
		implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Unchecking the previous button fires this listener again for that button.
			// ignoreCheck drops that nested event, so checkedId ends at the button that caused the
			// outer event, or at -1 when that event unchecked it.
			if (!ignoreCheck) {
				ignoreCheck = true;
				if (checkedId != -1) {
					setButtonChecked(checkedId, false);
				}
				ignoreCheck = false;
				int id = buttonView.getId();
				setCheckedId(isChecked ? id : -1);
			}
		}
	}
    
	private class HierarchyDelegate implements OnHierarchyChangeListener {
		private OnHierarchyChangeListener delegate;

		@Override
		@SuppressLint("NewApi")
		public void onChildViewAdded(View parent, View child) {
			if (parent == MyRadioGroup.this && child instanceof RadioButton) {
				// A button without an id gets a generated one, so checkedId and findViewById can
				// address it. generateViewId needs API 17, hence the lint suppression.
				if (child.getId() == MyRadioGroup.NO_ID) {
					// the user didn't specify an ID for the view
					child.setId(generateViewId());
				}

				((RadioButton) child).setOnCheckedChangeListener(checkListener);
			}

			if (delegate != null) {
				delegate.onChildViewAdded(parent, child);
			}
		}
		@Override
		public void onChildViewRemoved(View parent, View child) {
			// Detaches the check listener so a removed button no longer changes this group's
			// selection.
			if (parent == MyRadioGroup.this && child instanceof RadioButton) {
				((RadioButton) child).setOnCheckedChangeListener(null);
			}


			if (delegate != null) {
				delegate.onChildViewRemoved(parent, child);
			}
		}

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Only MyRadioGroup.LayoutParams pass this check; plain RelativeLayout params do not.
		return p instanceof MyRadioGroup.LayoutParams;
	}

	protected RelativeLayout.LayoutParams createDefaultLayoutParams() {
		return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Returns a new set of layout parameters based on the supplied attributes set.
	 *
	 * @param attrs the attributes to build the layout parameters from
	 *
	 * @return an instance of {@link MyRadioGroup.LayoutParams}
	 */
	public LayoutParams createLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressLint("NewApi")
	@Override
	public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
		super.onInitializeAccessibilityEvent(event);
		// Accessibility services see this class name for the group.
		event.setClassName(MyRadioGroup.class.getName());
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressLint("NewApi")
	@Override
	public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(info);
		info.setClassName(MyRadioGroup.class.getName());
	}

}
