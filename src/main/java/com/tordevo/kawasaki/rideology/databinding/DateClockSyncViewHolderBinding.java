/*
 * Resolves six views of a ConstraintLayout-rooted layout into final fields. Both inflate overloads
 * create the tree and hand its root to bind. bind checks the views one by one and either returns
 * an instance holding all of them or throws naming the first missing id. No field is null on a
 * returned instance.
 */
package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;

/**
 * Binding for date_clock_sync_view_holder: the date format and clock format rows, each a container
 * with a title and a value.
 */
public final class DateClockSyncViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clockFormatContainer;

  @NonNull
  public final ConstraintLayout dateFormatContainer;

  @NonNull
  public final TextView titleClock;

  @NonNull
  public final TextView titleDate;

  @NonNull
  public final TextView valueClock;

  @NonNull
  public final TextView valueDate;

  private DateClockSyncViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clockFormatContainer, @NonNull ConstraintLayout dateFormatContainer,
      @NonNull TextView titleClock, @NonNull TextView titleDate, @NonNull TextView valueClock,
      @NonNull TextView valueDate) {
    this.rootView = rootView;
    this.clockFormatContainer = clockFormatContainer;
    this.dateFormatContainer = dateFormatContainer;
    this.titleClock = titleClock;
    this.titleDate = titleDate;
    this.valueClock = valueClock;
    this.valueDate = valueDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateClockSyncViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is a detached root with no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateClockSyncViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, because with true the inflater would return parent, and
    // bind needs the layout's own root. A given parent still supplies layout params; attaching
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.date_clock_sync_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateClockSyncViewHolderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break carries out the id that failed. Example: if both
    // containers resolve but titleClock does not, the third break runs with id set to
    // R.id.titleClock, the three later lookups are skipped, and the message names titleClock.
    missingId: {
      id = R.id.clockFormatContainer;
      ConstraintLayout clockFormatContainer = ViewBindings.findChildViewById(rootView, id);
      if (clockFormatContainer == null) {
        break missingId;
      }

      id = R.id.dateFormatContainer;
      ConstraintLayout dateFormatContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateFormatContainer == null) {
        break missingId;
      }

      id = R.id.titleClock;
      TextView titleClock = ViewBindings.findChildViewById(rootView, id);
      if (titleClock == null) {
        break missingId;
      }

      id = R.id.titleDate;
      TextView titleDate = ViewBindings.findChildViewById(rootView, id);
      if (titleDate == null) {
        break missingId;
      }

      id = R.id.valueClock;
      TextView valueClock = ViewBindings.findChildViewById(rootView, id);
      if (valueClock == null) {
        break missingId;
      }

      id = R.id.valueDate;
      TextView valueDate = ViewBindings.findChildViewById(rootView, id);
      if (valueDate == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout, otherwise this cast throws
      // ClassCastException.
      return new DateClockSyncViewHolderBinding((ConstraintLayout) rootView, clockFormatContainer,
          dateFormatContainer, titleClock, titleDate, valueClock, valueDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
