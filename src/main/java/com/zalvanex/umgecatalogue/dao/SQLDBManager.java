package com.zalvanex.umgecatalogue.dao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Holds the JDBC connection to the server's database that DAODownload reads from.
 */
public class SQLDBManager {
    public Connection conn;

    public SQLDBManager(InfoOfflineUrl info) throws SQLException {
        conn = DriverManager.getConnection(info.getUrl(), info.getDatabase_id(), info.getDatabase_password());
    }
}
