package com.merant.datadirect.jdbc.extensions;

import java.sql.SQLException;

/**
 * Stand-in for the embedded (branded) connection type of the DataDirect drivers
 * (com.merant.datadirect.jdbc.extensions.ExtEmbeddedConnection), which must be unlocked before use.
 * No connection of the stand-in drivers is of this type.
 */
public interface ExtEmbeddedConnection
{
    boolean unlock(String unlockCode) throws SQLException;
}
