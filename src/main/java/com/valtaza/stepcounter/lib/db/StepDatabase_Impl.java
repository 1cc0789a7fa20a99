package com.valtaza.stepcounter.lib.db;

import android.content.Context;
import android.database.Cursor;

import dao.StepDayDaoImpl;

import e1.e_2;
import e1.m_2;

import g1.f_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import k1.c_2;

public final class StepDatabase_Impl extends StepDatabase {
  /**
   * Read without a lock on stepDayDao's fast path; volatile makes an instance published inside the
   * synchronized block visible in full to other threads.
   */
  public volatile StepDayDao _stepDayDao;

  @Override
  public j1.b_2 createOpenHelper(e_2 config) {
    final m_2 _openCallback = new m_2(config, new m_2.a_2(1) {
      @Override
      public m_2.b_2 a(j1.a_2 _db) {
        final HashMap<String, f_2.a_2> _columnsTbStepDay = new HashMap<String, f_2.a_2>(3);
        // The fourth argument is the primary-key position as SQLite's table_info reports it: 1 for
        // id, the only key column, and 0 for the other two.
        _columnsTbStepDay.put("id", new f_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsTbStepDay.put("dateTime", new f_2.a_2("dateTime", "INTEGER", true, 0, null, 1));
        _columnsTbStepDay.put("stepCount", new f_2.a_2("stepCount", "INTEGER", true, 0, null, 1));
        final HashSet<f_2.b_2> _foreignKeysTbStepDay = new HashSet<f_2.b_2>(0);
        final HashSet<f_2.d_2> _indicesTbStepDay = new HashSet<f_2.d_2>(0);
        final f_2 _infoTbStepDay = new f_2("tb_step_day", _columnsTbStepDay, _foreignKeysTbStepDay, _indicesTbStepDay);

        // Columns of the existing table
        final Cursor _columnsCursor = _db.v("PRAGMA table_info(`tb_step_day`)");
        final HashMap<String, f_2.a_2> _existingColumns = new HashMap<String, f_2.a_2>();
        try {
          if (_columnsCursor.getColumnCount() > 0) {
            final int _nameIndex = _columnsCursor.getColumnIndex("name");
            final int _typeIndex = _columnsCursor.getColumnIndex("type");
            final int _notNullIndex = _columnsCursor.getColumnIndex("notnull");
            final int _pkIndex = _columnsCursor.getColumnIndex("pk");
            final int _defaultValueIndex = _columnsCursor.getColumnIndex("dflt_value");
            while (_columnsCursor.moveToNext()) {
              final String _name = _columnsCursor.getString(_nameIndex);
              final String _type = _columnsCursor.getString(_typeIndex);
              // table_info reports notnull as 0 or 1, so any non-zero value is read as NOT NULL.
              final boolean _notNull = _columnsCursor.getInt(_notNullIndex) != 0;
              final int _primaryKeyPosition = _columnsCursor.getInt(_pkIndex);
              final String _defaultValue = _columnsCursor.getString(_defaultValueIndex);
              _existingColumns.put(_name, new f_2.a_2(_name, _type, _notNull, _primaryKeyPosition, _defaultValue, 2));
            }
          }
        } finally {
          _columnsCursor.close();
        }

        // Foreign keys of the existing table
        final HashSet<f_2.b_2> _existingForeignKeys = new HashSet<f_2.b_2>();
        final Cursor _foreignKeysCursor = _db.v("PRAGMA foreign_key_list(`tb_step_day`)");
        try {
          final int _idIndex = _foreignKeysCursor.getColumnIndex("id");
          final int _seqIndex = _foreignKeysCursor.getColumnIndex("seq");
          final int _tableIndex = _foreignKeysCursor.getColumnIndex("table");
          final int _onDeleteIndex = _foreignKeysCursor.getColumnIndex("on_delete");
          final int _onUpdateIndex = _foreignKeysCursor.getColumnIndex("on_update");
          // The loop below selects rows with moveToPosition, so it does not depend on where the
          // cursor stands after this call.
          final List<f_2.c_2> _foreignKeyColumns = f_2.a(_foreignKeysCursor);
          final int _count = _foreignKeysCursor.getCount();
          for (int _i = 0; _i < _count; _i++) {
            _foreignKeysCursor.moveToPosition(_i);
            // foreign_key_list returns one row per column of each key, numbered by seq; only a
            // key's seq 0 row creates an entry, and its from and to columns are gathered from
            // every f_2.c_2 whose a field equals the key's id. A two-column key with id 0 has rows
            // seq 0 and 1 and yields one entry with two columns on each side.
            if (_foreignKeysCursor.getInt(_seqIndex) == 0) {
              final int _id = _foreignKeysCursor.getInt(_idIndex);
              final ArrayList<String> _fromColumns = new ArrayList<String>();
              final ArrayList<String> _toColumns = new ArrayList<String>();
              for (f_2.c_2 _column : _foreignKeyColumns) {
                if (_column.a == _id) {
                  _fromColumns.add(_column.c);
                  _toColumns.add(_column.d);
                }
              }
              _existingForeignKeys.add(new f_2.b_2(_foreignKeysCursor.getString(_tableIndex),
                  _foreignKeysCursor.getString(_onDeleteIndex), _foreignKeysCursor.getString(_onUpdateIndex),
                  _fromColumns, _toColumns));
            }
          }
        } finally {
          _foreignKeysCursor.close();
        }

        // Indices of the existing table; stays null when they cannot be read
        HashSet<f_2.d_2> _existingIndices = null;
        final Cursor _indicesCursor = _db.v("PRAGMA index_list(`tb_step_day`)");
        try {
          final int _nameIndex = _indicesCursor.getColumnIndex("name");
          final int _originIndex = _indicesCursor.getColumnIndex("origin");
          final int _uniqueIndex = _indicesCursor.getColumnIndex("unique");
          // If any of the three result columns is absent, getColumnIndex gives -1 and the set is
          // left null instead of being read.
          if (_nameIndex != -1 && _originIndex != -1 && _uniqueIndex != -1) {
            _existingIndices = new HashSet<f_2.d_2>();
            while (_indicesCursor.moveToNext()) {
              // SQLite marks indices made by CREATE INDEX with origin c; those made for UNIQUE or
              // PRIMARY KEY constraints (u, pk) are skipped.
              if (!"c".equals(_indicesCursor.getString(_originIndex))) {
                continue;
              }
              final f_2.d_2 _index = f_2.b(_db, _indicesCursor.getString(_nameIndex),
                  _indicesCursor.getInt(_uniqueIndex) == 1);
              // One index that f_2.b returns null for discards the whole set and stops the scan,
              // so a partial set is never compared.
              if (_index == null) {
                _existingIndices = null;
                break;
              }
              _existingIndices.add(_index);
            }
          }
        } finally {
          _indicesCursor.close();
        }

        final f_2 _existingTbStepDay = new f_2("tb_step_day", _existingColumns, _existingForeignKeys, _existingIndices);
        if (!_infoTbStepDay.equals(_existingTbStepDay)) {
          // The message names the table and its bean class, then prints the expected and found
          // layouts one after the other.
          return new m_2.b_2(false, "tb_step_day(com.valtaza.stepcounter.lib.db.StepDayBean).\n"
                  + " Expected:\n" + _infoTbStepDay + "\n"
                  + " Found:\n" + _existingTbStepDay);
        }
        return new m_2.b_2(true, null);
      }
    }, "91138f9dd27690d9325f63b739b2bb2d", "99a0ddcfe559969b0ba1c6eccbcda936");
    final Context _context = config.b;
    final String _name = config.c;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final c_2 _factory = (c_2) config.a;
    return new k1.b_2(_context, _name, _openCallback, false);
  }

  @Override
  public androidx.room.InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views, so tb_step_day is the only table whose changes are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_step_day");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final j1.a_2 _db = super.getOpenHelper().u();
    try {
      // endTransaction sits in finally, so the transaction is closed even when the DELETE throws.
      super.beginTransaction();
      _db.l("DELETE FROM `tb_step_day`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint copies logged pages back into the database file; its result cursor
      // is closed at once because only the side effect is wanted. VACUUM, which rebuilds the file
      // to release freed pages, runs only when _db.C() returns false.
      _db.v("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.C()) {
        _db.l("VACUUM");
      }
    }
  }

  @Override
  public List<f1.b_2> getAutoMigrations(
      final Map<Class<? extends f1.a_2>, f1.a_2> autoMigrationSpecs) {
    // No automatic migrations are declared, and the method below requires no migration specs.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends f1.a_2>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends f1.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends f1.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // StepDayDao is listed with an empty list, so it needs no type converters.
    _typeConvertersMap.put(StepDayDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public StepDayDao stepDayDao() {
    // Double-checked locking: the unlocked check skips synchronization once the DAO exists, and
    // the second check inside the lock stops two first callers from each creating one.
    if (_stepDayDao != null) {
      return _stepDayDao;
    } else {
      synchronized(this) {
        if(_stepDayDao == null) {
          _stepDayDao = new StepDayDaoImpl(this);
        }
        return _stepDayDao;
      }
    }
  }
}
