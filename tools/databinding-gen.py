#!/usr/bin/env python3
"""Stands in for the data binding compiler: for each layout whose root carries android:tag="layout/<name>_0"
it writes <Name>Binding (public final fields for the views with ids, found through mapBindings) into
com.valtaza.game.databinding for game layouts and flc.ast.databinding for the others, and the app mapper
qcxsk.buhe.xvfd.DataBinderMapperImpl for the flc.ast layouts. Where src/main/java already holds a
<Name>BindingImpl, the Binding is the abstract base it extends; where it holds the Binding, nothing is written.
Usage: databinding-gen.py RES_DIR SRC_DIR OUT_DIR"""
import os
import re
import sys
import xml.etree.ElementTree as ET

ANDROID = '{http://schemas.android.com/apk/res/android}'
VIEW_PACKAGES = {'View': 'android.view', 'ViewStub': 'android.view', 'SurfaceView': 'android.view',
                 'TextureView': 'android.view', 'WebView': 'android.webkit', 'include': 'android.view'}
res_dir, src_dir, out_dir = sys.argv[1:4]


def camel(name, first_upper):
    parts = [p for p in name.split('_') if p]
    s = ''.join(p[:1].upper() + p[1:] for p in parts)
    return s if first_upper else s[:1].lower() + s[1:]


def view_type(tag):
    if tag == 'include':
        return 'android.view.View'
    return tag if '.' in tag else VIEW_PACKAGES.get(tag, 'android.widget') + '.' + tag


def write(package, cls, text):
    d = os.path.join(out_dir, *package.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, cls + '.java'), 'w') as f:
        f.write(text)


app_layouts = []
layout_dir = os.path.join(res_dir, 'layout')
for file in sorted(os.listdir(layout_dir)):
    name = file[:-4]
    root = ET.parse(os.path.join(layout_dir, file)).getroot()
    if root.get(ANDROID + 'tag') != 'layout/%s_0' % name:
        continue
    package = 'com.valtaza.game.databinding' if '_game_' in name else 'flc.ast.databinding'
    cls = camel(name, True) + 'Binding'
    src = os.path.join(src_dir, *package.split('.'))
    if package == 'flc.ast.databinding':
        app_layouts.append((name, cls, os.path.exists(os.path.join(src, cls + 'Impl.java'))))
    if os.path.exists(os.path.join(src, cls + '.java')):
        continue
    views = []
    for el in root.iter():
        m = re.match(r'@\+?id/(\w+)$', el.get(ANDROID + 'id') or '')
        if m and m.group(1) not in [v[1] for v in views]:
            views.append((view_type(el.tag), m.group(1), camel(m.group(1), False)))
    fields = ''.join('  public final %s %s;\n' % (t, f) for t, _, f in views)
    if os.path.exists(os.path.join(src, cls + 'Impl.java')):
        ordered = sorted(views, key=lambda v: v[2])
        params = ''.join(',\n      %s %s' % (t, f) for t, _, f in ordered)
        assigns = ''.join('    this.%s = %s;\n' % (f, f) for t, _, f in ordered)
        write(package, cls, '''package %s;

public abstract class %s extends androidx.databinding.ViewDataBinding {
%s
  protected %s(Object _bindingComponent, android.view.View _root, int _localFieldCount%s) {
    super(_bindingComponent, _root, _localFieldCount);
%s  }
}
''' % (package, cls, fields, cls, params, assigns))
        continue
    ids = ''.join('    sViewsWithIds.put(qcxsk.buhe.xvfd.R.id.%s, %d);\n' % (i, n + 1) for n, (_, i, _f) in enumerate(views))
    assigns = ''.join('    %s = (%s) bindings[%d];\n' % (f, t, n + 1) for n, (t, _, f) in enumerate(views))
    write(package, cls, '''package %s;

public class %s extends androidx.databinding.ViewDataBinding {
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
%s  }
%s
  public %s(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
    super(bindingComponent, root, 0);
    Object[] bindings = mapBindings(bindingComponent, root, %d, null, sViewsWithIds);
%s    setRootTag(root);
  }
}
''' % (package, cls, ids, fields, cls, len(views) + 1, assigns))

cases = ''.join('''      case %d:
        if ("layout/%s_0".equals(tag)) {
          return new flc.ast.databinding.%s%s(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for %s is invalid. Received: " + tag);
''' % (n + 1, name, cls, 'Impl' if impl else '', name) for n, (name, cls, impl) in enumerate(app_layouts))
puts = ''.join('    layoutIds.put(qcxsk.buhe.xvfd.R.layout.%s, %d);\n' % (name, n + 1) for n, (name, _, _) in enumerate(app_layouts))
tags = ''.join('    layoutTags.put("layout/%s_0", qcxsk.buhe.xvfd.R.layout.%s);\n' % (name, name) for name, _, _ in app_layouts)
write('qcxsk.buhe.xvfd', 'DataBinderMapperImpl', '''package qcxsk.buhe.xvfd;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray layoutIds = new SparseIntArray();
  private static final HashMap<String, Integer> layoutTags = new HashMap<>();
  static {
%s%s  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
%s      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    Integer tmpVal = tag == null ? null : layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return localId == 0 ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.valtaza.common.res.DataBinderMapperImpl());
    result.add(new com.valtaza.game.DataBinderMapperImpl());
    return result;
  }
}
''' % (puts, tags, cases))
