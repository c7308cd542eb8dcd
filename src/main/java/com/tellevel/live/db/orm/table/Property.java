/*
 * Binds one table column to one entity field by reflection and converts values in both directions.
 * putValue reads the field and writes it into ContentValues by its runtime type. setValue reads
 * the column from a Cursor by the field's declared type and sets the field. TxDb builds one per
 * mapped field, caches them per class, and uses the TableId subclass to mark the id column it
 * leaves out of writes.
 */
package com.tellevel.live.db.orm.table;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;

/**
 * One column of a table and the entity field that holds it. Strings, whole numbers, floating
 * numbers and booleans (stored as 0/1) are mapped; a null field writes nothing.
 */
public class Property {

	private String column;
	private Field field;

	public String getColumn() {
		return column;
	}

	public void setColumn(String column) {
		this.column = column;
	}

	public void setField(Field field) {
		this.field = field;
		// The field is made accessible once here, so private entity fields can be read and set
		// later.
		field.setAccessible(true);
	}

	public Object getValue(Object entity) {
		try {
			return field.get(entity);
		} catch (IllegalAccessException e) {
			// Turns the checked exception into an unchecked one, so callers need no throws clause.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Puts the field's value into values; returns false when the field is null.
	 */
	public boolean putValue(Object entity, ContentValues values) {
		Object value = getValue(entity);
		// Returning before any put leaves the column out entirely instead of writing NULL.
		if (value == null) {
			return false;
		}
		if (value instanceof Boolean) {
			// true becomes 1 and false becomes 0, which matches the != 0 test in setValue.
			values.put(column, (Boolean) value ? 1 : 0);
		} else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
			// Short and Byte widen to int, so a Short 7 is stored as 7.
			values.put(column, ((Number) value).intValue());
		} else if (value instanceof Long) {
			values.put(column, (Long) value);
		} else if (value instanceof Number) {
			// Float and any other Number go in as double, so 1.5f is stored as 1.5.
			values.put(column, ((Number) value).doubleValue());
		} else {
			// Any other object is stored as its toString text.
			values.put(column, value.toString());
		}
		return true;
	}

	public void setValue(Object entity, Cursor cursor) {
		int index = cursor.getColumnIndex(column);
		// getColumnIndex gives -1 for a column the cursor lacks; both that case and SQL NULL leave
		// the field untouched.
		if (index < 0 || cursor.isNull(index)) {
			return;
		}
		Class<?> type = field.getType();
		Object value;
		if (type == String.class) {
			value = cursor.getString(index);
		} else if (type == Integer.class || type == int.class) {
			value = cursor.getInt(index);
		} else if (type == Long.class || type == long.class) {
			value = cursor.getLong(index);
		} else if (type == Boolean.class || type == boolean.class) {
			// Any nonzero integer reads as true.
			value = cursor.getInt(index) != 0;
		} else if (type == Float.class || type == float.class) {
			value = cursor.getFloat(index);
		} else if (type == Double.class || type == double.class) {
			value = cursor.getDouble(index);
		} else {
			// Field types not listed here, such as short or byte, are skipped and keep their
			// current value.
			return;
		}
		try {
			field.set(entity, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
