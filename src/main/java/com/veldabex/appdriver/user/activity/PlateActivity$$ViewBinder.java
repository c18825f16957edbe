/*
 * Binds PlateActivity's view fields to the views of its layout and wires its two buttons. bind
 * finds each view by id, casts it into the target's field, and gives the get-code and plate
 * buttons debounced click listeners that call onGet and onPlate. unbind clears the six fields
 * afterwards.
 */
package com.veldabex.appdriver.user.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldabex.appdriver.R;

public class PlateActivity$$ViewBinder<T extends PlateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.plate_phone, "field 'platePhone'");
    target.platePhone = finder.castView(view, R.id.plate_phone, "field 'platePhone'");
    view = finder.findRequiredView(source, R.id.plate_number, "field 'plateNumber'");
    target.plateNumber = finder.castView(view, R.id.plate_number, "field 'plateNumber'");
    view = finder.findRequiredView(source, R.id.plate_code, "field 'plateCode'");
    target.plateCode = finder.castView(view, R.id.plate_code, "field 'plateCode'");
    // The get-code button is both stored in btnGet and wired to onGet, so the description string
    // names both.
    view = finder.findRequiredView(source, R.id.btn_get, "field 'btnGet' and method 'onGet'");
    target.btnGet = finder.castView(view, R.id.btn_get, "field 'btnGet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onGet();
      }
    });
    // The plate submit button is stored in btnPlate, and a debounced tap calls onPlate.
    view = finder.findRequiredView(source, R.id.btn_plate, "field 'btnPlate' and method 'onPlate'");
    target.btnPlate = finder.castView(view, R.id.btn_plate, "field 'btnPlate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onPlate();
      }
    });
  }

  /**
   * Only the field references are dropped. The click listeners set in bind remain attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.platePhone = null;
    target.plateNumber = null;
    target.plateCode = null;
    target.btnGet = null;
    target.btnPlate = null;
  }
}
