/*
 * Subclass of Property that declares no members of its own.
 */
package com.tellevel.live.db.orm.table;

public class TableId extends Property {

}
