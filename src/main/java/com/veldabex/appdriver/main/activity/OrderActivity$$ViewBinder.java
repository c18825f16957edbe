/*
 * Binds the views of an OrderActivity layout for ButterKnife. bind finds each required view by
 * resource id in the source and casts it into the matching target field. For the clickable views
 * it also attaches a debouncing click listener that forwards to target.onClick. unbind later nulls
 * the fields again. bind must run after the layout is inflated, because findRequiredView throws
 * when an id is absent; the quoted descriptions only feed that error message.
 */
package com.veldabex.appdriver.main.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldabex.appdriver.R;

/**
 * Generic over T so one binder serves OrderActivity and any subclass of it. It writes straight
 * into the target's fields, which therefore cannot be private.
 */
public class OrderActivity$$ViewBinder<T extends OrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView looks the id up in source and fails with the description if it is missing.
    // castView then converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'title'");
    target.title = finder.castView(view, R.id.toolbar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.map, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.map_local, "field 'mLocal' and method 'onClick'");
    target.mLocal = finder.castView(view, R.id.map_local, "field 'mLocal'");
    // The debouncing listener guards against a rapid double tap firing onClick twice, for example
    // sending two grab requests. Every listener here forwards to the same target.onClick, which
    // branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.map_tmc, "field 'mTMC' and method 'onClick'");
    target.mTMC = finder.castView(view, R.id.map_tmc, "field 'mTMC'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.map_onekey_call, "field 'mCall' and method 'onClick'");
    target.mCall = finder.castView(view, R.id.map_onekey_call, "field 'mCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mType'");
    target.mType = finder.castView(view, R.id.tv_type, "field 'mType'");
    view = finder.findRequiredView(source, R.id.tv_hecheng, "field 'mHecheng'");
    target.mHecheng = finder.castView(view, R.id.tv_hecheng, "field 'mHecheng'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'mStartTime'");
    target.mStartTime = finder.castView(view, R.id.tv_start_time, "field 'mStartTime'");
    view = finder.findRequiredView(source, R.id.tv_route_start, "field 'mRouteStart'");
    target.mRouteStart = finder.castView(view, R.id.tv_route_start, "field 'mRouteStart'");
    view = finder.findRequiredView(source, R.id.tv_route_end, "field 'mRouteEnd'");
    target.mRouteEnd = finder.castView(view, R.id.tv_route_end, "field 'mRouteEnd'");
    view = finder.findRequiredView(source, R.id.icon_end, "field 'mIconEnd'");
    target.mIconEnd = finder.castView(view, R.id.icon_end, "field 'mIconEnd'");
    view = finder.findRequiredView(source, R.id.iv_record, "field 'mRecord' and method 'onClick'");
    target.mRecord = finder.castView(view, R.id.iv_record, "field 'mRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.map_buttons, "field 'mapButtons'");
    target.mapButtons = finder.castView(view, R.id.map_buttons, "field 'mapButtons'");
    // map_connect, map_cancel, map_get and map_nav only receive a click listener and have no
    // field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.map_connect, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.map_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.map_get, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.map_nav, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped. The click listeners set in bind stay attached to the
    // views of the layout being released.
    target.toolbar = null;
    target.title = null;
    target.mMapView = null;
    target.mLocal = null;
    target.mTMC = null;
    target.mCall = null;
    target.mType = null;
    target.mHecheng = null;
    target.mStartTime = null;
    target.mRouteStart = null;
    target.mRouteEnd = null;
    target.mIconEnd = null;
    target.mRecord = null;
    target.mapButtons = null;
  }
}
